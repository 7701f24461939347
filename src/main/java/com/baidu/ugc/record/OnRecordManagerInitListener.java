/*
 * A single callback reporting whether loading finished successfully.
 */
package com.baidu.ugc.record;

public interface OnRecordManagerInitListener {
    void onLoadFinish(boolean loadSuccess);
}

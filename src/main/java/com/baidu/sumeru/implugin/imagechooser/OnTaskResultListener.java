/*
 * ImageLoadTask passes the folder list as param, or null with ret false.
 */
package com.baidu.sumeru.implugin.imagechooser;

/**
 * The end of a background task: whether it worked, a message, and its result.
 */
public interface OnTaskResultListener {
    void onResult(boolean ret, String msg, Object param);
}

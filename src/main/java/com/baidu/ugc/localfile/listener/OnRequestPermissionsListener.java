/*
 * Called with true when the permission is granted and false when it is refused.
 */
package com.baidu.ugc.localfile.listener;

/** Hears whether the storage permission a page asked for was granted. */
public interface OnRequestPermissionsListener {
    void onRequestedResult(boolean result);
}

/*
 * result is untyped, so the receiver casts it to suit each task.
 */
package com.baidu.ugc.localfile.listener;

/** The end of a loading task: success, an error text, and what it loaded. */
public interface OnTaskResultListener {
    void onResult(boolean isSuccess, String error, Object result);
}

/*
 * Logs under one tag. String.valueOf makes a null message print as the text null.
 */
package com.baidu.ugc.utils;

import android.util.Log;

/** The kit's log: debug lines and errors under one tag. */
public class BdLog {
    private static final String TAG = "ugc";

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(Exception e) {
        // The exception is passed as the throwable too, so its stack trace is logged.
        Log.e(TAG, String.valueOf(e), e);
    }
}

/*
 * Writes debug and error lines to Logcat, under the tag "ugc" when no tag is given.
 */
package com.baidu.ugc.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "ugc";

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        // String.valueOf turns a null message into the text "null" instead of passing null on.
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}

/*
 * Stand-in for the chat SDK's LogUtils (com.baidu.android.imsdk): debug lines only in debug mode
 * (BIMManager.enableDebugMode), errors always.
 */
package com.baidu.android.imsdk.utils;

import android.util.Log;

public final class LogUtils {
    private static volatile boolean sDebug;

    private LogUtils() {
    }

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static void d(String tag, String msg) {
        if (sDebug) {
            Log.d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }
}

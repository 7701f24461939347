/*
 * Thin wrappers over android.util.Log, with a fixed default tag for the one-argument d.
 */
package com.baidu.hao123.framework.utils;

import android.util.Log;

/**
 * Log helpers of the framework.
 */
public final class LogUtils {
    private static final String DEFAULT_TAG = "hao123";

    private LogUtils() {
    }

    public static void d(String msg) {
        // String.valueOf prints a null message as "null" rather than passing null on to Log.
        Log.d(DEFAULT_TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /**
     * error and e make the same error-level call.
     */
    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}

/*
 * Wraps android.util.Log so the whole client logs through one switch, the debug flag of
 * AbTestRuntime, which is read on every call.
 */
package com.baidu.abtest.common;

import android.util.Log;

import com.baidu.abtest.AbTestRuntime;

/**
 * Logs only in debug mode.
 */
public final class LogUtils {
    private LogUtils() {
    }

    public static void d(String tag, String msg) {
        if (AbTestRuntime.isDebug()) {
            Log.d(tag, msg);
        }
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (AbTestRuntime.isDebug()) {
            Log.e(tag, msg, tr);
        }
    }
}

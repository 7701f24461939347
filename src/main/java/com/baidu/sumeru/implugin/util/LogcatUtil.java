/*
 * Wraps android.util.Log behind a static debug flag that starts off and is set through
 * setDebugMode.
 */
package com.baidu.sumeru.implugin.util;

import android.util.Log;

/**
 * The plug-in's log: debug and info lines are written only in debug mode, errors always.
 */
public class LogcatUtil {
    private static boolean sDebugMode = false;

    public static boolean isDebugMode() {
        return sDebugMode;
    }

    public static void setDebugMode(boolean debug) {
        sDebugMode = debug;
    }

    public static void d(String tag, String msg) {
        if (sDebugMode) {
            // String.valueOf turns a null message into the text "null", so Log always gets a
            // non-null string.
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (sDebugMode) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        // Not gated by the flag, so errors are logged in every mode.
        Log.e(tag, String.valueOf(msg));
    }
}

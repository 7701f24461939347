/*
 * Logs through android.util.Log: d only while sDebug is set, e always.
 */
package com.baidu.ugc.download.utils;

import android.util.Log;

public class LogUtils {
    public static boolean sDebug = false;

    public static void d(String tag, String msg) {
        if (sDebug) {
            Log.d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}

/*
 * Stand-in for the utility library's LogUtil (com.baidu.util): writes to Android's log, and also
 * to standard output while its "syso" switch is on.
 */
package com.baidu.util;

import android.content.Context;
import android.util.Log;

public final class LogUtil {
    private static LogUtil sInstance;
    private static volatile boolean sSysoLog;

    private LogUtil() {
    }

    public static synchronized LogUtil getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new LogUtil();
        }
        return sInstance;
    }

    public void setSysoLog(boolean sysoLog) {
        sSysoLog = sysoLog;
    }

    public static void logI(String tag, String message) {
        Log.i(tag, message);
        syso("I", tag, message);
    }

    public static void logD(String tag, String message) {
        Log.d(tag, message);
        syso("D", tag, message);
    }

    private static void syso(String level, String tag, String message) {
        if (sSysoLog) {
            System.out.println(level + "/" + tag + ": " + message);
        }
    }
}

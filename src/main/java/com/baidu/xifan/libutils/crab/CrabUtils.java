/*
 * Logs crashes and caught exceptions with the name of the activity last resumed, and logs touch
 * positions when debug logging is on. init installs a default uncaught exception handler and must
 * run before any crash can be logged. onResume and onPause keep sCurrentPage up to date, and the
 * crash and exception logs read it.
 */
package com.baidu.xifan.libutils.crab;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;

/**
 * Crash and behaviour reporting of the app. The reporting service can't be had here, so the
 * reports go to the log: exceptions, and the screen each recorded touch happened on.
 */
public final class CrabUtils {
    private static final String TAG = "Crab";
    private static Context sContext;
    private static String sCurrentPage;

    private CrabUtils() {
    }

    public static void init(Context context) {
        sContext = context.getApplicationContext();
        // The handler found here is called after logging, so the platform's usual crash handling
        // still takes place.
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            Log.e(TAG, "crash in " + thread.getName() + " on " + sCurrentPage, throwable);
            if (previous != null) {
                previous.uncaughtException(thread, throwable);
            }
        });
    }

    public static void onResume(Activity activity) {
        sCurrentPage = activity.getClass().getName();
    }

    public static void onPause(Activity activity) {
        // Only the activity that set the page can clear it, so a late pause from the previous
        // activity does not erase the next activity's name.
        if (activity.getClass().getName().equals(sCurrentPage)) {
            sCurrentPage = null;
        }
    }

    public static void behaviorRecordEvent(MotionEvent event, Activity activity) {
        // Only finger lifts are logged, and only when the tag is loggable at debug level, so other
        // events cost nothing here.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "touch on " + activity.getClass().getSimpleName()
                    + " at " + (int) event.getRawX() + "," + (int) event.getRawY());
        }
    }

    public static void uploadException(Throwable throwable) {
        Log.e(TAG, "caught on " + sCurrentPage, throwable);
    }
}

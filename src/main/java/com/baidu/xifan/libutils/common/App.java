/*
 * Finds the application by calling the platform's ActivityThread.currentApplication through
 * reflection and caches it; get is synchronized so that threads share one lookup.
 */
package com.baidu.xifan.libutils.common;

import android.app.Application;

/**
 * The running application, for helpers that are given no context. It is read from the
 * platform's current application the first time it is asked for.
 */
public final class App {
    private static Application sApplication;

    private App() {
    }

    public static synchronized Application get() {
        // A null result is not cached, so a call made before the application exists is looked up
        // again on the next call.
        if (sApplication == null) {
            try {
                sApplication = (Application) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("no application", e);
            }
        }
        return sApplication;
    }
}

/*
 * Stand-in for the capture plug-in's Application holder (com.baidu.minivideo.plugin.capture): the
 * context the plug-in's classes use, set when the capture kit starts.
 */
package com.baidu.minivideo.plugin.capture;

import android.content.Context;

public final class Application {
    private static Context sContext;

    private Application() {
    }

    public static void set(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context get() {
        return sContext;
    }
}

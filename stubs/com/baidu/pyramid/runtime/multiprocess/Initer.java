package com.baidu.pyramid.runtime.multiprocess;

import android.content.Context;

/** Stand-in for the component runtime's start-up: it keeps the application context for the runtime's users. */
public class Initer {
    private static Context appContext;

    public static void onApplicationattachBaseContext(Context application) {
        appContext = application;
    }

    public static Context getAppContext() {
        return appContext;
    }
}

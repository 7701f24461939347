/*
 * Stand-in for the searchbox runtime library's AppRuntime (com.baidu.searchbox.common.runtime):
 * holds the application context that AppRuntimeInit hands in when the application starts.
 */
package com.baidu.searchbox.common.runtime;

import android.app.Application;
import android.content.Context;

public final class AppRuntime {
    private static Application sApplication;

    private AppRuntime() {
    }

    static void setApplication(Application application) {
        sApplication = application;
    }

    public static Context getAppContext() {
        return sApplication;
    }
}

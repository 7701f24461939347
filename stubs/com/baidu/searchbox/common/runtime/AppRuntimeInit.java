/*
 * Stand-in for the searchbox runtime library's AppRuntimeInit (com.baidu.searchbox.common.runtime):
 * the application calls it from attachBaseContext so that AppRuntime answers its context.
 */
package com.baidu.searchbox.common.runtime;

import android.app.Application;

public final class AppRuntimeInit {
    private AppRuntimeInit() {
    }

    public static void onApplicationattachBaseContext(Application application) {
        AppRuntime.setApplication(application);
    }
}

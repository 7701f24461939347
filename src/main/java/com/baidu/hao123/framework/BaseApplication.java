/*
 * Gives code that has no Context access to the running Application.
 */
package com.baidu.hao123.framework;

import android.app.Application;

import com.baidu.xifan.libutils.common.App;

/**
 * The framework's application: get() answers it, or the running application when the app uses
 * another Application class.
 */
public class BaseApplication extends Application {
    private static Application sInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set only when this framework class is the running Application; before its onCreate runs,
        // get() answers App.get().
        sInstance = this;
    }

    public static Application get() {
        return sInstance != null ? sInstance : App.get();
    }
}

/*
 * A static holder of the application Context for helpers such as PreferenceUtils; when none was
 * set, get falls back to BaseApplication.get().
 */
package com.baidu.hao123.framework.utils;

import android.content.Context;

import com.baidu.hao123.framework.BaseApplication;

/**
 * The application context that the framework's static helpers work with: the one set, else the
 * running application, as BaseApplication answers.
 */
public final class AppContext {
    private static Context sContext;

    private AppContext() {
    }

    public static void set(Context context) {
        // Storing the application context keeps a passed Activity from being held by the static
        // field; null clears it, so get falls back again.
        sContext = context == null ? null : context.getApplicationContext();
    }

    public static Context get() {
        return sContext != null ? sContext : BaseApplication.get();
    }
}

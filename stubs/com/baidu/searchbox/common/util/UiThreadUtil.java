/*
 * Stand-in for the searchbox runtime library's UiThreadUtil (com.baidu.searchbox.common.util):
 * runs a task on the main thread, at once when already there.
 */
package com.baidu.searchbox.common.util;

import android.os.Handler;
import android.os.Looper;

public final class UiThreadUtil {
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private UiThreadUtil() {
    }

    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN_HANDLER.post(runnable);
        }
    }
}

/*
 * Lazily created Handler on the main looper, so messages and runnables posted from any thread run
 * on the main thread.
 */
package com.baidu.ugc.utils;

import android.os.Handler;
import android.os.Looper;

/** One main-thread handler for the kit. */
public class SafeHandler extends Handler {
    private static SafeHandler sInstance;

    private SafeHandler() {
        // Binding to the main looper makes the handler usable even when it is created on a thread
        // with no looper.
        super(Looper.getMainLooper());
    }

    /**
     * Synchronized so that two threads cannot create two instances.
     */
    public static synchronized SafeHandler getInst() {
        if (sInstance == null) {
            sInstance = new SafeHandler();
        }
        return sInstance;
    }
}

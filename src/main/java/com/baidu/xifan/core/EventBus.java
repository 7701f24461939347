/*
 * get() hands every caller the same static Otto bus, created when the class loads, so all
 * registration and posting meet in one place.
 */
package com.baidu.xifan.core;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

/**
 * The app's one Otto bus. Events posted from a background thread are handed to the main thread,
 * so every subscriber runs there.
 */
public final class EventBus {

    private static final Bus BUS = new MainThreadBus();

    private EventBus() {
    }

    public static Bus get() {
        return BUS;
    }

    private static class MainThreadBus extends Bus {
        private final Handler mHandler = new Handler(Looper.getMainLooper());

        MainThreadBus() {
            // ANY turns off Otto's own thread check; post below moves delivery to the main thread
            // instead.
            super(ThreadEnforcer.ANY);
        }

        @Override
        public void post(final Object event) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                super.post(event);
            } else {
                // Queued events reach subscribers after this call returns, in the order they were
                // queued.
                mHandler.post(() -> MainThreadBus.super.post(event));
            }
        }
    }
}

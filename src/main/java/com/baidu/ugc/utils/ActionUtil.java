/*
 * Detects rapid repeated clicks across the app with one shared timestamp.
 */
package com.baidu.ugc.utils;

import android.os.SystemClock;

public class ActionUtil {
    private static final long FORCE_CLICK_INTERVAL = 500;
    private static long sLastClick;

    /** True for a click that follows the last one within half a second. */
    public static boolean isForceClick() {
        long now = SystemClock.elapsedRealtime();
        boolean force = now - sLastClick < FORCE_CLICK_INTERVAL;
        // Every call updates the timestamp, so a steady run of clicks 400 ms apart keeps returning
        // true.
        sLastClick = now;
        return force;
    }
}

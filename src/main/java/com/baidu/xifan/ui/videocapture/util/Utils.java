/*
 * Treats a click as too fast when it comes under 1200 ms after the last accepted one, and only
 * accepted clicks move the mark. Example: taps at 0, 1000 and 1300 ms give false, true and false.
 */
package com.baidu.xifan.ui.videocapture.util;

public class Utils {
    private static long lastClickTime;

    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 1200) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}

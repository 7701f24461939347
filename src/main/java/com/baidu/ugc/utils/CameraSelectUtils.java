/*
 * Holds one process-wide countdown length in a static field; it is set before shooting, read
 * later, and reset to 0.
 */
package com.baidu.ugc.utils;

/** The countdown chosen before shooting, in seconds (0: none). */
public class CameraSelectUtils {
    /**
     * Shared by every caller; it is 0 until set and again after clearSelectTime.
     */
    private static int mDelayTime;

    public static void setSelectTime(int seconds) {
        mDelayTime = seconds;
    }

    public static int getmDelayTime() {
        return mDelayTime;
    }

    public static void clearSelectTime() {
        mDelayTime = 0;
    }
}

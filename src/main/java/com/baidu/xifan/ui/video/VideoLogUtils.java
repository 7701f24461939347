/*
 * Keeps one play's data in static fields: setData records it and starts the clock, and
 * sendDurationLog sends the elapsed time and resets. A new setData before the send replaces the
 * old play, and the old play's time then goes unsent.
 */
package com.baidu.xifan.ui.video;

import com.baidu.xifan.XifanApplication;

/**
 * Times one video play, from its start (setData) to its pause (sendDurationLog), and sends the
 * play-duration log with the note the screen was opened from.
 */
public class VideoLogUtils {

    private static String sFromNid;
    private static String sNid;
    private static String sPlayMode;
    private static String sDuration;
    private static String sExt;
    private static long sStartTime;

    private VideoLogUtils() {
    }

    public static void setFromNid(String fromNid) {
        sFromNid = fromNid;
    }

    /**
     * A play started: playMode is "btn" or "auto", duration the video's length in seconds.
     */
    public static void setData(String nid, String playMode, String duration, String ext) {
        sNid = nid;
        sPlayMode = playMode;
        sDuration = duration;
        sExt = ext;
        sStartTime = System.currentTimeMillis();
    }

    public static long getStartTime() {
        return sStartTime;
    }

    /**
     * Sends the log of the play set by setData, once; without a play it does nothing.
     */
    public static void sendDurationLog() {
        // Zero means no play has started or its log was already sent.
        if (sStartTime == 0) {
            return;
        }
        long end = System.currentTimeMillis();
        long total = 0;
        try {
            // Kept in whole seconds: "12.7" gives 12, and a null or non-numeric length leaves 0.
            total = (long) Double.parseDouble(sDuration);
        } catch (Exception ignored) {
            // no length known
        }
        // Sends the elapsed play time in milliseconds, along with the start and end times.
        XifanApplication.from(XifanApplication.getContext()).getLog().userActionDetailVideoDuration(sNid,
                sFromNid, sPlayMode, end - sStartTime, total, sStartTime, end, sExt);
        // Reset so that a repeat call sends nothing until the next setData.
        sStartTime = 0;
    }
}

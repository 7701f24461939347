/*
 * Logs AR start milestones at info level as the key, a space, then the extra text or nothing.
 */
package com.baidu.ugc.ar;

import android.util.Log;

/** Key points of the AR engine's start, written to the log. */
public class ArKpiReport {
    private static final String TAG = "ArKpiReport";

    public static void arReport(String key, String ext) {
        Log.i(TAG, key + " " + (ext == null ? "" : ext));
    }
}

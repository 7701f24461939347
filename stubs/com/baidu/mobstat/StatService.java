package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the statistics SDK: with no statistics server, each event, page pause and resume
 * and the channel are recorded in {@link #RECORDS} (one line each, oldest first) and to the log.
 */
public class StatService {
    private static final String TAG = "StatService";
    public static final List<String> RECORDS = Collections.synchronizedList(new ArrayList<String>());

    private static void record(String line) {
        RECORDS.add(line);
        Log.i(TAG, line);
    }

    public static void onEvent(Context context, String eventId, String label, int count) {
        record("event " + eventId + " label=" + label + " count=" + count);
    }

    public static void onResume(Context context) {
        record("resume " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        record("pause " + context.getClass().getName());
    }

    public static void setAppChannel(Context context, String channel, boolean saveChannel) {
        record("channel " + channel);
    }
}

package com.baidu.ubc;

import android.os.SystemClock;

/** Stand-in for the statistics SDK's flow: an event with a begin, an end and the time between. */
public class Flow {
    final String id;
    String value;
    boolean withDuration;
    final long beginTime = SystemClock.elapsedRealtime();
    private boolean ended;

    Flow(String id, String value) {
        this.id = id;
        this.value = value;
    }

    public void end() {
        if (!ended) {
            ended = true;
            long duration = SystemClock.elapsedRealtime() - beginTime;
            UBC.record(id, "flow " + id + " " + value + (withDuration ? " duration=" + duration : ""));
        }
    }
}

/*
 * A value holder shared by the processor's experiment map and its event list. The id and expiry
 * are fixed, while the component key and upload flag can be changed after construction.
 */
package com.baidu.abtest.model;

/**
 * An experiment of the config, or one of its events when built with an event name.
 * expiredTime is in seconds since the epoch.
 */
public class ExperimentInfo {
    private final int mExperimentId;
    /**
     * Stays 0 until assigned; ExperimentStatisticProcessor treats 0 as not in the experiment.
     */
    private int mComponentKey;
    /**
     * Null when the entry was built without an event.
     */
    private String mEvent;
    private final long mExpiredTime;
    private boolean mNeedUpload;

    public ExperimentInfo(int experimentId, long expiredTime, boolean needUpload) {
        mExperimentId = experimentId;
        mExpiredTime = expiredTime;
        mNeedUpload = needUpload;
    }

    public ExperimentInfo(int experimentId, int componentKey, String event, long expiredTime,
                          boolean needUpload) {
        this(experimentId, expiredTime, needUpload);
        mComponentKey = componentKey;
        mEvent = event;
    }

    public int getExperimentId() {
        return mExperimentId;
    }

    public int getComponentKey() {
        return mComponentKey;
    }

    public void setComponentKey(int componentKey) {
        mComponentKey = componentKey;
    }

    public String getEvent() {
        return mEvent;
    }

    public long getExpiredTime() {
        return mExpiredTime;
    }

    public boolean isNeedUpload() {
        return mNeedUpload;
    }

    public void setNeedUpload(boolean needUpload) {
        mNeedUpload = needUpload;
    }

    public boolean isExpired() {
        // Seconds are turned into milliseconds before comparing, so an expiry of 5 means 5000 ms
        // after the epoch; an entry counts as expired only once the clock is past that instant.
        return mExpiredTime * 1000L < System.currentTimeMillis();
    }
}

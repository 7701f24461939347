/*
 * Carries the upload settings shared by the statistic processor and the poster. The network and
 * battery flags are fixed by the Builder, while the intervals and size limit can be changed later
 * through setters and are volatile so that other threads see new values.
 */
package com.baidu.abtest;

/**
 * Upload settings of the statistics: intervals in milliseconds, the record file size limit in
 * bytes, and the network and battery conditions.
 */
public class StatisticOptions {
    /**
     * The Builder does not set these: both intervals and the size limit stay 0 until their setters
     * run, and a size limit of 0 turns off rollover in the processor.
     */
    private volatile long mUploadInterval;
    private volatile long mGritInterval;
    private volatile int mFileSizeLimit;
    private final boolean mIsWifiOnly;
    private final boolean mIsLowBatteryEnable;

    private StatisticOptions(Builder builder) {
        mIsWifiOnly = builder.mIsWifiOnly;
        mIsLowBatteryEnable = builder.mIsLowBatteryEnable;
    }

    public long getUploadInterval() {
        return mUploadInterval;
    }

    public void setUploadInterval(long uploadInterval) {
        mUploadInterval = uploadInterval;
    }

    public long getGritInterval() {
        return mGritInterval;
    }

    public void setGritInterval(long gritInterval) {
        mGritInterval = gritInterval;
    }

    public int getFileSizeLimit() {
        return mFileSizeLimit;
    }

    public void setFileSizeLimit(int fileSizeLimit) {
        mFileSizeLimit = fileSizeLimit;
    }

    public boolean isWifiOnly() {
        return mIsWifiOnly;
    }

    public boolean isLowBatteryEnable() {
        return mIsLowBatteryEnable;
    }

    public static class Builder {
        private boolean mIsWifiOnly;
        private boolean mIsLowBatteryEnable;

        public Builder setIsWifiOnly(boolean isWifiOnly) {
            mIsWifiOnly = isWifiOnly;
            return this;
        }

        public Builder setIsLowBatteryEnable(boolean isLowBatteryEnable) {
            mIsLowBatteryEnable = isLowBatteryEnable;
            return this;
        }

        public StatisticOptions build() {
            return new StatisticOptions(this);
        }
    }
}

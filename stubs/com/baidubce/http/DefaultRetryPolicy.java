package com.baidubce.http;

/**
 * Stand-in for the BCE SDK's retry policy (cloud storage that can't be had, not served by any
 * registry): how many times a failed request is tried again. The longest wait between tries is
 * kept, but the local store tries again at once.
 */
public class DefaultRetryPolicy {
    private final int mMaxErrorRetry;
    private final long mMaxDelayInMillis;

    public DefaultRetryPolicy(int maxErrorRetry, long maxDelayInMillis) {
        mMaxErrorRetry = maxErrorRetry;
        mMaxDelayInMillis = maxDelayInMillis;
    }

    public int getMaxErrorRetry() {
        return mMaxErrorRetry;
    }
}

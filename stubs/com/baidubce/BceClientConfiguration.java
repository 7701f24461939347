package com.baidubce;

import com.baidubce.auth.DefaultBceSessionCredentials;
import com.baidubce.http.DefaultRetryPolicy;

/**
 * Stand-in for the BCE SDK's client settings (cloud storage that can't be had, not served by any
 * registry): credentials, endpoint and retry policy (no retry unless one is set).
 */
public class BceClientConfiguration {
    private DefaultBceSessionCredentials mCredentials;
    private String mEndpoint;
    private DefaultRetryPolicy mRetryPolicy = new DefaultRetryPolicy(0, 0);

    public BceClientConfiguration withCredentials(DefaultBceSessionCredentials credentials) {
        setCredentials(credentials);
        return this;
    }

    public void setCredentials(DefaultBceSessionCredentials credentials) {
        mCredentials = credentials;
    }

    public DefaultBceSessionCredentials getCredentials() {
        return mCredentials;
    }

    public void setEndpoint(String endpoint) {
        mEndpoint = endpoint;
    }

    public String getEndpoint() {
        return mEndpoint;
    }

    public void setRetryPolicy(DefaultRetryPolicy retryPolicy) {
        mRetryPolicy = retryPolicy;
    }

    public DefaultRetryPolicy getRetryPolicy() {
        return mRetryPolicy;
    }
}

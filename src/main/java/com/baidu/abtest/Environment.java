/*
 * Names each upload server by its host; ServerUrl joins the chosen environment's host with a
 * scheme and the upload path.
 */
package com.baidu.abtest;

/**
 * Server environment the statistics are uploaded to.
 */
public enum Environment {
    ONLINE("abtest.example"),
    /** A server on this machine, for development and tests. */
    OFFLINE("127.0.0.1:8080");

    private final String mHost;

    Environment(String host) {
        mHost = host;
    }

    public String getHost() {
        return mHost;
    }
}

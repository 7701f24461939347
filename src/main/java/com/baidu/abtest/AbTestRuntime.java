/*
 * Keeps the single debug flag of the A/B test client, which LogUtils reads before every log call.
 */
package com.baidu.abtest;

/**
 * Process-wide flags of the A/B test client.
 */
public final class AbTestRuntime {
    private static volatile boolean sDebug;

    private AbTestRuntime() {
    }

    public static boolean isDebug() {
        return sDebug;
    }

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }
}

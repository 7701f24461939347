/*
 * Stand-in for the searchbox config library's AppConfig (com.baidu.searchbox.config): keeps the
 * build switches the application hands in at start and the interceptor that answers boolean
 * config look-ups.
 */
package com.baidu.searchbox.config;

import android.content.Context;

public final class AppConfig {
    private static boolean sDebug;
    private static boolean sBeta;
    private static boolean sGray;
    private static boolean sDaily;
    private static ConfigInterceptor sConfigInterceptor;

    private AppConfig() {
    }

    /** Answers a boolean config look-up by its scope and key. */
    public interface ConfigInterceptor {
        boolean getBooleanConfig(String scope, String key);
    }

    public static void init(Context context, boolean debug, boolean beta, boolean gray, boolean daily) {
        sDebug = debug;
        sBeta = beta;
        sGray = gray;
        sDaily = daily;
    }

    public static void setsConfigInterceptor(ConfigInterceptor interceptor) {
        sConfigInterceptor = interceptor;
    }
}

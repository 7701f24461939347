/*
 * Builds the upload address from two process-wide settings that can change at any time; each call
 * reads them afresh.
 */
package com.baidu.abtest.transmite;

import com.baidu.abtest.Environment;

/**
 * Address of the statistics upload.
 */
public final class ServerUrl {
    private static final String UPLOAD_PATH = "/abtest/statistic";
    private static volatile Environment sEnvironment = Environment.ONLINE;
    private static volatile boolean sHttps = true;

    private ServerUrl() {
    }

    public static void setOnlineEnvioment(Environment environment) {
        sEnvironment = environment;
    }

    public static void setHttps(boolean isHttps) {
        sHttps = isHttps;
    }

    public static String getUploadUrl() {
        return (sHttps ? "https://" : "http://") + sEnvironment.getHost() + UPLOAD_PATH;
    }
}

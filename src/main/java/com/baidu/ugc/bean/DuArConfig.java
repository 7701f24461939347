/*
 * A plain holder for the engine's start keys and resource folder; the empty constructor allows
 * filling the fields one at a time.
 */
package com.baidu.ugc.bean;

/** The keys the AR engine is started with, and the folder of its resources. */
public class DuArConfig {
    public String appId;
    public String apiKey;
    public String secretKey;
    public String resPath;

    public DuArConfig() {
    }

    public DuArConfig(String appId, String apiKey, String secretKey, String resPath) {
        this.appId = appId;
        this.apiKey = apiKey;
        this.secretKey = secretKey;
        this.resPath = resPath;
    }
}

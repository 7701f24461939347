package com.baidu.ugc.bean;

/** The keys the AR engine is started with. */
public class DuArConfig {
    public String appId;
    public String apiKey;
    public String secretKey;

    public DuArConfig() {
    }

    public DuArConfig(String appId, String apiKey, String secretKey) {
        this.appId = appId;
        this.apiKey = apiKey;
        this.secretKey = secretKey;
    }
}

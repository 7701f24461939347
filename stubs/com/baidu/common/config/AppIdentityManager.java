/*
 * Stand-in for the common-config library's AppIdentityManager (com.baidu.common.config): the name
 * the application gives itself at start.
 */
package com.baidu.common.config;

public final class AppIdentityManager {
    private static final AppIdentityManager INSTANCE = new AppIdentityManager();
    private volatile String mAppName;

    private AppIdentityManager() {
    }

    public static AppIdentityManager getInstance() {
        return INSTANCE;
    }

    public void setAppName(String appName) {
        mAppName = appName;
    }

    public String getAppName() {
        return mAppName;
    }
}

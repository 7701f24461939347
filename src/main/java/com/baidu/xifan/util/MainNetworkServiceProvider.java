/*
 * Holds one process-wide NetworkService in a static field. Each inject replaces the previous
 * value, so the last caller wins, and get returns null before any inject.
 */
package com.baidu.xifan.util;

import com.baidu.xifan.core.network.NetworkService;

public class MainNetworkServiceProvider {

    private static NetworkService sNetworkService;

    public static void inject(NetworkService networkService) {
        sNetworkService = networkService;
    }

    public static NetworkService get() {
        return sNetworkService;
    }

    /**
     * setNull后需重新inject，调用方需考虑返回的service为null的情况
     */
    public static void setNull() {
        sNetworkService = null;
    }
}

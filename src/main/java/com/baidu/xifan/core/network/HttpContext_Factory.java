/*
 * Creates one shared HttpContext on first use; get is synchronized, so concurrent first calls get
 * the same instance.
 */
package com.baidu.xifan.core.network;

public class HttpContext_Factory {
    private static volatile HttpContext instance;

    private HttpContext_Factory() {
    }

    public static synchronized HttpContext get() {
        if (instance == null) {
            instance = new HttpContext();
        }
        return instance;
    }
}

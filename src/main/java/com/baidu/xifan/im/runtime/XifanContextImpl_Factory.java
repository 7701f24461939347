/*
 * Lazily creates one shared XifanContextImpl; get is synchronized, so concurrent first calls still
 * build just one.
 */
package com.baidu.xifan.im.runtime;

public class XifanContextImpl_Factory {
    private static volatile XifanContextImpl instance;

    private XifanContextImpl_Factory() {
    }

    public static synchronized XifanContextImpl get() {
        if (instance == null) {
            instance = new XifanContextImpl();
        }

        return instance;
    }
}

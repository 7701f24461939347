/*
 * Stand-in for the searchbox plug-in API's PayPluginManager (com.baidu.searchbox.plugin.api): the
 * callbacks through which the host's pay service answers a plug-in (a code and a message).
 */
package com.baidu.searchbox.plugin.api;

public final class PayPluginManager {
    private PayPluginManager() {
    }

    public interface PayPluginCallback {
        void onResult(int resultCode, String message);
    }

    public interface DoRealNameCallback {
        void onResult(int resultCode, String message);
    }
}

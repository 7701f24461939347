/*
 * Stand-in for the searchbox plug-in API's HostInvokeCallback (com.baidu.searchbox.plugin.api):
 * the answer of the host to a plug-in's call, a status code and a result object.
 */
package com.baidu.searchbox.plugin.api;

public interface HostInvokeCallback {
    void onResult(int statusCode, Object result);
}

/*
 * Stand-in for the searchbox plug-in API's InvokeCallback (com.baidu.searchbox.plugin.api): the
 * answer to one plug-in call, a status code and a string.
 */
package com.baidu.searchbox.plugin.api;

public interface InvokeCallback {
    void onResult(int resultCode, String result);
}

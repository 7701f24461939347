/*
 * Stand-in for the searchbox plug-in API's InvokeListener (com.baidu.searchbox.plugin.api): a
 * listener a host hands to a plug-in, which the plug-in calls with string messages.
 */
package com.baidu.searchbox.plugin.api;

public interface InvokeListener {
    void onExecute(String params);
}

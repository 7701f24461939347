/*
 * Stand-in for the searchbox plug-in API's IPluginInvoker (com.baidu.searchbox.plugin.api): a
 * plug-in's entry point, called by method name with a string parameter.
 */
package com.baidu.searchbox.plugin.api;

import android.content.Context;

import java.util.Set;

public interface IPluginInvoker {
    Set<String> getMethodList();

    void invoke(Context context, String pluginId, String methodName, String param,
            InvokeCallback callback, InvokeListener[] listeners);
}

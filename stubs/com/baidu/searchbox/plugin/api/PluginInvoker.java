/*
 * Stand-in for the searchbox plug-in API's PluginInvoker (com.baidu.searchbox.plugin.api): calls a
 * plug-in by its id. The plug-ins are built into the application, so a plug-in's entry point is
 * the IPluginInvoker class named PluginInvoker in the package of the plug-in's id; one instance
 * per plug-in is kept. A plug-in that is not there answers -1 to the callback.
 */
package com.baidu.searchbox.plugin.api;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public final class PluginInvoker {
    private static final String TAG = "PluginInvoker";
    public static final int RESULT_PLUGIN_NOT_FOUND = -1;
    private static final Map<String, IPluginInvoker> sInvokers = new HashMap<>();

    private PluginInvoker() {
    }

    public static void invokePlugin(Context context, String pluginId, String methodName, String from,
            String param, InvokeCallback callback, InvokeListener[] listeners) {
        IPluginInvoker invoker = getInvoker(pluginId);
        if (invoker == null) {
            if (callback != null) {
                callback.onResult(RESULT_PLUGIN_NOT_FOUND, "plugin not found: " + pluginId);
            }
            return;
        }
        invoker.invoke(context, pluginId, methodName, param, callback, listeners);
    }

    private static synchronized IPluginInvoker getInvoker(String pluginId) {
        IPluginInvoker invoker = sInvokers.get(pluginId);
        if (invoker == null && pluginId != null) {
            try {
                Class<?> c = Class.forName(pluginId + ".PluginInvoker");
                invoker = (IPluginInvoker) c.getDeclaredConstructor().newInstance();
                sInvokers.put(pluginId, invoker);
            } catch (ReflectiveOperationException | ClassCastException e) {
                Log.w(TAG, "no plugin " + pluginId, e);
            }
        }
        return invoker;
    }
}

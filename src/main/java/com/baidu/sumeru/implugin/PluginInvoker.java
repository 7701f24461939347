/*
 * Keeps the single listener the host registers in a static field that any code in the plug-in can
 * read; calls with any other method name change nothing.
 */
package com.baidu.sumeru.implugin;

import android.content.Context;

import com.baidu.searchbox.plugin.api.InvokeListener;

/**
 * The host's way into the plug-in. A host that wants to hear the chat screen's life cycle
 * ("lifecycle" JSON events) registers its listener here.
 */
public class PluginInvoker {
    public static final String METHOD_REGISTER_LISTENER = "registerListener";
    public static final String METHOD_UNREGISTER_LISTENER = "unregisterListener";

    public static InvokeListener mInvokeListener;

    public static void invoke(Context context, String method, String params, InvokeListener[] listeners) {
        if (METHOD_REGISTER_LISTENER.equals(method)) {
            // Only the first listener counts; a null or empty array clears it, and a second
            // register replaces the first.
            mInvokeListener = listeners != null && listeners.length > 0 ? listeners[0] : null;
        } else if (METHOD_UNREGISTER_LISTENER.equals(method)) {
            mInvokeListener = null;
        }
    }
}

/*
 * Keeps one helper per package name and routes plugin actions through a PluginInvoker. Callers
 * obtain an instance with get, which creates it with the application context on first request.
 * Each invoke call then builds a new invoker and sends the action and input to a fixed plugin
 * package.
 */
package com.baidu.xifan.ui.videocapture.minivideo.app.feature.aps.plugin;

import android.content.Context;
import android.support.annotation.Nullable;

import com.baidu.capture.PluginInvoker;
import com.baidu.searchbox.plugin.api.InvokeCallback;
import com.baidu.searchbox.plugin.api.InvokeListener;
import com.baidu.xifan.XifanApplication;

import java.util.HashMap;
import java.util.Map;

public class PluginLoaderHelper2 {

    public static final boolean is_aps_invoke = false;

    private Context mContext;

    private String mPackageName;
    private static Map<String, PluginLoaderHelper2> sPluginLoaderHelperCache = new HashMap<>();

    /**
     * Synchronized so two threads asking for the same name cannot both miss the cache and create
     * separate helpers. Entries are never removed, so each name keeps its first helper for the
     * life of the process.
     */
    public synchronized static PluginLoaderHelper2 get(String packageName) {
        if (!sPluginLoaderHelperCache.containsKey(packageName)) {
            sPluginLoaderHelperCache
                    .put(packageName,
                            new PluginLoaderHelper2(XifanApplication.getContext(), packageName));
        }
        return sPluginLoaderHelperCache.get(packageName);
    }

    /**
     * Keeps only the application context, so a helper held by the static cache does not retain an
     * activity.
     */
    private PluginLoaderHelper2(Context context, String packageName) {
        mPackageName = packageName;
        mContext = context.getApplicationContext();
    }


    /**
     * Passes an empty listener array, while the overload below passes null for both the callback
     * and the listeners.
     */
    public void invoke(String action, String type, String input, @Nullable InvokeCallback callback) {
        PluginInvoker invoker = new PluginInvoker();
        invoker.invoke(XifanApplication.getContext(),
                "com.baidu.ugc", action, input, callback, new InvokeListener[0]);
    }

    public void invoke(String action, String type, String input) {
        PluginInvoker invoker = new PluginInvoker();
        invoker.invoke(XifanApplication.getContext(),
                "com.baidu.ugc", action, input, null, null);
    }


}

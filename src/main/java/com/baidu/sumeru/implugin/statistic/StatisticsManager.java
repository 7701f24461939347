/*
 * Sends the plug-in's page events to the host and builds the JSON that names a page and an event
 * type. One shared instance serves all callers and holds no state, so it gives the same result
 * from any thread.
 */
package com.baidu.sumeru.implugin.statistic;

import android.content.Context;

import com.baidu.sumeru.implugin.plugin.PluginHostInvokeIM;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The plug-in's click and show statistics: each event (a page id and an action) goes to the
 * host's statistics channel.
 */
public class StatisticsManager {
    private static volatile StatisticsManager sInstance;

    private StatisticsManager() {
    }

    public static StatisticsManager getInstance(Context context) {
        // Double-checked locking on the volatile field, so concurrent first calls still create
        // only one instance; the context argument plays no part.
        if (sInstance == null) {
            synchronized (StatisticsManager.class) {
                if (sInstance == null) {
                    sInstance = new StatisticsManager();
                }
            }
        }
        return sInstance;
    }

    public void add(String page, String type) {
        // Passes the pair straight to the host; nothing is queued or batched here.
        PluginHostInvokeIM.onEvent(page, type);
    }

    /**
     * The content of a statistics flow of a chat page: its page id and event type as JSON.
     */
    public String getPaCommStr(String page, String type) {
        try {
            return new JSONObject().put("page", page).put("type", type).toString();
        } catch (JSONException e) {
            // Callers get null instead of the JSON text when building it throws.
            return null;
        }
    }
}

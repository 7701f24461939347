package com.baidu.sumeru.implugin.statistic;

import android.content.Context;

import com.baidu.sumeru.implugin.plugin.PluginHostInvokeIM;

/**
 * The plug-in's click and show statistics: each event (a page id and an action) goes to the
 * host's statistics channel.
 */
public class StatisticsManager {
    private static volatile StatisticsManager sInstance;

    private StatisticsManager() {
    }

    public static StatisticsManager getInstance(Context context) {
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
        PluginHostInvokeIM.onEvent(page, type);
    }
}

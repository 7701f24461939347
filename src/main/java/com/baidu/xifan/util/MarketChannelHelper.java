/*
 * A process-wide instance built once on the application context. The constructor reads the build's
 * channel, then the stored first channel, and stores the build channel when none is saved. Both
 * values are final, so later changes to the preferences or a newly installed build are seen only
 * in a new process.
 */
package com.baidu.xifan.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * The market channel the app was installed from. This build's channel is the manifest's
 * meta-data "channel" (the default channel without it); the first channel seen is kept in the
 * preferences file "market_channel", so an update from another market keeps its install channel.
 */
public class MarketChannelHelper {

    static final String DEFAULT_CHANNEL = "1000";
    private static final String PREFS = "market_channel";
    private static final String KEY_CHANNEL = "channel";

    /**
     * volatile for the double-checked locking in getInstance, so a thread that sees a non-null
     * value sees a fully built instance.
     */
    private static volatile MarketChannelHelper sInstance;

    private final String mChannelId;
    private final String mNewChannelId;

    private MarketChannelHelper(Context context) {
        mNewChannelId = readBuildChannel(context);
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String first = prefs.getString(KEY_CHANNEL, null);
        if (TextUtils.isEmpty(first)) {
            first = mNewChannelId;
            // apply writes asynchronously; mChannelId takes the local value, so it does not wait
            // on the write.
            prefs.edit().putString(KEY_CHANNEL, first).apply();
        }
        mChannelId = first;
    }

    public static MarketChannelHelper getInstance(Context context) {
        if (sInstance == null) {
            synchronized (MarketChannelHelper.class) {
                if (sInstance == null) {
                    // The application context keeps the singleton from holding on to an activity.
                    sInstance = new MarketChannelHelper(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    /**
     * The channel of the first install.
     */
    public String getChannelID() {
        return mChannelId;
    }

    /**
     * The channel of the build now installed.
     */
    public String getNewChannelId() {
        return mNewChannelId;
    }

    private static String readBuildChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            Object channel = metaData == null ? null : metaData.get("channel");
            // metaData.get returns an Object because a numeric manifest value comes back as a
            // number, so toString covers both numbers and strings.
            if (channel != null && !TextUtils.isEmpty(channel.toString())) {
                return channel.toString();
            }
        } catch (PackageManager.NameNotFoundException e) {
            // falls back to the default channel
        }
        return DEFAULT_CHANNEL;
    }
}

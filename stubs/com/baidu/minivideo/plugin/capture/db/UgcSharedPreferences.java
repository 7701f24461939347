/*
 * Stand-in for the capture plug-in's UgcSharedPreferences (com.baidu.minivideo.plugin.capture.db):
 * reads the capture configs kept in the plug-in's preferences file ("minivideo_capture_plugin"),
 * "" when none is kept.
 */
package com.baidu.minivideo.plugin.capture.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.minivideo.plugin.capture.Application;
import com.baidu.searchbox.common.runtime.AppRuntime;

public final class UgcSharedPreferences {
    private static final String PREF = "minivideo_capture_plugin";
    private static final String KEY_CAPTURE_CONFIG = "capture_config";
    private static final String KEY_SYNC_VIDEO_PUBLISH_CONFIG = "sync_video_publish_config";

    private UgcSharedPreferences() {
    }

    private static SharedPreferences prefs() {
        Context context = Application.get() != null ? Application.get() : AppRuntime.getAppContext();
        return context.getSharedPreferences(PREF, Context.MODE_PRIVATE);
    }

    public static String getCaptureConfig() {
        return prefs().getString(KEY_CAPTURE_CONFIG, "");
    }

    public static String getSyncVideoPublishConfig() {
        return prefs().getString(KEY_SYNC_VIDEO_PUBLISH_CONFIG, "");
    }
}

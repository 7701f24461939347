/*
 * Maps each value of ExperimentConfigSaver to one key of a single private preferences file. A read
 * returns a fixed default when its key was never written, and each save is a separate apply call.
 */
package com.baidu.abtest.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.abtest.common.CommUtils;

/**
 * Keeps the config in the app's shared preferences.
 */
public class PreferenceExperimentConfigSaver implements ExperimentConfigSaver {
    private static final String PREF_NAME = "abtest_config";
    private static final String KEY_VERSION = "config_version";
    private static final String KEY_CLIENT_ID = "client_id";
    private static final String KEY_CONFIG = "config";
    private static final String KEY_UPLOAD_INTERVAL = "upload_interval";
    private static final String KEY_APP_VERSION = "app_version";
    private static final String KEY_LAST_UPLOAD_TIME = "last_upload_time";

    private final SharedPreferences mPreferences;

    public PreferenceExperimentConfigSaver(Context context) {
        // MODE_PRIVATE keeps the file to this app, and every instance opened under the same name
        // shares the same preferences.
        mPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public String getConfigVersion() {
        return mPreferences.getString(KEY_VERSION, "");
    }

    @Override
    public void saveConfigVersion(String version) {
        // apply changes the in-memory preferences at once and writes to disk in the background, so
        // a read right after a save sees the new value.
        mPreferences.edit().putString(KEY_VERSION, version).apply();
    }

    @Override
    public String getClientId() {
        // Strings read as an empty string when they were never saved.
        return mPreferences.getString(KEY_CLIENT_ID, "");
    }

    @Override
    public void saveClientId(String clientId) {
        mPreferences.edit().putString(KEY_CLIENT_ID, clientId).apply();
    }

    @Override
    public String getConfig() {
        return mPreferences.getString(KEY_CONFIG, "");
    }

    @Override
    public void saveConfig(String config) {
        mPreferences.edit().putString(KEY_CONFIG, config).apply();
    }

    @Override
    public long getUploadInterval() {
        // An interval that was never saved reads as 0.
        return mPreferences.getLong(KEY_UPLOAD_INTERVAL, 0L);
    }

    @Override
    public void saveUploadInterval(long uploadInterval) {
        mPreferences.edit().putLong(KEY_UPLOAD_INTERVAL, uploadInterval).apply();
    }

    @Override
    public String getAppVersion() {
        return mPreferences.getString(KEY_APP_VERSION, "");
    }

    @Override
    public void saveAppVersion(String appVersion) {
        mPreferences.edit().putString(KEY_APP_VERSION, appVersion).apply();
    }

    @Override
    public long getLastUploadTime() {
        // A time that was never saved reads as CommUtils.LAST_UPLOAD_TIME_DEFAULT, not 0.
        return mPreferences.getLong(KEY_LAST_UPLOAD_TIME, CommUtils.LAST_UPLOAD_TIME_DEFAULT);
    }

    @Override
    public void saveLastUploadTime(long time) {
        mPreferences.edit().putLong(KEY_LAST_UPLOAD_TIME, time).apply();
    }
}

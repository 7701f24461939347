/*
 * Storage contract read and written by the client; PreferenceExperimentConfigSaver keeps it in
 * shared preferences, and AuncelDataPoster saves the last upload time through it.
 */
package com.baidu.abtest.config;

/**
 * Persists the last loaded A/B test config and the upload bookkeeping.
 */
public interface ExperimentConfigSaver {

    /** The saved config's version, "" when none was saved. */
    String getConfigVersion();

    void saveConfigVersion(String version);

    String getClientId();

    void saveClientId(String clientId);

    String getConfig();

    void saveConfig(String config);

    long getUploadInterval();

    void saveUploadInterval(long uploadInterval);

    String getAppVersion();

    void saveAppVersion(String appVersion);

    /**
     * The preference implementation answers CommUtils.LAST_UPLOAD_TIME_DEFAULT when no time was
     * saved.
     */
    long getLastUploadTime();

    void saveLastUploadTime(long time);
}

/*
 * Turns an A/B test config JSON into the live state of the ExperimentManager singleton. The common
 * fields (version, upload and grit intervals, log size, client id) update its StatisticOptions,
 * and they are written to its ExperimentConfigSaver only when the version changes. Each entry of
 * "exps" becomes per-event ExperimentInfo records and per-key SwitchInfo records. These are then
 * installed on the statistic processor and the switches in one final step. The forceLoad flag, or
 * an experiment's own is_immediate flag, decides whether new components_values replace the flags
 * already in memory. Every parse error is logged and swallowed, never thrown to the caller.
 */
package com.baidu.abtest;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.abtest.common.LogUtils;
import com.baidu.abtest.config.ExperimentConfigSaver;
import com.baidu.abtest.model.ExperimentInfo;
import com.baidu.abtest.model.SwitchInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigParseUtil {

    private static final String TAG = "ConfigParseUtil";
    /**
     * Multiplier that turns the second-based intervals in the config into milliseconds, which is
     * the unit getUploadDelay compares against System.currentTimeMillis().
     */
    private static final int SECONDS = 1000;

    private ConfigParseUtil() {

    }

    /**
     * A null or empty string returns silently. Malformed JSON is only logged, so the caller gets
     * no signal that nothing was loaded.
     */
    static void parseExperimentConfig(Context context, String config, boolean forceLoad) {
        if (TextUtils.isEmpty(config)) {
            return;
        }
        try {
            JSONObject configJson = new JSONObject(config);
            parseExperimentConfig(context, configJson, forceLoad);
        } catch (JSONException e) {
            LogUtils.e(TAG, "parse config JSONException!", e);
        }

    }

    /**
     * Common info is parsed before the experiments, and each step catches its own exceptions, so a
     * failure in one does not stop the other. matchKeys is null on this path, so the debug value
     * overrides in addExpSwitch never apply here.
     */
    static void parseExperimentConfig(Context context, JSONObject config, boolean forceLoad) {
        ExperimentManager instance = ExperimentManager.getInstance(context);
        LogUtils.d(TAG, "start parse config, isNeedLoad now: " + forceLoad
                + " configue: " + config.toString());
        long startTime = System.currentTimeMillis();
        Log.d("tagaaa", TAG + "  parseExperimentConfig   parseCommonConfigInfo   parseExpInfos ");
        parseCommonConfigInfo(instance, config);
        parseExpInfos(instance, config, null, forceLoad);
        LogUtils.d(TAG, "parseExperimentConfig consume Time : " + (System.currentTimeMillis() - startTime));
    }

    /**
     * Same as the load path, but it passes matchKeys and forceLoad false. Experiments without
     * is_immediate therefore keep their in-memory switches, except for debug overrides of matched
     * keys.
     */
    static void reloadExperimentConfig(Context context, String config, List<String> matchKeys) {

        if (TextUtils.isEmpty(config)) {
            return;
        }
        try {
            JSONObject configJson = new JSONObject(config);
            reloadExperimentConfig(context, configJson, matchKeys);
        } catch (JSONException e) {
            LogUtils.e(TAG, "parse config JSONException!", e);
        }
    }

    /**
     * Unlike the public load path, no debug log of the full config is written here.
     */
    private static void reloadExperimentConfig(Context context, JSONObject config, List<String> matchKeys) {
        ExperimentManager experimentManager = ExperimentManager.getInstance(context);
        long startTime = System.currentTimeMillis();
        parseCommonConfigInfo(experimentManager, config);
        parseExpInfos(experimentManager, config, matchKeys, false);
        LogUtils.d(TAG, "parseExperimentConfig consume Time : " + (System.currentTimeMillis() - startTime));

    }

    private static void parseCommonConfigInfo(ExperimentManager instance, JSONObject config) {
        try {
            // 获取版本号
            String version = String.valueOf(config.get("version"));
            // 解析上传间隔时间
            long uploadInterval = config.getLong("upload_interval");
            // Every field here except app_version is read with a throwing getter, so a missing
            // field aborts the method before any option is set. optString turns a missing
            // app_version into an empty string.
            long gritInterval = config.getLong("grit_intval");
            // 获取日志大小
            int logSize = config.getInt("log_size");
            // 客户端id
            String clientId = config.getString("client_id");
            String appVersion = config.optString("app_version");

            StatisticOptions statisticOptions = instance.getStatisticOptions();
            // Example: upload_interval 3600 gives 3,600,000 ms, which is used both for the options
            // and for the saved interval.
            long currentUploadInterval = uploadInterval * SECONDS;
            statisticOptions.setUploadInterval(currentUploadInterval);
            statisticOptions.setGritInterval(gritInterval * SECONDS);
            statisticOptions.setFileSizeLimit(logSize);

            String oldVersion = instance.getSavedConfigVerion();
            LogUtils.d(TAG, "parse config old version  = " + oldVersion + ", curr version = " + version);
            // Options are refreshed on every call, but persistence happens only when the version
            // string differs. Loading the same version again does not rewrite the stored config,
            // so forceReloadConfig reads the config saved at the last version change.
            if (!oldVersion.equals(version)) {
                ExperimentConfigSaver configSaver = instance.getExpConfigSaver();
                configSaver.saveConfigVersion(version);
                configSaver.saveClientId(clientId);
                configSaver.saveConfig(config.toString());
                configSaver.saveUploadInterval(currentUploadInterval);
                configSaver.saveAppVersion(appVersion);

            }
            Log.d("tagaaa", "parseCommonConfigInfo  存储获取的数据");
        } catch (JSONException exception) {
            LogUtils.e(TAG, "parse config JSONException!", exception);
        } catch (Exception e) {
            LogUtils.e(TAG, "parse config Exception!", e);
        }
    }

    /**
     * New collections are built locally and installed only at the end. A missing required field in
     * any experiment throws before installation, which leaves the previous in-memory experiments
     * and switches untouched.
     */
    private static void parseExpInfos(ExperimentManager instance, JSONObject config, List<String> matchKeys,
                                      boolean forceLoad) {

        try {
            // org.json's getJSONArray throws when "exps" is absent. An empty array returns early
            // without clearing the current state.
            JSONArray exps = config.getJSONArray("exps");
            if (exps == null || exps.length() <= 0) {
                return;
            }

            HashMap<Integer, ExperimentInfo> experimentInfos = new HashMap<>();
            HashMap<Integer, JSONObject> switchInfos = new HashMap<>();
            ArrayList<SwitchInfo> switches = new ArrayList<SwitchInfo>();
            ArrayList<ExperimentInfo> experimentList = new ArrayList<ExperimentInfo>();
            int expCount = exps.length();
            for (int expIndex = 0; expIndex < expCount; expIndex++) {
                JSONObject experiment = exps.getJSONObject(expIndex);
                if (experiment != null) {
                    int experimentId = experiment.getInt("exp_id");
                    long expiredTime = experiment.getLong("expired_time");
                    boolean isUpload = experiment.getBoolean("is_upload");
                    boolean isImmediateTake = experiment.optBoolean("is_immediate", false);
                    JSONArray events = experiment.getJSONArray("events");
                    ExperimentInfo expInfo = new ExperimentInfo(experimentId, expiredTime, isUpload);
                    // Either flag makes this experiment take its new components_key and
                    // components_values straight away.
                    if (forceLoad || isImmediateTake) {
                        int componentsKey = experiment.getInt("components_key");
                        expInfo.setComponentKey(componentsKey);
                        JSONObject componentsValues = experiment.getJSONObject("components_values");
                        switchInfos.put(experimentId, componentsValues);
                        addExpSwitch(switches, experimentId, matchKeys, componentsValues, null);
                    } else {
                        // Otherwise the component key of the experiment already in memory is
                        // carried over. A key of 0, whether because there is no earlier experiment
                        // or because it was never set, marks the new info as not to be uploaded,
                        // and setComponentKey is not called.
                        ExperimentInfo oldInfo = instance.getStatisticProcessor().getExpInfo(experimentId);
                        int oldKey = 0;
                        if (oldInfo != null) {
                            oldKey = oldInfo.getComponentKey();
                        }
                        if (oldKey == 0) {
                            expInfo.setNeedUpload(false);
                        } else {
                            expInfo.setComponentKey(oldKey);
                        }
                        // Previously active flags are kept, and the new values override them only
                        // for matched keys in debug mode. With no old flags, switches are added
                        // only in debug mode when the new values share a match key, and only for
                        // those keys. switchInfos then gets no entry for this experiment.
                        JSONObject oldSwitch = instance.getStatisticSwitches().getRawFlags(experimentId);
                        JSONObject newComponentJSON =  experiment.getJSONObject("components_values");
                        if (oldSwitch != null) {

                            switchInfos.put(experimentId, oldSwitch);
                            addExpSwitch(switches, experimentId, matchKeys,
                                    oldSwitch, newComponentJSON);
                        } else if (AbTestRuntime.isDebug() && isMatchExpSwitch(matchKeys,newComponentJSON)) {
                            addMatchExpSwitch(switches, experimentId, matchKeys, newComponentJSON);
                        }

                    }
                    // A repeated exp_id overwrites the map entry, while its switches and event
                    // records are still appended to the lists.
                    experimentInfos.put(experimentId, expInfo);
                    addExpStatisticInfo(experimentList, events, expInfo);
                }
            }
            instance.getStatisticProcessor().setExperimentMap(experimentInfos);
            instance.getStatisticProcessor().setExperimentInfoList(experimentList);
            instance.getStatisticSwitches().setSwitchJSONMap(switchInfos);
            instance.getStatisticSwitches().setSwitchInfoList(switches);
            Log.d("tagaaa", "更新内存中的ABtest数据");
        } catch (JSONException exception) {
            LogUtils.e(TAG, "parse config JSONException!", exception);

        } catch (Exception e) {
            LogUtils.e(TAG, "parse config Exception!", e);
        }
    }

    /**
     * Adds one SwitchInfo for each key of rawFlags. A value is taken from newComponentJson only in
     * debug mode, and only when the key is in matchKeys and present there. Example: raw {a:1,b:2},
     * new {a:5}, matchKeys [a], debug on gives (id,a,5) and (id,b,2). Entries added before a
     * JSONException are kept.
     */
    private static void addExpSwitch(List<SwitchInfo> switches, int experimentId,
                                     List<String> matchKeys, JSONObject rawFlags, JSONObject newComponentJson) {
        if (rawFlags == null || switches == null) {
            return;
        }
        Iterator<String> itrators = rawFlags.keys();
        try {
            while (itrators.hasNext()) {
                String key = itrators.next();
                Object value = rawFlags.get(key);
                if (AbTestRuntime.isDebug()
                        && matchKeys != null
                        && newComponentJson != null
                        && matchKeys.contains(key)
                        && newComponentJson.has(key)) {
                    value = newComponentJson.get(key);
                }
                switches.add(new SwitchInfo(experimentId, key, value));
            }
        } catch (JSONException exception) {
            LogUtils.e(TAG, "parse config JSONException!", exception);
        }
    }

    /**
     * Unlike addExpSwitch, keys outside matchKeys are skipped entirely. matchKeys must be
     * non-null; the only caller guarantees this through isMatchExpSwitch.
     */
    private static void addMatchExpSwitch(List<SwitchInfo> switches, int experimentId,
                                          List<String> matchKeys, JSONObject rawFlags) {
        if (rawFlags == null || switches == null) {
            return;
        }
        Iterator<String> itrators = rawFlags.keys();
        try {
            while (itrators.hasNext()) {
                String key = itrators.next();
                if (matchKeys.contains(key)) {
                    Object value = rawFlags.get(key);
                    switches.add(new SwitchInfo(experimentId, key, value));
                }
            }
        } catch (JSONException exception) {
            LogUtils.e(TAG, "parse config JSONException!", exception);
        }
    }

    /**
     * Creates one ExperimentInfo per event string, copying the id, component key, expiry and
     * upload flag as they are at call time. It must therefore run after the component key and
     * upload flag are decided. Example: events ["click","show"] adds two records with the same id.
     */
    private static void addExpStatisticInfo(List<ExperimentInfo> experimentList, JSONArray events, ExperimentInfo info) {
        if (events == null || info == null || experimentList == null) {
            return;
        }
        try {
            int count = events.length();
            for (int i = 0; i < count; i++) {
                String event = events.getString(i);
                ExperimentInfo expInfo = new ExperimentInfo(info.getExperimentId(),
                        info.getComponentKey(),
                        event,
                        info.getExpiredTime(),
                        info.isNeedUpload());
                experimentList.add(expInfo);
            }
        } catch (JSONException exception) {
            LogUtils.e(TAG, "parse config JSONException!", exception);
        }
    }

    /**
     * Returns true as soon as any key of the JSON appears in matchKeys, and false when either
     * argument is null.
     */
    private static boolean isMatchExpSwitch(List<String> matchKeys, JSONObject oldComponetnJSON) {
        if (matchKeys == null || oldComponetnJSON == null) {
            return false;
        }
        Iterator<String> itrators = oldComponetnJSON.keys();
        while (itrators.hasNext()) {
            String key = itrators.next();
            if (matchKeys.contains(key)) {
                return true;
            }
        }
        return false;
    }
}

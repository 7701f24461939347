/*
 * Provides one process-wide entry point for A/B experiment data. It wires together the options,
 * switches, config saver, statistic poster and statistic processor, then forwards public calls to
 * them. Config loading goes through ConfigParseUtil, which calls back into the package-private
 * getters to refresh those components. Switch lookups are served by ExperimentSwitches, while
 * statistic recording, experiment queries and uploads are delegated to the processor and the
 * poster.
 */
package com.baidu.abtest;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.abtest.config.ExperimentConfigSaver;
import com.baidu.abtest.config.PreferenceExperimentConfigSaver;
import com.baidu.abtest.transmite.ServerUrl;
import com.baidu.abtest.transmite.manager.BatteryStatusManager;
import com.baidu.abtest.transmite.manager.ConnectManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 获取Abtest 实验数据
 */
public class ExperimentManager {
    private static final String TAG = "ExperimentManager";

    /**
     * Volatile, so the double-checked locking in getInstance never publishes a partly constructed
     * instance.
     */
    private static volatile ExperimentManager mInstance = null;

    private final ExperimentStatisticProcessor mStatisticProcesser;

    private final ExperimentSwitches mStatisticSwitches;

    private final ExperimentStatisticPoster mStatisticPoster;

    private StatisticOptions mStatisticOptions;

    private ExperimentConfigSaver mExpConfigSaver;

    private Context mContext;

    /**
     * 获取实验管理器
     * @param context 全局上下文
     * @return ExperimentManager 实验管理器
     */
    public static ExperimentManager getInstance(Context context) {
        // The context is used only on the first call; later calls ignore their argument and return
        // the existing instance.
        if (mInstance == null) {
            synchronized (ExperimentManager.class) {
                if (mInstance == null) {
                    mInstance = new ExperimentManager(context);
                }
            }
        }
        return mInstance;
    }

    private ExperimentManager(Context context) {
        // The application context is stored so the singleton does not hold on to an Activity.
        this.mContext = context.getApplicationContext();
        //init connection manager
        ConnectManager.getInstance(mContext);
        //init battery manager
        BatteryStatusManager.getInstance(mContext);
        // Options and the saver must exist before the poster and processor are built, because both
        // receive them in their constructors. The processor also needs the poster.
        initStatisticOptions();
        mStatisticSwitches = new ExperimentSwitches(mContext);
        mExpConfigSaver = new PreferenceExperimentConfigSaver(mContext);
        mStatisticPoster = new ExperimentStatisticPoster(mContext, mExpConfigSaver, mStatisticOptions);
        mStatisticProcesser = new ExperimentStatisticProcessor(mContext, mStatisticOptions, mStatisticPoster);
    }

    ExperimentStatisticProcessor getStatisticProcessor() {
        return mStatisticProcesser;
    }

    ExperimentSwitches getStatisticSwitches() {
        return mStatisticSwitches;
    }

    public StatisticOptions getStatisticOptions() {
        return mStatisticOptions;
    }

    ExperimentStatisticPoster getStatisticPoster() {
        return mStatisticPoster;
    }

    ExperimentConfigSaver getExpConfigSaver() {
        return mExpConfigSaver;
    }

    /**
     * ConfigParseUtil compares an incoming config's version against this value to decide whether
     * to persist it.
     */
    public String getSavedConfigVerion() {
        return mExpConfigSaver.getConfigVersion();
    }

    /**
     * 设置是否debug模式
     * @param debug 是否debug模式
     */

    public void setDebugMode(boolean debug) {
        // Sets a global flag that also gates the matchKeys overrides applied while ConfigParseUtil
        // builds switches.
        AbTestRuntime.setDebug(debug);
    }

    /**
     * 设置保存统计数据时的url服务器环境
     * @param envioment 数据统计的url环境
     */
    public void setStatisticEnvironment(Environment envioment) {
        ServerUrl.setOnlineEnvioment(envioment);
    }

    /**
     * 设置访问统计服务器是否是https
     * @param isHttps abtest服务器访问是否是https
     */
    public void setStatisticHttps(boolean isHttps) {
        ServerUrl.setHttps(isHttps);
    }

    /**
     * 初始化配置文件
     * @param config abTest config string
     * @param forceLoad 是否强制加载
     */
    public void initExperimentConfig(String config, boolean forceLoad) {
        // Null or empty input throws here, but a malformed JSON string is only logged further
        // down.
        if (TextUtils.isEmpty(config)) {
            throw new NullPointerException("config string is empty!");
        }

        ConfigParseUtil.parseExperimentConfig(mContext, config, forceLoad);
    }

    /**
     * 初始化配置
     * @param config abTest config json
     * @param forceLoad 是否强制加载
     */
    public void initExperimentConfig(JSONObject config, boolean forceLoad) {

        if (config == null) {
            throw new NullPointerException("config string is empty!");
        }
        Log.d("tagaaa","initExperimentConfig");
        ConfigParseUtil.parseExperimentConfig(mContext, config, forceLoad);
    }
    /**
     * 强制重新加载数据
     */
    public void forceReloadConfig() {
        // Re-parses the last persisted config with forceLoad true, so every experiment takes its
        // components_values from the stored config. Nothing happens when no config has been saved.
        String config = mExpConfigSaver.getConfig();
        if (!TextUtils.isEmpty(config)) {
            Log.d("tagaaa",TAG+"  forceReloadConfig   ConfigParseUtil.parseExperimentConfig");
            ConfigParseUtil.parseExperimentConfig(mContext, config, true);
        }
    }

    /**
     * 强制重新加载数据,直接使用本地数据
     * @param matchKeys 需要替换的开关keys
     */
    @Deprecated
    public void forceReloadConfig(List<String> matchKeys) {
        // forceLoad is false on this path, so in-memory switches are kept apart from debug
        // overrides for the given keys.
        String config = mExpConfigSaver.getConfig();
        if (!TextUtils.isEmpty(config)) {
            ConfigParseUtil.reloadExperimentConfig(mContext, config, matchKeys);
        }
    }

    private void initStatisticOptions() {
        StatisticOptions.Builder builder = new StatisticOptions.Builder();
        // Defaults are upload on any network and upload allowed on low battery. Upload interval,
        // grit interval and file size limit are filled in later from the config.
        mStatisticOptions = builder.setIsWifiOnly(false).setIsLowBatteryEnable(true).build();
    }

    /**
     * 获取用户ID
     * @return String 用户Id
     */
    public String getClientId() {
        return mExpConfigSaver.getClientId();
    }

    /**
     * 增加统计数据
     *
     * @param postInfo 统计数据
     */
    public void addExperimentStatistic(String postInfo) {
        mStatisticProcesser.addExperimentStatistic(postInfo);
    }

    /**
     * 增加统计数据
     *
     * @param postInfo     统计数据
     * @param experimentId 上传指定实验的数据
     */
    public void addExperimentStatistic(String postInfo, int experimentId) {
        mStatisticProcesser.addExperimentStatistic(postInfo, experimentId);
    }

    /**
     * 获取统计需要的实验数据
     *
     * @return 实验数据
     */
    public String getExperimentInfos() {
        return mStatisticProcesser.getExpInfos();
    }

    /**
     * 获取实验信息列表
     *
     * @return 返回实验信息列表
     */
    public ArrayList<ExpInfo> getExperimentInfoList() {
        return mStatisticProcesser.getExpInfoList();
    }

    /**
     * 指定实验是否有效
     * 
     * @param experimentId 实验Id
     * @return 实验是否有效
     */
    public boolean isInExperiment(int experimentId) {
        return mStatisticProcesser.isInExperiment(experimentId);
    }

    /**
     * 手动触发出上传文件功能
     */
    public void forceGenerateUploadData() {
        // Cancels pending upload messages and queues an immediate forced upload.
        mStatisticPoster.notifyForceUpload();
    }

    /**
     * 重新检查文件并尝试上传
     */
    public void checkIfNeedUpload() {
        // Forces an upload if the interval since the last upload has passed; otherwise it only
        // queues an upload of files already present.
        mStatisticPoster.notifyCheckUpload();
    }

    /**
     * 获取指定key的boolean值
     *
     * @param key          对应的key
     * @param defaultValue 默认值
     * @return boolean值
     */
    public boolean getBooleanSwitch(String key, boolean defaultValue) {
        return mStatisticSwitches.getBooleanSwitch(key, defaultValue);
    }

    /**
     * 获取指定key的double值
     *
     * @param key          对应的key
     * @param defaultValue 默认值
     * @return double值
     */
    public double getDoubleSwitch(String key, double defaultValue) {
        return mStatisticSwitches.getDoubleSwitch(key, defaultValue);
    }

    /**
     * 获取指定key的int值
     *
     * @param key          对应的key
     * @param defaultValue 默认值
     * @return int值
     */
    public int getIntSwitch(String key, int defaultValue) {
        return mStatisticSwitches.getIntSwitch(key, defaultValue);
    }

    /**
     * 获取指定key的long值
     *
     * @return long值
     */
    public long getLongSwitch(String key, long defaultValue) {
        return mStatisticSwitches.getLongSwitch(key, defaultValue);
    }

    /**
     * 获取指定key的string值
     *
     * @return string值
     */

    public String getStringSwitch(String key, String defaultValue) {
        return mStatisticSwitches.getStringSwitch(key, defaultValue);
    }

    /**
     * 获取配置开关
     *
     * @return JSONObject 原始json对象
     */
    public JSONObject getRawFlags() {
        return mStatisticSwitches.getRawFlags();
    }

    /**
     * 是否有指定key的开关
     *
     * @param key 指定key
     * @return 是否存在
     */

    public boolean has(String key) {
        return mStatisticSwitches.has(key);
    }

}

/*
 * Holds remotely configured logging settings: a per-day cap on error reports, a gzip switch and
 * several realtime-log options. The cap is kept in memory and checked by isUpload, which stores a
 * day-and-count pair for each event key in preferences. The other settings are written to
 * preferences by the parse methods and read back by the getters through static caches that are
 * filled once per process.
 */
package common.log;

import android.text.TextUtils;

import com.baidu.hao123.framework.utils.LogUtils;
import com.baidu.hao123.framework.utils.PreferenceUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class LogCloudConfig {
    /**
     * The cap is kept only in memory, so it returns to 30 on every process start until
     * praseCloudConfig runs again.
     */
    private static int uploadErrorLimit = 30;

    /**
     * Android 图片错误，画屏错误，播放错误 上报错误数限制云控
     *
     * @param cloudConfig
     */
    public static void praseCloudConfig(String cloudConfig) {
        if (TextUtils.isEmpty(cloudConfig)) {
            return;
        }
        try {
            JSONObject data = new JSONObject(cloudConfig);
            // A missing key sets the limit back to 30. Invalid JSON keeps the previous limit.
            uploadErrorLimit = data.optInt("uploadErrorCount", 30);
        } catch (JSONException e1) {
            e1.printStackTrace();
            return;
        }
    }

    public static final String KEY_GZIP_LOG_SWITCH = "log_gzip_switch";

    /**
     * 表示gzip压缩日志开关：0 关闭，1 开启
     *
     * @param info
     */
    public static void parseGzipConfig(String info) {
        // Only the exact string "1" turns gzip on; null, "0" or anything else turns it off.
        PreferenceUtils.putBoolean(KEY_GZIP_LOG_SWITCH, TextUtils.equals("1", info));
    }


    /**
     * 根据云控控制上报的错误数量
     *
     * @param k
     * @return
     */
    public static boolean isUpload(String k) {
        // The stored value has the form "<todayTime>_<count>", one entry per event key.
        String realTimeErrorMatchLimit = PreferenceUtils.getString("key_error_count" + k);
        if (!TextUtils.isEmpty(realTimeErrorMatchLimit)) {
            //包含上报过
            String[] array = realTimeErrorMatchLimit.split("_");
            try {
                Long time = Long.valueOf(array[0]);
                long todayTime = LogVariables.getInstance().getTodayTime();

                LogUtils.info("zzx", "todayTime:" + todayTime + " time:" + time);
                if (time == todayTime) {
                    //同一天
                    Integer count = Integer.valueOf(array[1]);
                    LogUtils.info("zzx", " count:" + count);
                    // With the limit at 30, the first call of the day stores 1 and calls two to
                    // thirty raise it to 30. The thirty-first call sees 30 and is refused, so 30
                    // reports get through each day.
                    if (count >= uploadErrorLimit) {
                        return false;
                    } else {
                        count++;
                        String newValue = time + "_" + count;
                        PreferenceUtils.putString("key_error_count" + k, newValue);
                    }
                } else {
                    //不是同一天
                    String newValue = todayTime + "_" + 1;
                    PreferenceUtils.putString("key_error_count" + k, newValue);
                }
            } catch (Exception e) {
                // A malformed stored value is left unchanged, and the method still returns true.
                e.printStackTrace();
            }
        } else {
            //不包含，代表今天第一次上报
            String newValue = LogVariables.getInstance().getTodayTime() + "_" + 1;
            PreferenceUtils.putString("key_error_count" + k, newValue);
        }
        return true;
    }

    private static Boolean visitSwitchCache;
    private static Long showDelayTimeCache;
    private static Long packageColdDelayCache;
    private static Boolean showInterruptCache;

    /**
     * Only the preferences are updated here. Getters that have already cached a value keep it, so
     * new values take effect once the caches are empty, such as in a new process. Input that fails
     * to parse is ignored, and earlier stored values remain.
     */
    public static void parseThunderLogConfig(String config) {
        try {
            JSONObject data = new JSONObject(config);
            PreferenceUtils.putBoolean("log_visit_switch", data.optBoolean("visit_switch", false));
            PreferenceUtils.putLong("log_show_delaytime", data.optLong("show_delaytime", 5000L));
            PreferenceUtils.putLong("log_package_coldstart_delaytime", data.optLong("cold_package_delaytime", 100L));
            PreferenceUtils.putBoolean("log_show_interrupt", data.optBoolean("show_interrupt", true));
        } catch (Exception e) {

        }

    }

    public static boolean getLogVisitSwitch() {
        if (visitSwitchCache == null) {
            // The first read fixes the value for the rest of the process. The default applies when
            // nothing has been stored.
            visitSwitchCache = PreferenceUtils.getBoolean("log_visit_switch", false);
        }
        return visitSwitchCache;
    }

    public static long getLogShowDelayTime() {
        if (showDelayTimeCache == null) {
            showDelayTimeCache = PreferenceUtils.getLong("log_show_delaytime", 5000L);
        }
        return showDelayTimeCache;
    }

    public static long getPackageColdDelaytime() {
        if (packageColdDelayCache == null) {
            packageColdDelayCache = PreferenceUtils.getLong("log_package_coldstart_delaytime", 100L);
        }
        return packageColdDelayCache;
    }

    public static boolean getShowLogInterrupt() {
        if (showInterruptCache == null) {
            showInterruptCache = PreferenceUtils.getBoolean("log_show_interrupt", true);
        }
        return showInterruptCache;
    }
}

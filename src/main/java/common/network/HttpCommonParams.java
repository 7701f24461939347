/*
 * Builds the query-string parameters and device identifiers attached to network requests, caching
 * each value in a static field after its first lookup. Most getters treat an empty string or zero
 * as not yet loaded, so an empty result is looked up again on the next call. Several getters also
 * persist their value in preferences so it survives restarts. getHttpCommonParams and
 * getHttpCommonParamsZT assemble two parameter strings from these getters, each built once per
 * process, so later changes to a source value do not reach the cached part. Some getters read
 * HttpHelper.CONTEXT rather than a passed context.
 */
package common.network;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.baidu.android.common.cuid.CUIDShare;
import com.baidu.android.common.util.CommonParam;
import com.baidu.hao123.framework.utils.DeviceUtils;
import com.baidu.hao123.framework.utils.LogUtils;
import com.baidu.hao123.framework.utils.NetworkUtil;
import com.baidu.hao123.framework.utils.PackageUtils;
import com.baidu.hao123.framework.utils.PreferenceUtils;
import com.baidu.hao123.framework.utils.ProcessUtils;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.util.Base64Encoder;
import com.hkfilter.common.SFilter;

import common.abtest.SidsManager;
import common.cookie.CookiesManager;
import common.db.Shared;
import common.network.core.UserAgentManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public class HttpCommonParams {
    private static String cachedVersionName = "";
    private static int cachedVersionCode = 0;
    private static String cachedImei = "";
    private static String cachedDeviceCuid = "";
    private static String cachedBdBoxCuid = "";
    private static String cachedAndroidId = "";
    private static String cachedAppLife = "";
    private static String cachedAppCLife = "";
    private static String cachedApkType = "";
    /**
     * Layout width in pixels against which SCREEN_WIDTHT_RATIO is measured.
     */
    private static int designWidth = 720;
    private static String cachedTnConfigRaw = "";
    private static String cachedHConfigRaw = "";
    private static String cachedTnConfig = "";
    private static int screenWidthPx = 0;
    private static int screenHeightPx = 0;
    private static int densityDpi = 0;
    private static float density = 0f;
    /**
     * Set only by the first screenWidth call; stays 0 until then.
     */
    public static float SCREEN_WIDTHT_RATIO;
    private static String cachedCommonParams = "";
    private static String cachedZtParams = "";
    private static String cachedDeviceHid = "";
    /**
     * Cached network type, where -1 means not yet queried; public, and cleared by resetNetType.
     */
    public static int NETWORK_TYPE = -1;
    public static final String APP_NAME = "xifan";
    private static String reservedParams = "";
    public static final String PREF_TN_CONFIG_VALUE = "pref_tn_config_value";
    public static final String PREF_APP_LIFE_VALUE = "pref_app_life_value";
    public static final String PREF_APP_CLIFE_VALUE = "pref_app_clife_value";
    public static final String PREF_APP_VERSION_VALUE = "pref_app_version_value";
    /**
     * Shared cache key that LogVisit.send reads to choose a first-visit log; getAppCLife empties
     * it on a version change.
     */
    public static final String KPI_FIRSTVISIT_CUID = "cuid";

    public static int getVersionCode(Context context) {
        // Zero means not loaded; a null context returns 0 without caching anything.
        if (cachedVersionCode == 0 && context != null) {
            cachedVersionCode = PackageUtils.getVersionCode(context);
        }
        return cachedVersionCode;
    }

    public static String getVersionName(Context context) {
        if (TextUtils.isEmpty(cachedVersionName) && context != null) {
            cachedVersionName = PackageUtils.getVersionName(context);
        }
        return cachedVersionName;
    }

    public static String imei(Context context) {
        if (TextUtils.isEmpty(cachedImei)) {
            cachedImei = DeviceUtils.getIMEI(context);
        }
        // Falls back to "0" so the value is never empty and is not looked up again.
        if (TextUtils.isEmpty(cachedImei)) {
            cachedImei = "0";
        }
        return cachedImei;
    }

    public static String deviceCuid() {
        if (TextUtils.isEmpty(cachedDeviceCuid)) {
            // The stored preference is checked first so the id stays the same across restarts.
            cachedDeviceCuid = PreferenceUtils.getString("device_cuid", "");
            // The cookie is set even when the stored value is empty; the fallback below sets it
            // again.
            CookiesManager.setBaiducuid(cachedDeviceCuid);
            if (TextUtils.isEmpty(cachedDeviceCuid)) {
                try {
                    cachedDeviceCuid = CommonParam.getCUID(HttpHelper.CONTEXT);
                    CookiesManager.setBaiducuid(cachedDeviceCuid);
                    PreferenceUtils.putString("device_cuid", cachedDeviceCuid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return cachedDeviceCuid;
    }

    public static String getBdBoxCuid() {
        if (TextUtils.isEmpty(cachedBdBoxCuid)) {
            cachedBdBoxCuid = PreferenceUtils.getString("bdbox_device_cuid", "");
            if (TextUtils.isEmpty(cachedBdBoxCuid)) {
                try {
                    cachedBdBoxCuid = CUIDShare.getBaiduAppCUID(HttpHelper.CONTEXT);
                    PreferenceUtils.putString("bdbox_device_cuid", cachedBdBoxCuid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Unlike deviceCuid, the cookie is set on every call, not only on first load.
        CookiesManager.setBaiduappCuid(cachedBdBoxCuid);
        return cachedBdBoxCuid;
    }

    @Deprecated
    public static String devSetDeviceCuid(String cuid) {
        // An empty argument regenerates the id; either way the result replaces both the cache and
        // the stored preference.
        if (!TextUtils.isEmpty(cuid)) {
            cachedDeviceCuid = cuid;
        } else {
            cachedDeviceCuid = CommonParam.getCUID(HttpHelper.CONTEXT);
        }
        CookiesManager.setBaiducuid(cachedDeviceCuid);
        PreferenceUtils.putString("device_cuid", cachedDeviceCuid);
        return cachedDeviceCuid;
    }

    public static String androidId() {
        if (TextUtils.isEmpty(cachedAndroidId)) {
            try {
                // A null or empty result does not count as loaded, so later calls ask again;
                // exceptions are swallowed.
                cachedAndroidId = Settings.System.getString(HttpHelper.CONTEXT.getContentResolver(), "android_id");
            } catch (Exception e) {
            }
        }
        return cachedAndroidId;
    }

    public static String apkType() {
        if (TextUtils.isEmpty(cachedApkType)) {
            try {
                cachedApkType = getVersionName(HttpHelper.CONTEXT)
                        + " (Baidu; P1 " + android.os.Build.VERSION.RELEASE + ")";
            } catch (Exception e) {
            }
        }
        return cachedApkType;
    }

    public static String getCurProcessName(Context context) {
        // The same fallback name is returned for a null context, a null lookup result or any
        // exception.
        if (context == null) {
            return "com.baidu.minivideo";
        }
        try {
            String curProcessName = ProcessUtils.getCurrentProcessName(context);
            return curProcessName == null ? "com.baidu.minivideo" : curProcessName;
        } catch (Exception e) {
            e.printStackTrace();
            return "com.baidu.minivideo";
        }
    }

    public static int getNetType(Context context) {
        if (NETWORK_TYPE != -1) {
            return NETWORK_TYPE;
        }
        // A null context returns -1 without caching, so a later call with a context still queries.
        if (context == null) {
            return -1;
        }
        NETWORK_TYPE = NetworkUtil.getNetType(context);
        return NETWORK_TYPE;
    }

    public static void resetNetType() {
        // Forces the next getNetType call to query again; a ZT string that is already built keeps
        // its first value.
        NETWORK_TYPE = -1;
    }

    /**
     *  获得app的 life 信息
     */
    public static String getAppLife(Context context) {
        if (TextUtils.isEmpty(cachedAppLife)) {
            if (context == null) {
                return "";
            }

            cachedAppLife = PreferenceUtils.getString(PREF_APP_LIFE_VALUE, "");
            if (TextUtils.isEmpty(cachedAppLife)) {
                // Seconds since the epoch, e.g. 12,345,678 ms becomes "12345"; stored once and
                // never replaced afterwards.
                cachedAppLife = (System.currentTimeMillis() / 1000) + "";
                PreferenceUtils.putString(PREF_APP_LIFE_VALUE, cachedAppLife);
            }
        }
        return cachedAppLife;
    }

    /**
     *  获得app当前版本的life的信息，在版本发生变化时会重置
     */
    public static String getAppCLife(Context context) {
        if (TextUtils.isEmpty(cachedAppCLife)) {
            if (context == null) {
                return "";
            }

            cachedAppCLife = PreferenceUtils.getString(PREF_APP_CLIFE_VALUE, "");
            String appv = PreferenceUtils.getString(PREF_APP_VERSION_VALUE, "");
            // Also reset when the stored version name differs from the current one; this check
            // runs once per process, since the value is cached in memory afterwards.
            if (TextUtils.isEmpty(cachedAppCLife) || !appv.equals(getVersionName(context))) {
                // A reset also empties the first-visit cuid, so LogVisit.send logs the next visit
                // as a first visit.
                cachedAppCLife = (System.currentTimeMillis() / 1000) + "";
                PreferenceUtils.putString(PREF_APP_CLIFE_VALUE, cachedAppCLife);
                PreferenceUtils.putString(PREF_APP_VERSION_VALUE, getVersionName(context));
                // 设置首次访问cuid为空字符串
                Shared.get(context).putCacheString(KPI_FIRSTVISIT_CUID, "");
            }
        }
        return cachedAppCLife;
    }

    /**
     * 获得当前tn的配置信息
     */
    public static String gerCurrentTnConfig(Context context) {
        if (TextUtils.isEmpty(cachedTnConfigRaw)) {
            if (context == null) {
                return cachedTnConfigRaw;
            }

            final Context ctx = context.getApplicationContext();
            try {
                // The raw resource is found by name at runtime, and only its first line is kept.
                int resourceid = getRawResourceId(ctx, "tnconfig");
                InputStream is = ctx.getResources().openRawResource(resourceid);
                BufferedReader reader = new BufferedReader(new InputStreamReader(is,"utf-8"));
                // readLine gives null for an empty resource, which counts as not loaded, so it is
                // read again next time.
                cachedTnConfigRaw = reader.readLine();
                reader.close();
                is.close();
            } catch (UnsupportedEncodingException e) {
                LogUtils.error("HttpCommonParams", e.toString());
            } catch (IOException e) {
                LogUtils.error("HttpCommonParams", e.toString());
            }
        }
        return cachedTnConfigRaw;
    }

    /**
     * 获得tn的配置信息
     */
    public static String getTnConfig(Context context) {
        if (TextUtils.isEmpty(cachedTnConfig)) {
            if (context == null) {
                return "";
            }

            final Context ctx = context.getApplicationContext();
            // The first value ever stored is reused on later runs, so tn keeps the first run's
            // value while ctn from gerCurrentTnConfig follows the installed package.
            cachedTnConfig = PreferenceUtils.getString(PREF_TN_CONFIG_VALUE, "");
            if (TextUtils.isEmpty(cachedTnConfig)) {
                cachedTnConfig = gerCurrentTnConfig(ctx);
                PreferenceUtils.putString(PREF_TN_CONFIG_VALUE, cachedTnConfig);
            }
        }
        return cachedTnConfig;
    }

    /**
     * 获得当前hconfig的配置信息
     */
    public static String gerHConfig(Context context) {
        if (TextUtils.isEmpty(cachedHConfigRaw)) {
            if (context == null) {
                return cachedHConfigRaw;
            }

            final Context ctx = context.getApplicationContext();
            try {
                int resourceid = getRawResourceId(ctx, "hconfig");
                InputStream is = ctx.getResources().openRawResource(resourceid);
                BufferedReader reader = new BufferedReader(new InputStreamReader(is,"utf-8"));
                // Same single-line read as gerCurrentTnConfig, for the hconfig resource that
                // deviceHid decodes.
                cachedHConfigRaw = reader.readLine();
                reader.close();
                is.close();
            } catch (UnsupportedEncodingException e) {
                LogUtils.error("HttpCommonParams", e.toString());
            } catch (IOException e) {
                LogUtils.error("HttpCommonParams", e.toString());
            }
        }
        return cachedHConfigRaw;
    }

    public static int screenWidth(Context context) {
        if (screenWidthPx == 0) {
            // Needs a non-null context; the ratio is computed only on this first load, e.g. 1080
            // px / 720 gives 1.5.
            screenWidthPx = context.getResources().getDisplayMetrics().widthPixels;
            SCREEN_WIDTHT_RATIO = screenWidthPx / ((float) designWidth);
        }
        return screenWidthPx;
    }

    public static int screenHeight(Context context) {
        if (screenHeightPx == 0) {
            screenHeightPx = context.getResources().getDisplayMetrics().heightPixels;
        }
        return screenHeightPx;
    }

    public static int densitydpi(Context context) {
        if (densityDpi == 0) {
            densityDpi = context.getResources().getDisplayMetrics().densityDpi;
        }
        return densityDpi;
    }

    public static float density(Context context) {
        if (density == 0) {
            density = context.getResources().getDisplayMetrics().density;
        }
        return density;
    }

    private static int getRawResourceId(Context context, String name) {
        String className = "raw";
        // getIdentifier returns 0 when no raw resource has that name.
        return context.getResources().getIdentifier(name, className, context.getPackageName());
    }

    public static String getHttpCommonParams(Context context) {
        // Reuses the cached static part and appends network and sids on every call, though network
        // itself comes from the NETWORK_TYPE cache.
        String vhk = buildCommonParams(context);
        vhk += "&network=" + getNetType(context);
        vhk += "&sids=" + SidsManager.getInstance(context).getSids();
        // Spaces, for instance in a device model, are encoded as %20.
        return vhk.replaceAll(" ", "%20");
    }

    private static String buildCommonParams(Context context) {
        if (TextUtils.isEmpty(cachedCommonParams)) {
            String tn = "&tn=" + getTnConfig(context);
            String ctn = "&ctn=" + gerCurrentTnConfig(context);
            String imei = "&imei=" + imei(context);
            String cuid = "&cuid=" + deviceCuid();
            String bdboxcuid = getBdBoxCuid();
            String ua = "&ua=" + screenWidth(context) + "_" + screenHeight(context) + "_" + densitydpi(context);
            // Fields are joined by "_", so underscores are stripped from the brand; model and
            // release are left as they are.
            String ut = "&ut=" + android.os.Build.MODEL + "_" + android.os.Build.VERSION.RELEASE + "_" + DeviceUtils.getAndroidSDKVersion() + "_" + android.os.Build.BRAND.replace("_", "");
            String appv = "&appv=" + HttpCommonParams.getVersionCode(context);
            String version = "&version=" + HttpCommonParams.getVersionName(context);
            String life = "&life=" + HttpCommonParams.getAppLife(context);
            String clife = "&clife=" + HttpCommonParams.getAppCLife(context);
            String hid = "&hid=" + deviceHid(context);

            // Built only while empty, so values resolved here, such as cuid or hid, stay fixed for
            // the process even if devSetDeviceCuid runs later.
            cachedCommonParams = "&log=vhk"
                    + tn
                    + ctn
                    + imei
                    + cuid
                    + "&bdboxcuid=" + bdboxcuid
                    + "&os=android&osbranch=a0"
                    + ua
                    + ut
                    + "&apiv=1.0.0.10"
                    + appv
                    + version
                    + life
                    + clife
                    + hid;
            cachedCommonParams = cachedCommonParams.replaceAll(" ", "%20");
        }
        return cachedCommonParams;
    }

    public static String getHttpCommonParamsZT(Context context) {
        String zt = buildZtParams(context);
        return zt.replaceAll(" ", "%20");
    }

    private static String buildZtParams(Context context) {
        // Unlike buildCommonParams, network and sid are baked into the cached string, so later
        // network changes do not appear.
        if (TextUtils.isEmpty(cachedZtParams)) {
            // uid carries the value of getBdBoxCuid, not the account uid from getUID.
            String uid = "&uid=" + getBdBoxCuid();
            String ua = "&ua=" + screenWidth(context) + "_" + screenHeight(context) + "_" + "android" + "_" + getVersionName(context) + "_" + densitydpi(context);
            String ut = "&ut=" + android.os.Build.MODEL + "_" + android.os.Build.VERSION.RELEASE + "_" + DeviceUtils.getAndroidSDKVersion() + "_" + android.os.Build.BRAND.replace("_", "");
            String bdvc = "&bdvc=" + 0;
            String nettype = "&network=" + getNetType(context);
            String sid = "&sid=" + SidsManager.getInstance(context).getSids();
            cachedZtParams = "&appname=" + APP_NAME
                    + uid
                    + ua
                    + ut
                    + bdvc
                    + nettype
                    + sid;
            cachedZtParams = cachedZtParams.replaceAll(" ", "%20");
        }
        return cachedZtParams;
    }

    public static String getUID() {
        // Reads the "uid" entry of the current account session.
        return SapiAccountManager.getInstance().getSession("uid");
    }

    public static String deviceHid(Context context) {
        if (TextUtils.isEmpty(cachedDeviceHid)) {
            String imei = imei(context).toUpperCase();
            // The key includes the version name and upper-cased imei, so a new version or imei
            // misses the stored value and recomputes it.
            String cache_key = "device_hid_" + getVersionName(context) + imei;
            cachedDeviceHid = PreferenceUtils.getString(cache_key, "");
            if (TextUtils.isEmpty(cachedDeviceHid)) {
                try {
                    String hconfig = gerHConfig(context);
                    // The hconfig line is Base64-decoded before use, and all four inputs to
                    // hFilter are upper-cased.
                    hconfig = new String(Base64Encoder.b64Decode(hconfig.getBytes()));
                    cachedDeviceHid = SFilter.get().hFilter(context
                            , getVersionName(context).toUpperCase()
                            , deviceCuid().toUpperCase()
                            , hconfig.toUpperCase()
                            , imei(context).toUpperCase());
                    // An empty result is stored as "empty" so it counts as loaded and is not
                    // recomputed; an exception leaves the cache empty and the next call retries.
                    if (TextUtils.isEmpty(cachedDeviceHid)) {
                        cachedDeviceHid = "empty";
                    }
                    PreferenceUtils.putString(cache_key, cachedDeviceHid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return cachedDeviceHid;
    }

    public static String userAgent(Context context) {
        // init runs on every call before the agent string is read.
        UserAgentManager.init(context);
        return UserAgentManager.getUserAgent();
    }

}

/*
 * Wraps Android SharedPreferences reads, writes and removals behind a lazily created singleton,
 * with an optional static cache of string values held through weak references. Every preferences
 * file is opened through HttpHelper.CONTEXT, so that context must be set before any call. Cache
 * entries are keyed by the file name, mode and key joined into one string. putString and getString
 * fill the cache only when asked, but getString consults it first whatever the flag. The clear
 * methods clear the cached referents so the next read falls through to the file. Overloads without
 * a file name use the "base_shared" file.
 */
package common.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import common.network.HttpHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * SharedPreferences 读写封装，字符串值可选用弱引用缓存
 */
public class Shared {
    public static final String SAVE_FLOW = "save_flow";
    public static final String SAVE_FLOW_CDN_MAP = "save_flow_cdn_map";
    public static final String SAVE_FLOW_BIND = "save_flow_bind";
    public static final String SAVE_FLOW_BIND_TIME = "save_flow_bind_time";
    public static final String SAVE_FLOW_BIND_INDEX = "save_flow_bind_index";

    public static final String PUSH_CHANNELID = "push_channelid";

    public static final String FEED_VIDEO_VSID = "feed_video_vsid";

    /**
     * Mode passed to getSharedPreferences by the cache-string and clearData convenience overloads;
     * it also becomes part of every cache key built from those calls.
     */
    public static final int SHARED_MODE_PRIVATE = 4;
    public static final String SNAME_LOG_EVENT_LIST = "log_event_list";
    public static final String SNAME_THUNKDER_LOG_REAL_TIME = "thunder_real_log_time";

    public static final String SNAME_THUNKDER_LOG_SHOW_LOG = "thunder_show_log";

    private static Shared instance;

    /**
     * Static, so it is shared by every caller; for example, file "base_shared", mode 4 and key
     * "token" give the map key "base_shared4token". Values are weakly held and can be collected at
     * any time, after which reads go to the file again.
     */
    private static HashMap<String, WeakReference<String>> weakCache = new HashMap<String, WeakReference<String>>();

    public static final String FREE_FLOW_INFO = "free_flow_info";

    /**
     * Neither constructor keeps anything: the context passed here is not stored, and file access
     * always uses HttpHelper.CONTEXT.
     */
    private Shared(Context context) {

    }

    private Shared() {

    }

    /**
     * The unsynchronized null check is repeated inside the synchronized createInstance, so only
     * one instance is ever assigned.
     */
    public static Shared get() {
        if (instance == null) {
            createInstance();
        }
        return instance;
    }

    private synchronized static void createInstance() {
        if (instance == null) {
            instance = new Shared();
        }
    }

    public static Shared get(Context context) {
        if (instance == null) {
            createInstance(context);
        }
        return instance;
    }

    private synchronized static void createInstance(Context context) {
        if (instance == null) {
            instance = new Shared(context);
        }
    }

    public void putCacheString(String key, String value) {
        putString("base_shared", SHARED_MODE_PRIVATE, key, value, true);
    }

    public String getCacheString(String key, String defVal) {
        return getString("base_shared", SHARED_MODE_PRIVATE, key, defVal, true);
    }

    public void putString(String name, int mode, String key, String value) {
        putString(name, mode, key, value, false);
    }

    /**
     * An empty or null value is cached as "", so a later cached read returns "" even where null
     * was stored. The cache is updated before the write, and apply() writes asynchronously, so a
     * cached read sees the new value at once.
     */
    public void putString(String name, int mode, String key, String value, boolean cache) {
        if (cache) {
            if (TextUtils.isEmpty(value)) {
                weakCache.put(name + mode + key, new WeakReference<String>(""));
            } else {
                weakCache.put(name + mode + key, new WeakReference<String>(value));
            }
        }
        writeToPrefs(HttpHelper.CONTEXT.getSharedPreferences(name, mode), key, value);
    }

    private void writeToPrefs(SharedPreferences sp, String key, String value) {
        SharedPreferences.Editor editor = sp.edit();

        editor.putString(key, value);
        editor.apply();
    }

    public String getString(String name, int mode, String key, String defValue) {
        return getString(name, mode, key, defValue, false);
    }

    public void clearData(String key) {
        clearData("base_shared", key);
    }

    public void clearData(String name, String key) {
        clearData(name, SHARED_MODE_PRIVATE, key);
    }

    /**
     * Clearing the weak reference leaves the map entry in place but makes its get() return null,
     * so the next getString reads the file. Here commit() writes synchronously, unlike the put
     * path.
     */
    public void clearData(String name, int mode, String key) {
        if (weakCache.containsKey(name + mode + key)) {
            weakCache.get(name + mode + key).clear();
        }
        SharedPreferences sp = HttpHelper.CONTEXT.getSharedPreferences(name, mode);

        SharedPreferences.Editor editor = sp.edit();

        editor.remove(key);
        editor.commit();
    }

    /**
     * A live cache entry is returned even when cache is false, and defValue is then ignored.
     * Otherwise the file is read with defValue, and if cache is true the result is remembered (""
     * when it is empty).
     */
    public String getString(String name, int mode, String key, String defValue, boolean cache) {
        String value = null;
        if (weakCache.containsKey(name + mode + key)) {
            WeakReference<String> valueRef = weakCache.get(name + mode + key);
            if (valueRef.get() != null) {
                return valueRef.get();
            }
        }

        SharedPreferences sp = HttpHelper.CONTEXT.getSharedPreferences(name, mode);
        value = sp.getString(key, defValue);

        if (cache) {
            if (TextUtils.isEmpty(value)) {
                weakCache.put(name + mode + key, new WeakReference<String>(""));
            } else {
                weakCache.put(name + mode + key, new WeakReference<String>(value));
            }
        }
        return value;
    }

    /**
     * 根据sname、mode删除Shared中全部数据
     *
     * @param sname
     * @param mode
     */
    public void clearAllData(String sname, int mode) {
        // Prefix match on name plus mode clears every cached value built for this file before the
        // whole file is emptied.
        for (Map.Entry<String, WeakReference<String>> entry : weakCache.entrySet()) {
            if (entry.getKey().startsWith(sname + mode)) {
                entry.getValue().clear();
            }
        }
        SharedPreferences sp = HttpHelper.CONTEXT.getSharedPreferences(sname, mode);

        SharedPreferences.Editor editor = sp.edit();

        editor.clear();
        editor.commit();
    }

    /**
     * 删除sname下面keyList内的所有key数据
     *
     * @param sname
     * @param mode
     * @param keyList
     */
    public void clearDataByKeyList(String sname, int mode, ArrayList<String> keyList) {
        // For a null or empty list nothing is removed and no editor is opened.
        if (keyList == null || keyList.size() < 1) {
            return;
        }
        SharedPreferences sp = HttpHelper.CONTEXT.getSharedPreferences(sname, mode);
        SharedPreferences.Editor editor = sp.edit();
        // All removals go through one editor and are written by a single commit after the loop.
        for (String key : keyList) {
            if (weakCache.containsKey(sname + mode + key)) {
                weakCache.get(sname + mode + key).clear();
            }
            editor.remove(key);
        }
        editor.commit();
    }

    /**
     * Unchecked cast: the file's map is returned as is, and callers read every value as a String.
     */
    @SuppressWarnings("unchecked")
    public Map<String, String> getAllData(String name, int mode) {
        SharedPreferences sp = HttpHelper.CONTEXT.getSharedPreferences(name, mode);
        return (Map<String, String>) sp.getAll();
    }
}

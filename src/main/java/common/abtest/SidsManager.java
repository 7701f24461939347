/*
 * Keeps one sids string in memory and in the Shared cache under the key "sids", beside a cached
 * dev flag that decides which of two setters may write it. setSids writes only when the flag is
 * off, and devSetSids writes only when it is on. getSids prefers the in-memory copy and falls back
 * to the cache, so a value survives a process restart.
 */
package common.abtest;

import android.content.Context;
import android.text.TextUtils;

import common.db.Shared;

public class SidsManager {

    public static final String SIDS = "sids";

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private volatile static SidsManager instance;
    private String sids = "";
    private Context context;

    private SidsManager(Context context) {
        this.context = context;
    }

    public static SidsManager getInstance(Context context) {
        if (instance == null) {
            synchronized (SidsManager.class) {
                if (instance == null) {
                    // The application context is kept so the singleton holds no shorter-lived
                    // context; context arguments on later calls are ignored.
                    instance = new SidsManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * 记录新的sids
     */
    public void setSids(String sids) {
        // While the dev flag is on, only devSetSids can change the value.
        if (isDev()) {
            return;
        }

        // Null or empty input keeps the previous value in memory and in the cache.
        if (TextUtils.isEmpty(sids)) {
            return;
        }
        this.sids = sids;
        Shared.get(context).putCacheString(SIDS, sids);
    }

    /**
     * 读取本地sids
     */
    public String getSids() {
        String sids_temp = sids;
        // Memory starts empty in a new process, so the cached copy is read instead.
        if (TextUtils.isEmpty(sids_temp)) {
            sids_temp = Shared.get(context).getCacheString(SIDS, "");
        }
        // Callers get null rather than an empty string when neither source has a value.
        if (TextUtils.isEmpty(sids_temp)) {
            return null;
        }
        return sids_temp;
    }

    /**
     * 设置D模式
     */
    @Deprecated
    public void setDev(boolean isDev) {
        Shared.get(context).putCacheString(SIDS + "_dev", String.valueOf(isDev));
    }

    /**
     * 查询D模式
     */
    @Deprecated
    public boolean isDev() {
        // Any stored value other than "true", including a missing entry, reads as false.
        return "true".equals(Shared.get(context).getCacheString(SIDS + "_dev", "false"));
    }

    /**
     * 对D模式下设置sids
     */
    @Deprecated
    public void devSetSids(String sids) {
        if (!isDev()) {
            return;
        }
        if (TextUtils.isEmpty(sids)) {
            return;
        }
        this.sids = sids;
        Shared.get(context).putCacheString(SIDS, sids);
    }
}

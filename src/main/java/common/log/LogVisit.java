/*
 * Sends at most one visit log per visit id. Each log carries the entry tab, tag and source set
 * beforehand through setEntrySource, plus a cold or hot launch marker. The visit id is a static
 * timestamp that resetVisitId renews. The lazily created singleton remembers the last id it
 * logged, so repeated send calls within one visit only clear the pending entry source.
 */
package common.log;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.hao123.framework.data.BaseData;

import common.db.Shared;
import common.network.HttpCommonParams;

import org.json.JSONException;
import org.json.JSONObject;

public class LogVisit extends BaseData {
    private static final long serialVersionUID = -7241192966157773023L;
    private static LogVisit _instance;
    /**
     * Start time in milliseconds of the current visit, shared by the whole process and compared as
     * a string with mOldVisitId.
     */
    private static long visitId;
    /**
     * Id of the visit last logged; starts empty, so the first send always logs.
     */
    private String mOldVisitId = "";
    private String mOldTab = "";
    private String mOldTag = "";
    private String mOldSource = "";
    /**
     * Process-wide flag, flipped by the first isHotLaunch call.
     */
    private static boolean sIsHotLaunch;

    private LogVisit() {
        resetVisitId();
    }

    public static long getVisitId() {
        return visitId;
    }

    public static void resetVisitId() {
        visitId = System.currentTimeMillis();
    }

    public static LogVisit get() {
        if (_instance == null) {
            synchronized (LogVisit.class) {
                if (_instance == null) {
                    _instance = new LogVisit();
                }
            }
        }
        return _instance;
    }

    public void send(Context context) {
        // This visit was already logged, so the pending entry source is dropped and cannot leak
        // into the next visit's log.
        if (mOldVisitId.equals(visitId + "")) {
            mOldTab = "";
            mOldTag = "";
            mOldSource = "";
            return;
        }
        mOldVisitId = visitId + "";
        // An empty first-visit cuid marks a first visit; HttpCommonParams.getAppCLife writes it
        // back to empty when the app version changes.
        String cuid = Shared.get(context).getCacheString(HttpCommonParams.KPI_FIRSTVISIT_CUID, "");
        if (TextUtils.isEmpty(cuid)) {
            LogBaseUtils.mtjStatOnEvent(context, "firstvisit");
            // An empty or null tab is reported as "user".
            sendVisitLog(context, (TextUtils.isEmpty(mOldTab) ? "user" : mOldTab), "first", mOldSource, mOldTag);
        } else {
            LogBaseUtils.mtjStatOnEvent(context, "visit");
            sendVisitLog(context, (TextUtils.isEmpty(mOldTab) ? "user" : mOldTab), "", mOldSource, mOldTag);
        }

        mOldTag = "";
        mOldTab = "";
        mOldSource = "";
    }

    /**
     * 设置入口来源
     *
     * @param tab    pretab 记录进入新tab前所点击的tab，第一次可为空
     * @param tag    pretag 记录点击上一个tab我的页面入口
     * @param source source
     */
    public void setEntrySource(String tab, String tag, String source) {
        mOldTab = tab;
        mOldTag = tag;
        mOldSource = source;
    }


    private boolean isHotLaunch() {
        // Only the first call in the process returns false, so getStypeValue yields "cold" once
        // and "hot" ever after.
        if (sIsHotLaunch) {
            return true;
        } else {
            sIsHotLaunch = true;
            return false;
        }
    }

    public String getStypeValue() {
        return isHotLaunch() ? "hot" : "cold";
    }

    /**
     * 发送访问日志
     */
    private void sendVisitLog(Context context, String tab, String style, String source, String prevTag) {
        JSONObject content = new JSONObject();
        try {
            content.put("k", "visit");
            content.put("pretab", tab);
            content.put("style", style);
            content.put("pretag", prevTag);
            content.put("source", source);
            // Each visit log advances the launch marker, so only the first log of the process says
            // "cold".
            content.put("stype", get().getStypeValue());
        } catch (JSONException e) {
        }
        // JSON errors are ignored, so a partly filled object is still passed on.
        LogBaseUtils.logOnEvent(context, content, false, LogCloudConfig.getLogVisitSwitch());
    }
}

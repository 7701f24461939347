/*
 * Collects client log events and hands them to LogService for upload, and builds the query strings
 * sent with each upload. Callers pass a JSON record with a "k" key to logOnEvent. On a pool thread
 * it stamps the record with the session id, applies the daily error cap from LogCloudConfig, and
 * sends the record to LogService in an Intent. If the service cannot be started, LogCommit saves
 * the record in-process instead. The debug flag, session id and common-parameter string are static
 * state shared by every caller; until syncIsDebug and resetSessionId have run, isDebug returns
 * false and the session id is 0.
 */
package common.log;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.baidu.hao123.framework.utils.DeviceUtils;
import com.baidu.hao123.framework.utils.LogUtils;
import com.baidu.hao123.framework.utils.PreferenceUtils;
import com.baidu.mobstat.StatService;

import common.abtest.SidsManager;
import common.db.ThreadPool;
import common.db.ThreadRunnable;
import common.network.HttpCommonParams;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class LogBaseUtils {

    public static final String THUNDER_HOST = "thunder_host";

    private static String commonParamsCache = "";

    public static boolean isDebug() {
        // A null flag means syncIsDebug has not run yet, so this answers false rather than
        // guessing.
        return debugFlag == null ? false : debugFlag;
    }

    public static void syncIsDebug(Context context) {
        // The flag is computed only once per process; later calls keep the first result even with
        // a different context.
        if (null == debugFlag) {
            debugFlag = (context.getApplicationInfo() != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
    }

    private static Boolean debugFlag;

    /**
     * Holds 0 until resetSessionId stores a millisecond timestamp. It is read as "sid" in every
     * event and as "logid" in request params.
     */
    private static long sessionId = 0;

    public static long getSessionId() {
        return sessionId;
    }

    public static void resetSessionId() {
        sessionId = System.currentTimeMillis();
        // The survival-time tracer may not exist yet, so its current log is sent only when
        // getInstance returns an instance.
        SurvivalTimeTracer survivalTimeTracer = SurvivalTimeTracer.getInstance();
        if (survivalTimeTracer != null) {
            survivalTimeTracer.sendCurrentSurvivalTimeLog();
        }
    }

    @SuppressLint("NewApi")
    public static void setThreadStatsTag(int tag) {
    }

    @SuppressLint("NewApi")
    public static void clearThreadStatsTag() {
    }

    public static void mtjStatOnEvent(final Context context, String event) {
        if (context == null)
            return;
        // Event names longer than 30 characters are cut to their first 30, so a 35-character name
        // keeps characters 0 to 29.
        if (event.length() > 30)
            event = event.substring(0, 30);
        // Only the application context is captured by the background task, so the caller's context
        // is not held while the task waits in the pool.
        final Context appContext = context.getApplicationContext();
        final String eventName = event;
        ThreadPool.get().run(new ThreadRunnable() {
            @Override
            public void run() {
                try {
                    // Any failure from the statistics service is swallowed, so a bad event never
                    // crashes the pool thread.
                    StatService.onEvent(appContext, eventName, "event", 1);
                } catch (Exception e) {

                }
            }
        }, "mtjStatOnEvent -- " + event);
    }

    /**
     * Android端访问Server失败率统计
     *
     * @param context
     * @param time
     * @param code    错误码
     * @param api
     */
    public static void sendHttpServer(Context context, long time,
                                      String code, String message, String postData, String api) {
        try {
            //k  time  code message  api  type  postdata
            JSONObject logObject = new JSONObject();
            // The record is tagged "perf_apierror", which logOnEvent does not rate-limit and
            // getRealTimeParams maps to tid 1485.
            logObject.put("k", "perf_apierror");
            logObject.put("time", time);
            logObject.put("code", code);
            String postdata;
            if (postData.length() > 200) {
                postdata = postData.substring(0, 199);
            } else {
                postdata = postData;
            }
            logObject.put("message", message);
            logObject.put("type", "native");
            logObject.put("postdata", postdata);
            logObject.put("api", api);
            // Sent without local display and flagged realtime. Any failure while building the
            // record, such as a null postData, is swallowed and nothing is sent.
            logOnEvent(context, logObject, false, true);
        } catch (Exception e) {
        }
    }

    /**
     * Returns at once without sending anything if either argument is null; all other work runs on
     * the thread pool.
     */
    public static void logOnEvent(final Context context, final JSONObject json, final boolean showLog, final boolean realTime) {
        if (context == null || json == null) {
            return;
        }
        final Context appContext = context.getApplicationContext();
        ThreadPool.get().run(new ThreadRunnable() {
            @Override
            public void run() {
                try {
                    // The session id is read when the task runs, not when logOnEvent was called,
                    // and it is written into the caller's JSON object itself.
                    json.put("sid", sessionId);
                } catch (JSONException e) {
                }
                String k = json.optString("k", "");
                // Only these three error keys count toward the daily cap; each allowed call also
                // increments that key's stored count.
                if ("perf_picError".equals(k) || "perf_screenerror".equals(k) || "perf_playerror".equals(k)) {
                    //图片错误率，画屏错误率，播放错误率，要受错误数量控制
                    if (LogCloudConfig.isUpload(k)) {
                        sendEventLog(appContext, json, showLog, realTime);
                    } else {
                        //上传错误数量达到上限
                        LogUtils.info("zzx", "image error ， screen error，play error  limit is reached");
                    }
                } else {
                    // Every other key goes straight to sendEventLog with no cap.
                    sendEventLog(appContext, json, showLog, realTime);
                }
            }
        }, "logOnEvent");
    }

    public static void forceCommitLogEvent(Context context) {
        // The flag extra asks LogService to flush stored logs rather than add a new one.
        Intent forceLogIntent = new Intent(context, LogService.class);
        forceLogIntent.putExtra("forcesend_log_commit", true);
        try {
            context.startService(forceLogIntent);
        } catch (SecurityException se) {
            // When the service cannot be started, the network type is reset and the flush runs
            // directly on the calling thread. Only SecurityException is caught here, so any other
            // failure reaches the caller.
            HttpCommonParams.resetNetType();
            LogCommit.doForceSendEventLog(context, false, false);
        }
    }

    private static void sendEventLog(Context context, JSONObject json, boolean showLog, boolean realTime) {
        if (null == json) {
            return;
        }
        Intent intent = new Intent(context, LogService.class);
        // The record travels as a string, so LogService must parse it back into JSON.
        intent.putExtra("send_log_json", json.toString());
        intent.putExtra("send_show_log", showLog);
        intent.putExtra("send_log_by_real_time", realTime);
        try {
            context.startService(intent);
        } catch (SecurityException se) {
            // When startService fails, for any reason, the record is saved through LogCommit on
            // the current thread, so it is kept for a later upload instead of being lost.
            LogCommit.doSaveEventLog(context, json, showLog, realTime);
        } catch (Exception e) {
            LogCommit.doSaveEventLog(context, json, showLog, realTime);
        }
    }

    public static long fileSize(String f) {
        File file = new File(f);
        // File.length gives 0 for a path that does not exist, so a missing file reads as empty.
        return file.length();
    }

    public static String reverseSort(String str) {
        StringBuilder sb = new StringBuilder();
        // Walks from the last char to the first, so "abc" becomes "cba"; an empty string returns
        // empty.
        for (int i = str.length() - 1; i > -1; i--) {
            sb.append(String.valueOf(str.charAt(i)));
        }
        return sb.toString();
    }

    public static String getMFlag(String k, String ext_k) {
        String mFlag = "0";
        // The flag is "1" for the listed perf keys, or for a "click" record whose ext_k is
        // "follow". For example, k="click" with ext_k="share" gives "0".
        if ("perf_tryplay".equals(k)
                || "perf_playsuccess".equals(k)
                || "perf_playerror".equals(k)
                || "perf_praiseerror".equals(k)
                || "perf_followerror".equals(k)
                || "perf_delerror".equals(k)
                || "perf_cmtpraiseerror".equals(k)
                || "perf_cmtadderror".equals(k)
                || "perf_cmtdelerror".equals(k)
                || "perf_publish_error".equals(k)
                || "perf_publish_succ".equals(k)
                || "perf_publish_debug".equals(k)
                || "perf_screenerror".equals(k)
                || ("click".equals(k) && "follow".equals(ext_k))) {
            mFlag = "1";
        }
        return mFlag;
    }

    public static String getRealTimeParams(String k, String ext_k) {
        String tid = "";
        String logInfo = "";
        String cst = "2";
        // Branches are tested in order and the first match wins. For example, k="perf_playerror"
        // with ext_k="share" is sent as share (tid 1467), not as a perf record. cst stays "2"
        // unless a branch changes it.
        if ("author_show".equals(k) || "video_show".equals(k) || "topic_show".equals(k)) {
            //曝光上报
            tid = "1457";
            cst = "1";
            logInfo = "show";
        } else if ("video_read".equals(k)) {
            //点击上报
            tid = "1458";
            logInfo = "read";
        } else if ("input_box".equals(ext_k) || "comment_icon".equals(ext_k) || "comment_submit".equals(ext_k) || "comment_panel".equals(ext_k)) {
            //点击评论
            tid = "1465";
            logInfo = "comment";
        } else if ("live_msg_send_succ".equals(ext_k) || "live_gift_send_succ".equals(ext_k) || "live_top_author".equals(ext_k)) {
            tid = "10376";
            logInfo = "rdc_liveroom";
        } else if ("comment_like".equals(ext_k)) {
            //评论点赞
            tid = "1466";
            logInfo = "comment_like";
        } else if ("follow".equals(ext_k)) {
            //点击关注
            tid = "1463";
            logInfo = "follow";
        } else if ("follow_cancel".equals(ext_k)) {
            //点击取消关注
            tid = "1464";
            logInfo = "follow_cancel";
        } else if ("double_upvote".equals(ext_k) || "upvote_real".equals(ext_k)) {
            //点击-喜欢
            tid = "1462";
            logInfo = "like";
        } else if ("upvote_cancel".equals(ext_k)) {
            //点击-取消喜欢
            tid = "1462";
            logInfo = "like";
        } else if ("dislike".equals(ext_k) || "dislike_cross".equals(ext_k) || "dislike_bubble".equals(ext_k) || "dislike_btn".equals(ext_k) || "popup_dislike".equals(ext_k) || "share_dislike".equals(ext_k)) {
            //点击-不喜欢
            tid = "1461";
            logInfo = "dislike";
        } else if ("share".equals(ext_k) || "shareto".equals(ext_k) || "share_success".equals(ext_k) || "shareto_inner".equals(ext_k)) {
            //点击-分享
            tid = "1467";
            logInfo = "share";
        } else if ("playstart".equals(ext_k) && "action".equals(k)) {
            //开始播放
            tid = "1460";
            logInfo = "firstplay";
        } else if ("playtime".equals(ext_k) && "notice".equals(k)) {
            //播放结束
            tid = "1459";
            logInfo = "playtime";
        } else if ("staytime".equals(ext_k)) {
            //功能页停留时间
            tid = "2278";
            logInfo = "staytime";
        } else if ("recordtime".equals(ext_k)) {
            tid = "10328";
            logInfo = "recordtime";
        } else if ("access".equals(k)) {
            tid = "10161";
            logInfo = "access";
        } else if ("h5_show".equals(k)) {
            //H5页面的展现上报
            tid = "10226";
            logInfo = "h5_show";
        } else if ("return".equals(ext_k) || "left_glide".equals(ext_k) || "right_glide".equals(ext_k) || "up_glide".equals(ext_k) || "down_glide".equals(ext_k)) {
            //功能页类型返回率汇总
            tid = "10359";
            logInfo = "rdc_real";
        } else if ("notice".equals(k) && "push_click".equals(ext_k)) {
            //push点击
            tid = "10584";
            logInfo = "rdc_push";
        } else if ("report".equals(ext_k) || "popup_report".equals(ext_k)) {
            //视频举报
            tid = "10471";
            logInfo = "rdc_video_report";
        } else if (LogCloudConfig.getLogVisitSwitch() && "visit".equals(k)) {
            //入口及页面前后端请求接口的上报
            tid = "10279";
            logInfo = "visit";
        } else if ("perf_screenerror".equals(k) || "perf_picError".equals(k) || "player_loadingtime".equals(ext_k) ||
                "perf_playerror".equals(k) || "perf_publish_succ".equals(k) || "perf_publish_error".equals(k) ||
                "perf_tryplay".equals(k) || "perf_playsuccess".equals(k) || "perf_praiseerror".equals(k) || "perf_followerror".equals(k) || "perf_delerror".equals(k) || "perf_cmtpraiseerror".equals(k) || "perf_cmtadderror".equals(k) || "perf_cmtdelerror".equals(k)
                ||"perf_publish_debug".equals(k) || "perf_apierror".equals(k) || "perf_screenerror".equals(k) || "perf_plugin".equals(k)
                ) {
            //画屏错误率、图片错误率、播放加载耗时、播放错误率，发布成功率等性能指标
            tid = "1485";
            logInfo = "perf_screenerror";
            cst = "1";
        } else {
            // Everything unmatched uses the same tid, cst and logInfo as getPackLogParams. Trace:
            // k="click", ext_k="follow" yields
            // "logid=<sid>&tid=1463&ct=17&cst=2&logFrom=mini_video&logInfo=follow".
            tid = "1468";
            cst = "10";
            logInfo = "pack";
        }
        return getRequestParams(cst, tid, logInfo);
    }

    public static String getRequestParams(String cst, String tid, String logInfo) {
        // Values are joined without URL encoding, and the order is fixed. Before resetSessionId
        // has run, the string starts with "logid=0".
        String logid = "logid=" + String.valueOf(getSessionId());
        String tidStr = "&tid=" + tid;
        String ct = "&ct=17";
        String cstStr = "&cst=" + cst;
        String logFrom = "&logFrom=" + "mini_video";
        String logInfoStr = "&logInfo=" + logInfo;
        return logid + tidStr + ct + cstStr + logFrom + logInfoStr;
    }

    public static String getPackLogParams() {
        return getRequestParams("10", "1468", "pack");
    }

    public static String getThunderHost() {
        return "https://log.example/v.gif?";
    }


    public static void setThunderHost(String config) {
        // Empty or null config leaves any stored host unchanged.
        if (TextUtils.isEmpty(config)) {
            return;
        }
        //从云控参数里拿取thunder的host
        PreferenceUtils.putString(THUNDER_HOST, config);
    }

    public static String thunderLogParams(Context context) {
        // The common part already starts with "&tn=", so callers append this after their own
        // leading parameters.
        StringBuilder sb = new StringBuilder(buildCommonParams(context));
        sb.append("&network=").append(HttpCommonParams.getNetType(context));
        // Network type and sids are read on every call, unlike the cached common part.
        sb.append("&sids=").append(SidsManager.getInstance(context).getSids());
        String params = sb.toString().replaceAll(" ", "%20");
        return params;
    }

    private static String buildCommonParams(Context context) {
        // The cache is filled on the first call and kept for the whole process. Its built string
        // is never empty, so later changes to version, life or device values do not appear until
        // restart.
        if (TextUtils.isEmpty(commonParamsCache)) {
            String tn = "&tn=" + HttpCommonParams.getTnConfig(context);
            String ctn = "&ctn=" + HttpCommonParams.gerCurrentTnConfig(context);
            String imei = "&imei=" + HttpCommonParams.imei(context);
            String cuid = "&cuid=" + HttpCommonParams.deviceCuid();
            String bdboxcuid = HttpCommonParams.getBdBoxCuid();
            String ua = "&ua=" + HttpCommonParams.screenWidth(context) + "_" + HttpCommonParams.screenHeight(context) + "_" + HttpCommonParams.densitydpi(context);
            // Model, release, SDK level and brand are joined with "_", and any underscores are
            // removed from the brand.
            String ut = "&ut=" + android.os.Build.MODEL + "_" + android.os.Build.VERSION.RELEASE + "_" + DeviceUtils.getAndroidSDKVersion() + "_" + android.os.Build.BRAND.replace("_", "");
            String mb = "&mb=" + android.os.Build.MODEL;
            String apiv = "&apiv=1.0.0.10";
            String appv = "&appv=" + HttpCommonParams.getVersionCode(context);
            String version = "&version=" + HttpCommonParams.getVersionName(context);
            String life = "&life=" + HttpCommonParams.getAppLife(context);
            String clife = "&clife=" + HttpCommonParams.getAppCLife(context);
            StringBuilder sb = new StringBuilder();
            sb.append(tn).append(ctn).append(imei).append(cuid);
            sb.append("&bdboxcuid=").append(bdboxcuid);
            sb.append("&os=android&osbranch=a0");
            sb.append(ua).append(ut).append(mb).append(apiv).append(appv).append(version).append(life).append(clife);
            // Spaces, as in model names, are escaped to "%20". No other characters are encoded.
            commonParamsCache = sb.toString().replaceAll(" ", "%20");
        }
        return commonParamsCache;
    }

}

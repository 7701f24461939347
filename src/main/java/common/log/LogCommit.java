/*
 * Queues analytics events in local storage and uploads them in batches. doSaveEventLog stamps each
 * event with a key and the app version code, then writes it into one of three stores chosen by
 * getStoreKey: real-time, show-log or pack. doForceSendEventLog throttles, reads one store, picks
 * a batch by count and encoded size, and wraps each event through buildLogArray and buildLogItem.
 * It then submits the batch plain or gzipped, and its callback deletes the sent keys and chains
 * the next upload. The static fields carry throttle and batch state from a send to its
 * asynchronous callback, and all three stores share them.
 */
package common.log;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Base64;

import com.baidu.android.common.util.CommonParam;
import com.baidu.hao123.framework.utils.LogUtils;
import com.baidu.hao123.framework.utils.NetworkUtil;
import com.baidu.hao123.framework.utils.PreferenceUtils;
import com.baidu.hao123.framework.utils.StringUtils;
import com.baidu.searchbox.util.algorithm.GZIP;

import common.db.Shared;
import common.network.HttpCommonParams;
import common.network.HttpPool;
import common.network.LogCallback;

import java.util.ArrayList;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LogCommit {
    /**
     * Counter added to the current time so that two keys created within the same millisecond still
     * differ.
     */
    private static long eventSeq;

    /**
     * Start time of the upload in flight. Every early exit and both callbacks reset it to 0, so
     * the 30 second gap only holds back sends while a request is outstanding.
     */
    private static long lastSendTime;

    /**
     * Set when the current batch is a single entry whose encoded size alone passes 2 KB; onFailed
     * reads it.
     */
    private static boolean sizeExceeded;

    /**
     * True while the upload in flight comes from the show-log store. With the cloud interrupt
     * switch off, a show-log send skips the 30 second gap unless another show-log upload is still
     * pending.
     */
    private static boolean forceSending;

    /**
     * Query part for the current upload, rebuilt on each send before the URL is assembled.
     */
    private static String logParams = "";

    /**
     * 保存事件到本地缓存，返回今天是否还未上报过访问
     */
    public static boolean doSaveEventLog(Context context, JSONObject jsonObject, boolean showLog, boolean realTime) {
        if (jsonObject == null) {
            return false;
        }
        try {
            // Key example: at time 1000 with eventSeq 5 the key is "1005", and a second call in
            // the same millisecond gives "1006".
            final long seq = System.currentTimeMillis() + eventSeq;
            eventSeq = (eventSeq + 1);
            final String id = String.valueOf(seq);
            // The key is also stored inside the event under "t", next to the version code under
            // "vc".
            jsonObject.put("t", id);
            jsonObject.put("vc", HttpCommonParams.getVersionCode(context) + "");
            String lock = getStoreKey(realTime, showLog);
            if (!TextUtils.isEmpty(lock)) {
                Shared.get(context).putString(lock, 4,
                        id, jsonObject.toString());
            }

        } catch (Exception e) {
            LogUtils.info("LogCommit", "error: " + e.toString());
        }

        // The return value comes from the shared LogVariables day stamp. It is true until a visit
        // upload has succeeded today, and LogService uses it to choose the pack delay.
        if (LogVariables.getInstance().needSendAction()) {
            return true;
        }

        return false;
    }

    /**
     * 上传缓存的事件：实时log每次1条，其余每次最多20条且编码后不超过2KB（单条超限时单独上传）。
     * 两次上传至少间隔30秒，弹窗log在未处于弹窗上传中时不受此限制（云控打断开关打开时除外）。
     */
    public static void doForceSendEventLog(final Context context, final boolean showLog, final boolean realTime) {
        // Without a network the stored events stay in place for a later call.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            return;
        }
        long time = System.currentTimeMillis();
        // Throttle example: with lastSendTime at 50000 ms, a call at 70000 ms returns because
        // 20000 is under 30000. A call made after the previous request's callback finds
        // lastSendTime at 0 and passes. When the cloud interrupt switch is on, show-log sends obey
        // the gap like the other stores.
        if (LogCloudConfig.getShowLogInterrupt()) {
            if ((time - lastSendTime) < 30 * 1000) {
                return;
            }
        } else {
            if (showLog) {
                if (forceSending) {
                    if ((time - lastSendTime) < 30 * 1000) {
                        return;
                    }
                }
            } else {
                if ((time - lastSendTime) < 30 * 1000) {
                    return;
                }
            }
        }
        // The send slot is claimed before storage is read. Every path below that ends without a
        // request clears both fields again, so the next call is not blocked.
        lastSendTime = time;
        forceSending = showLog;
        final String lock = getStoreKey(realTime, showLog);
        if (TextUtils.isEmpty(lock)) {
            lastSendTime = 0;
            forceSending = false;
            return;
        }
        Map<String, String> all = Shared.get(context).getAllData(lock, 4);
        if (all == null || all.size() < 1) {
            lastSendTime = 0;
            forceSending = false;
            return;
        }

        // The callback captures keys and deletes exactly these entries from the store after a
        // successful upload.
        final ArrayList<String> keys = new ArrayList<String>();
        ArrayList<JSONObject> values = new ArrayList<JSONObject>();
        int length = 0;
        sizeExceeded = false;
        for (Map.Entry<String, String> entry : all.entrySet()) {
            try {
                String jsonString = entry.getValue();
                keys.add(entry.getKey());
                JSONObject o = new JSONObject(jsonString); // 转化发送的数据格式(str->JsonObject)
                values.add(o);
                String jsonEncodedString = StringUtils.URLEncode(jsonString);
                length += jsonEncodedString.getBytes().length;
                // Batch rule: encoded sizes add up until the total passes 2048 bytes. For example,
                // three 900 byte entries give 900, 1800 and 2700; the third overflows with two
                // already taken, so it is removed and two are sent. A single 3000 byte first entry
                // cannot be dropped, so it goes alone with sizeExceeded set.
                if (length > 2 * 1024) {
                    if (keys.size() >= 2) {
                        keys.remove(entry.getKey());
                        values.remove(o);
                        break;
                    } else {
                        sizeExceeded = true;
                        break;
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Batch stores stop at 20 entries; a real-time send takes only the first entry.
            if (keys.size() >= 20 || (realTime && keys.size() > 0)) {
                break;
            }
        }

        final JSONArray array = new JSONArray(values);
        String postType = "";
        String postTypeValue = "";
        // Real-time and show-log sends build their query from the first event's "k" and "v". Pack
        // sends use the fixed pack parameters and leave postType empty.
        if (realTime && keys.size() > 0) {
            try {
                JSONObject object = (JSONObject) array.get(0);
                postType = object.optString("k");
                postTypeValue = object.optString("v");
                logParams = LogBaseUtils.getRealTimeParams(postType, postTypeValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (showLog && keys.size() > 0) {
                try {
                    JSONObject object = (JSONObject) array.get(0);
                    postType = object.optString("k");
                    postTypeValue = object.optString("v");
                    logParams = LogBaseUtils.getRealTimeParams(postType, postTypeValue);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                logParams = LogBaseUtils.getPackLogParams();
            }
        }
        final String finalPostType = postType;
        final String finalPostTypeValue = postTypeValue;
        String buildLogArray = buildLogArray(array, finalPostType, realTime, showLog);
        // Null means an event could not be wrapped. The batch is then abandoned without deleting
        // anything, and the throttle is released.
        if (buildLogArray == null) {
            lastSendTime = 0;
            forceSending = false;
            return;
        }

        boolean logGzipSwitch = PreferenceUtils.getBoolean("log_gzip_switch", false);

        String url = "";
        boolean visitLog = false;
        ArrayList<NameValuePair> gzip = null;
        // Compressed path: the whole query with its JSON payload is gzipped, Base64 encoded with
        // default flags and sent as the "zdata" form value. "mflag" is built from the event name
        // and value, and the request URL itself carries no event data. Any exception falls back to
        // the plain URL, leaving gzip null.
        if (logGzipSwitch && !LogBaseUtils.isDebug()) {
            try {
                String logUrl = (logParams + LogBaseUtils.thunderLogParams(context) + "&logExtra=" + StringUtils.URLEncode(buildLogArray));
                // A send counts as a visit upload when its query text contains "visit" after the
                // first character; the callback uses this to stamp the day.
                if (logUrl.indexOf("visit") > 0) {
                    visitLog = true;
                }
                byte[] logData = Base64.encode(GZIP.gZip(logUrl.getBytes()), 0);
                gzip = new ArrayList<NameValuePair>(1);
                gzip.add(new BasicNameValuePair("zdata", new String(logData)));
                gzip.add(new BasicNameValuePair("mflag", LogBaseUtils.getMFlag(finalPostType, finalPostTypeValue)));
                url = "https://log.example/c.jpg?ct=17&flow=" + (realTime ? "11" : "");
            } catch (Exception e) {
                url = LogBaseUtils.getThunderHost() + logParams + LogBaseUtils.thunderLogParams(context) + "&logExtra=" + StringUtils.URLEncode(buildLogArray);
                if (url.indexOf("visit") > 0) {
                    visitLog = true;
                }
            }
        } else {
            url = LogBaseUtils.getThunderHost() + logParams + LogBaseUtils.thunderLogParams(context) + "&logExtra=" + StringUtils.URLEncode(buildLogArray);
            if (url.indexOf("visit") > 0) {
                visitLog = true;
            }
        }
        final boolean flag = visitLog;
        // submitLog gets a form list only on the compressed path; otherwise gzip is null and all
        // data rides in the URL.
        HttpPool.getInstance().submitLog(context, url, gzip, new LogCallback() {
            @Override
            public void onSuccess(String s) {
                // Clearing the throttle first lets the chained sends below start at once.
                lastSendTime = 0;
                forceSending = false;
                // Only a body of exactly "true" counts as accepted; any other response keeps the
                // entries for a later attempt.
                if ("true".equals(s)) {
                    String lock = getStoreKey(realTime, showLog);
                    if (!TextUtils.isEmpty(lock)) {
                        Shared.get(context).clearDataByKeyList(lock, 4, keys);
                    }
                    keys.clear();

                    // After a visit upload the CUID is fetched and cached once if no cached value
                    // exists. Today's stamp is also set, so doSaveEventLog returns false until the
                    // day changes.
                    if (flag) {
                        String cuid_cache = Shared.get(context).getCacheString("cuid", "");
                        if (TextUtils.isEmpty(cuid_cache)) {
                            try {
                                String cuid = CommonParam.getCUID(context.getApplicationContext());
                                Shared.get(context).putCacheString("cuid", cuid);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        LogVariables.getInstance().setActionTimeStamp();
                    }
                    // Drain loop: while the same store still has entries, another upload of it
                    // starts right away. Once a show-log or pack store is empty, the real-time
                    // store is flushed next.
                    Map<String, String> all = Shared.get(context).getAllData(lock, 4);
                    if (all != null && all.size() >= 1) {
                        doForceSendEventLog(context, showLog, realTime);
                        return;
                    }
                    if (!realTime) {
                        doForceSendEventLog(context, false, true);
                    }
                }
            }

            @Override
            public void onFailed(String msg) {
                lastSendTime = 0;
                forceSending = false;
                // A failed upload of a lone oversized entry deletes that entry, so it cannot block
                // the queue forever. Each new batch also starts with sizeExceeded cleared.
                if (keys.size() == 1 && sizeExceeded) {
                    sizeExceeded = false;
                    String lock = getStoreKey(realTime, showLog);
                    if (!TextUtils.isEmpty(lock)) {
                        Shared.get(context).clearDataByKeyList(lock, 4, keys);
                    }
                    keys.clear();
                }
                LogUtils.info("LogCommit", "failed error : " + msg);
            }
        });
    }

    /**
     * 实时log返回单个对象，其余返回对象数组；失败时返回null
     */
    private static String buildLogArray(JSONArray array, String eventName, boolean realTime, boolean showLog) {
        // 立即上传模式只需要提供{}格式的json即可
        if (realTime) {

            // The real-time payload is the first event wrapped as one object rather than an array,
            // for example {"flow":"11","pos":"0","rid":"","st":"mv","extra":{...}} for a name not
            // starting with "perf".
            try {

                return buildLogItem(eventName, array.getJSONObject(0), false).toString();
            } catch (JSONException e) {
                e.printStackTrace();

                return null;
            }
        } else {
            int i = 0;
            // Show-log events get the full wrapper with flow, pos and rid. Pack events below get
            // only st and extra, so the empty event name passed for them is never read.
            if (showLog) {
                try {
                    JSONArray rootArray = new JSONArray();
                    for (i = 0; i < array.length(); i++) {
                        rootArray.put(buildLogItem(eventName, array.getJSONObject(i), false));
                    }
                    return rootArray.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                    return null;
                }
            }
            try {
                JSONArray rootArray = new JSONArray();
                for (i = 0; i < array.length(); i++) {
                    rootArray.put(buildLogItem(eventName, array.getJSONObject(i), true));
                }
                return rootArray.toString();
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    /**
     * buildLogItem adds pos, rid and flow only when extraOnly is false, and leaves flow out for
     * event names starting with "perf". It always sets st and extra, the latter nesting the whole
     * stored event including "t" and "vc". A null event yields an empty object.
     */
    @NonNull
    private static JSONObject buildLogItem(String eventName, JSONObject jsonObject, boolean extraOnly) throws JSONException {
        JSONObject request = new JSONObject();
        if (jsonObject != null) {
            if (!extraOnly) {
                if (!eventName.startsWith("perf")) {
                    request.put("flow", "11");
                }
                // pos
                if (jsonObject.has("pos_int")) {
                    // An integer pos_int wins over the string pos, and a missing or empty pos
                    // becomes "0".
                    request.put("pos", jsonObject.optInt("pos_int"));
                } else {
                    String pos = jsonObject.optString("pos");
                    if (TextUtils.isEmpty(pos)) {
                        request.put("pos", "0");
                    } else {
                        request.put("pos", pos);
                    }
                }

                // rid
                String rid = jsonObject.optString("vid");
                if (TextUtils.isEmpty(rid)) {
                    request.put("rid", "");
                } else {
                    request.put("rid", rid);
                }
            }

            //拼接st 视频类型
            if (jsonObject.has("video_type")) {
                // st keeps video_type with its original JSON type and defaults to "mv".
                request.put("st", jsonObject.get("video_type"));
            } else {
                request.put("st", "mv");
            }

            // extra
            request.put("extra", jsonObject);
        }
        return request;
    }

    private static String getStoreKey(boolean realTime, boolean showLog) {
        // Real-time wins over show-log, so a call with both flags true uses the real-time store.
        return realTime ? "thunder_real_log_time"
                : (showLog ? "thunder_show_log" : "log_event_list");
    }
}

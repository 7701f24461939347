/*
 * Sends UBC statistics events for app start, app and page durations, push clicks, push-setting
 * changes and assist-message actions. A single lazily created instance gets UBCManager from
 * ServiceManager and, on construction, registers the JSON config held in mConfigList. Most methods
 * build a JSONObject and pass its string to onEvent under an id from XifanUbcConstants. Durations
 * use a Flow begun by one call and ended by another: sendAppStartTiming must precede
 * sendAppEndTiming, and a flow from getPageDurationFlow is handed to sendPageDuration. The
 * app-start event waits 300 ms so its source can still change, and push-setting and assist-show
 * events are built on an io thread with subscriptions kept in mDisposables.
 */
package com.baidu.xifan.core.ubc;

import static com.baidu.xifan.core.ubc.XifanUbcConstants.*;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Pair;

import com.baidu.pyramid.runtime.service.ServiceManager;
import com.baidu.ubc.Flow;
import com.baidu.ubc.OriginalConfigData;
import com.baidu.ubc.UBCManager;
import com.baidu.xifan.XifanApplication;
import com.baidu.xifan.core.rx.RxUtils;
import com.baidu.xifan.model.NotifySettingResult;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class XifanUbcUtils {
    private static volatile XifanUbcUtils mInstance;

    /**
     * Milliseconds between sendAppStartUp and the timer task that sends the stored event.
     */
    private static final long APP_START_DELAY = 300;
    /**
     * Fetched lazily by getUBCManager and reused afterwards.
     */
    private UBCManager mUBCManager;
    /**
     * App-start event waiting for its timer; null when nothing is pending.
     */
    private JSONObject mAppStartJO;
    /**
     * Set by sendAppStartTiming and cleared by sendAppEndTiming.
     */
    private Flow mAppFlow;
    /**
     * Baseline set by setupPushSettingStatus. sendPushSettingEvent compares against it but never
     * updates it.
     */
    private List<Pair<String, Integer>> mPushSettingStatus;

    /**
     * Field initializers run before the constructor body whatever their position in the file, so
     * mConfigList is already set when init() parses it.
     */
    private XifanUbcUtils() {
        init();
    }

    /**
     * The method is synchronized and also double-checks under the class lock, so one instance is
     * created and the config is registered by that one construction.
     */
    public static synchronized XifanUbcUtils getInstance() {
        if (mInstance == null) {
            synchronized (XifanUbcUtils.class) {
                if (mInstance == null) {
                    mInstance = new XifanUbcUtils();
                }
            }
        }
        return mInstance;
    }

    /**
     * The first call looks the service up; later calls return the cached reference.
     */
    private UBCManager getUBCManager() {
        if (mUBCManager == null) {
            mUBCManager = (UBCManager) ServiceManager.getService(UBCManager.SERVICE_REFERENCE);
        }
        return mUBCManager;
    }

    /**
     * A parse failure is printed and leaves no config registered, but the instance is still
     * created.
     */
    private void init() {
        try {
            JSONObject content = new JSONObject(mConfigList);
            OriginalConfigData data = new OriginalConfigData("", content);
            data.parseJsonContent();
            getUBCManager().registerConfig(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The daemon timer fires once after APP_START_DELAY on its own thread, while the JSON is
     * stored after scheduling; during the delay updateAppStartUpSource can replace "source". The
     * task sends whatever mAppStartJO holds and then clears it. If two calls come within 300 ms,
     * the second object overwrites the first, the first task sends it, and the second task finds
     * null and sends nothing. "type" is "1" for a hot start and "0" otherwise.
     */
    public void sendAppStartUp(boolean isHot, String source) {
        final TimerTask task = new TimerTask() {
            @Override
            public void run() {
                sendAppStartUp(mAppStartJO);
                mAppStartJO = null;
                XifanApplication.resetStartType();
            }
        };
        final Timer timer = new Timer(true);
        timer.schedule(task, APP_START_DELAY);

        JSONObject jo = new JSONObject();
        try {
            jo.putOpt("type", isHot ? "1" : "0");
            jo.putOpt("page", PAGE_BASIC);
            jo.putOpt("source", TextUtils.isEmpty(source) ? SOURCE_ACTIVE : source);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mAppStartJO = jo;
    }

    /**
     * A null object, such as one cleared by an earlier send, sends nothing.
     */
    private void sendAppStartUp(JSONObject json) {
        if (json == null) {
            return;
        }
        getUBCManager().onEvent(ID_APP_START, json.toString());
    }

    /**
     * Only changes an event still waiting for its timer. After the timer has fired, or for an
     * empty source, it does nothing.
     */
    public void updateAppStartUpSource(String source) {
        if (mAppStartJO == null || TextUtils.isEmpty(source)) {
            return;
        }

        try {
            mAppStartJO.putOpt("source", source);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * "duration" starts as "0" and is passed to the beginFlow overload taking a JSONObject. Any
     * flow already in mAppFlow is replaced.
     */
    public void sendAppStartTiming() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("duration", "0");
        } catch (JSONException e) {
            e.printStackTrace();

        }
        mAppFlow = getUBCManager().beginFlow(ID_APP_DURATION, json);
    }

    /**
     * The value is set before the flow ends. Clearing mAppFlow makes later calls no-ops until
     * sendAppStartTiming runs again.
     */
    public void sendAppEndTiming() {
        if (mAppFlow != null) {
            JSONObject json = new JSONObject();
            try {
                json.putOpt("page", PAGE_BASIC);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            getUBCManager().flowSetValueWithDuration(mAppFlow, json.toString());
            getUBCManager().flowEnd(mAppFlow);
            mAppFlow = null;
        }
    }

    /**
     * Send push notification click stat.
     */
    public void sendPushNotiClick(String id, int type, int source) {
        // push_id is added only when non-empty, while push_type and push_source are always added.
        // An empty id with type 2 and source 1 gives value {"push_type":2,"push_source":1}.
        JSONObject json = new JSONObject();
        try {
            json.putOpt("type", TYPE_PUSH_CLICK);
            json.putOpt("page", PAGE_PUSH);

            JSONObject value = new JSONObject();
            if (!TextUtils.isEmpty(id)) {
                value.putOpt(KEY_PUSH_ID, id);
            }
            value.putOpt(KEY_PUSH_TYPE, type);
            value.putOpt(KEY_PUSH_SOURCE, source);

            json.putOpt("value", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getUBCManager().onEvent(ID_PUSH_ITEM_CLICK, json.toString());
    }

    /**
     * Must run before sendPushSettingEvent, whose filter reads this list.
     */
    public void setupPushSettingStatus(boolean enable, NotifySettingResult.NotifySettingData data) {
        mPushSettingStatus = getPushSettingStatus(enable, data);
    }

    /**
     * Sends one event per pair not equal to a baseline pair; Pair equality compares both elements,
     * so only switches whose value changed pass. With baseline [(push_click,1),(like_click,1)] and
     * current [(push_click,1),(like_click,0)], one event is sent with type like_click and value 0.
     * A pair absent from the baseline, such as category pairs when the baseline data was null,
     * counts as changed. Errors go to the handler from RxUtils.ignore().
     */
    public void sendPushSettingEvent(boolean enable, NotifySettingResult.NotifySettingData data) {

        List<Pair<String, Integer>> pairList = getPushSettingStatus(enable, data);
        mDisposables.add(Observable.fromIterable(pairList)
                .filter(pair -> !mPushSettingStatus.contains(pair))
                .flatMap(pair -> {
                    JSONObject json = new JSONObject();
                    json.putOpt("page", PAGE_PUSH_SETTING);
                    json.putOpt("type", pair.first/*String*/);
                    json.putOpt("value", pair.second/*Integer*/);
                    return Observable.just(json.toString());
                })
                .subscribeOn(Schedulers.io())
                .subscribe(json -> {
                    getUBCManager().onEvent(ID_PUSH_SETTING_ENABLE, json);
                }, RxUtils.ignore()));

    }

    @NonNull
    private List<Pair<String, Integer>> getPushSettingStatus(boolean enable, NotifySettingResult.NotifySettingData data) {
        List<Pair<String, Integer>> pairList = new ArrayList<>();
        pairList.add(new Pair<>(TYPE_PUSH_CLICK, enable ? 1 : 0));
        if (data != null) {
            pairList.add(new Pair<>(TYPE_LIKE_CLICK, data.zan));
            pairList.add(new Pair<>(TYPE_COMMENT_CLICK, data.comment));
            pairList.add(new Pair<>(TYPE_FOLLOW_CLICK, data.follow));
            pairList.add(new Pair<>(TYPE_FOLLOWER_CLICK, data.followContent));
        }
        return pairList;
    }

    // Assist message statistics

    public void sendAssistItemShow(List<Pair<Long, Integer>> itemList) {
        // A null or empty list sends nothing. Otherwise one event carries all items in an "item"
        // array, each item holding the pair's first value as message_id and its second as
        // message_type.
        if (itemList == null || itemList.isEmpty()) {
            return;
        }

        mDisposables.add(Single.<String>create((emitter) -> {
            JSONObject json = new JSONObject();
            json.putOpt("page", PAGE_ASSIST_MESSAGE);
            json.putOpt("type", TYPE_ITEM_SHOW);

            JSONArray array = new JSONArray();
            for (Pair<Long, Integer> item : itemList) {
                JSONObject itemJson = new JSONObject();
                itemJson.putOpt(KEY_MESSAGE_ID, item.first);
                itemJson.putOpt(KEY_MESSAGE_TYPE, item.second);
                array.put(itemJson);
            }

            json.putOpt(KEY_ITEM, array);
            emitter.onSuccess(json.toString());
        })
                .subscribeOn(Schedulers.io())
                .subscribe((json, err) -> {
                    getUBCManager().onEvent(ID_ASSIST_ITEM_SHOW, json);
                }));
    }

    /**
     * Any exception is swallowed, leaving neither an event nor an error.
     */
    public void sendAssistEntranceClickEvent() {
        try {
            JSONObject json = new JSONObject();
            json.putOpt("page", PAGE_MESSAGE);
            json.putOpt("type", TYPE_ASSIST_CLICK);
            getUBCManager().onEvent(ID_ASSIST_ENTRANCE_CLICK, json.toString());
        } catch (Exception e) {
            // Ignore exception
        }
    }

    /**
     * value goes at the top level, while the message id is nested under "ext".
     */
    public void sendAssistItemClickEvent(long msgId, int value) {
        try {
            JSONObject json = new JSONObject();
            json.putOpt("page", PAGE_ASSIST_MESSAGE);
            json.putOpt("type", TYPE_ITEM_CLICK);
            json.putOpt("value", value);

            JSONObject extJson = new JSONObject();
            extJson.putOpt(KEY_MESSAGE_ID, msgId);
            json.putOpt("ext", extJson);

            getUBCManager().onEvent(ID_ASSIST_ITEM_CLICK, json.toString());
        } catch (Exception e) {
            // Ignore exception
        }
    }

    /**
     * Begin a page duration flow
     */
    @Nullable
    public Flow getPageDurationFlow() {
        // "duration" starts at 0 and goes to the String overload of beginFlow. Any failure returns
        // null, which must not be passed to sendPageDuration because its flow is @NonNull.
        try {
            JSONObject json = new JSONObject();
            json.putOpt("duration", 0);
            return getUBCManager().beginFlow(XifanUbcConstants.ID_MODULE_DURATION, json.toString());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Set flow value and terminate the flow
     *
     * @param flow Flow data
     * @param page Destination page key, eg. XifanUbcConstants.PAGE_xxx
     * @param source Page source key, eg. XifanUbcConstants.SOURCE_xxx
     */
    public void sendPageDuration(@NonNull Flow flow, String page, String source) {
        // Sets page, source and type "duration", then ends the flow; the value is set before
        // flowEnd, as in sendAppEndTiming. Exceptions are swallowed.
        try {
            JSONObject json = new JSONObject();
            json.putOpt("page", page);
            json.putOpt("source", source);
            json.putOpt("type", "duration");

            getUBCManager().flowSetValueWithDuration(flow, json.toString());
            getUBCManager().flowEnd(flow);
        } catch (Exception e) {
            // Ignore exception
        }
    }

    /**
     * clear() disposes current subscriptions but leaves the composite usable, so later sends can
     * still add to it.
     */
    public void dispose() {
        mDisposables.clear();
    }

    /**
     * Initialized before the constructor body runs, despite being declared here.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    /**
     * Config registered by init(), with one entry per event id, nine in all, matching each
     * distinct ID_ value in XifanUbcConstants. An id added to the constants without an entry here
     * is left out of the registered config.
     */
    private String mConfigList = "{\n" +
            "    \"threshold\": \"10000\",\n" +
            "    \"timeup\": \"3\",\n" +
            "    \"item\": [\n" +
            "        {\n" +
            "            \"id\": \"18\",\n" +
            "            \"switch\": \"1\",\n" +
            "            \"isreal\": \"1\",\n" +
            "            \"timeout\": \"60\",\n" +
            "            \"isAbtest\": \"0\",\n" +
            "            \"type\": \"1\",\n" +
            "            \"idtype\": \"0\",\n" +
            "            \"dfc\": \"1\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"id\": \"61\",\n" +
            "            \"switch\": \"1\",\n" +
            "            \"isreal\": \"1\",\n" +
            "            \"timeout\": \"30\",\n" +
            "            \"isAbtest\": \"0\",\n" +
            "            \"type\": \"1\",\n" +
            "            \"idtype\": \"0\",\n" +
            "            \"dfc\": \"1\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"id\": \"691\",\n" +
            "            \"switch\": \"1\",\n" +
            "            \"isreal\": \"1\",\n" +
            "            \"timeout\": \"30\",\n" +
            "            \"isAbtest\": \"0\",\n" +
            "            \"type\": \"0\",\n" +
            "            \"idtype\": \"0\",\n" +
            "            \"dfc\": \"1\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"id\": \"533\",\n" +
            "            \"switch\": \"1\",\n" +
            "            \"isreal\": \"1\",\n" +
            "            \"timeout\": \"720\",\n" +
            "            \"isAbtest\": \"0\",\n" +
            "            \"type\": \"0\",\n" +
            "            \"idtype\": \"0\",\n" +
            "            \"dfc\": \"1\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"id\": \"536\",\n" +
            "            \"switch\": \"1\",\n" +
            "            \"isreal\": \"1\",\n" +
            "            \"timeout\": \"720\",\n" +
            "            \"isAbtest\": \"0\",\n" +
            "            \"type\": \"0\",\n" +
            "            \"idtype\": \"0\",\n" +
            "            \"dfc\": \"1\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"id\": \"978\",\n" +
            "            \"switch\": \"1\",\n" +
            "            \"isreal\": \"1\",\n" +
            "            \"timeout\": \"720\",\n" +
            "            \"isAbtest\": \"0\",\n" +
            "            \"type\": \"0\",\n" +
            "            \"idtype\": \"0\",\n" +
            "            \"dfc\": \"1\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"id\": \"979\",\n" +
            "            \"switch\": \"1\",\n" +
            "            \"isreal\": \"1\",\n" +
            "            \"timeout\": \"720\",\n" +
            "            \"isAbtest\": \"0\",\n" +
            "            \"type\": \"0\",\n" +
            "            \"idtype\": \"0\",\n" +
            "            \"dfc\": \"1\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"id\": \"980\",\n" +
            "            \"switch\": \"1\",\n" +
            "            \"isreal\": \"1\",\n" +
            "            \"timeout\": \"720\",\n" +
            "            \"isAbtest\": \"0\",\n" +
            "            \"type\": \"0\",\n" +
            "            \"idtype\": \"0\",\n" +
            "            \"dfc\": \"1\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"id\": \"155\",\n" +
            "            \"switch\": \"1\",\n" +
            "            \"isreal\": \"1\",\n" +
            "            \"timeout\": \"720\",\n" +
            "            \"isAbtest\": \"0\",\n" +
            "            \"type\": \"0\",\n" +
            "            \"idtype\": \"0\",\n" +
            "            \"dfc\": \"1\"\n" +
            "        }\n" +
            "    ]\n" +
            "}";
}

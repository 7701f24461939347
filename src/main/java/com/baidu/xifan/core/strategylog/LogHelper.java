/*
 * Builds strategy-log JSON for feed notes and times how long the user stays on each main tab and
 * in search. Static helpers turn FeedNote lists into JSON arrays, and map pages and source strings
 * to log labels. The instance fields tabStartTime, logCurrentTab and searchStartTime hold the open
 * timers, where a start time of zero means no timer is running. setLogTab closes the previous
 * tab's timer before starting the next one. App front/back events close both timers on
 * backgrounding and restart them on return.
 */
package com.baidu.xifan.core.strategylog;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.xifan.MainActivity;
import com.baidu.xifan.core.EventBus;
import com.baidu.xifan.core.thunderlog.ThunderLog;
import com.baidu.xifan.model.FeedNote;
import com.baidu.xifan.model.TopicBean;
import com.baidu.xifan.ui.event.AppFrontBackEvent;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class LogHelper {

    ThunderLog thunderLog;
    StrategyLog strategyLog;
    Context mContext;

    static final String TAG = "LogHelper";

    public long tabStartTime = 0l;
    public MainActivity.Page logCurrentTab = null;

    public long searchStartTime = 0l;

    public LogHelper(Context context, StrategyLog strategyLog, ThunderLog thunderLog) {
        this.mContext = context;
        this.strategyLog = strategyLog;
        this.thunderLog = thunderLog;
        // Registering here lets the instance receive AppFrontBackEvent through the @Subscribe
        // method below.
        EventBus.get().register(this);
    }

    /**
     * Returns null for a null or empty list. Null entries are skipped, but pos is still the list
     * index, so [a, null, b] gives pos 0 and 2.
     */
    public static JSONArray getListDisplay(List<FeedNote> data) {
        if (data == null || data.isEmpty()) {
            return null;
        }

        JSONArray jsonArray = new JSONArray();
        final int count = data.size();
        for (int i = 0; i < count; i++) {
            FeedNote item = data.get(i);
            if (item == null) {
                continue;
            }
            JSONObject jo = new JSONObject();
            addNoteBaseToJO(jo, item, i);

            jsonArray.put(jo);
        }

        return jsonArray;
    }

    /**
     * Only flagged notes are emitted. A non-empty list with no flagged notes gives an empty array,
     * not null.
     */
    public static JSONArray getListRealShow(List<FeedNote> data) {
        if (data == null || data.isEmpty()) {
            return null;
        }

        JSONArray jsonArray = new JSONArray();
        final int count = data.size();
        for (int i = 0; i < count; i++) {
            FeedNote item = data.get(i);
            if (item == null || !item.isStrategyShow) {
                continue;
            }

            JSONObject jo = new JSONObject();
            addNoteBaseToJO(jo, item, i);
            // clear the flag so the note is reported only once
            item.isStrategyShow = false;

            jsonArray.put(jo);
        }

        return jsonArray;
    }

    public static void addNoteBaseToJO(JSONObject jo, FeedNote note, int pos) {
        if (jo == null || note == null) {
            return;
        }
        try {
            jo.put("nid", note.mNid);
            // A negative pos leaves the "pos" key out.
            if (pos >= 0) {
                jo.put("pos", pos);
            }
            jo.put("content_type", note.mType);
            jo.put("content_rtype", note.mRtype);
            if (note.isTopicResType() && note.mTopicHub != null
                    && note.mTopicHub.topics != null && note.mTopicHub.topics.size() > 0) {
                List<String> topicList = new ArrayList<String>();
                for (TopicBean topic : note.mTopicHub.topics) {
                    if (topic != null) {
                        topicList.add("'" + topic.id + "'");
                    }
                }

                // List.toString gives a single string, e.g. topic ids 12 and 34 become "['12',
                // '34']".
                jo.put("topic_id",  topicList.toString() );
            }
            jo.put("card_type", note.mLayout);

            // If mExtStr is not valid JSON, the JSONException is caught below and logged. The keys
            // already put, including card_type, stay in jo.
            if (!TextUtils.isEmpty(note.mExtStr)) {
                jo.put("ext", new JSONObject(note.mExtStr));
            }

        } catch (JSONException eee) {
            Timber.tag(TAG).e("=addNoteBase=" + eee);
        }
    }

    /**
     * Every other page, including PAGE_CHOSEN and a null page, maps to "feed".
     */
    public static String getTabName(MainActivity.Page type) {
        if (type == MainActivity.Page.PAGE_ATTENTION) {
            return "concern";
        } else if (type == MainActivity.Page.PAGE_PUBLISH) {
            return "publish";
        } else if (type == MainActivity.Page.PAGE_MESSAGE) {
            return "message";
        } else if (type == MainActivity.Page.PAGE_MY) {
            return "personal";
        } else {
            return "feed";
        }

    }

    /**
     * strategyLog gets a duration for every tab, but ThunderLog only gets one for attention and
     * chosen. For example, a start of 1000 and now of 4500 logs 3500 ms.
     */
    public void endTabLog() {
        if (strategyLog == null || tabStartTime == 0l || logCurrentTab == null) {
            return;
        }

        long now = System.currentTimeMillis();
        strategyLog.userActionAppDuration(tabStartTime, now, now - tabStartTime, getTabName(logCurrentTab));

        if (logCurrentTab == MainActivity.Page.PAGE_ATTENTION) {
            thunderLog.pageDuration("10491", "focus", tabStartTime, now);
        } else if (logCurrentTab == MainActivity.Page.PAGE_CHOSEN) {
            thunderLog.chosenDuration(tabStartTime, now, now - tabStartTime);
        }

        // Only the start time is reset. logCurrentTab is kept, so returning to the foreground can
        // restart the same tab.
        tabStartTime = 0l;
    }

    public void setLogTab(MainActivity.Page type) {
        // This must run before logCurrentTab is overwritten, so the elapsed time is charged to the
        // tab being left.
        endTabLog();
        logCurrentTab = type;
        tabStartTime = System.currentTimeMillis();
    }

    /**
     * Works like endTabLog with the "search" label. A zero start time means nothing is logged.
     */
    public void endSearchDurationLog() {
        if (strategyLog == null || searchStartTime == 0l) {
            return;
        }

        long now = System.currentTimeMillis();
        strategyLog.userActionAppDuration(searchStartTime, now, now - searchStartTime, "search");
        searchStartTime = 0l;
    }

    public static String getLogFrom(String type) {
        // A null or empty type gives "". So do "push" and any unlisted value.
        if (TextUtils.isEmpty(type)) {
            return "";
        }
        String from;
        switch (type) {
            case "attention":
                from = "concern";
                break;
            case "poi":
                from = "location";
                break;
            case "search":
                from = "search";
                break;
            case "share":
                from = "h5share";
                break;
            case "topic":
                from = "topic";
                break;
            case "chosen":
                from = "feed";
                break;
            case "content":
                from = "personal_content";
                break;
            case "collect":
                from = "personal_collect";
                break;
            case "like":
                from = "personal_like";
                break;
            case "message":
                from = "message";
                break;
            case "local":
                from = "local";
                break;
            case "push":
                from = "";
                break;
            default:
                from = "";
                break;
        }
        return from;
    }

    @Subscribe
    public void eventAppFrontBack(AppFrontBackEvent event) {
        // Going to the background closes both timers, so time spent away is not counted.
        if (event.isBack == true) {
            endTabLog();
            endSearchDurationLog();
        } else {
            // endTabLog inside setLogTab does nothing here, because tabStartTime was zeroed on
            // backgrounding. The same tab's timer simply restarts. If no tab was ever set,
            // endTabLog keeps skipping until one is.
            setLogTab(logCurrentTab);
            // The search timer restarts whenever the app returns to the foreground.
            searchStartTime = System.currentTimeMillis();
        }
    }
}

/*
 * Builds user-behaviour events as JSON and posts each one through NetworkService.sendStrategyLog.
 * Each public userAction method collects its arguments into a data object, usually leaving out
 * optional fields that are empty, and passes it with an action name to log(). log() wraps the data
 * with a shared device head and a timestamp before sending. The head is assembled in the
 * constructor and may be rebuilt inside log(); it is the only state that carries over between
 * calls. Requests are subscribed on the io scheduler, and their subscriptions pile up in a
 * CompositeDisposable until dispose() clears them.
 */
package com.baidu.xifan.core.strategylog;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.xifan.XifanApplication;
import com.baidu.xifan.core.network.NetworkService;
import com.baidu.xifan.core.rx.RxUtils;
import com.baidu.xifan.libutils.common.Utils;
import com.baidu.xifan.model.FeedNote;
import com.baidu.xifan.ui.my.MyUtils;
import com.baidu.xifan.util.MarketChannelHelper;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class StrategyLog {

    /**
     * Action names become the top-level act of a log entry; each call that gets past its
     * early-return checks sends one of these.
     */
    static final String ACTION_APP_DURATION = "app_duration";
    static final String ACTION_APP_START = "app_start";
    static final String ACTION_CONTENT_LIST_REFRESH = "content_list_refresh";
    static final String ACTION_CONTENT_DETAIL_CLICK = "content_detail_click";
    static final String ACTION_CONTENT_DETAIL_SINK_CLICK = "content_detail_sink_click";
    static final String ACTION_FEED_TAB_CLICK = "feed_tab_click";

    static final String ACTION_SEARCH_CLICK = "search_click";
    static final String ACTION_SEARCH_REMOVE = "search_remove";
    static final String ACTION_SEARCH_LIST_REFRESH = "search_list_refresh";
    static final String ACTION_SEARCH_RESULT_CLICK = "search_result_click";
    static final String ACTION_SETTING_AUTO_PLAY = "setting_auto_play";

    static final String ACTION_PERSONAL_CLICK = "personal_panel_click";
    static final String ACTION_MESSAGE_TAB_CLICK = "message_tab_click";
    static final String ACTION_MESSAGE_DETAIL_CLICK = "message_detail_click";
    static final String ACTION_DETAIL_INTERACTION_OP = "detail_content_interaction_op";
    static final String ACTION_MISSION_BACK_FLOW = "task_back_flow_toast";

    /**
     * Used by both userActionBackFlow and userActionCommandBackFlow; the two events differ only in
     * their data key, info or code.
     */
    static final String ACTION_BACK_FLOW = "back_flow";

    static final String ACTION_CHANNEL_TAB_CLICK = "channel_tab_click";

    static final String ACTION_CONTENT_DETAIL_REFRESH = "content_detail_refresh";

    static final String ACTION_CONTENT_DETAIL_OP = "content_detail_op";

    static final String ACTION_CONTENT_DETAIL_TOPIC_CLICK = "content_detail_topic_click";

    static final String ACTION_LOCATION_INRERACTION_OP = "location_interaction_op";

    static final String ACTION_LOCATION_TOPIC_OP = "topic_interaction_op";

    static final String ACTION_DETAIL_VIDEO_DURATION = "detail_video_duration";

    static final String ACTION_DETAIL_COMMENT_INTERACTION_OP = "detail_comment_interaction_op";

    /**
     * Timber tag for every error this class reports.
     */
    static final String TAG = "StrategyLog";
    static final String KEY_INFO = "info";
    static final String KEY_TAB = "tab";

    public static final String PAGE_TOPIC = "topic";

    public static final String PAGE_SINK = "sink";

    static final String KEY_FROM = "from";
    static final String KEY_PREVIOUS = "previous";
    static final String KEY_HAS_TIP = "has_tip";
    static final String KEY_CONTENT = "content";
    static final String KEY_STATUS = "status";
    /**
     * The act key appears at two levels: log() uses it for the action name in the entry wrapper,
     * and many methods also use it inside data for their own sub-action.
     */
    static final String KEY_ACTION = "act";
    static final String KEY_WIFI = "wifi";


    static final String KEY_CITY = "city";
    static final String KEY_PROVINCE = "province";
    static final String KEY_LATITUDE = "latitude";
    static final String KEY_LONGITUDE = "longitude";
    static final String KEY_GPS = "gps";
    static final String KEY_COORTYPE = "coor_type";

    static final String KEY_DURATION = "duration";
    static final String KEY_START_TIME = "start_tm";
    static final String KEY_END_TIME = "end_tm";
    static final String KEY_COUNTRY = "country";
    static final String KEY_DISTRICT = "district";
    static final String KEY_INPUT = "input";
    static final String KEY_DISPLAY = "display";
    static final String KEY_REAL_SHOW = "real_show";
    public static final String KEY_NID = "nid";
    public static final String KEY_TITLE = "title";
    public static final String KEY_POS = "pos";
    public static final String KEY_COMMENT_ID = "comment_id";
    static final String KEY_CONTENT_TYPE = "content_type";
    static final String KEY_CONTENT_RTYPE = "content_rtype";
    static final String KEY_DETAIL = "detail";
    static final String KEY_GO_TO = "goto";
    static final String KEY_COST = "cost";
    static final String KEY_CUR_PAGE = "cur_page";
    static final String KEY_TM = "tm";
    public static final String KEY_TOPIC_ID = "topic_id";

    public static final String KEY_TOPIC_NAME = "topic_name";
    static final String KEY_LOCATION_NAME = "location_name";
    static final String KEY_LOCATION_ADDR = "location_addr";
    static final String KEY_PLAY_MODE = "play_mode";
    static final String KEY_FROM_NID = "from_nid";
    static final String KEY_GOTO_NID = "goto_nid";
    static final String KEY_LOC = "loc";
    static final String KEY_LOC_NAME = "locname";
    static final String KEY_EXT = "ext";
    static final String KEY_BTN = "btn";
    static final String KEY_CODE = "code";
    static final String KEY_TOTAL_DURATION = "total_duration";

    /**
     * Fixed values written into every head under os and pd.
     */
    public static final String OS = "android";
    public static final String PD = "xifan";

    public static final String VALUE_FROM_LOCAL = "local";
    public static final String VALUE_FROM_FEED = "feed";
    public static final String VALUE_FROM_SEARCH = "search";

    public static final String VALUE_FROM_SHARE = "h5share";

    public static final String VALUE_FROM_CONCERN = "concern";
    static final String KEY_CARD_TYPE = "card_type";
    static final String KEY_SCHEME = "schema";

    public static final String VALUE_FROM_MESSAGE = "message";
    public static final String VALUE_FROM_LOCATION = "location";

    public static final String VALUE_FROM_USER = "user";

    public static final String VALUE_FROM_PERSONAL_COLLECT = "personal_collect";

    public static final String VALUE_FROM_PERSONAL_LIKE = "personal_like";

    public static final String VALUE_FROM_PERSONAL_CONTENT = "personal_content";

    public static final String VALUE_LIST_ACT_UP = "up";
    public static final String VALUE_LIST_ACT_DOWN = "down";
    public static final String VALUE_LIST_ACT_OTHER = "other";

    public static final String VALUE_DETAIL_ACT_SLIDE = "slide";
    public static final String VALUE_DETAIL_ACT_CLICK = "click";

    public static final String VALUE_DETAIL_ACT_SLIDE_UP = "slide_up";
    public static final String VALUE_DETAIL_ACT_SLIDE_DOWN = "slide_down";

    /**
     * Int values 1 and 0, matching the int status field that userActionSettingAutoPlay writes as
     * given.
     */
    public static final int VALUE_SETTING_OPEN = 1;
    public static final int VALUE_SETTING_CLOSE = 0;
    public static final String VALUE_REMOVE_SINGLE = "single";
    public static final String VALUE_REMOVE_BATCH = "batch";

    public static final String VALUE_INPUT_HISTORY = "history";
    public static final String VALUE_INPUT_NO_RECOMMAND = "input_no_recommand";
    public static final String VALUE_INPUT_RELATED = "related";
    public static final String VALUE_DURATION_APP = "app";
    public static final String VALUE_DURATION_LOCAL = "local";
    public static final String VALUE_DURATION_FEED = "feed";
    public static final String VALUE_DURATION_SEARCH = "search";
    public static final String VALUE_DURATION_CONCERN = "concern";
    public static final String VALUE_DURATION_PERSONAL = "personal";
    public static final String VALUE_DURATION_PUBLISH = "publish";
    public static final String VALUE_DURATION_MESSAGE = "message";
    public static final String VALUE_DURATION_DETAIL = "detail";

    /**
     * Supplies imei, version name and model to the head; channel and cuid are read through
     * XifanApplication.getContext() instead.
     */
    Context mContext;
    /**
     * Device and app header shared by every entry; log() changes it in place by adding auth_id,
     * and buildHead() replaces it outright.
     */
    JSONObject mHead = null;
    NetworkService mNetService;

    /**
     * Gets one subscription for each request sent; only dispose() empties it.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();


    /**
     * Builds the head right away, so the first log() call normally finds a full head.
     */
    public StrategyLog(Context context, NetworkService netService) {
        mContext = context;
        mNetService = netService;
        buildHead();
    }

    /**
     * Replaces mHead with a new object that should hold eight keys: ch, pd, os, cuid, imei, sv,
     * manu and mb. An exception stops filling at the failing key, leaving fewer than eight
     * entries, and log() detects that by size and rebuilds. With org.json, putting a null value
     * removes the key instead of storing it, so a getter that returns null also leaves the head
     * short.
     */
    private void buildHead() {
        mHead = new JSONObject();
        try {
            mHead.put("ch", MarketChannelHelper.getInstance(XifanApplication.getContext()).getChannelID());
            mHead.put("pd", PD);
            mHead.put("os", OS);
            mHead.put("cuid", Utils.getCuid(XifanApplication.getContext()));
            mHead.put("imei", Utils.getImei(mContext));
            mHead.put("sv", Utils.getVersionName(mContext));
            mHead.put("manu", Utils.getManufacurer());
            mHead.put("mb", Utils.getModel(mContext));

        } catch (Exception e) {
            Timber.tag(TAG).e("buildHead=" + e);
        }
    }

    /**
     * Drops the event when act is empty or data is null. Otherwise it assembles {head, log:[{tm,
     * act, data}]} with a one-element array, turns it into a string on the caller's thread, and
     * hands that string to sendStrategyLog.
     */
    private void log(String act, JSONObject data) {
        if (TextUtils.isEmpty(act) || data == null) {
            return;
        }
        JSONObject log = new JSONObject();
        try {
            // rebuild the head if it is missing or incomplete (8 base fields)
            if (null == mHead || mHead.length() != 8) {
                buildHead();
            }
            // Added after the size check. When getUserAuthId gives a non-null value, the head then
            // holds nine keys, so the next call fails the length test and rebuilds from scratch
            // before adding auth_id again.
            mHead.put("auth_id", MyUtils.getUserAuthId());
            log.put("head", mHead);

            JSONArray arr = new JSONArray();

            JSONObject object = new JSONObject();
            // The current epoch milliseconds, stored as a string rather than a number because of
            // the "" + concatenation.
            object.put(KEY_TM, "" + System.currentTimeMillis());
            object.put(KEY_ACTION, act);
            object.put("data", data);
            arr.put(object);
            log.put("log", arr);
        } catch (JSONException e) {
            Timber.tag(TAG).e(e);
        }
        // subscribeOn(Schedulers.io()) moves the network work off the caller's thread. The
        // Disposable is kept so dispose() can dispose subscriptions that are still running.
        // Success and error go to the RxUtils consumers.
        mDisposables.add(mNetService.sendStrategyLog(log.toString())
                .subscribeOn(Schedulers.io())
                .subscribe(RxUtils.empty(), RxUtils.ignore()));
    }

    /**
     * gps is always sent. Each string field is added only when non-empty, so a call with gps true
     * and only city set sends just gps and city.
     */
    public void userActionAppStart(boolean gps, String country, String province, String city, String district, String latitude,
                                   String longitude, String coorType, String wifi) {

        JSONObject object = new JSONObject();
        try {
            // The boolean is sent as an int: 1 for true, 0 for false.
            object.put(KEY_GPS, gps ? 1 : 0);
            if (!TextUtils.isEmpty(country)) {
                object.put(KEY_COUNTRY, country);
            }

            if (!TextUtils.isEmpty(province)) {
                object.put(KEY_PROVINCE, province);
            }

            if (!TextUtils.isEmpty(city)) {
                object.put(KEY_CITY, city);
            }

            if (!TextUtils.isEmpty(district)) {
                object.put(KEY_DISTRICT, district);
            }

            if (!TextUtils.isEmpty(latitude)) {
                object.put(KEY_LATITUDE, latitude);
            }

            if (!TextUtils.isEmpty(longitude)) {
                object.put(KEY_LONGITUDE, longitude);
            }

            if (!TextUtils.isEmpty(coorType)) {
                object.put(KEY_COORTYPE, coorType);
            }
            if (!TextUtils.isEmpty(wifi)) {
                object.put(KEY_WIFI, wifi);
            }
            // log() is called inside the try, so a JSONException from any put above means nothing
            // is sent.
            log(ACTION_APP_START, object);
        } catch (JSONException e) {
            Timber.tag(TAG).e("userActionAppStart=" + e);
        }
    }

    /**
     * from is stored under the act key, not the from key. duration is sent as given and is not
     * derived from startTime and endTime.
     */
    public void userActionAppDuration(long startTime, long endTime, long duration, String from) {
        JSONObject data = new JSONObject();
        try {
            data.put(KEY_ACTION, from);
            data.put(KEY_DURATION, duration);
            data.put(KEY_START_TIME, startTime);
            data.put(KEY_END_TIME, endTime);
            log(ACTION_APP_DURATION, data);
        } catch (JSONException e) {
            Timber.tag(TAG).e("userActionAppDuration=" + e);
        }
    }

    /**
     * Returns only when both arrays are null. If both are non-null but empty, the event is still
     * sent with just act and from, because empty arrays are left out below.
     */
    public void userActionListRefresh(String action, String from, JSONArray realshow, JSONArray simpleshow) {
        if ((simpleshow == null) && (realshow == null)) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put(KEY_ACTION, action);
            json.put(KEY_FROM, from);
            if ((realshow != null) && (realshow.length() > 0)) {
                json.put(KEY_REAL_SHOW, realshow);
            }
            if ((simpleshow != null) && (simpleshow.length() > 0)) {
                json.put(KEY_DISPLAY, simpleshow);
            }
            log(ACTION_CONTENT_LIST_REFRESH, json);
        } catch (Exception e) {
            Timber.tag(TAG).e("userActionListRefresh=" + e);
        }
    }

    /**
     * A null note sends nothing. After from and act are set, the note's base fields are merged
     * into the same object by LogHelper.addNoteBaseToJO.
     */
    public void userActionContentDetailClick(String from, String action, FeedNote feedNote) {
        if (feedNote == null) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put(KEY_FROM, from);
            json.put(KEY_ACTION, action);
            LogHelper.addNoteBaseToJO(json, feedNote, -1);
            log(ACTION_CONTENT_DETAIL_CLICK, json);
        } catch (JSONException e) {
            Timber.tag(TAG).e("userActionContentDetailClick=" + e);
        }
    }

    /**
     * Same as userActionContentDetailClick plus feedFrom, which is stored under from_nid, and the
     * event is sent as the sink-click action.
     */
    public void userActionContentDetailSinkClick(String from, String feedFrom, String action, FeedNote feedNote) {
        if (feedNote == null) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put(KEY_FROM, from);
            json.put(KEY_FROM_NID, feedFrom);
            json.put(KEY_ACTION, action);
            LogHelper.addNoteBaseToJO(json, feedNote, -1);
            log(ACTION_CONTENT_DETAIL_SINK_CLICK, json);
        } catch (JSONException e) {
            Timber.tag(TAG).e("userActionContentDetailSinkClick=" + e);
        }
    }


    /**
     * All three keys are written without checks; a null name or preName just leaves that key out,
     * because org.json drops null values.
     */
    public void userActionFeedTabClick(String name, String preName, int hasTip) {
        JSONObject json = new JSONObject();
        try {
            json.put(KEY_TAB, name);
            json.put(KEY_PREVIOUS, preName);
            json.put(KEY_HAS_TIP, hasTip);

            log(ACTION_FEED_TAB_CLICK, json);
        } catch (JSONException e) {
            Timber.tag(TAG).e("userActionFeedTabClick=" + e);
        }
    }


    /**
     * Empty content sends nothing. type is stored under the input key.
     */
    public void userActionSearchClick(String content, String type) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put(KEY_CONTENT, content);
            json.put(KEY_INPUT, type);
            log(ACTION_SEARCH_CLICK, json);

        } catch (JSONException e) {
            Timber.tag(TAG).e("userActionSearchClick=" + e);
        }
    }

    /**
     * Sends only the removal mode under act.
     */
    public void userActionSearchRemove(String action) {
        JSONObject json = new JSONObject();
        try {
            json.put(KEY_ACTION, action);
            log(ACTION_SEARCH_REMOVE, json);

        } catch (JSONException e) {
            Timber.tag(TAG).e("userActionSearchRemove=" + e);
        }
    }


    /**
     * Unlike userActionListRefresh, there is no early return when both arrays are null; the event
     * is then still sent with only act and from.
     */
    public void userActionSearchListRefresh(String from, String action, JSONArray realshow, JSONArray simpleshow) {
        JSONObject object = new JSONObject();
        try {
            object.put(KEY_ACTION, action);
            object.put(KEY_FROM, from);
            if ((realshow != null) && (realshow.length() > 0)) {
                object.put(KEY_REAL_SHOW, realshow);
            }
            if ((simpleshow != null) && (simpleshow.length() > 0)) {
                object.put(KEY_DISPLAY, simpleshow);
            }
            log(ACTION_SEARCH_LIST_REFRESH, object);

        } catch (JSONException e) {
            Timber.tag(TAG).e("userActionSearchListRefresh=" + e);
        }
    }

    /**
     * Sends only the given action under act.
     */
    public void userActionSearchResultClick(String action) {
        JSONObject json = new JSONObject();
        try {
            json.put(KEY_ACTION, action);
            log(ACTION_SEARCH_RESULT_CLICK, json);
        } catch (JSONException e) {
            Timber.tag(TAG).e("userActionSearchResultClick=" + e);
        }
    }


    /**
     * status is sent as the int given, with no range check.
     */
    public void userActionSettingAutoPlay(int status) {
        JSONObject json = new JSONObject();
        try {
            json.put(KEY_STATUS, status);
            log(ACTION_SETTING_AUTO_PLAY, json);
        } catch (JSONException e) {
            Timber.tag(TAG).e("userActionSettingAutoPlay=" + e);
        }
    }

    /**
     * The pressed button name goes under btn.
     */
    public void userActionPersonalClick(String btn) {
        JSONObject json = new JSONObject();
        try {
            json.put(KEY_BTN, btn);
            log(ACTION_PERSONAL_CLICK, json);
        } catch (JSONException e) {
            Timber.tag(TAG).e("userActionPersonalClick=" + e);
        }
    }


    /**
     * name goes under tab and hasTip as an int; there is no previous field, unlike the feed tab
     * event.
     */
    public void userActionMessageTabClick(String name, int hasTip) {
        JSONObject json = new JSONObject();
        try {
            json.put(KEY_TAB, name);
            json.put(KEY_HAS_TIP, hasTip);
            log(ACTION_MESSAGE_TAB_CLICK, json);
        } catch (JSONException e) {
            Timber.tag(TAG).e("userActionMessageTabClick=" + e);
        }
    }

    /**
     * type is stored under content_type and gotolog under goto; none of the three is checked for
     * emptiness.
     */
    public void userActionMessageDetailClick(String nid, String type, String gotolog) {
        JSONObject json = new JSONObject();
        try {
            json.put(KEY_NID, nid);
            json.put(KEY_CONTENT_TYPE, type);
            json.put(KEY_GO_TO, gotolog);
            log(ACTION_MESSAGE_DETAIL_CLICK, json);
        } catch (JSONException e) {
            Timber.tag(TAG).e("userActionMessageDetailClick=" + e);
        }
    }

    /**
     * cur_page is included only when curpage is non-empty; act, nid and from are always written.
     */
    public void userActionDetailInteractionOp(String nid, String op, String from, String curpage) {
        JSONObject json = new JSONObject();
        try {
            if (!TextUtils.isEmpty(curpage)) {
                json.put(KEY_CUR_PAGE, curpage);
            }
            json.put(KEY_ACTION, op);
            json.put(KEY_NID, nid);
            json.put(KEY_FROM, from);
            log(ACTION_DETAIL_INTERACTION_OP, json);
        } catch (JSONException e) {
            Timber.tag(TAG).e("userActionDetailInteractionOp=" + e);
        }
    }

    /**
     * goTo is written under the from key and nLink under goto_nid. cur_page is included only when
     * curpage is non-empty.
     */
    public void userActionContentDetailOp(String nid, String op, String goTo, String curpage, String nLink) {
        JSONObject json = new JSONObject();
        try {
            if (!TextUtils.isEmpty(curpage)) {
                json.put(KEY_CUR_PAGE, curpage);
            }
            json.put(KEY_ACTION, op);
            json.put(KEY_NID, nid);
            json.put(KEY_FROM, goTo);
            json.put(KEY_GOTO_NID, nLink);
            log(ACTION_CONTENT_DETAIL_OP, json);
        } catch (JSONException e) {
            Timber.tag(TAG).e("userActionContentDetailOp=" + e);
        }
    }

    /**
     * Passes an empty nLink. goto_nid is still written, as an empty string, because only curpage
     * is checked for emptiness.
     */
    public void userActionContentDetailOp(String nid, String op, String goTo, String curpage) {
        userActionContentDetailOp(nid, op, goTo, curpage, "");
    }

    /**
     * Passes an empty curpage, so cur_page is left out. Through the four-argument overload,
     * goto_nid is sent as an empty string.
     */
    public void userActionContentDetailOp(String nid, String op, String goTo) {
        userActionContentDetailOp(nid, op, goTo, "");
    }

    /**
     * topicName goes under title, and the event name is content_detail_topic_click.
     */
    public void userActionContentTopicOp(String op, String nid, String topicName, String from) {
        JSONObject json = new JSONObject();
        try {
            json.put(KEY_ACTION, op);
            json.put(KEY_NID, nid);
            json.put(KEY_TITLE, topicName);
            json.put(KEY_FROM, from);
            log(ACTION_CONTENT_DETAIL_TOPIC_CLICK, json);
        } catch (JSONException e) {
            Timber.tag(TAG).e("userActionContentTopicOp=" + e);
        }
    }

    /**
     * Has the same both-null guard and empty-array handling as userActionListRefresh, plus fromNid
     * under from_nid. Any Exception is caught, not just JSONException.
     */
    public void userActionContentDetailRefresh(String op, String from, String fromNid, JSONArray realshow, JSONArray simpleshow) {
        if ((simpleshow == null) && (realshow == null)) {
            return;
        }
        JSONObject object = new JSONObject();
        try {
            object.put(KEY_ACTION, op);
            object.put(KEY_FROM, from);
            object.put(KEY_FROM_NID, fromNid);

            if ((realshow != null) && (realshow.length() > 0)) {
                object.put(KEY_REAL_SHOW, realshow);
            }
            if ((simpleshow != null) && (simpleshow.length() > 0)) {
                object.put(KEY_DISPLAY, simpleshow);
            }
            log(ACTION_CONTENT_DETAIL_REFRESH, object);
        } catch (Exception e) {
            Timber.tag(TAG).e("userActionContentDetailRefresh=" + e);
        }
    }

    /**
     * Sends the operation with the place name and address under location_name and location_addr.
     */
    public void userActionLocationInteractionOp(String op, String name, String addr) {
        JSONObject json = new JSONObject();
        try {
            json.put(KEY_ACTION, op);
            json.put(KEY_LOCATION_NAME, name);
            json.put(KEY_LOCATION_ADDR, addr);
            log(ACTION_LOCATION_INRERACTION_OP, json);
        } catch (Exception e) {
            Timber.tag(TAG).e("userActionLocationInteractionOp=" + e);
        }
    }

    /**
     * Sent as topic_interaction_op, with name and id under topic_name and topic_id; the error
     * message uses the constant's name as its label.
     */
    public void userActionTopicInteractionOp(String op, String name, String id) {
        JSONObject json = new JSONObject();
        try {
            json.put(KEY_ACTION, op);
            json.put(KEY_TOPIC_NAME, name);
            json.put(KEY_TOPIC_ID, id);
            log(ACTION_LOCATION_TOPIC_OP, json);
        } catch (Exception e) {
            Timber.tag(TAG).e("ACTION_LOCATION_TOPIC_OP=" + e);
        }
    }


    /**
     * from is stored under from_nid. When ext is non-empty it must be JSON object text; it is
     * parsed and nested under ext. Text that does not parse throws before log() is reached, so the
     * whole event is dropped and only the error is logged.
     */
    public void userActionDetailVideoDuration(String nid, String from, String playMode, long duration,
                                              long totalDuration, long startTm, long endTm, String ext) {
        JSONObject json = new JSONObject();
        try {
            json.put(KEY_NID, nid);
            json.put(KEY_FROM_NID, from);
            json.put(KEY_PLAY_MODE, playMode);
            json.put(KEY_DURATION, duration);
            json.put(KEY_TOTAL_DURATION, totalDuration);
            json.put(KEY_START_TIME, startTm);
            json.put(KEY_END_TIME, endTm);
            if (!TextUtils.isEmpty(ext)) {
                JSONObject obj = new JSONObject(ext);
                json.put(KEY_EXT, obj);
            }


            log(ACTION_DETAIL_VIDEO_DURATION, json);
        } catch (Exception e) {
            Timber.tag(TAG).e("userActionDetailVideoDuration=" + e);
        }
    }

    /**
     * The comment's id goes under comment_id next to the note's nid.
     */
    public void userActionDetailCommentInteractionOp(String op, String nid, String id) {
        JSONObject json = new JSONObject();
        try {
            json.put(KEY_ACTION, op);
            json.put(KEY_NID, nid);
            json.put(KEY_COMMENT_ID, id);
            log(ACTION_DETAIL_COMMENT_INTERACTION_OP, json);
        } catch (Exception e) {
            Timber.tag(TAG).e("userActionDetailCommentInteractionOp=" + e);
        }
    }


    /**
     * info must be non-empty and is sent as a plain string.
     */
    public void userActionBackFlow(String info) {
        if (TextUtils.isEmpty(info)) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put(KEY_INFO, info);
            log(ACTION_BACK_FLOW, json);
        } catch (JSONException e) {
            Timber.tag(TAG).e("userActionBackFlow=" + e);
        }
    }

    /**
     * Shares the back_flow action with userActionBackFlow, but code is parsed as a JSON object and
     * nested under code. Text that fails to parse drops the event.
     */
    public void userActionCommandBackFlow(String code) {
        if (TextUtils.isEmpty(code)) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            JSONObject obj = new JSONObject(code);
            json.put(KEY_CODE, obj);
            log(ACTION_BACK_FLOW, json);
        } catch (JSONException e) {
            Timber.tag(TAG).e("userActionCommandBackFlow=" + e);
        }
    }

    /**
     * schema is stored under the schema key, and the event is sent as task_back_flow_toast.
     */
    public void userActionMissionBackFlow(String schema) {
        if (TextUtils.isEmpty(schema)) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put(KEY_SCHEME, schema);
            log(ACTION_MISSION_BACK_FLOW, json);
        } catch (JSONException e) {
            Timber.tag(TAG).e("userActionMissionBackFlow=" + e);
        }
    }

    /**
     * A non-empty name is required. type is stored under previous, and only when non-empty.
     */
    public void userActionChannelTabClick(String name, String type) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put(KEY_TAB, name);
            if (!TextUtils.isEmpty(type)) {
                json.put(KEY_PREVIOUS, type);
            }
            log(ACTION_CHANNEL_TAB_CLICK, json);
        } catch (JSONException e) {
            Timber.tag(TAG).e("userActionChannelTabClick=" + e);
        }
    }

    /**
     * clear() disposes every collected subscription but, unlike CompositeDisposable.dispose(),
     * leaves the container usable. userAction calls made afterwards still send and are collected
     * again.
     */
    public void dispose() {
        mDisposables.clear();
    }

}

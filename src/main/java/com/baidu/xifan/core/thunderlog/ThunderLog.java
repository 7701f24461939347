/*
 * Builds tracking records for feed impressions, clicks, dwell times, tab taps, cold-start choices
 * and push opens, and posts each one to a collector URL. Most public methods fill a ThunderHelper
 * builder with a tid, a cst event kind, a logFrom page and a logInfo action, and usually a JSON
 * logExtra as well. They then hand the built string to sendThunderLog with a flow value of 0 or 5.
 * sendThunderLog passes the string through ThunderHelper.getGzipData and posts the result through
 * NetworkService on the io scheduler. The immersive FeedNote methods and the rid-based slide and
 * topic methods build their string inside a Single on the io scheduler first. Every subscription
 * lands in one shared CompositeDisposable, which dispose() clears.
 */
package com.baidu.xifan.core.thunderlog;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.xifan.core.data.KvStorge;
import com.baidu.xifan.core.network.NetworkService;
import com.baidu.xifan.core.rx.RxUtils;
import com.baidu.xifan.model.FeedNote;
import com.baidu.xifan.model.PoiBean;

import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * One instance holds the Context, the NetworkService and the target URL, all fixed at
 * construction. Every send method funnels into the single private sendThunderLog, so changes to
 * encoding or transport belong there.
 */
public class ThunderLog {
    /**
     * Used as the Timber tag for both the raw and the encoded dump that sendThunderLog prints
     * before each post.
     */
    static final String TAG = "ThunderLog";

    /**
     * sendThunderLog's flow argument is one of these two values; per their notes, 0 keeps a record
     * out of the conversion flow and 5 puts it in. topicDetailLogNewData, imageSlideUnFlow,
     * topicClickLog, topicFollowClick and pushClick always send 0. The rest send 5 unless the
     * caller passes its own flow.
     */
    public static final int VALUE_UNFLOW = 0;// 不走转化流
    public static final int VALUE_FLOW = 5;// 走转化流
    /**
     * Passed as the ct argument of every request made in sendThunderLog; no other ct value is used
     * in this class.
     */
    public static final String VALUE_CT = "21";

    // refresh_type
    public static final String ACTION_REFRESH = "1";
    /**
     * Callers pass one of these as refreshType, and chosenListSend, localListSend,
     * attentionLogNewData and topicDetailLogNewData write it under KEY_REFRESH_TYPE. None of them
     * checks that the value is one of the four.
     */
    public static final String ACTION_LOAD_NEXT = "2";
    public static final String ACTION_DEFAULT_ENTER = "3";
    public static final String ACTION_AUTO_REFRESH = "4";

    // cst ----------------------------------------------------------------------------------------
    public static final String VALUE_CST_SHOW = "1";// 曝光事件
    /**
     * Each record carries one of these as cst. List shows use SHOW, clicks and appStart use CLICK,
     * and the send and new-data records use XIAFA. videoDuration, pageDuration, appDuration and
     * chosenDuration all use STAY.
     */
    public static final String VALUE_CST_CLICK = "2";// 点击事件
    public static final String VALUE_CST_STATE = "3";// 状态时间代表:1分钟内的任何停留（应用前后台切换）
    public static final String VALUE_CST_XIAFA = "5";// app端二次分发日志，用于送达率结算以及后续的扩展需求
    public static final String VALUE_CST_READ = "7";// 阅读
    public static final String VALUE_CST_STAY = "8";// 停留

    // tid ----------------------------------------------------------------------------------------
    public static final String VALUE_TID_APP_START = "10480";
    /**
     * Tid strings identify the event to the collector. Some are fixed inside dedicated methods
     * here. Others reach the builder only through the tid parameter of listShow, clickLog,
     * pageDuration, videoDuration and similar methods, so the caller picks them.
     */
    public static final String VALUE_TID_APP_DURATION = "10481";
    public static final String VALUE_TID_CHOSEN_DURATION = "10482";
    public static final String VALUE_TID_CHOSEN_SEND = "10483";
    public static final String VALUE_TID_CHOSEN_CLICK = "10484";
    public static final String TID_LOCAL_SHOW = "10485";
    public static final String TID_LOCAL_CLICK = "10486";
    public static final String TID_LOCAL_DURATION = "10487";
    public static final String VALUE_TID_LOCAL_SEND = "10488";
    public static final String VALUE_TID_LOCATION_TAB_CLICK = "10489";
    public static final String TID_ATTETION_SHOW = "10490";
    public static final String TID_ATTENTION_DURATION = "10491";
    public static final String VALUE_TID_FOCUS_CLICK = "10492";
    public static final String TID_ATTENTION_REPORT = "10493";
    public static final String TID_ATTETION_UNLIKE_CLICK = "10494";
    public static final String TID_ATTETION_HEAD_CLICK = "10495";
    public static final String TID_ATTETION_MORE_CLICK = "10497";
    public static final String TID_ATTENTION_IMAGE_SLIDE = "10498";
    public static final String TID_ATTENTION_FULL_SCREEN = "10499";
    public static final String TID_ATTENTION_CONTENT_EXPAND = "10500";
    public static final String TID_ATTENTION_COMMENT_CLICK = "10501";
    public static final String TID_ATTENTION_LIKE_DOUBLE_CLICK = "10503";
    public static final String TID_ATTENTION_COLLECT_CLICK = "10504";
    public static final String TID_ATTETION_SHARE_CLICK = "10505";
    public static final String TID_ATTETION_ADDR_CLICK = "10506";
    public static final String TID_ATTENTION_VIDEO_DURATION = "10507";
    public static final String TID_ATTENTION_NEW_DATA = "10528";
    public static final String TID_ATTENTION_LIKE_CLICK = "10532";
    public static final String TID_TOPIC_NEW_DATA = "10556";
    public static final String TID_TOPIC_DETAIL_ITEM_SHOW = "10555";
    public static final String TID_TOPIC_DETAIL_CONTENT_EXPAND = "10565";
    public static final String TID_TOPIC_ADDR_CLICK = "10575";
    public static final String TID_TOPIC_COLLECT = "10576";
    public static final String TID_TOPIC_SHARE = "10577";
    public static final String TID_TOPIC_FOLLOW_CLICK = "10562";
    public static final String TID_TOPIC_DETAIL_REPORT = "10557";
    public static final String TID_TOPIC_DETAIL_UNLIKE_CLICK = "10559";
    public static final String TID_TOPIC_DETAIL_PUBLISH = "10573";
    public static final String TID_TOPIC_DETAIL_HEAD_CLICK = "10561";
    public static final String TID_TOPIC_DETAIL_IMAGE_SLIDE = "10563";
    public static final String TID_TOPIC_DETAIL_FULL_SCREEN = "10564";
    public static final String TID_TOPIC_DETAIL_COMMENT_CLICK = "10566";
    public static final String TID_TOPIC_DETAIL_LIKE_CLICK = "10568";
    public static final String TID_TOPIC_DETAIL_LIKE_DOUBLE_CLICK = "10569";
    public static final String TID_TOPIC_DETAIL_MORE_CLICK = "10570";
    public static final String TID_TOPIC_DETAIL_SHARE_CLICK = "10572";
    public static final String TID_TOPIC_DETAIL_COLLECT_CLICK = "10571";
    public static final String TID_TOPIC_DETAIL_VIDEO_DURATION = "10574";

    public static final String VALUE_TID_MAIN_SHOW = "10371"; //首页曝光
    public static final String VALUE_TID_MAIN_CLICK = "10372";//首页点击

    public static final String VALUE_TID_MESSAGE_CLICK = "10524";// 底Tab-消息
    public static final String VALUE_TID_PERSONAL_CLICK = "10525";// 底Tab-个人
    public static final String VALUE_TID_SEARCH_CLICK = "10526";// 顶部-搜索
    public static final String TID_IMMERSE_SHOW = "10527";// 沉浸页曝光
    public static final String TID_IMMERSE_CLICK_EXPAND = "10510";// 点击展开/点击收起
    public static final String TID_IMMERSE_CLICK_SHARE = "10509";// 点击分享
    public static final String TID_IMMERSE_CLICK_COMMENT = "10515";// 点击评论
    public static final String TID_IMMERSE_PUBLISH_COMMENT = "10516";// 发布评论
    public static final String TID_IMMERSE_PICTURES_SCROLL = "10519";// 单列多图卡片-滑动图集
    public static final String TID_IMMERSE_CLICK_LOCATION = "10518";// 点击地址
    public static final String TID_IMMERSE_CLICK_REPORT = "10511";// 点击举报
    public static final String TID_IMMERSE_CLICK_UNLIKE = "10512";// 点击不喜欢
    public static final String TID_IMMERSE_CLICK_PROFILE = "10517";// 点击昵称
    public static final String TID_IMMERSE_VIDEO_DURATION = "10522";// 视频时长
    public static final String TID_IMMERSE_DURATION = "10523";// 页面时长
    public static final String TID_IMMERSE_CLICK_LIKE = "10508";// 点击赞
    public static final String TID_IMMERSE_CLICK_ATTENTION = "10521";// 点击关注
    public static final String TID_IMMERSE_DOWN_SCROLL = "10514";// 向下滑动
    public static final String TID_IMMERSE_UP_SCROLL = "10513";// 向上滑动
    public static final String TID_IMMERSE_NEW_DATA = "10533";// 沉浸页新数据
    public static final String TID_IMMERSE_CLICK_COLLECT = "10538";// 点击收藏
    public static final String TID_IMMERSE_DOUBLE_CLICK_LIKE = "10534";// 双击赞

    public static final String VALUE_TID_PUSH_CLICK = "10580";//push点击

    // 冷启动
    public static final String TID_COLD_START_FIRST = "10548";
    /**
     * labelCollectIconClick takes its cold-start tid from the caller. labelCollectContent always
     * uses TID_COLD_START_CONTENT.
     */
    public static final String TID_COLD_START_SECOND = "10549";
    public static final String TID_COLD_START_GENDER_CLICK = "10550";
    public static final String TID_COLD_START_BIRTHDAY_CLICK = "10551";
    public static final String TID_COLD_START_CONTENT = "10552";

    public static final String KEY_TID = "tid";
    public static final String KEY_CST = "cst";
    public static final String KEY_CT = "ct";
    public static final String KEY_TN = "tn";
    public static final String KEY_UID = "uid";
    public static final String KEY_R = "r";
    public static final String KEY_OS = "os";
    public static final String KEY_VERSION = "version";
    public static final String KEY_ZDATA = "zdata";
    public static final String KEY_CUID = "cuid";
    public static final String KEY_SID = "sid";

    // logFrom
    public static final String KEY_LOG_FROM = "logFrom";
    /**
     * logFrom values name the page a record comes from. Methods with a logFrom parameter pass
     * whatever the caller gives, so these are conventions rather than checked values.
     */
    public static final String VALUE_LOG_FROM_BASIC = "basic";
    public static final String VALUE_LOG_FROM_MAIN = "main";
    public static final String VALUE_LOG_FROM_FOCUS = "focus";
    public static final String VALUE_LOG_FROM_TAB = "tab";
    public static final String VALUE_LOG_FROM_MINE = "mine";
    public static final String VALUE_LOG_FROM_MESSAGE = "message";
    public static final String VALUE_LOG_FROM_SEARCH = "search";

    /**
     * immerseListShow always uses the immersive value. LOG_FROM_TOPIC_DETAIL is only used through
     * callers that pass it as logFrom.
     */
    public static final String VALUE_LOG_FROM_IMMERSIVE = "immersive";
    public static final String LOG_FROM_TOPIC_DETAIL = "topic_page";


    //   logInfo
    public static final String KEY_LOG_INFO = "logInfo";

    // for list
    public static final String VALUE_LOG_INFO_MAIN_LIST_SHOW = "item_show";
    /**
     * These two hold the same strings as LOG_INFO_ITEM_SHOW and LOG_INFO_ITEM_CLICK, so records
     * built with either constant are identical on the wire.
     */
    public static final String VALUE_LOG_INFO_MAIN_CARD_CLICK = "item_click";

    /**
     * appStart uses "start", and appDuration and chosenDuration use "duration". "send" is the same
     * string as LOG_INFO_SEND, which the send methods use.
     */
    public static final String VALUE_LOG_INFO_APP_START = "start";
    public static final String VALUE_LOG_INFO_DURATION = "duration";
    public static final String VALUE_LOG_INFO_SEND = "send";

    //   cool_start logFrom
    public static final String VALUE_LOG_FROM_COOL_START = "cool_start";

    /**
     * Callers of labelCollectIconClick pass one of these as logInfo.
     * VALUE_LOG_INFO_COOL_START_CONTENT is fixed inside labelCollectContent.
     */
    public static final String VALUE_LOG_INFO_COOL_START_FIRST_SKIP = "cool_start_firstskip";
    public static final String VALUE_LOG_INFO_COOL_START_SECOND_SKIP = "cool_start_secondskip";
    public static final String VALUE_LOG_INFO_COOL_START_GENDER_CLICK = "gender_choose_click";
    public static final String VALUE_LOG_INFO_COOL_START_BIRTHDAY_CLICK = "birthday_choose_click";
    public static final String VALUE_LOG_INFO_COOL_START_CONTENT = "label_choose_click";

    /**
     * Each bottom or top entry click method uses exactly one of these: chosenTabClick feed,
     * focusTabClick focus, messageTabClick message, personalTabClick mine, searchClick search and
     * locationTabClick location tab.
     */
    public static final String VALUE_LOG_INFO_FEED_ICON_CLICK = "feed_icon_click";
    public static final String VALUE_LOG_INFO_FOCUS_ICON_CLICK = "focus_icon_click";
    public static final String VALUE_LOG_INFO_MESSAGE_ICON_CLICK = "message_icon_click";
    public static final String VALUE_LOG_INFO_MINE_ICON_CLICK = "mine_icon_click";
    public static final String VALUE_LOG_INFO_SEARCH_ICON_CLICK = "search_icon_click";
    public static final String VALUE_LOG_INFO_LOCATION_TAB_CLICK = "location_tab_click";

    /**
     * pushClick always uses this logInfo together with the basic logFrom.
     */
    public static final String VALUE_LOG_INFO_PUSH_CLICK = "push_item_click";


    public static final String KEY_IMEI = "imei";
    public static final String KEY_NETWORK = "network";
    public static final String KEY_EXTRA = "extra";

    // immersive
    static final String KEY_PUSH_TYPE = "push_type";
    /**
     * The package-private keys in this group (push type, start and end time, duration, title,
     * has_tip, previous) are still reachable from ThunderHelper, because ThunderHelper is used
     * here without an import and so sits in the same package.
     */
    public static final String KEY_CARD_TYPE = "card_type";
    public static final String KEY_CONTENT_TYPE = "content_type";
    /**
     * Holds the same string as the literal "flow" that appStart, the duration methods and the
     * tab-click methods write into their extras, so both spellings produce the same field.
     */
    public static final String KEY_FLOW = "flow";
    /**
     * The duration methods add KEY_START_TIME, KEY_END_TIME and KEY_DURATION through with() as
     * decimal strings built from longs.
     */
    static final String KEY_END_TIME = "endTime";
    static final String KEY_START_TIME = "startTime";
    static final String KEY_DURATION = "duration";
    public static final String KEY_ST = "st";//卡片状态收起:col;展开:exp
    public static final String KEY_POS = "pos";
    public static final String KEY_EXT = "ext";//视频类型
    public static final String KEY_CUT = "cut";//页面切换类型
    public static final String KEY_CUA = "cua";//登录态
    public static final String KEY_CTN = "ctn";//页面所在维度，去头接口数据外的都不填
    static final String KEY_TITLE = "title";
    public static final String KEY_REFRESH_TYPE = "refresh_type";

    public static final String KEY_GENDER = "gender";
    public static final String KEY_BIRTHDAT = "birthday";
    public static final String KEY_PRIMARY = "primary_category";
    public static final String KEY_SECONDARY = "secondary_category";
    public static final String KEY_LOG_EXTRA = "logExtra";
    public static final String KEY_RID = "rid";
    public static final String KEY_CONTENT_RTYPE = "content_rtype";
    public static final String KEY_TOTAL_DURATION = "total_duration";
    public static final String KEY_LOCATION_NAME = "location_name";
    public static final String KEY_LOCATION_ADDR = "location_addr";
    /**
     * focusTabClick, messageTabClick and personalTabClick write this key into their extra as the
     * int they receive.
     */
    static final String KEY_HAS_TIP = "has_tip";
    /**
     * Matches the literal "previous" written by searchClick and the tab-click methods.
     */
    static final String KEY_PREVIOUS = "previous";


    public static final String VALUE_OS_ANDROID = "android";
    // 状态
    public static final String KEY_STATUS = "status";

    /**
     * textExpandClick writes one of these two strings under KEY_STATUS, choosing by
     * note.isExpanded.
     */
    public static final String VALUE_STATUS_COLLASPED = "collaspsed";
    public static final String VALUE_STATUS_EXPANDED = "expanded";

    // immersive logInfo--------------
    public static final String LOG_INFO_ITEM_SHOW = "item_show";
    /**
     * logInfo values for list, click, send, duration and interaction records. ITEM_SHOW, SEND and
     * DURATION are also fixed inside the list and pageDuration methods.
     */
    public static final String LOG_INFO_ITEM_CLICK = "item_click";
    public static final String LOG_INFO_DURATION = "duration";
    public static final String LOG_INFO_SEND = "send";
    public static final String LOG_INFO_LOCATION_CLICK = "location_click";

    public static final String LOG_INFO_FOLLOW_CLICK = "follow_click";
    public static final String LOG_INFO_FAVOR_CLICK = "favor_click";
    public static final String LOG_INFO_FORWARD_CLICK = "forward_click";
    public static final String LOG_INFO_DISLIKE_CLICK = "dislike_click";
    public static final String LOG_INFO_DOUBLE_LIKE_CLICK = "double_like_click";
    public static final String LOG_INFO_LIKE_CLICK = "like_click";
    public static final String LOG_INFO_AVATAR_CLICK = "avatar_click";
    public static final String LOG_INFO_MORE_CLICK = "more_click";
    public static final String LOG_INFO_COMMENT_CLICK = "comment_click";

    public static final String LOG_INFO_TOPIC_DETAIL_DURATION = "topic_play_duration";        // 话题页停留
    public static final String LOG_INFO_TOPIC_COLLECT = "topic_favor_click";
    public static final String LOG_INFO_TOPIC_SHARE = "topic_forward_click";


    //旧有
    public static final String LOG_INFO_ALL_CLICK = "all_click";//点击全文
    /**
     * LOG_INFO_ALL_CLICK is the logInfo that the short textExpandClick overload always uses.
     */
    public static final String LOG_INFO_IMMERSE_PLAY_DURATION = "play_duration";
    public static final String LOG_INFO_IMMERSE_DOWN_SCROLL = "immersive_down_scroll";
    public static final String LOG_INFO_IMMERSE_UP_SCROLL = "immersive_up_scroll";
    public static final String LOG_INFO_IMMERSE_SCROLL = "scroll";
    public static final String LOG_INFO_LIKE_DOUBLE_CLICK = "like_doubleclick";
    public static final String LOG_INFO_MORE_CONTENT = "more_content";
    public static final String LOG_INFO_IMAGE_SLIDING = "leftrighscroll_click";
    public static final String LOG_INFO_REPORT_CLICK = "report_click";
    public static final String LOG_INFO_PIC_SCROLL = "pic_scroll";
    public static final String LOG_INFO_NOT_INTEREST = "notinterested_click";//不感兴趣点击
    public static final String LOG_INFO_RESIZE_CLICK = "resize_click";//点击缩放
    public static final String LOG_INFO_COMMENT_POST = "commentpost_click";//发评论
    public static final String LOG_INFO_PUBLISH = "publish_click";//发布按钮点击


    /**
     * Performs the HTTP post for every encoded record in sendThunderLog.
     */
    private NetworkService mNetService;
    /**
     * Only the constructor uses this, to reach KvStorge for the URL.
     */
    private Context mContext;
    /**
     * Read once in the constructor and reused for every post.
     */
    private String mThunderUrl;

    /**
     * Stores the collaborators and resolves the target URL. No request is made until a log method
     * is called.
     */
    public ThunderLog(Context context, NetworkService netService) {
        mContext = context;
        mNetService = netService;

        // Looks up "key_dev_thunder_url" and falls back to the built-in default when nothing is
        // stored. Because it is read only here, changing the stored value later has no effect on
        // an existing instance; a new ThunderLog is needed.
        mThunderUrl = KvStorge.getInstance(mContext)
                .getValue("key_dev_thunder_url", "https://log-collector.example/c.jpg");
    }

    /**
     * Single exit point for every record. It prints the raw string, encodes it with
     * ThunderHelper.getGzipData, and posts the encoded value with VALUE_CT and the given flow. The
     * call returns immediately, and the post runs later on the io scheduler.
     */
    private void sendThunderLog(final String log, int flow) {
        // Prints the raw record at error level under TAG, followed by the encoded form, so both
        // appear in logcat whatever the log level filter.
        Timber.tag(TAG).e(log);
        String v = ThunderHelper.getGzipData(log);
        Timber.tag(TAG).e(v);
        // The subscription is added to mDisposables so that dispose() can cancel posts still in
        // flight. Giving subscribe an error consumer keeps a failed post from reaching RxJava's
        // global error handler as an unhandled error.
        addDisposable(mNetService.sendThunderLog(mThunderUrl, VALUE_CT, flow, v)
                .subscribeOn(Schedulers.io())
                .subscribe(RxUtils.empty(), RxUtils.ignore()));
    }

    /**
     * Records an impression of main-list items. The caller's array becomes logExtra verbatim.
     */
    public void chosenListShow(JSONArray js) {
        // A null or empty array sends nothing, so a page with no visible items produces no record.
        if (js != null && js.length() > 0) {
            String log = ThunderHelper.newBuilder()
                    .tid(VALUE_TID_MAIN_SHOW)
                    .cst(VALUE_CST_SHOW)
                    .logFrom(VALUE_LOG_FROM_MAIN)
                    .logInfo(LOG_INFO_ITEM_SHOW)
                    .logExtra(js.toString())
                    .build();
            sendThunderLog(log, VALUE_FLOW);
        }
    }

    /**
     * @param js          JSONArray  值为JsonArray字符串
     * @param refreshType ACTION_REFRESH / ACTION_LOAD_NEXT / ACTION_DEFAULT_ENTER / ACTION_AUTO_REFRESH
     */
    public void chosenListSend(JSONArray js, String refreshType) {
        // Same guard as chosenListShow. The XIAFA cst and "send" logInfo mark delivered items, and
        // refreshType records how the page was loaded.
        if (js != null && js.length() > 0) {
            String log = ThunderHelper.newBuilder()
                    .tid(VALUE_TID_CHOSEN_SEND)
                    .cst(VALUE_CST_XIAFA)
                    .logFrom(VALUE_LOG_FROM_MAIN)
                    .logInfo(LOG_INFO_SEND)
                    .with(KEY_REFRESH_TYPE, refreshType)
                    .logExtra(js.toString())
                    .build();
            sendThunderLog(log, VALUE_FLOW);
        }
    }

    /**
     * Mirrors chosenListSend for the location tab: only the tid and the tab logFrom differ.
     */
    public void localListSend(JSONArray js, String refreshType) {
        if (js != null && js.length() > 0) {
            String log = ThunderHelper.newBuilder()
                    .tid(VALUE_TID_LOCAL_SEND)
                    .cst(VALUE_CST_XIAFA)
                    .logFrom(VALUE_LOG_FROM_TAB)
                    .logInfo(LOG_INFO_SEND)
                    .with(KEY_REFRESH_TYPE, refreshType)
                    .logExtra(js.toString())
                    .build();
            sendThunderLog(log, VALUE_FLOW);
        }
    }


    /**
     * Mirrors chosenListShow for the location tab, with TID_LOCAL_SHOW and the tab logFrom.
     */
    public void localListShow(JSONArray js) {
        if (js != null && js.length() > 0) {
            String log = ThunderHelper.newBuilder()
                    .tid(TID_LOCAL_SHOW)
                    .cst(VALUE_CST_SHOW)
                    .logFrom(VALUE_LOG_FROM_TAB)
                    .logInfo(LOG_INFO_ITEM_SHOW)
                    .logExtra(js.toString())
                    .build();
            sendThunderLog(log, VALUE_FLOW);
        }
    }

    /**
     * Records a main-list click. A null or empty JSONObject skips the send, and the object's
     * string form becomes logExtra.
     */
    public void chosenListItemClick(JSONObject jo) {
        if (jo != null && jo.length() > 0) {
            String v = ThunderHelper.newBuilder()
                    .tid(VALUE_TID_MAIN_CLICK)
                    .cst(VALUE_CST_CLICK)
                    .logFrom(VALUE_LOG_FROM_MAIN)
                    .logInfo(LOG_INFO_ITEM_CLICK)
                    .logExtra(jo.toString())
                    .build();
            sendThunderLog(v, VALUE_FLOW);
        }
    }

    /**
     * Same as chosenListItemClick but tagged with TID_LOCAL_CLICK and the tab logFrom.
     */
    public void localListItemClick(JSONObject jo) {
        if (jo != null && jo.length() > 0) {
            String v = ThunderHelper.newBuilder()
                    .tid(TID_LOCAL_CLICK)
                    .cst(VALUE_CST_CLICK)
                    .logFrom(VALUE_LOG_FROM_TAB)
                    .logInfo(LOG_INFO_ITEM_CLICK)
                    .logExtra(jo.toString())
                    .build();
            sendThunderLog(v, VALUE_FLOW);
        }
    }

    /**
     * Impression record for the follow page, with the same empty-array guard as the other show
     * methods.
     */
    public void attentionListShow(JSONArray js) {
        if (js != null && js.length() > 0) {
            String log = ThunderHelper.newBuilder()
                    .tid(TID_ATTETION_SHOW)
                    .cst(VALUE_CST_SHOW)
                    .logFrom(VALUE_LOG_FROM_FOCUS)
                    .logInfo(LOG_INFO_ITEM_SHOW)
                    .logExtra(js.toString())
                    .build();
            sendThunderLog(log, VALUE_FLOW);
        }
    }

    /**
     * Generic impression record: the caller supplies tid, logFrom and logInfo, and only cst is
     * fixed to SHOW. A null or empty array sends nothing.
     */
    public void listShow(String tid, String logFrom, String logInfo, JSONArray js, int flow) {
        if (js != null && js.length() > 0) {
            String log = ThunderHelper.newBuilder()
                    .tid(tid)
                    .cst(VALUE_CST_SHOW)
                    .logFrom(logFrom)
                    .logInfo(logInfo)
                    .logExtra(js.toString())
                    .build();
            sendThunderLog(log, flow);
        }
    }

    /**
     * Convenience overload that sends with VALUE_FLOW (5).
     */
    public void listShow(String tid, String logFrom, String logInfo, JSONArray js) {
        listShow(tid, logFrom, logInfo, js, VALUE_FLOW);
    }

    /**
     * New-data delivery record with caller-chosen logFrom and tid. Apart from the flow value, it
     * matches topicDetailLogNewData field for field.
     */
    public void attentionLogNewData(String logFrom, String tid, JSONArray js, String refreshType) {
        if (js != null && js.length() > 0) {
            String log = ThunderHelper.newBuilder()
                    .tid(tid)
                    .cst(VALUE_CST_XIAFA)
                    .logFrom(logFrom)
                    .with(KEY_REFRESH_TYPE, refreshType)
                    .logInfo(LOG_INFO_SEND)
                    .logExtra(js.toString())
                    .build();
            sendThunderLog(log, VALUE_FLOW);
        }
    }


    /**
     * Identical to attentionLogNewData except that it always sends VALUE_UNFLOW (0), keeping
     * topic-detail deliveries out of the conversion flow.
     */
    public void topicDetailLogNewData(String logFrom, String tid, JSONArray js, String refreshType) {
        if (js != null && js.length() > 0) {
            String log = ThunderHelper.newBuilder()
                    .tid(tid)
                    .cst(VALUE_CST_XIAFA)
                    .logFrom(logFrom)
                    .with(KEY_REFRESH_TYPE, refreshType)
                    .logInfo(LOG_INFO_SEND)
                    .logExtra(js.toString())
                    .build();
            sendThunderLog(log, VALUE_UNFLOW);
        }
    }


    /**
     * Click record whose extra comes from ThunderHelper.getClickLogExtra(note, flow). The same
     * flow value goes both into that helper and into the send.
     */
    public void clickLog(String tid, String logFrom, String logInfo, FeedNote note, int flow) {
        JSONObject jsonObject = ThunderHelper.getClickLogExtra(note, flow);
        // If the helper yields null or an empty object, nothing is sent, so an unusable note is
        // dropped silently.
        if (jsonObject != null && jsonObject.length() > 0) {
            String log = ThunderHelper.newBuilder()
                    .tid(tid)
                    .cst(VALUE_CST_CLICK)
                    .logFrom(logFrom)
                    .logInfo(logInfo)
                    .logExtra(jsonObject.toString())
                    .build();
            sendThunderLog(log, flow);
        }
    }

    /**
     * Convenience overload that sends with VALUE_FLOW (5).
     */
    public void clickLog(String tid, String logFrom, String logInfo, FeedNote note) {
        clickLog(tid, logFrom, logInfo, note, VALUE_FLOW);
    }

    /**
     * Video dwell record. The duration is derived rather than passed: startTime 1000 and endTime
     * 4500 give "3500", in whatever unit the caller's times use. totalDuration is copied through
     * unchanged.
     */
    public void videoDuration(String logFrom, String logInfo, String tid, long startTime, long endTime,
                              String totalDuration, JSONObject jo, int flow) {
        String log = ThunderHelper.newBuilder()
                .tid(tid)
                .cst(VALUE_CST_STAY)
                .logFrom(logFrom)
                .logInfo(logInfo)
                .with(KEY_START_TIME, String.valueOf(startTime))
                .with(KEY_END_TIME, String.valueOf(endTime))
                .with(KEY_DURATION, String.valueOf(endTime - startTime))
                .with(KEY_TOTAL_DURATION, totalDuration)
                .logExtra(jo.toString())
                .build();
        sendThunderLog(log, flow);
    }

    /**
     * Convenience overload that sends with VALUE_FLOW (5).
     */
    public void videoDuration(String logFrom, String logInfo, String tid, long startTime, long endTime,
                              String totalDuration, JSONObject jo) {
        videoDuration(logFrom, logInfo, tid, startTime, endTime, totalDuration, jo, VALUE_FLOW);
    }


    /**
     * Page dwell without a video rid, so the record carries no logExtra.
     */
    public void pageDuration(String tid, String logFrom, long startTime, long endTime) {
        pageDuration(tid, logFrom, startTime, endTime, null);
    }

    /**
     * 统一停留
     *
     * @param tid
     * @param logFrom
     * @param startTime
     * @param endTime
     * @param rid       视频rid
     */
    public void pageDuration(String tid, String logFrom, long startTime, long endTime, String rid) {
        // The builder is created first so that an optional extra can be attached before the common
        // fields are chained on.
        ThunderHelper.ThunderBuilder thunderBuilder = ThunderHelper.newBuilder();
        // A null or empty rid skips the extra entirely. For example, rid "abc" yields logExtra
        // {"rid":"abc"}.
        if (!TextUtils.isEmpty(rid)) {
            try {
                JSONObject extra = new JSONObject();
                extra.put(KEY_RID, rid);
                // The return value is dropped here, so this relies on logExtra changing
                // thunderBuilder itself; the chain below continues on that same builder.
                thunderBuilder.logExtra(extra.toString());
            } catch (JSONException e) {
                // If put fails, the record is still sent, just without a rid extra.
                e.printStackTrace();
            }
        }

        // duration is endTime minus startTime. For example, 2000 and 9000 give "7000"; if endTime
        // is before startTime, a negative string is sent as is.
        String log = thunderBuilder
                .tid(tid)
                .cst(VALUE_CST_STAY)
                .logFrom(logFrom)
                .logInfo(LOG_INFO_DURATION)
                .with(KEY_START_TIME, String.valueOf(startTime))
                .with(KEY_END_TIME, String.valueOf(endTime))
                .with(KEY_DURATION, String.valueOf(endTime - startTime))
                .build();

        // Debug line showing the computed duration for each tid.
        Timber.d("tid = %s ,duration = %s", tid, endTime - startTime);
        sendThunderLog(log, VALUE_FLOW);
    }

    /**
     * 冷启动
     */
    public void appStart(JSONObject jo) {
        // A null or empty object sends nothing. The caller's object is changed in place: it gains
        // "flow":5 before being serialized, and keeps that entry after the call.
        if (jo != null && jo.length() > 0) {
            try {
                jo.put("flow", VALUE_FLOW);
                String log = ThunderHelper.newBuilder()
                        .tid(VALUE_TID_APP_START)
                        .cst(VALUE_CST_CLICK)
                        .logFrom(VALUE_LOG_FROM_BASIC)
                        .logInfo(VALUE_LOG_INFO_APP_START)
                        .logExtra(jo.toString())
                        .build();
                sendThunderLog(log, VALUE_FLOW);

            } catch (Exception e) {
                // Any failure in put or build is printed, and no record is sent.
                e.printStackTrace();
            }
        }
    }

    /**
     * logFrom:basic
     * tid:10481
     * logInfo:duration
     * cst:8
     */
    public void appDuration(long startTime, long endTime, long duration) {
        // Unlike pageDuration, the duration is taken as given, not derived from the two times. A
        // caller passing start 1000, end 61000 and duration 59000 gets exactly those three values
        // in the record.
        try {
            JSONObject jo = new JSONObject();
            jo.put("flow", VALUE_FLOW);
            String log = ThunderHelper.newBuilder()
                    .tid(VALUE_TID_APP_DURATION)
                    .cst(VALUE_CST_STAY)
                    .logFrom(VALUE_LOG_FROM_BASIC)
                    .logInfo(VALUE_LOG_INFO_DURATION)
                    .with(KEY_DURATION, "" + duration)
                    .with(KEY_START_TIME, "" + startTime)
                    .with(KEY_END_TIME, "" + endTime)
                    .build();
            // The whole build and send sits inside the try, so an exception anywhere means no
            // record and only a printed trace.
            sendThunderLog(log, VALUE_FLOW);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 精选曝光过时长
     *
     * @param startTime
     * @param endTime
     * @param duration
     */
    public void chosenDuration(long startTime, long endTime, long duration) {
        // Main-list dwell record. As in appDuration, duration is supplied by the caller rather
        // than computed.
        try {
            JSONObject extra = new JSONObject();
            // The extra is a fixed {"flow":5} object and becomes logExtra.
            extra.put("flow", VALUE_FLOW);
            String log = ThunderHelper.newBuilder()
                    .tid(VALUE_TID_CHOSEN_DURATION)
                    .cst(VALUE_CST_STAY)
                    .logFrom(VALUE_LOG_FROM_MAIN)
                    .logInfo(VALUE_LOG_INFO_DURATION)
                    .with(KEY_DURATION, "" + duration)
                    .with(KEY_START_TIME, "" + startTime)
                    .with(KEY_END_TIME, "" + endTime)
                    .logExtra(extra.toString())
                    .build();
            sendThunderLog(log, VALUE_FLOW);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 地域tab点击
     */
    public void locationTabClick() {
        // Location-tab click with a fixed {"flow":5} extra and no inputs. It can only fail inside
        // JSON or builder code, which is caught and printed.
        try {
            JSONObject extra = new JSONObject();
            extra.put("flow", VALUE_FLOW);
            String log = ThunderHelper.newBuilder()
                    .tid(VALUE_TID_LOCATION_TAB_CLICK)
                    .cst(VALUE_CST_CLICK)
                    .logFrom(VALUE_LOG_FROM_TAB)
                    .logInfo(VALUE_LOG_INFO_LOCATION_TAB_CLICK)
                    .logExtra(extra.toString())
                    .build();
            sendThunderLog(log, VALUE_FLOW);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 搜索点击
     *
     * @param previous 点击之前所在的页面（依旧hostname）
     */
    public void searchClick(String previous) {
        // Search entry click. The extra records the page the user came from, for example
        // {"flow":5,"previous":"main"}.
        try {
            JSONObject extra = new JSONObject();
            extra.put("flow", VALUE_FLOW);
            // A null previous would leave the key out, since JSONObject.put with a null value
            // removes the key.
            extra.put("previous", previous);
            String log = ThunderHelper.newBuilder()
                    .tid(VALUE_TID_SEARCH_CLICK)
                    .cst(VALUE_CST_CLICK)
                    .logFrom(VALUE_LOG_FROM_MAIN)
                    .logInfo(VALUE_LOG_INFO_SEARCH_ICON_CLICK)
                    .logExtra(extra.toString())
                    .build();
            sendThunderLog(log, VALUE_FLOW);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关注点击
     * extra {"flow":5,"previous":"main","has_tip":0}
     *
     * @param previous 点击之前所在的页面（依旧hostname）
     */
    public void focusTabClick(String previous, int hasTip) {
        // The follow entry click uses the focus logFrom, while messageTabClick and
        // personalTabClick use main. hasTip is stored as an int, for example 0 in the documented
        // extra.
        try {
            JSONObject extra = new JSONObject();
            extra.put("flow", VALUE_FLOW);
            extra.put("previous", previous);
            extra.put(KEY_HAS_TIP, hasTip);
            String log = ThunderHelper.newBuilder()
                    .tid(VALUE_TID_FOCUS_CLICK) //关注入口状态点击 10492
                    .cst(VALUE_CST_CLICK)
                    .logFrom(VALUE_LOG_FROM_FOCUS)
                    .logInfo(VALUE_LOG_INFO_FOCUS_ICON_CLICK)
                    .logExtra(extra.toString())
                    .build();
            sendThunderLog(log, VALUE_FLOW);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 消息点击
     * extra {"flow":5,"previous":"main","has_tip":0}
     *
     * @param previous 点击之前所在的页面（依旧hostname）
     */
    public void messageTabClick(String previous, int hasTip) {
        // Same extra shape as focusTabClick, but with the message tid and icon logInfo under the
        // main logFrom.
        try {
            JSONObject extra = new JSONObject();
            extra.put("flow", VALUE_FLOW);
            extra.put("previous", previous);
            extra.put(KEY_HAS_TIP, hasTip);
            String log = ThunderHelper.newBuilder()
                    .tid(VALUE_TID_MESSAGE_CLICK)           // 10524
                    .cst(VALUE_CST_CLICK)      // 2
                    .logFrom(VALUE_LOG_FROM_MAIN)           // main
                    .logInfo(VALUE_LOG_INFO_MESSAGE_ICON_CLICK)    //message_icon_click
                    .logExtra(extra.toString())
                    .build();
            sendThunderLog(log, VALUE_FLOW);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 个人点击
     * extra {"flow":5,"previous":"main","has_tip":0}
     *
     * @param previous 点击之前所在的页面（依旧hostname）
     */
    public void personalTabClick(String previous, int hasTip) {
        // Same extra shape as messageTabClick, with the personal tid and mine_icon_click.
        try {
            JSONObject extra = new JSONObject();
            extra.put("flow", VALUE_FLOW);
            extra.put("previous", previous);
            extra.put(KEY_HAS_TIP, hasTip);
            String log = ThunderHelper.newBuilder()
                    .tid(VALUE_TID_PERSONAL_CLICK)      // 10525
                    .cst(VALUE_CST_CLICK)    // 2
                    .logFrom(VALUE_LOG_FROM_MAIN)      // main
                    .logInfo(VALUE_LOG_INFO_MINE_ICON_CLICK)   //mine_icon_click
                    .logExtra(extra.toString())
                    .build();
            sendThunderLog(log, VALUE_FLOW);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发现tab点击
     * extra {"flow":5,"previous":"main"}
     *
     * @param previous 点击之前所在的页面（依旧hostname）
     */
    public void chosenTabClick(String previous) {
        // Feed entry click. The extra holds only flow and previous, with no has_tip.
        try {
            JSONObject extra = new JSONObject();
            extra.put("flow", VALUE_FLOW);
            extra.put("previous", previous);
            String log = ThunderHelper.newBuilder()
                    .tid(VALUE_TID_CHOSEN_CLICK)
                    .cst(VALUE_CST_CLICK)
                    .logFrom(VALUE_LOG_FROM_MAIN)
                    .logInfo(VALUE_LOG_INFO_FEED_ICON_CLICK)
                    .logExtra(extra.toString())
                    .build();
            sendThunderLog(log, VALUE_FLOW);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    // for immersive detail -----------------------------------------------------------------------

    /**
     * 沉浸页上报
     * logFrom:immersive
     * cst:1
     * tid:10527
     *
     * @param note
     */

    public void immerseListShow(FeedNote note) {
        // The JSON is built on an io thread when the Single is subscribed, not at call time.
        // Fields of note are therefore read as they are then; note must not be null, since
        // note.pos is read inside the lambda.
        addDisposable(Single.create((SingleOnSubscribe<String>) emitter -> {
            JSONArray ja = new JSONArray();
            JSONObject jo = new JSONObject();
            // Fills jo from the note's base fields, using note.pos as the position. The single
            // object is then wrapped in an array to match the array extra of the other show
            // records.
            ThunderHelper.addNoteBaseToJO(jo, note, note.pos);
            ja.put(jo);
            // The built string is emitted to the subscriber below, which calls sendThunderLog on
            // the io thread; sendThunderLog then schedules the network post on io again.
            emitter.onSuccess(ThunderHelper.newBuilder()
                    .tid(TID_IMMERSE_SHOW)
                    .cst(VALUE_CST_SHOW)
                    .logFrom(VALUE_LOG_FROM_IMMERSIVE)
                    .logInfo(LOG_INFO_ITEM_SHOW)
                    .logExtra(ja.toString())
                    .build());
        }).subscribeOn(Schedulers.io())
                .subscribe((log, throwable) -> sendThunderLog(log, VALUE_FLOW)));
    }

    /**
     * Short form that uses the all_click logInfo and VALUE_FLOW (5).
     */
    public void textExpandClick(String tid, String logFrom, FeedNote note) {
        textExpandClick(tid, logFrom, LOG_INFO_ALL_CLICK, note, VALUE_FLOW);
    }

    /**
     * 展开后上报内容
     *
     * @param note
     */
    public void textExpandClick(String tid, String logFrom, String logInfo, FeedNote note, int flow) {
        // Built asynchronously on io, like immerseListShow, so note.isExpanded is read when the
        // lambda runs rather than when this method is called.
        addDisposable(Single.create((SingleOnSubscribe<String>) emitter -> {
            JSONObject jo = ThunderHelper.getClickLogExtra(note, flow);
            try {
                // The status reflects the note after the toggle as seen at run time: isExpanded
                // true writes "expanded", and false writes the collapsed constant.
                jo.put(KEY_STATUS, note.isExpanded ? VALUE_STATUS_EXPANDED :
                        VALUE_STATUS_COLLASPED);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            emitter.onSuccess(ThunderHelper.newBuilder()
                    .tid(tid)
                    .cst(VALUE_CST_CLICK)
                    .logFrom(logFrom)
                    .logInfo(logInfo)
                    .logExtra(jo.toString())
                    .build());
        }).subscribeOn(Schedulers.io())
                .subscribe((log, throwable) -> sendThunderLog(log, flow)));
    }

    /**
     * 点击地点
     *
     * @param tid
     * @param logFrom
     * @param note
     */
    public void locationClick(String tid, String logFrom, FeedNote note, int flow) {
        // Location click with the click extra plus optional place fields, built on io. The
        // four-argument form lets the caller choose flow, which is used both for the extra and for
        // the send.
        addDisposable(Single.create((SingleOnSubscribe<String>) emitter -> {
            JSONObject jo = ThunderHelper.getClickLogExtra(note, flow);
            try {
                // A note without a PoiBean still sends the base click extra, just without location
                // fields.
                PoiBean poiBean = note.mPoiBean;
                if (poiBean != null) {
                    String poiName = poiBean.poiName;
                    // Name and address are added independently, and each only when non-empty. A
                    // POI with a name but a blank address gets location_name only.
                    if (!TextUtils.isEmpty(poiName)) {
                        jo.put(KEY_LOCATION_NAME, poiName);
                    }
                    String address = poiBean.address;
                    if (!TextUtils.isEmpty(address)) {
                        jo.put(KEY_LOCATION_ADDR, address);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            emitter.onSuccess(ThunderHelper.newBuilder()
                    .tid(tid)
                    .cst(VALUE_CST_CLICK)
                    .logFrom(logFrom)
                    .logInfo(LOG_INFO_LOCATION_CLICK)
                    .logExtra(jo.toString())
                    .build());
        }).subscribeOn(Schedulers.io())
                .subscribe((log, throwable) -> sendThunderLog(log, flow)));
    }

    /**
     * Convenience overload that uses VALUE_FLOW (5).
     */
    public void locationClick(String tid, String logFrom, FeedNote note) {
        locationClick(tid, logFrom, note, VALUE_FLOW);
    }

    /**
     * 图集滑动，非走转化流
     * @param logInfo
     * @param rid
     * @param scrollDir
     */
    public void imageSlideUnFlow(String tid, String logFrom, String logInfo, String rid, String scrollDir) {
        // Image-gallery slide record keyed only by rid and scroll direction, with no FeedNote
        // involved. It is always sent with VALUE_UNFLOW (0).
        addDisposable(Single.create((SingleOnSubscribe<String>) emitter -> {
            JSONObject jo = new JSONObject();
            // A JSONException thrown here inside Single.create is delivered to the Single's error
            // path instead of propagating to the caller.
            jo.put(KEY_RID, rid);
            jo.put("scroll_dir", scrollDir);
            emitter.onSuccess(ThunderHelper.newBuilder()
                    .tid(tid)
                            .cst(VALUE_CST_CLICK)
                            .logFrom(logFrom)
                            .logInfo(logInfo)
                            .logExtra(jo.toString())
                            .build());
        }).subscribeOn(Schedulers.io())
                .subscribe((log, throwable) -> sendThunderLog(log, VALUE_UNFLOW)));
    }
    /**
     * 话题点击，非走转化流
     * @param tid
     * @param logFrom
     * @param logInfo
     * @param rid 话题id
     */
    public void topicClickLog(String tid, String logFrom, String logInfo, String rid) {
        // Topic click record with only the topic id as extra, always sent with VALUE_UNFLOW (0).
        addDisposable(Single.create((SingleOnSubscribe<String>) emitter -> {
            JSONObject jo = new JSONObject();
            // Stored under the literal key "topic_id", not KEY_RID, even though the value comes
            // from the rid parameter.
            jo.put("topic_id", rid);
            emitter.onSuccess(ThunderHelper.newBuilder()
                    .tid(tid)
                            .cst(VALUE_CST_CLICK)
                            .logFrom(logFrom)
                            .logInfo(logInfo)
                            .logExtra(jo.toString())
                            .build());
        }).subscribeOn(Schedulers.io())
                .subscribe((log, throwable) -> sendThunderLog(log, VALUE_UNFLOW)));
    }

    /**
     * 关注点击，非走转化流
     * @param tid
     * @param logFrom
     * @param logInfo
     * @param rid
     */
    public void topicFollowClick(String tid, String logFrom, String logInfo, String rid,String pre_status) {
        // Topic follow click, always sent with VALUE_UNFLOW (0). The extra pairs the rid with the
        // follow state before the click.
        addDisposable(Single.create((SingleOnSubscribe<String>) emitter -> {
            JSONObject jo = new JSONObject();
            jo.put(KEY_RID,rid);
            // pre_status is copied as the caller's string, without checking its value.
            jo.put("pre_status",pre_status);
            emitter.onSuccess(ThunderHelper.newBuilder()
                    .tid(tid)
                            .cst(VALUE_CST_CLICK)
                            .logFrom(logFrom)
                            .logInfo(logInfo)
                            .logExtra(jo.toString())
                            .build());
        }).subscribeOn(Schedulers.io())
                .subscribe((log, throwable) -> sendThunderLog(log, VALUE_UNFLOW)));
    }


    /**
     * 分享点击
     * @param tid
     * @param logFrom
     * @param logInfo
     * @param extra
     */
    public void shareClick(String tid, String logFrom, String logInfo,JSONObject extra,int flow) {
        // Built and sent on the calling thread, with no Single and no null check. The caller owns
        // both the extra object and the flow value.
        sendThunderLog(ThunderHelper.newBuilder()
                .tid(tid)
                .cst(VALUE_CST_CLICK)
                .logFrom(logFrom)
                .logInfo(logInfo)
                .logExtra(extra.toString())
                .build(),flow);
    }

    //=========================冷启动
    public void labelCollectIconClick(String tid, String logInfo) {
        // Cold-start click with a caller-chosen tid and logInfo. The extra is always the empty
        // object "{}".
        try {
            JSONObject jo = new JSONObject();
            sendThunderLog(ThunderHelper.newBuilder()
                    .tid(tid)
                    .cst(VALUE_CST_CLICK)
                    .logFrom(VALUE_LOG_FROM_COOL_START)
                    .logInfo(logInfo)
                    .logExtra(jo.toString())
                    .build(), VALUE_FLOW);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void labelCollectContent(JSONObject jo) {
        // Only null is rejected here; an empty object is still sent, unlike the list and click
        // methods that also require length() > 0.
        if (jo == null) {
            return;
        }
        try {
            // The tid and logInfo are fixed to the cold-start content choice. The caller's object
            // becomes logExtra as is.
            sendThunderLog(ThunderHelper.newBuilder()
                    .tid(TID_COLD_START_CONTENT)
                    .cst(VALUE_CST_CLICK)
                    .logFrom(VALUE_LOG_FROM_COOL_START)
                    .logInfo(VALUE_LOG_INFO_COOL_START_CONTENT)
                    .logExtra(jo.toString())
                    .build(), VALUE_FLOW);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //------------------------push
    public void pushClick(JSONObject js) {
        // Push-open record. A null or empty payload sends nothing; otherwise it is sent with
        // VALUE_UNFLOW (0).
        if (js != null && js.length() > 0) {
            String v = ThunderHelper.newBuilder()
                    .tid(VALUE_TID_PUSH_CLICK)
                    .cst(VALUE_CST_CLICK)
                    .logFrom(VALUE_LOG_FROM_BASIC)
                    .logInfo(VALUE_LOG_INFO_PUSH_CLICK)
                    .logExtra(js.toString())
                    .build();
            sendThunderLog(v, VALUE_UNFLOW);
        }
    }

    /**
     * Declared after the methods but initialized before the constructor body runs, so it is ready
     * for the first send. It gathers both the network posts and the Single subscriptions.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    /**
     * Ignores null so that callers can pass any subscribe result without checking it.
     */
    private void addDisposable(Disposable ds) {
        if (ds != null) {
            mDisposables.add(ds);
        }
    }

    /**
     * Cancels every pending build and post that is still tracked.
     */
    public void dispose() {
        // clear() disposes the contained subscriptions but leaves the composite open, so this
        // instance can keep logging after dispose() and later subscriptions are tracked again.
        mDisposables.clear();
    }
}

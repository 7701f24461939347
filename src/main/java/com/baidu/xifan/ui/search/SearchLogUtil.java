/*
 * Collects search results for exposure logging and sends them through StrategyLog. getAdapterBean
 * copies the adapter's whole item list into the three SHOW lists, getDisplayBean then appends
 * items to the three DISPLAY lists, and sendDisplayRealShowLog turns each category into JSON
 * arrays, sends a log per category and empties every list. getAdapterBean clears all six lists and
 * is the only caller of initBeanMap, so it has to run before getDisplayBean. Items are sorted by
 * runtime type, so anything other than a FeedNote, UserBean or PoiBean, null included, is dropped.
 */
package com.baidu.xifan.ui.search;

import com.baidu.xifan.core.strategylog.LogHelper;
import com.baidu.xifan.core.strategylog.StrategyLog;
import com.baidu.xifan.model.FeedNote;
import com.baidu.xifan.model.PoiBean;
import com.baidu.xifan.model.UserBean;
import com.baidu.xifan.ui.adapter.BaseRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class SearchLogUtil {
    private static final String TAG = "SearchLogUtil";
    /**
     * Keys into the bean maps: each category has a DISPLAY list filled by getDisplayBean and a
     * SHOW list filled from the adapter.
     */
    public static String USER_DISPLAY = "user_display";//用户展示
    public static String USER_SHOW = "user_show";//用户实际展示

    public static String POI_DISPLAY = "poi_display";//poi展示
    public static String POI_SHOW = "poi_show";//poi实际展示

    public static String FEED_NOTE_DISPLAY = "feed_note_display";//feed流展示
    public static String FEED_NOTE_SHOW = "feed_note_show";//feed_note实际展示

    /**
     * When null, sendDisplayRealShowLog returns at once and the lists keep their contents.
     */
    private StrategyLog mLog;
    private BaseRecyclerViewAdapter adapter;
    /**
     * Empty until initBeanMap adds both keys; after that the same list objects are cleared and
     * refilled, never replaced.
     */
    private Map<String, List<UserBean>> userBeanMap = new HashMap<>();
    private Map<String, List<PoiBean>> poiBeanMap = new HashMap<>();
    private Map<String, List<FeedNote>> feedNoteBeanMap = new HashMap<>();

    public SearchLogUtil(StrategyLog mLog, BaseRecyclerViewAdapter adapter) {
        this.mLog = mLog;
        this.adapter = adapter;
    }
    /**
     * Sends feed, user and place logs in that order, then clears every list so the next round
     * starts empty.
     */
    public void sendDisplayRealShowLog(String searchWord) {
        if (mLog == null) {
            return ;
        }
        //feed实际展示和展示
        sendFeedNoteShowLog(searchWord,feedNoteBeanMap.get(FEED_NOTE_DISPLAY));
        //用户实际展示和展示
        sendUserShowLog(searchWord);
        //地点实际展示和展示
        sendLocationShowLog(searchWord);
        clearBeanMap();
    }

    /**
     * Creates SHOW and DISPLAY together, checking only SHOW, so after the first call every lookup
     * in the collectors finds a list.
     */
    private void initBeanMap() {
        if (userBeanMap.get(USER_SHOW) == null){
            userBeanMap.put(USER_SHOW,new ArrayList<UserBean>());
            userBeanMap.put(USER_DISPLAY,new ArrayList<UserBean>());
        }
        if (poiBeanMap.get(POI_SHOW) == null){
            poiBeanMap.put(POI_SHOW,new ArrayList<PoiBean>());
            poiBeanMap.put(POI_DISPLAY,new ArrayList<PoiBean>());
        }
        if (feedNoteBeanMap.get(FEED_NOTE_SHOW) == null){
            feedNoteBeanMap.put(FEED_NOTE_SHOW,new ArrayList<FeedNote>());
            feedNoteBeanMap.put(FEED_NOTE_DISPLAY,new ArrayList<FeedNote>());
        }
    }

    /**
     * Keeps the lists in the maps; on maps that were never initialised the loops run zero times.
     */
    private void clearBeanMap() {
        for (String key : userBeanMap.keySet()) {
            userBeanMap.get(key).clear();
        }
        for (String key : poiBeanMap.keySet()) {
            poiBeanMap.get(key).clear();
        }
        for (String key : feedNoteBeanMap.keySet()) {
            feedNoteBeanMap.get(key).clear();
        }
    }

    /**
     * The real-show array always comes from the stored SHOW list, the display array from the
     * argument; the log goes out when either is non-null and non-empty.
     */
    public void sendFeedNoteShowLog(String searchWord, List<FeedNote> feedNoteBeanList) {
        JSONArray listRealShow = LogHelper.getListRealShow(feedNoteBeanMap.get(FEED_NOTE_SHOW));
        JSONArray listDisplay = LogHelper.getListDisplay(feedNoteBeanList);
        if ((listRealShow != null && listRealShow.length() != 0)
                || (listDisplay != null && listDisplay.length() != 0)){
            mLog.userActionListRefresh(searchWord, "search", listRealShow, listDisplay);
        }
    }

    /**
     * Either array is null when its list is absent or empty; one "user" log is sent if either has
     * entries.
     */
    private void sendUserShowLog(String searchWord) {
        JSONArray userRealShow = getUserRealShow(userBeanMap.get(USER_SHOW));
        JSONArray userListDisplay = getUserListDisplay(userBeanMap.get(USER_DISPLAY));
        if ((userRealShow != null && userRealShow.length() != 0)
                || (userListDisplay != null && userListDisplay.length() != 0)){
            mLog.userActionSearchListRefresh("user", searchWord, userRealShow, userListDisplay);
        }
    }

    private void sendLocationShowLog(String searchWord) {
        JSONArray locationRealShow = getLocationRealShow(poiBeanMap.get(POI_SHOW));
        JSONArray locationListDisplay = getLocationListDisplay(poiBeanMap.get(POI_DISPLAY));
        if ((locationRealShow != null && locationRealShow.length() != 0)
                || (locationListDisplay != null && locationListDisplay.length() != 0)){
            mLog.userActionSearchListRefresh("location", searchWord, locationRealShow, locationListDisplay);
        }
    }


    /**
     * An empty or missing item list returns before clearing, so the previous lists, display lists
     * included, survive.
     */
    public void getAdapterBean() {
        if (adapter == null) {
            return;
        }
        List itemList = adapter.getItemList();
        if (itemList == null || itemList.size() == 0){
            return;
        }
        // Clearing is still needed after init because initBeanMap keeps existing lists with their
        // old entries.
        initBeanMap();clearBeanMap();
        for (Object itemBean : itemList) {
            if (itemBean instanceof FeedNote){
                feedNoteBeanMap.get(FEED_NOTE_SHOW).add((FeedNote) itemBean);
            }else if (itemBean instanceof UserBean){
                userBeanMap.get(USER_SHOW).add((UserBean) itemBean);
            }else if (itemBean instanceof PoiBean){
                poiBeanMap.get(POI_SHOW).add((PoiBean) itemBean);
            }
        }
    }

    /**
     * Appends without clearing, so repeated calls between sends accumulate, duplicates included;
     * on fresh maps these lookups return null until initBeanMap has run.
     */
    public void getDisplayBean(List<Object> itemList) {
        if (itemList == null || itemList.size() == 0){
            return;
        }
        for (Object o : itemList) {
            if (o instanceof FeedNote){
                feedNoteBeanMap.get(FEED_NOTE_DISPLAY).add((FeedNote) o);
            }else if (o instanceof UserBean){
                userBeanMap.get(USER_DISPLAY).add((UserBean) o);
            }else if (o instanceof PoiBean){
                poiBeanMap.get(POI_DISPLAY).add((PoiBean) o);
            }
        }
    }


    /**
     * Reports only beans with isStrategyShow set and clears the flag, so each is reported once
     * until set again. pos is the index in the user list, not the adapter: for items [note, userA,
     * poi, userB] with only userB flagged, the result is [{nid: userB.authId, pos: 1}]. An empty
     * array, not null, means nothing was flagged.
     */
    public static JSONArray getUserRealShow(List<UserBean> strategyBean) {
        if (strategyBean == null || strategyBean.isEmpty()) {
            return null;
        }
        JSONArray mJSONArray = new JSONArray();
        int size = strategyBean.size();
        for (int i = 0; i < size; i++) {
            UserBean bean = strategyBean.get(i);
            if (bean.isStrategyShow) {
                JSONObject mJSONObject = new JSONObject();
                addLocationOrUserBeanToJO(mJSONObject,bean,i);
                bean.isStrategyShow = false;
                mJSONArray.put(mJSONObject);
            }
        }
        return mJSONArray;
    }

    /**
     * Reports every non-null user and leaves the flag untouched; three users give positions 0, 1
     * and 2.
     */
    public static JSONArray getUserListDisplay(List<UserBean> strategyBean) {
        if (strategyBean != null && !strategyBean.isEmpty()) {
            JSONArray mJSONArray = new JSONArray();
            int size = strategyBean.size();
            for (int i = 0; i < size; i++) {
                UserBean bean = strategyBean.get(i);
                if (bean != null) {
                    JSONObject mJSONObject = new JSONObject();
                    addLocationOrUserBeanToJO(mJSONObject,bean,i);
                    mJSONArray.put(mJSONObject);
                }
            }
            return mJSONArray;
        }
        return null;
    }

    /**
     * Place version of getUserRealShow using poiId; lists from getAdapterBean hold no nulls, since
     * instanceof rejects null.
     */
    public static JSONArray getLocationRealShow(List<PoiBean> strategyBean) {
        if (strategyBean == null || strategyBean.isEmpty()) {
            return null;
        }
        JSONArray mJSONArray = new JSONArray();
        int size = strategyBean.size();
        for (int i = 0; i < size; i++) {
            PoiBean bean = strategyBean.get(i);
            if (bean.isStrategyShow) {
                JSONObject mJSONObject = new JSONObject();
                addLocationOrUserBeanToJO(mJSONObject,bean,i);
                bean.isStrategyShow = false;
                mJSONArray.put(mJSONObject);
            }
        }
        return mJSONArray;
    }

    public static JSONArray getLocationListDisplay(List<PoiBean> strategyBean) {
        if (strategyBean != null && !strategyBean.isEmpty()) {
            JSONArray mJSONArray = new JSONArray();
            int size = strategyBean.size();
            for (int i = 0; i < size; i++) {
                PoiBean bean = strategyBean.get(i);
                if (bean != null) {
                    JSONObject mJSONObject = new JSONObject();
                    addLocationOrUserBeanToJO(mJSONObject,bean,i);
                    mJSONArray.put(mJSONObject);
                }
            }
            return mJSONArray;
        }
        return null;
    }

    /**
     * Other types return before pos is written, leaving the object empty; a JSONException is
     * logged and swallowed, so the object may be partly filled.
     */
    public static void addLocationOrUserBeanToJO(JSONObject jsonObject, Object bean, int i) {
        if (jsonObject == null || bean == null) {
            return;
        }
        try {
            if (bean instanceof UserBean) {
                jsonObject.put("nid", ((UserBean) bean).authId);
            } else if (bean instanceof PoiBean) {
                jsonObject.put("nid", ((PoiBean) bean).poiId);
            } else {
                return;
            }
            jsonObject.put("pos", i);
        } catch (JSONException e) {
            Timber.tag(TAG).e("=addLocationBeanToJO=" + e);
        }
    }

}

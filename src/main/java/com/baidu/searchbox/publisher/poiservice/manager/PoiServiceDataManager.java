/*
 * Fetches points of interest from a remote service, either near a coordinate or matching a
 * keyword, and parses the JSON reply into a PoiListModel. Both public queries build a parameter
 * map and pass it to sendHttpRequest, which composes the full URL, attaches a cookie manager and
 * sends an asynchronous GET; the outcome goes to the matching pair of PoiQueryListStateListener
 * methods. Parsing runs parsePoiListAndData, then parsePoiList, parsePoi and parsePoiDetailInfo in
 * turn, and a malformed level yields null rather than an exception. One instance, created by
 * getInstance, holds the application context and a lazily built cookie manager.
 */
package com.baidu.searchbox.publisher.poiservice.manager;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.common.param.CommonUrlParamManager;
import com.baidu.searchbox.http.HttpManager;
import com.baidu.searchbox.http.callback.StringResponseCallback;
import com.baidu.searchbox.http.request.GetRequest;
import com.baidu.searchbox.publisher.poiservice.listener.PoiQueryListStateListener;
import com.baidu.searchbox.publisher.poiservice.model.PoiListModel;
import com.baidu.searchbox.publisher.poiservice.model.PoiModel;
import com.baidu.xifan.core.data.KvStorge;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class PoiServiceDataManager {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile PoiServiceDataManager sSingleton;
    private Context mContext;
    private static final String HOST = "https://api.example";
    private static final String LOC_URL = "/publisher/v1/poi/rec";
    private static final String WORD_URL = "/publisher/v1/poi/search";

    /**
     * Created on the first request and then reused; its false flags make it refuse BDUSS cookies
     * and skip syncing.
     */
    private PoiServiceCookieManager cookieManager;

    /**
     * The application context is kept rather than the one passed in; a null context leaves
     * mContext null, and sendHttpRequest then drops every request without notifying the listener.
     */
    private PoiServiceDataManager(Context context) {
        if (context != null) {
            this.mContext = context.getApplicationContext();
        }
    }

    /**
     * Only the first call's context is used and later ones are ignored, so a first call with null
     * disables requests for as long as the singleton lives.
     */
    public static PoiServiceDataManager getInstance(Context context) {
        if (sSingleton == null) {
            synchronized (PoiServiceDataManager.class) {
                if (sSingleton == null) {
                    sSingleton = new PoiServiceDataManager(context);
                }
            }
        }
        return sSingleton;
    }

    public void getSearchLocationPoi(String locLng, String locLat, int pageNumber, final PoiQueryListStateListener callback) {

        // Missing coordinates fail at once with a null error and no request is sent; callback must
        // be non-null here and in the response handlers.
        if (TextUtils.isEmpty(locLng) || TextUtils.isEmpty(locLat)) {
            callback.onQueryLocationPoiListFail(null);
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("lat", locLat);
        map.put("lng", locLng);
        // The page number is sent as decimal text, e.g. 2 becomes "2", with no range check.
        map.put("page", String.valueOf(pageNumber));
        sendHttpRequest(LOC_URL, map, new StringResponseCallback() {
            @Override
            public void onSuccess(String response, int statusCode) {
                // Only status 200 counts as success, and even then the model may be null when
                // errno is nonzero or data is absent, so listeners must handle a null result.
                if (statusCode == 200) {
                    callback.onQueryLocationPoiListSuccess(parsePoiListAndData(response));
                } else {
                    callback.onQueryLocationPoiListFail(null);
                }
            }

            @Override
            public void onFail(Exception e) {
                callback.onQueryLocationPoiListFail(e);
            }
        });

    }

    public void getSearchWordPoi(String word, final PoiQueryListStateListener callback) {
        // Unlike the location query, the keyword query sends no page parameter.
        if (TextUtils.isEmpty(word)) {
            callback.onQueryWordPoiListFail(null);
        } else {
            HashMap<String, String> map = new HashMap<>();
            map.put("word", word);

            sendHttpRequest(WORD_URL, map, new StringResponseCallback() {
                @Override
                public void onSuccess(String response, int statusCode) {
                    if (statusCode == 200) {
                        callback.onQueryWordPoiListSuccess(parsePoiListAndData(response));
                    } else {
                        callback.onQueryWordPoiListFail(null);
                    }
                }

                @Override
                public void onFail(Exception e) {
                    callback.onQueryWordPoiListFail(e);
                }
            });
        }
    }

    private void sendHttpRequest(String url, HashMap<String, String> map, StringResponseCallback callback) {
        // With no context or no callback nothing is sent, and the listener never hears back.
        if (mContext == null || callback == null) {
            return;
        }

        try {
            // The host is prefixed first, so the common parameters are applied to the full URL. The
            // developer setting KvStorge "key_dev_url" names another server, as for the app's requests.
            String server = KvStorge.getInstance(mContext).getValue(KvStorge.KEY_DEV_SERVER_URL);
            // Any run of trailing slashes on the server is stripped, so a server ending in "//"
            // joins the path through the path's own leading slash.
            url = (TextUtils.isEmpty(server) ? HOST : server.replaceAll("/+$", "")) + url;
            url = CommonUrlParamManager.getInstance().processUrl(url);
            if (cookieManager == null) {
                cookieManager = new PoiServiceCookieManager(false, false);
            }
            GetRequest.GetRequestBuilder builder = HttpManager.getDefault(mContext).getRequest().url(url);
            GetRequest request = builder
                    .addUrlParams(map)
                    .cookieManager(cookieManager)
                    .build();
            // The reply arrives through callback's onSuccess or onFail; an exception while
            // building the request is instead reported synchronously by the catch below.
            request.executeAsyncOnUIBack(callback);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFail(e);
        }
    }

    /**
     * Returns null for an empty body, a nonzero errno, absent or empty data, or unparsable JSON. A
     * missing errno reads as 0 and so passes. The three counters default to 0 when absent, so a
     * missing hasmore means no further pages.
     */
    public static PoiListModel parsePoiListAndData(String response) {
        if (TextUtils.isEmpty(response)) {
            return null;
        }
        try {
            JSONObject responseJson = new JSONObject(response);
            if (responseJson.optInt("errno") != 0) {
                return null;
            }

            if (!responseJson.has("data")) {
                return null;
            }

            // optString turns a nested object into its JSON text, so data may be either an object
            // or a string holding one; both are parsed on the next steps.
            String dataStr = responseJson.optString("data");
            if (TextUtils.isEmpty(dataStr)) {
                return null;
            }

            PoiListModel listModel = new PoiListModel();
            JSONObject dataJson = new JSONObject(dataStr);
            // Without a list, or with an empty one, mPoiList stays null rather than empty.
            if (dataJson.has("list")) {
                JSONArray listJson = dataJson.optJSONArray("list");
                listModel.mPoiList = parsePoiList(listJson);
            }
            listModel.mTotal = dataJson.optInt("total");
            listModel.mPageNum = dataJson.optInt("page_num");
            listModel.mHasMore = dataJson.optInt("hasmore");
            return listModel;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static ArrayList<PoiModel> parsePoiList(JSONArray json) {
        // Entries that are not objects are skipped, so the result can be shorter than the array,
        // or even empty but not null.
        if (json == null || json.length() <= 0) {
            return null;
        }
        ArrayList<PoiModel> array = new ArrayList<>();
        int length = json.length();
        for (int i = 0; i < length; i++) {
            PoiModel data = parsePoi(json.optJSONObject(i));
            if (data != null) {
                array.add(data);
            }
        }
        return array;
    }

    private static PoiModel parsePoi(JSONObject obj) {
        if (obj != null) {
            PoiModel data = new PoiModel();
            // Absent string fields become empty strings, not null, and a missing collect_state
            // becomes 0, which isCollect reads as not collected.
            data.poiId = obj.optString("poi_id");
            data.poiName = obj.optString("poi_name");
            data.mPoiIcon = obj.optString("poi_icon");
            data.locLat = obj.optString("loc_lat");
            data.locLng = obj.optString("loc_lng");
            data.address = obj.optString("address");
            data.city = obj.optString("city");
            data.area = obj.optString("area");
            data.province = obj.optString("province");
            data.detail = obj.optString("detail");
            // Like data, detail_info may be an object or its JSON text.
            data.detailInfo = parsePoiDetailInfo(obj.optString("detail_info"));
            data.mState = obj.optInt("collect_state");
            return data;
        }
        return null;
    }

    private static PoiModel.PoiDetailInfoBean parsePoiDetailInfo(String detailInfoString) {
        // A blank or unparsable value gives a null detailInfo and leaves the other POI fields
        // intact.
        if (TextUtils.isEmpty(detailInfoString) || TextUtils.isEmpty(detailInfoString.trim())) {
            return null;
        }

        try {
            JSONObject json = new JSONObject(detailInfoString);
            PoiModel.PoiDetailInfoBean detailInfoBean = new PoiModel.PoiDetailInfoBean();
            detailInfoBean.distance = json.optString("distance");
            detailInfoBean.distanceShow = json.optString("distance_show");
            detailInfoBean.detailUrl = json.optString("detail_url");
            return detailInfoBean;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}

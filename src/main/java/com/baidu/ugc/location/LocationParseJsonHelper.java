/*
 * Reads the JSON responses of two location lookups into region text, LocationInfoModel lists, page
 * sizes and has-more flags: one response is keyed poisByLocation for nearby recommendations, the
 * other suggestionByAddrname for keyword search. Each parser first calls the matching success
 * check, which needs the block to be present with status "0". It then descends into that block's
 * data object and returns "", null, 0 or false when the block or its data is absent. Two
 * converters at the end turn a model into a JSON string and back, and name and id survive the
 * round trip.
 */
package com.baidu.ugc.location;

import android.text.TextUtils;

import com.baidu.ugc.publish.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocationParseJsonHelper {

    /**
     * 推荐接口的返回值data是否有效
     */
    public static boolean isRecommendSuccess(JSONObject jsonObject) {
        if (jsonObject == null) {
            return false;
        }
        JSONObject addressJson = jsonObject.optJSONObject("poisByLocation");
        if (addressJson == null) {
            return false;
        }
        String goalStatus = addressJson.optString("status");
        // optString turns a numeric status into text, so both {"status":0} and {"status":"0"}
        // pass, while "1" or an empty or missing status fails.
        if (TextUtils.isEmpty(goalStatus) || !"0".equals(goalStatus)) {
            return false;
        }
        return true;
    }

    /**
     * 解析当前行政区域
     */
    public static String parseRegion(JSONObject jsonObject) {
        if (!isRecommendSuccess(jsonObject)) {
            return "";
        }
        // rootjson can be used without a null check because isRecommendSuccess already proved
        // poisByLocation is an object.
        JSONObject rootjson = jsonObject.optJSONObject("poisByLocation");
        JSONObject datajson = rootjson.optJSONObject("data");
        String region = "";
        if (datajson != null) {
            region = (datajson).optString("formatted_address");
        }
        // A missing data object and a missing formatted_address both end in an empty string, never
        // null.
        if(StringUtils.isEmpty(region)) {
            return "";
        }
        return region;
    }

    /**
     * 解析推荐列表
     */
    public static List<LocationInfoModel> parseRecommendList(JSONObject jsonObject) {
        // Returns null for a failed status or a missing data or poi_info, but an empty list when
        // poi_info is an empty array, so callers should test both.
        if (!isRecommendSuccess(jsonObject)) {
            return null;
        }
        JSONObject root = jsonObject.optJSONObject("poisByLocation");
        JSONObject retJsonObject = root.optJSONObject("data");
        if (retJsonObject == null) {
            return null;
        }
        JSONArray retJsonArray = (retJsonObject).optJSONArray("poi_info");
        if (retJsonArray == null) {
            return null;
        }
        List<LocationInfoModel> models = new ArrayList<>();
        LocationInfoModel me;
        for (int i = 0; i < retJsonArray.length(); i++) {
            me = new LocationInfoModel();
            JSONObject item = retJsonArray.optJSONObject(i);
            // Entries become models in array order, and each field falls back to "" whenever
            // StringUtils.isEmpty reports the value empty.
            me.setName(StringUtils.isEmpty(item.optString("name")) ? "" : item.optString("name"));
            me.setAddr(StringUtils.isEmpty(item.optString("addr")) ? "" : item.optString("addr"));
            me.setLng(StringUtils.isEmpty(item.optString("lng")) ? "" : item.optString("lng"));
            me.setLat(StringUtils.isEmpty(item.optString("lat")) ? "" : item.optString("lat"));
            me.setSn(StringUtils.isEmpty(item.optString("sn")) ? "" : item.optString("sn"));
            me.setTag(StringUtils.isEmpty(item.optString("tag")) ? "" : item.optString("tag"));
            models.add(me);
        }
        return models;
    }

    /**
     * 每页展示条数
     */
    public static int parseDisplayNum(JSONObject jsonObject) {
        if (!isRecommendSuccess(jsonObject)) {
            return 0;
        }
        JSONObject root = jsonObject.optJSONObject("poisByLocation");
        JSONObject retJsonObject = root.optJSONObject("data");
        if (retJsonObject == null) {
            return 0;
        }
        // A missing or non-numeric display_num yields 0, the same value a failed response returns,
        // so 0 does not tell the two apart.
        return retJsonObject.optInt("display_num", 0);
    }

    /**
     * 是否有更多数据
     */
    public static boolean recommendHasMore(JSONObject jsonObject) {
        if (!isRecommendSuccess(jsonObject)) {
            return false;
        }
        JSONObject root = jsonObject.optJSONObject("poisByLocation");
        JSONObject retJsonObject = root.optJSONObject("data");
        if (retJsonObject == null) {
            return false;
        }
        // An absent isnextpage counts as no further page.
        boolean hasMore = retJsonObject.optBoolean("isnextpage", false);
        return hasMore;
    }

    /**
     * 搜索接口的返回值data是否有效
     */
    public static boolean isSearchSuccess(JSONObject jsonObject) {
        if (jsonObject == null) {
            return false;
        }
        // Uses the same status rule as isRecommendSuccess, applied to the suggestionByAddrname
        // block.
        JSONObject addressJson = jsonObject.optJSONObject("suggestionByAddrname");
        if (addressJson == null) {
            return false;
        }
        String goalStatus = addressJson.optString("status");
        if (TextUtils.isEmpty(goalStatus) || !"0".equals(goalStatus)) {
            return false;
        }
        return true;
    }

    /**
     * 搜索接口数据解析
     */
    public static List<LocationInfoModel> parseSearchList(JSONObject jsonObject) {
        if (!isSearchSuccess(jsonObject)) {
            return null;
        }
        JSONObject searchRoot = jsonObject.optJSONObject("suggestionByAddrname");
        JSONObject dataJsonObject = searchRoot.optJSONObject("data");
        if (dataJsonObject == null) {
            return null;
        }
        // Search results come from the addrname array and are mapped field by field exactly like
        // recommendation entries.
        JSONArray addrnameArray = dataJsonObject.optJSONArray("addrname");
        if (addrnameArray == null) {
            return null;
        }
        List<LocationInfoModel> models = new ArrayList<>();
        LocationInfoModel me;
        for (int i = 0; i < addrnameArray.length(); i++) {
            me = new LocationInfoModel();
            JSONObject item = addrnameArray.optJSONObject(i);
            me.setName(StringUtils.isEmpty(item.optString("name")) ? "" : item.optString("name"));
            me.setAddr(StringUtils.isEmpty(item.optString("addr")) ? "" : item.optString("addr"));
            me.setLng(StringUtils.isEmpty(item.optString("lng")) ? "" : item.optString("lng"));
            me.setLat(StringUtils.isEmpty(item.optString("lat")) ? "" : item.optString("lat"));
            me.setSn(StringUtils.isEmpty(item.optString("sn")) ? "" : item.optString("sn"));
            me.setTag(StringUtils.isEmpty(item.optString("tag")) ? "" : item.optString("tag"));
            models.add(me);
        }
        return models;
    }

    /**
     * 搜索接口是否有更多数据
     */
    public static boolean searchHasMore(JSONObject jsonObject) {
        // Any failed check gives false, and LocationSearchManager passes this flag on together
        // with the parsed results.
        if (!isSearchSuccess(jsonObject)) {
            return false;
        }
        JSONObject searchRoot = jsonObject.optJSONObject("suggestionByAddrname");
        JSONObject dataJsonObject = searchRoot.optJSONObject("data");
        if (dataJsonObject == null) {
            return false;
        }
        boolean hasMore = dataJsonObject.optBoolean("isnextpage", false);
        return hasMore;
    }

    /**
     * Writes name, id, addr, lng, lat and tag, each as "" when empty; sn is not written. A null
     * model gives the empty object "{}".
     */
    public static String convertJson(LocationInfoModel model) {
        JSONObject nameJsonObject = new JSONObject();
        if (model == null) {
            return nameJsonObject.toString();
        }
        try {
            nameJsonObject.put("name", StringUtils.isEmpty(model.getName()) ? "" : model.getName());
            nameJsonObject.put("id", StringUtils.isEmpty(model.getId()) ? "" : model.getId());
            nameJsonObject.put("addr", StringUtils.isEmpty(model.getAddr()) ? "" : model.getAddr());
            nameJsonObject.put("lng", StringUtils.isEmpty(model.getLng()) ? "" : model.getLng());
            nameJsonObject.put("lat", StringUtils.isEmpty(model.getLat()) ? "" : model.getLat());
            nameJsonObject.put("tag", StringUtils.isEmpty(model.getTag()) ? "" : model.getTag());
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return nameJsonObject.toString();
    }

    /**
     * Reads back only name and id from a string such as convertJson's output, so addr, lng, lat
     * and tag are lost on the round trip; an empty input returns null.
     */
    public static LocationInfoModel convertModel(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        LocationInfoModel model = new LocationInfoModel();
        try {
            JSONObject jsonObject = new JSONObject(name);
            String finalName = jsonObject.optString("name");
            String finalId = jsonObject.optString("id");
            model.setName(finalName);
            model.setId(finalId);
        } catch (JSONException e) {
            // Malformed JSON is logged, and a model with no name or id set is still returned
            // rather than null.
            e.printStackTrace();
        }
        return model;
    }
}

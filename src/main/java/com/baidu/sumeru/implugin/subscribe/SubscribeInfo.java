/*
 * Keeps the last subscription JSON from the host in static fields shared by every caller, along
 * with a subscribed flag taken from it. toModel replaces both at once, and the getters answer from
 * that snapshot. Every getter has a fixed answer when there is no data, so callers can use them
 * before any toModel call or after bad input.
 */
package com.baidu.sumeru.implugin.subscribe;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The subscription state of the service account that is open, as the host reports it
 * ("subscribe_data" JSON: type, third_id, is_subscribe, notify).
 */
public class SubscribeInfo {
    private static JSONObject sData;
    private static boolean sHasSub;

    public static void toModel(String json) {
        // Reset first, so empty or unparsable input never leaves the previous account's data or
        // flag behind.
        sData = null;
        sHasSub = false;
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            sData = new JSONObject(json);
            sHasSub = sData.optInt("is_subscribe", 0) == 1;
        } catch (JSONException e) {
            // The subscribed flag is already false here, so bad JSON reads as not subscribed.
            sData = null;
        }
    }

    public static JSONObject getData() {
        return sData;
    }

    public static boolean isSubscribed() {
        return sHasSub;
    }

    public static void setHasSub(boolean hasSub) {
        // Changes only the flag; sData keeps its old "is_subscribe", and the next toModel
        // overwrites this value.
        sHasSub = hasSub;
    }

    public static boolean isNeedNotify() {
        // No data, or data without "notify", counts as notices switched on; only an explicit value
        // other than 1 turns them off.
        return sData == null || sData.optInt("notify", 1) == 1;
    }

    public static String getThirdid() {
        return sData == null ? "" : sData.optString("third_id");
    }

    public static String getType() {
        return sData == null ? "" : sData.optString("type");
    }
}

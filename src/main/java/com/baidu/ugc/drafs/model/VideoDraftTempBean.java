/*
 * Stores each recorded segment of a draft as JSON and reads it back. toJson and parse use the same
 * keys: path, speed, sticker_ids, filter_ids and ar_type. parse uses speed 1.0 when the key is
 * missing and empty lists when an array is missing. arrayToBean turns a draft's whole temp string,
 * a JSON array of these objects, into beans. getArType and getStickersFilters then summarise that
 * list. Parse errors are printed and swallowed, so callers always get a list, never an exception.
 */
package com.baidu.ugc.drafs.model;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** One recorded segment of a draft: its file, speed, the stickers and filters used, the AR type. */
public class VideoDraftTempBean {
    public static final int TYPE_STICKER = 1;
    public static final int TYPE_FILTER = 2;

    public String mPath;
    public float mSpeed = 1.0f;
    public List<String> mStickerIds = new ArrayList<>();
    public List<String> mFilterIds = new ArrayList<>();
    public int mArType;

    /**
     * If a put throws, the stack trace is printed and the partly filled object is still returned.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("path", mPath);
            json.put("speed", (double) mSpeed);
            json.put("sticker_ids", new JSONArray(mStickerIds));
            json.put("filter_ids", new JSONArray(mFilterIds));
            json.put("ar_type", mArType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public String toJsonString() {
        return toJson().toString();
    }

    public static VideoDraftTempBean parse(JSONObject json) {
        VideoDraftTempBean bean = new VideoDraftTempBean();
        // The fallback is null, so a missing path stays null instead of becoming an empty string.
        bean.mPath = json.optString("path", null);
        // The JSON value is a double and is narrowed back to float; a missing speed means normal
        // speed 1.0.
        bean.mSpeed = (float) json.optDouble("speed", 1.0);
        bean.mStickerIds = toList(json.optJSONArray("sticker_ids"));
        bean.mFilterIds = toList(json.optJSONArray("filter_ids"));
        // optInt gives 0 when ar_type is absent.
        bean.mArType = json.optInt("ar_type");
        return bean;
    }

    private static List<String> toList(JSONArray array) {
        List<String> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // Every element is kept, including empty ones; only getStickersFilters drops empty
                // ids.
                list.add(array.optString(i));
            }
        }
        return list;
    }

    /** The segments of a draft's temp data (a JSON array); empty when there are none. */
    public static List<VideoDraftTempBean> arrayToBean(String tempData) {
        List<VideoDraftTempBean> list = new ArrayList<>();
        // Null or empty input returns the empty list without trying to parse.
        if (TextUtils.isEmpty(tempData)) {
            return list;
        }
        try {
            // Only this constructor can throw here, because the loop below uses opt accessors.
            // Malformed text therefore gives an empty list.
            JSONArray array = new JSONArray(tempData);
            for (int i = 0; i < array.length(); i++) {
                // Elements that are not JSON objects are skipped instead of becoming empty beans.
                JSONObject item = array.optJSONObject(i);
                if (item != null) {
                    list.add(parse(item));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /** The AR type of the last segment (0 without segments). */
    public static int getArType(String tempData) {
        List<VideoDraftTempBean> list = arrayToBean(tempData);
        // The last segment wins. For example, segments with AR types 2, 0 and 5 give 5.
        return list.isEmpty() ? 0 : list.get(list.size() - 1).mArType;
    }

    /** The distinct non-empty sticker (type 1) or filter (type 2) ids of all segments. */
    public static JSONArray getStickersFilters(String tempData, int type) {
        JSONArray result = new JSONArray();
        List<String> seen = new ArrayList<>();
        for (VideoDraftTempBean bean : arrayToBean(tempData)) {
            // Only TYPE_STICKER selects sticker ids; TYPE_FILTER and any other value read the
            // filter ids.
            for (String id : type == TYPE_STICKER ? bean.mStickerIds : bean.mFilterIds) {
                // Empty ids are dropped and the order of first appearance is kept. For example,
                // sticker lists ["a", ""] and ["b", "a"] give ["a", "b"].
                if (!TextUtils.isEmpty(id) && !seen.contains(id)) {
                    seen.add(id);
                    result.put(id);
                }
            }
        }
        return result;
    }
}

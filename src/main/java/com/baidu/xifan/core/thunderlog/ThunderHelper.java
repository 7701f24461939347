/*
 * Builds query-string log parameters and JSON "extra" payloads for thunder logging from feed
 * notes, push info and location. ThunderBuilder collects key=value pairs into one '&'-joined
 * string. It starts with a fixed "ct=21" pair, then adds device, account, network and timing
 * fields read when the builder is created, and callers add more pairs before calling build(). The
 * static helpers turn FeedNote data into JSONObject or JSONArray values, mostly through
 * addNoteBaseToJO. Two encoders turn a string into a URL-escaped form or a gzip-plus-Base64 form.
 * The list form of getLogExtra is the one helper that changes the notes it reads, clearing each
 * reported note's isThunderShow flag.
 */
package com.baidu.xifan.core.thunderlog;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.baidu.xifan.XifanApplication;
import com.baidu.xifan.libutils.common.DensityUtil;
import com.baidu.xifan.libutils.common.NetworkUtils;
import com.baidu.xifan.libutils.common.Utils;
import com.baidu.xifan.model.FeedNote;
import com.baidu.xifan.ui.login.LoginHelper;
import com.baidu.xifan.util.ABTestInfoUtil;
import com.baidu.xifan.util.MarketChannelHelper;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.zip.GZIPOutputStream;

import org.apache.commons.codec.binary4util.Base64;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class ThunderHelper {

    private static String TAG = "ThunderHelper";

    /**
     * Pairs are appended in call order. build() returns the text so far without resetting it, so
     * more calls after build() extend the same string.
     */
    public static class ThunderBuilder {
        // Query string of key=value pairs joined by '&'
        StringBuilder sb;


        /**
         * init() runs first so the string starts with "ct=21" and every later pair can take a
         * leading '&'. All fixed fields are read at this moment, with "r" set to the current time
         * in milliseconds. Values are appended unescaped; only logExtra escapes its value.
         */
        private ThunderBuilder() {
            sb = new StringBuilder();
            Context appContext = XifanApplication.getContext();
            init()
                    .with("tn", MarketChannelHelper.getInstance(appContext).getChannelID())
                    .with("ctn", MarketChannelHelper.getInstance(appContext).getNewChannelId())
                    .with("cuid", Utils.getCuid(appContext))
                    .with("imei", Utils.getImei(appContext))
                    .with("uid", LoginHelper.getUid())
                    .with("os", "android")
                    .with("cua", ThunderHelper.getCUA(appContext))
                    .with("cut", ThunderHelper.getCUT(appContext))
                    .with("network", String.valueOf(ThunderHelper.getNetworkType(appContext)))
                    .with("version", Utils.getVersionName(appContext))
                    .with("r", String.valueOf(System.currentTimeMillis()))
                    .with("sid", String.valueOf(ABTestInfoUtil.getInstance().getSid()));

        }

        /**
         * Writes the only pair without a leading '&'. Because the constructor calls it, every
         * built string begins with it.
         */
        public ThunderBuilder init() {
            sb.append("ct").append("=").append("21");
            return this;
        }

        /**
         * A pair is dropped entirely when the key or value is null or empty, so with("uid", "")
         * leaves the string unchanged. A value containing '&' or '=' is written as is.
         */
        public ThunderBuilder with(String key, String value) {
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                sb.append("&").append(key).append("=").append(value);
            }
            return this;
        }

        /**
         * tid, cst, logFrom and logInfo behave like with() under a fixed key, skipping null or
         * empty values.
         */
        public ThunderBuilder tid(String value) {
            if (!TextUtils.isEmpty(value)) {
                sb.append("&").append("tid").append("=").append(value);
            }
            return this;
        }

        public ThunderBuilder cst(String value) {
            if (!TextUtils.isEmpty(value)) {
                sb.append("&").append("cst").append("=").append(value);
            }
            return this;
        }

        public ThunderBuilder logFrom(String value) {
            if (!TextUtils.isEmpty(value)) {
                sb.append("&").append("logFrom").append("=").append(value);
            }
            return this;
        }

        public ThunderBuilder logInfo(String value) {
            if (!TextUtils.isEmpty(value)) {
                sb.append("&").append("logInfo").append("=").append(value);
            }
            return this;
        }

        /**
         * Unlike the other setters, this passes the value through getEncodeData, so {"a":1} is
         * written as %7B%22a%22%3A1%7D.
         */
        public ThunderBuilder logExtra(String value) {
            if (!TextUtils.isEmpty(value)) {
                sb.append("&").append("logExtra").append("=").append(getEncodeData(value));
            }
            return this;
        }

        public String build() {
            return sb.toString();
        }
    }

    /**
     * Each call makes a new builder, so the fixed fields, including "r", are read afresh.
     */
    public static ThunderBuilder newBuilder() {
        return new ThunderBuilder();
    }

    /**
     * JSON keys written by getAppStartData.
     */
    static final String KEY_COUNTRY = "country";
    static final String KEY_PROVINCE = "province";
    static final String KEY_CITY = "city";
    static final String KEY_DISTRICT = "district";
    static final String KEY_GPS = "gps";
    static final String KEY_COORTYPE = "coor_type";
    static final String KEY_LATITUDE = "latitude";
    static final String KEY_LONGITUDE = "longitude";


    /**
     * Returns null for a null or empty title. Otherwise it returns {"title":..., "push_type":...}.
     */
    public static JSONObject getPushLogExtra(String title, int pushType) {
        if (TextUtils.isEmpty(title)) {
            return null;
        }
        JSONObject obj = null;
        try {
            obj = new JSONObject();
            obj.put("title", title);
            obj.put("push_type", pushType);
        } catch (JSONException e) {
            Timber.tag(TAG).e("=getPushLogExtra=" + e);
        }
        return obj;
    }

    /**
     * Always returns a non-null object. "rid" and "flow" are always set, "st" only when it is
     * non-empty, and "pos" only when note.pos is not -1. Because any Throwable is caught, a null
     * note gives an empty object instead of an exception.
     */
    public static JSONObject getClickLogExtra(FeedNote note, int flow) {
        JSONObject obj;
        obj = new JSONObject();
        try {
            obj.put("rid", note.getThunderNid());
            obj.put("flow", flow);
            if (!TextUtils.isEmpty(note.getThunderLogST())) {
                obj.put("st", note.getThunderLogST());
            }
            if (note.pos != -1) {
                obj.put("pos", note.pos);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * Uses the default flow value 5, as do the other one-argument overloads.
     */
    public static JSONObject getClickLogExtra(FeedNote note) {
        return getClickLogExtra(note, 5);
    }

    /**
     * Returns null for a null or empty list. Otherwise it returns one object per non-null note,
     * with "pos" set to the note's index in the list. Null entries are skipped but still use up an
     * index, so in [a, null, b] b gets pos 2.
     */
    public static JSONArray getNewDataLogExtra(List<FeedNote> aoNotes, int flow) {
        JSONArray array = null;
        if (aoNotes != null && !aoNotes.isEmpty()) {
            array = new JSONArray();
            JSONObject obj;
            int total = aoNotes.size();
            for (int i = 0; i < total; i++) {
                FeedNote note = aoNotes.get(i);
                if (note != null) {
                    obj = new JSONObject();
                    addNoteBaseToJO(obj, note, i, flow);
                    array.put(obj);
                }
            }
        }
        return array;
    }

    public static JSONArray getNewDataLogExtra(List<FeedNote> aoNotes) {
        return getNewDataLogExtra(aoNotes, 5);
    }

    /**
     * Like getNewDataLogExtra, but only notes whose isThunderShow is true are included, and the
     * flag is then set to false. Each shown note is therefore reported once until something sets
     * the flag again. A non-empty list with no flagged notes yields an empty array, not null, and
     * pos is still the index in the full list.
     */
    public static JSONArray getLogExtra(List<FeedNote> aoNotes, int flow) {
        JSONArray array = null;
        if (aoNotes != null && !aoNotes.isEmpty()) {
            array = new JSONArray();
            JSONObject obj;
            int total = aoNotes.size();
            for (int i = 0; i < total; i++) {
                FeedNote note = aoNotes.get(i);
                if (note != null && note.isThunderShow) {
                    obj = new JSONObject();
                    addNoteBaseToJO(obj, note, i, flow);
                    note.isThunderShow = false;
                    array.put(obj);
                }
            }
        }
        return array;
    }

    public static JSONArray getLogExtra(List<FeedNote> aoNotes) {
        return getLogExtra(aoNotes, 5);
    }

    /**
     * Single-note form: returns null for a null note, otherwise the base fields at the given pos
     * with flow 5.
     */
    public static JSONObject getLogExtra(FeedNote note, int pos) {
        if (note == null) {
            return null;
        }
        JSONObject obj = new JSONObject();
        addNoteBaseToJO(obj, note, pos);
        return obj;
    }

    /**
     * Does nothing when obj or note is null. Fields are written in order with "extra" last.
     * mExtStr is parsed as JSON and stored as its re-serialized string, so an mExtStr that is not
     * valid JSON is logged and leaves obj with every other field but no "extra". A null "st" value
     * makes JSONObject.put remove the key instead of storing it.
     */
    public static void addNoteBaseToJO(JSONObject obj, FeedNote note, int pos, int flow) {
        if (obj == null || note == null) {
            return;
        }
        try {
            obj.put("rid", note.getThunderNid());
            obj.put("st", note.getThunderLogST());
            obj.put("flow", flow);
            obj.put("pos", pos);
            obj.put("content_type", note.mType);
            obj.put("content_rtype", note.mRtype);
            obj.put("card_type", note.mLayout);
            if (!TextUtils.isEmpty(note.mExtStr)) {
                obj.put("extra", new JSONObject(note.mExtStr).toString());
            }
        } catch (JSONException e) {
            Timber.tag(TAG).e("=addNoteBase=" + e);
        }
    }

    public static void addNoteBaseToJO(JSONObject obj, FeedNote note, int pos) {
        addNoteBaseToJO(obj, note, pos, 5);
    }

    /**
     * Subtracts one from NetworkUtils codes 2 through 5, so 3 becomes 2. Any other code, including
     * 1, becomes 0. The builder sends the result as "network".
     */
    public static int getNetworkType(Context context) {
        int type;
        switch (NetworkUtils.getNetworkType(context)) {
            case 2:
                type = 1;
                break;
            case 3:
                type = 2;
                break;
            case 4:
                type = 3;
                break;
            case 5:
                type = 4;
                break;
            default:
                type = 0;
                break;
        }
        return type;
    }

    /**
     * Get screen size and density
     */
    public static String getCUA(Context context) {
        // Joins width, height and dpi with a backslash followed by an underscore, since "\\_" in
        // Java source is those two characters. A 1080 by 1920 screen at 480 dpi gives
        // 1080\_1920\_480, sent raw as "cua".
        int width = DensityUtil.getScreenWidth(context);
        int height = DensityUtil.getScreenHeight(context);
        int dpi = DensityUtil.getDensityDpi(context);
        return width + "\\_" + height + "\\_" + dpi;
    }

    /**
     * Get device model, OS version and manufacturer
     */
    public static String getCUT(Context context) {
        // Uses the same separator as getCUA for four parts: model, Android release string, SDK
        // level and manufacturer. Release 10 with SDK 29 gives a middle of \_10\_29\_.
        String model = Utils.getModel(context);
        String release = Build.VERSION.RELEASE;//android version
        int sdkVersion = Build.VERSION.SDK_INT;//sdk version
        String manufacturer = Utils.getManufacurer();
        return model + "\\_" + release + "\\_" + sdkVersion + "\\_" + manufacturer;
    }

    /**
     * Returns null for null or empty input, and also if Uri.encode throws. Otherwise it returns
     * the percent-escaped text that logExtra appends.
     */
    public static String getEncodeData(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        String param = null;
        try {
            param = Uri.encode(json);
        } catch (Exception e) {
            Timber.tag(TAG).e(e);
        }
        return param;
    }

    /**
     * Gzips the string's bytes in the platform default charset, then Base64-encodes the compressed
     * bytes. The GZIPOutputStream must be closed before toByteArray, because closing writes the
     * last compressed data and the gzip trailer; reading earlier would give a truncated stream.
     * Returns null on empty input or on any exception.
     */
    public static String getGzipData(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        String param = null;
        try {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            GZIPOutputStream gos = new GZIPOutputStream(os);
            gos.write(json.getBytes());
            gos.close();
            byte[] data = os.toByteArray();
            os.flush();
            os.close();
            byte[] zipData = Base64.encodeBase64(data, true);
            param = new String(zipData);
        } catch (Exception e) {
            Timber.tag(TAG).e(e);
        }
        return param;
    }

    /**
     * "gps" is always present as 1 or 0. Every other key is added only when its argument is
     * non-empty, so a call with isGps true and all strings empty yields {"gps":1}. Latitude and
     * longitude stay strings as passed.
     */
    public static JSONObject getAppStartData(boolean isGps,
                                             String country,
                                             String province,
                                             String city,
                                             String district,
                                             String latitude,
                                             String longitude,
                                             String coorType) {
        JSONObject extra = new JSONObject();
        try {
            extra.put(KEY_GPS, isGps ? 1 : 0);
            if (!TextUtils.isEmpty(country)) {
                extra.put(KEY_COUNTRY, country);
            }
            if (!TextUtils.isEmpty(province)) {
                extra.put(KEY_PROVINCE, province);
            }
            if (!TextUtils.isEmpty(city)) {
                extra.put(KEY_CITY, city);
            }
            if (!TextUtils.isEmpty(district)) {
                extra.put(KEY_DISTRICT, district);
            }
            if (!TextUtils.isEmpty(latitude)) {
                extra.put(KEY_LATITUDE, latitude);
            }
            if (!TextUtils.isEmpty(longitude)) {
                extra.put(KEY_LONGITUDE, longitude);
            }
            if (!TextUtils.isEmpty(coorType)) {
                extra.put(KEY_COORTYPE, coorType);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return extra;
    }
}

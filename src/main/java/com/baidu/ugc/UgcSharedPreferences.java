/*
 * Named accessors for the kit's saved settings, all stored through SpUtils under fixed keys, plus
 * plain getters and setters for any key. Camera facing, beauty and thin-face levels, the chosen
 * filter and the last AR beauty data hold the user's capture choices. The encoder's largest size,
 * the shooting limit and the server's capture and publish configurations are stored as strings or
 * ints. Beauty and thin-face levels are kept per AR type, and their setters rely on shared static
 * state, so a getter must run first.
 */
package com.baidu.ugc;

import android.graphics.Point;
import android.text.TextUtils;

import com.baidu.ugc.ar.duar.FilterItem;
import com.baidu.ugc.utils.SpUtils;
import com.google.gson.Gson;

/** The kit's saved choices and server configuration (on top of SpUtils). */
public class UgcSharedPreferences {
    private static final String KEY_CAMERA_FRONT = "ugc_camera_front";
    private static final String KEY_BEAUTIFUL = "ugc_beautiful_level_";
    private static final String KEY_THIN_FACE = "ugc_thin_face_level_";
    private static final String KEY_FILTER = "ugc_filter";
    private static final String KEY_DUAR_BEAUTY = "ugc_duar_last_beauty_";
    private static final String KEY_SAVE_LOCAL = "ugc_save_video_local";
    private static final String KEY_ENCODE_MAX = "ugc_encode_max_size";
    private static final String KEY_SHOOT_LIMIT = "ugc_shoot_display_limit";
    private static final String KEY_CAPTURE_CONFIG = "ugc_capture_config";
    private static final String KEY_SYNC_PUBLISH_CONFIG = "ugc_sync_publish_config";
    private static final int DEFAULT_BEAUTIFUL = 50;
    private static final int DEFAULT_THIN_FACE = 30;

    /**
     * Holds the AR type passed to the last getBeautifulLevel or getThinFaceLevel call, and both
     * setters write under it; it starts at 0 and is not saved, so it resets with the process.
     */
    private static int sBeautifulArType;

    public static boolean isFrontCamera() {
        // Defaults to the front camera until a choice is saved.
        return SpUtils.getBoolean(KEY_CAMERA_FRONT, true);
    }

    public static void setCameraFront(boolean front) {
        SpUtils.putBoolean(KEY_CAMERA_FRONT, front);
    }

    /** Beauty levels are kept per AR type; the setters write to the type last read. */
    public static int getBeautifulLevel(int arType) {
        sBeautifulArType = arType;
        return SpUtils.getInt(KEY_BEAUTIFUL + arType, DEFAULT_BEAUTIFUL);
    }

    /**
     * Example: after getBeautifulLevel(2), setBeautifulLevel(70) stores 70 under the key for type
     * 2; a later getThinFaceLevel(3) moves both setters to type 3.
     */
    public static void setBeautifulLevel(int level) {
        SpUtils.putInt(KEY_BEAUTIFUL + sBeautifulArType, level);
    }

    public static int getThinFaceLevel(int arType) {
        sBeautifulArType = arType;
        return SpUtils.getInt(KEY_THIN_FACE + arType, DEFAULT_THIN_FACE);
    }

    public static void setThinFaceLevel(int level) {
        SpUtils.putInt(KEY_THIN_FACE + sBeautifulArType, level);
    }

    public static FilterItem getFilter() {
        String json = SpUtils.getString(KEY_FILTER);
        // The filter is saved as Gson JSON; an empty value means none and gives null.
        return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, FilterItem.class);
    }

    public static void setFilter(FilterItem filterItem) {
        // null is stored as an empty string, which getFilter reads back as null.
        SpUtils.putString(KEY_FILTER, filterItem == null ? "" : new Gson().toJson(filterItem));
    }

    public static String getDuArLastBeautyData(int arType) {
        return SpUtils.getString(KEY_DUAR_BEAUTY + arType);
    }

    public static void setDuArLastBeautyData(int arType, String json) {
        SpUtils.putString(KEY_DUAR_BEAUTY + arType, json);
    }

    /** -1 when never chosen, else 1 (save to the gallery) or 0. */
    public static int getSaveVideoLocalStatus() {
        return SpUtils.getInt(KEY_SAVE_LOCAL, -1);
    }

    public static void setSaveVideoLocalStatus(int status) {
        SpUtils.putInt(KEY_SAVE_LOCAL, status);
    }

    public static Point getEncodeSupportMaxSize() {
        String value = SpUtils.getString(KEY_ENCODE_MAX);
        // Stored as width, x, height: a size of 1920 by 1080 is written as 1920x1080 and read back
        // as Point(1920, 1080). Anything that does not split into two integers gives null.
        String[] parts = value.split("x");
        if (parts.length != 2) {
            return null;
        }
        try {
            return new Point(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static void setEncodeSupportMaxSize(Point size) {
        SpUtils.putString(KEY_ENCODE_MAX, size == null ? "" : size.x + "x" + size.y);
    }

    public static void setShootDisplayLimit(int limit) {
        SpUtils.putInt(KEY_SHOOT_LIMIT, limit);
    }

    public static int getShootDisplayLimit() {
        return SpUtils.getInt(KEY_SHOOT_LIMIT, 0);
    }

    public static int getSyncIconCloseTimes(String key) {
        // The caller supplies the whole key; a count that was never saved reads as 0.
        return SpUtils.getInt(key, 0);
    }

    /** The capture configuration the server last sent (JSON, "{}" before any). */
    public static String getCaptureConfig() {
        String value = SpUtils.getString(KEY_CAPTURE_CONFIG);
        // An empty value becomes an empty JSON object, so callers can always parse the result.
        return TextUtils.isEmpty(value) ? "{}" : value;
    }

    public static void setCaptureConfig(String json) {
        SpUtils.putString(KEY_CAPTURE_CONFIG, json);
    }

    public static String getSyncVideoPublishConfig() {
        return SpUtils.getString(KEY_SYNC_PUBLISH_CONFIG);
    }

    public static void setSyncVideoPublishConfig(String json) {
        SpUtils.putString(KEY_SYNC_PUBLISH_CONFIG, json);
    }

    /**
     * Plain accessors for keys outside the named ones, stored the same way as the rest.
     */
    public static String getString(String key) {
        return SpUtils.getString(key);
    }

    public static int getInt(String key, int defValue) {
        return SpUtils.getInt(key, defValue);
    }

    public static long getLong(String key, long defValue) {
        return SpUtils.getLong(key, defValue);
    }

    public static void setValue(String key, String value) {
        SpUtils.putString(key, value);
    }

    public static void setValue(String key, int value) {
        SpUtils.putInt(key, value);
    }

    public static void setValue(String key, long value) {
        SpUtils.putLong(key, value);
    }
}

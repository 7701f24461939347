/*
 * Keeps the server's capture configuration and builds from it the JSON handed to a capture
 * session. refreshUpdateData splits off the publish setting, saves the rest through
 * UgcSharedPreferences and copies the photo movie limits into static fields. structureStartData
 * stores enterFrom, refreshes from any update data it is given, reloads the saved configuration
 * and adds the page's values. All state is static and shared by every caller.
 */
package com.baidu.ugc;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;


/**
 * Builds the start data of a capture session: the server's capture configuration (kept by
 * refreshUpdateData) with the caller's page values on top. enterFrom tells how the session
 * began: 0 at start-up, 1 a new capture, 2 a draft resumed.
 */
public class UgcStartDataManager {
    /**
     * Written by every structureStartData call, so it holds the value from the latest one.
     */
    public static int enterFrom;
    public static String MIN_TIME_PHOTO_LIMIT = "";
    public static String MAX_TIME_PHOTO_LIMIT = "";
    public static String PHOTO_TITLE = "";

    /** Keeps the server's capture configuration and reads the photo movie limits from it. */
    public static void refreshUpdateData(String updateData) {
        if (TextUtils.isEmpty(updateData)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(updateData);
            // A missing key returns the null fallback, so the publish preference is only
            // overwritten when the server sends it; the key is then removed so it is not saved
            // again inside the capture configuration.
            String async = json.optString("videoPublishAsync", null);
            if (async != null) {
                UgcSharedPreferences.setSyncVideoPublishConfig(async);
                json.remove("videoPublishAsync");
            }
            UgcSharedPreferences.setCaptureConfig(json.toString());
            readPhotoLimits(json);
        } catch (JSONException e) {
            // Invalid JSON leaves both saved configurations and the limits as they were.
            e.printStackTrace();
        }
    }

    private static void readPhotoLimits(JSONObject json) {
        JSONObject photo = json.optJSONObject("photo_movie");
        if (photo != null) {
            // Each missing field keeps its previous value, so a partial photo_movie object changes
            // only the fields it names.
            MIN_TIME_PHOTO_LIMIT = photo.optString("min", MIN_TIME_PHOTO_LIMIT);
            MAX_TIME_PHOTO_LIMIT = photo.optString("max", MAX_TIME_PHOTO_LIMIT);
            PHOTO_TITLE = photo.optString("title", PHOTO_TITLE);
        }
    }

    public static String structureStartData(boolean hideAlbum, String publishHint, String preTab, String preLoc,
                                            int enterFrom) {
        // The defaults are async_upload "0" and no update data, so the saved configuration is used
        // as it is.
        return structureStartData(hideAlbum, publishHint, preTab, preLoc, enterFrom, "0", null);
    }

    public static String structureStartData(boolean hideAlbum, String publishHint, String preTab, String preLoc,
                                            int enterFrom, String asyncUpload) {
        return structureStartData(hideAlbum, publishHint, preTab, preLoc, enterFrom, asyncUpload, null);
    }

    /**
     * The start data JSON: the capture configuration plus hide_album, publish_hint, pre_tab,
     * pre_loc and async_upload. updateData, when given, is the host's capture configuration, kept
     * first (refreshUpdateData).
     */
    public static String structureStartData(boolean hideAlbum, String publishHint, String preTab, String preLoc,
                                            int enterFrom, String asyncUpload, String updateData) {
        UgcStartDataManager.enterFrom = enterFrom;
        refreshUpdateData(updateData);
        JSONObject json;
        try {
            // The configuration is read back from storage rather than from updateData, so start
            // data is built even when no update was given; an unparsable value falls back to an
            // empty object.
            json = new JSONObject(UgcSharedPreferences.getCaptureConfig());
        } catch (JSONException e) {
            json = new JSONObject();
        }
        try {
            // The limits are read again here so that they match the stored configuration even when
            // nothing new arrived.
            readPhotoLimits(json);
            // Page values are put after loading, so they replace any keys of the same name from
            // the configuration; with org.json, putting a null string removes the key instead.
            json.put("hide_album", hideAlbum);
            json.put("publish_hint", publishHint);
            json.put("pre_tab", preTab);
            json.put("pre_loc", preLoc);
            json.put("async_upload", asyncUpload);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}

package com.baidu.ugc.feature.authority;

import com.baidu.ugc.UgcSharedPreferences;
import com.baidu.ugc.utils.SpUtils;

import org.json.JSONObject;

/**
 * Keeps the permission page's settings from the capture configuration ("authority":
 * {"image_url"}): the picture shown above the permission buttons.
 */
public class AuthorityConfigUpdateManager {
    static final String KEY_IMAGE_URL = "ugc_authority_image_url";

    private static AuthorityConfigUpdateManager sInstance;

    public static synchronized AuthorityConfigUpdateManager get() {
        if (sInstance == null) {
            sInstance = new AuthorityConfigUpdateManager();
        }
        return sInstance;
    }

    public void updateConfig() {
        try {
            JSONObject authority = new JSONObject(UgcSharedPreferences.getCaptureConfig()).optJSONObject("authority");
            SpUtils.putString(KEY_IMAGE_URL, authority == null ? "" : authority.optString("image_url"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getImageUrl() {
        return SpUtils.getString(KEY_IMAGE_URL);
    }
}

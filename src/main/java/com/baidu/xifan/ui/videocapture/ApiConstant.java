/*
 * Reads the developer setting on every call, so a change takes effect on the next request without
 * a restart; an empty or missing value falls back to the built-in base.
 */
package com.baidu.xifan.ui.videocapture;

import android.text.TextUtils;

import com.baidu.xifan.XifanApplication;
import com.baidu.xifan.core.data.KvStorge;

/**
 * The API base of the video kit's requests: the app's server, which the developer setting
 * KvStorge "key_dev_url" points elsewhere when set.
 */
public class ApiConstant {
    private static final String DEFAULT_API_BASE = "https://feed.example/";

    public static String getApiBase() {
        String url = KvStorge.getInstance(XifanApplication.getContext())
                .getValue(KvStorge.KEY_DEV_SERVER_URL);
        return TextUtils.isEmpty(url) ? DEFAULT_API_BASE : url;
    }
}

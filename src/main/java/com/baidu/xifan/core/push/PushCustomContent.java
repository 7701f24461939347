/*
 * Parses the app's push fields from a JSON object and tells whether the push has expired.
 */
package com.baidu.xifan.core.push;

import org.json.JSONObject;

/**
 * The app's own part of a push: its title, where a tap leads (linkType, linkId: see
 * PushDispatchActivity) and until when it is valid (expire_time, seconds; 0 for always).
 */
public class PushCustomContent {

    public String mTitle;
    public int mLinkType;
    public String mLinkId;
    public long mExpireTime;

    public PushCustomContent() {
    }

    public PushCustomContent(JSONObject json) {
        // The opt* calls give empty strings and 0 for missing keys, so a bare object makes a push
        // that never expires.
        mTitle = json.optString("title");
        mLinkType = json.optInt("link_type");
        mLinkId = json.optString("link_id");
        mExpireTime = json.optLong("expire_time");
    }

    public boolean isExpire() {
        // Compares in seconds: with expire_time 1000, the push counts as expired from second 1001
        // on; 0 or a negative value never expires.
        return mExpireTime > 0 && System.currentTimeMillis() / 1000 > mExpireTime;
    }
}

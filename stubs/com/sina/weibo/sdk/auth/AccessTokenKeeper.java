package com.sina.weibo.sdk.auth;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the Weibo SDK 4.x token store (not served by any registry): the signed-in token,
 * kept in the app's shared preferences.
 */
public final class AccessTokenKeeper {
    private static final String PREFERENCES_NAME = "com_weibo_sdk_android";
    private static final String KEY_ACCESS_TOKEN = "access_token";
    private static final String KEY_EXPIRES_TIME = "expires_time";

    private AccessTokenKeeper() {
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The stored token; an empty, invalid one when none is stored.
     */
    public static Oauth2AccessToken readAccessToken(Context context) {
        SharedPreferences preferences = preferences(context);
        return new Oauth2AccessToken(preferences.getString(KEY_ACCESS_TOKEN, ""),
                preferences.getLong(KEY_EXPIRES_TIME, 0));
    }

    public static void clear(Context context) {
        preferences(context).edit().clear().apply();
    }
}

package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

/**
 * Stand-in for the Weibo SDK 4.x entry point (a sign-in and share service, not served by any
 * registry): keeps the app's registration.
 */
public final class WbSdk {
    private static AuthInfo sAuthInfo;

    private WbSdk() {
    }

    public static void install(Context context, AuthInfo authInfo) {
        sAuthInfo = authInfo;
    }
}

package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;

/**
 * Stand-in for the Weibo SDK 4.x sign-in (a sign-in service, not served by any registry). It
 * answers as a phone without the Weibo app does: sign-in fails through the listener, and no
 * sign-in screen is started.
 */
public class SsoHandler {
    public static final String ERROR_NOT_INSTALLED = "weibo_not_installed";

    public SsoHandler(Activity activity) {
    }

    public void authorize(WbAuthListener listener) {
        // The SDK's authorize falls back to web sign-in without the app; this stub fails instead.
        listener.onFailure(new WbConnectErrorMessage(ERROR_NOT_INSTALLED, "Weibo is not installed"));
    }

    /**
     * No sign-in screen is ever started, so no result comes back for it.
     */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}

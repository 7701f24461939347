/*
 * Stand-in for the chat SDK's AccountManager (com.baidu.android.imsdk): the login state and the
 * app id of the on-device chat service.
 */
package com.baidu.android.imsdk.account;

import android.content.Context;

import com.baidu.android.imsdk.internal.ChatStore;

public final class AccountManager {
    private AccountManager() {
    }

    public static boolean isLogin(Context context) {
        return ChatStore.get(context).getLoginUk() != 0;
    }

    /** The logged-in user's uk (their uid in this service), 0 when nobody is logged in. */
    public static long getUK(Context context) {
        return ChatStore.get(context).getLoginUk();
    }

    public static long getAppid(Context context) {
        return ChatStore.get(context).getAppId();
    }
}

/*
 * Keeps the signed-in uid and BDUSS in private shared preferences and treats a stored, non-empty
 * BDUSS as being signed in.
 */
package com.baidu.xifan.core.ioc;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.baidu.searchbox.common.runtime.AppRuntime;

import common.cookie.CookiesManager;

/**
 * The account the video kit publishes with: the signed-in user's uid and BDUSS, kept in the
 * preferences file "ugc_account" so that every instance sees the same account. Signing in also
 * gives the kit's requests the BDUSS cookie.
 */
public class UgcAccountManager {

    private static final String PREFS = "ugc_account";
    private static final String KEY_UID = "uid";
    private static final String KEY_BDUSS = "bduss";

    public boolean isLogin() {
        Context context = AppRuntime.getAppContext();
        // Reads through AppRuntime's app context, so the answer is false when that context is
        // null; a missing or empty BDUSS also counts as signed out.
        return context != null && !TextUtils.isEmpty(prefs(context).getString(KEY_BDUSS, null));
    }

    public void login(Context context, String uid, String bduss) {
        // apply() writes to disk in the background, but the in-memory preferences already hold
        // both values, so an isLogin call right after sees the new account.
        prefs(context).edit().putString(KEY_UID, uid).putString(KEY_BDUSS, bduss).apply();
        CookiesManager.setBduss(bduss);
    }

    private static SharedPreferences prefs(Context context) {
        // Goes through the application context, so callers with any context share one preferences
        // file.
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}

/*
 * Backs HttpCookieManager with Android's WebView CookieManager, so cookies stored here land in the
 * same store WebViews use. Two flags fixed at construction set the policy: needSaveBduss decides
 * whether bduss cookies are accepted, and needSync whether each store is followed by a
 * CookieSyncManager sync. shouldSendCookie returns true for every name.
 */
package com.baidu.xifan.core.network;

import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import java.util.List;

public class HttpCookieManagerImpl implements HttpCookieManager {
    private static final String BDUSS_EQUAL_CONSTANT_LOWERCASE = "bduss=";

    private boolean needSync;
    private boolean needSaveBduss;

    public HttpCookieManagerImpl(boolean needSync, boolean needSaveBduss) {
        this.needSync = needSync;
        this.needSaveBduss = needSaveBduss;
    }

    @Override
    public boolean shouldAcceptCookie(String url, String cookie) {
        // With needSaveBduss false, "BDUSS=abc; path=/" is rejected, because isBdussCookie finds
        // "bduss=" after lowercasing.
        return (!TextUtils.isEmpty(cookie)) && (needSaveBduss || !isBdussCookie(cookie));
    }

    public static boolean isBdussCookie(String cookie) {
        if (TextUtils.isEmpty(cookie)) {
            return false;
        }

        // The match may sit anywhere in the string, not only at the cookie name.
        return cookie.toLowerCase().indexOf(BDUSS_EQUAL_CONSTANT_LOWERCASE) >= 0;
    }

    @Override
    public boolean shouldSendCookie(String url, String name) {
        return true;
    }

    @Override
    public void storeCookie(String url, List<String> cookies) {
        try {
            // Null or empty lists return without touching CookieManager. Any exception while
            // storing is printed and swallowed.
            if (cookies != null && cookies.size() > 0) {
                CookieManager cookieManager = CookieManager.getInstance();
                for (String cookie : cookies) {
                    cookieManager.setCookie(url, cookie);
                }
                if (needSync) {
                    CookieSyncManager.getInstance().sync();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getCookie(String url) {
        String cookie = "";
        try {
            CookieManager cm = CookieManager.getInstance();
            // CookieManager.getCookie returns null when the URL has no cookies, so callers must
            // treat null like "". An empty string comes back only when both attempts throw.
            cookie = cm.getCookie(url);
        } catch (Throwable e) {
            // retry once before giving up
            try {
                cookie = CookieManager.getInstance().getCookie(url);
            } catch (Throwable e1) {
                e1.printStackTrace();
            }
        }

        return cookie;
    }
}

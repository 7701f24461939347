/*
 * Cookie policy for requests made through the HTTP library, backed by Android's shared WebView
 * cookie store. Incoming cookies pass through shouldAcceptCookie, which refuses any value
 * containing "bduss=" (any letter case) unless the second constructor flag allows it. storeCookie
 * writes each accepted value into the WebView store and flushes it through CookieSyncManager when
 * the first flag is set. getCookie reads back from that same store.
 */
package com.baidu.searchbox.publisher.poiservice.manager;

import android.text.TextUtils;
import android.webkit.CookieSyncManager;

import com.baidu.searchbox.http.cookie.CookieManager;

import java.util.List;

public class PoiServiceCookieManager implements CookieManager {
    private static final String BDUSS_EQUAL_CONSTANT_LOWERCASE = "bduss=";
    private boolean needSync;
    private boolean needSaveBduss;

    public PoiServiceCookieManager(boolean needSync, boolean needSaveBduss) {
        this.needSync = needSync;
        this.needSaveBduss = needSaveBduss;
    }

    @Override
    public boolean shouldAcceptCookie(String domain, String value) {
        // Empty values are always refused; e.g. "BDUSS=abc; path=/" is refused when needSaveBduss
        // is false, while "uid=1" passes.
        return !TextUtils.isEmpty(value) && (needSaveBduss || !isBdussCookie(value));
    }

    public static boolean isBdussCookie(String value) {
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        // Lowercasing makes the match case-insensitive, so "BDUSS=" and "Bduss=" both count;
        // because contains is used, a longer name such as "xbduss=" matches too.
        String processValue = value.toLowerCase();
        return processValue.contains(BDUSS_EQUAL_CONSTANT_LOWERCASE);
    }

    @Override
    public boolean shouldSendCookie(String s, String s1) {
        // Every cookie is sent, whatever the domain.
        return true;
    }

    @Override
    public void storeCookie(String url, List<String> list) {
        // Exceptions are logged and swallowed, so if setCookie throws partway, values earlier in
        // the list stay stored.
        try {
            if (list != null && list.size() > 0) {
                final android.webkit.CookieManager cookieManager = android.webkit.CookieManager.getInstance();
                for (String value : list) {
                    cookieManager.setCookie(url, value);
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
        try {
            final android.webkit.CookieManager cookieManager = android.webkit.CookieManager.getInstance();
            return cookieManager.getCookie(url);
        } catch (Throwable e) {
            // The read is retried once after any Throwable; if the retry also fails, an empty
            // string is returned.
            try {
                final android.webkit.CookieManager cookieManager = android.webkit.CookieManager.getInstance();
                return cookieManager.getCookie(url);
            } catch (Throwable ee) {
                ee.printStackTrace();
            }
        }
        return "";
    }
}

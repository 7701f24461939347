/*
 * Bridges OkHttp's cookie callbacks to the HttpCookieManager held in its one field.
 * saveFromResponse turns each response Cookie into its Set-Cookie string and drops any that fail
 * checkCookie or that the manager rejects. It stores the rest under the full URL string.
 * loadForRequest asks the manager for one header-style string for the URL, and getCookies splits
 * it back into Cookies. A null manager makes both directions do nothing.
 */
package com.baidu.xifan.core.network;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.internal.Util;

public class CookieJarImpl implements CookieJar {

    private HttpCookieManager cookieManager;

    public CookieJarImpl(HttpCookieManager cookieManager) {
        this.cookieManager = cookieManager;
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        if (cookieManager != null) {

            List<String> validCookies = new ArrayList<>();

            String urlStr = url.toString();
            for (Cookie cookie : cookies) {
                String cookieStr = cookie.toString();
                // The character check runs first, so shouldAcceptCookie only ever sees printable
                // ASCII strings.
                if (checkCookie(cookieStr)) {
                    if (cookieManager.shouldAcceptCookie(urlStr, cookieStr)) {
                        validCookies.add(cookieStr);
                    }
                }
            }

            // This runs even when every cookie was filtered out, so the manager can receive an
            // empty list.
            cookieManager.storeCookie(url.toString(), validCookies);
        }
    }

    // rejects control characters (except tab) and non-ASCII characters
    private boolean checkCookie(String cookie) {
        if (TextUtils.isEmpty(cookie)) {
            return false;
        }

        int len = cookie.length();
        for (int i = 0; i < len; ++i) {
            char c = cookie.charAt(i);
            // These are octal escapes for 31, 9 and 127. A value holding 'é' (233) drops the whole
            // cookie, while a tab (9) passes.
            if (((c <= '\037') && (c != '\011'))
                    || (c >= '\177')) {
                return false;
            }
        }

        return true;
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {

        // Never returns null: a missing manager or an empty stored string gives an empty list.
        List<Cookie> okCookies = new ArrayList<>();

        if (cookieManager != null) {
            String cookieStr = cookieManager.getCookie(url.toString());
            if (!TextUtils.isEmpty(cookieStr)) {
                okCookies.addAll(getCookies(url, cookieStr));
            }
        }

        return okCookies;
    }

    private List<Cookie> getCookies(HttpUrl url, String cookieStr) {

        List<Cookie> cookies = new ArrayList<>();

        // For "a=1; b=\"x\"; c" each ';' segment is one cookie. It gives a→"1", then b→"x" after
        // quote stripping, then c→"", because delimiterOffset returns the bound when no '='
        // exists.
        for (int pos = 0, limit = cookieStr.length(); pos < limit;) {
            int cookieEnd = Util.delimiterOffset(cookieStr, pos, limit, ';');
            int pairEqualSign = Util.delimiterOffset(cookieStr, pos, cookieEnd, '=');
            String name = Util.trimSubstring(cookieStr, pos, pairEqualSign);

            String value = (pairEqualSign < cookieEnd)
                    ? Util.trimSubstring(cookieStr, pairEqualSign + 1, cookieEnd)
                    : "";

            if (value.startsWith("\"") && value.endsWith("\"")) {
                value = value.substring(1, value.length() - 1);
            }

            if (!TextUtils.isEmpty(name)) {
                if (cookieManager.shouldSendCookie(url.toString(), name)) {
                    Cookie.Builder cookieBuilder = new Cookie.Builder()
                            .name(name)
                            .value(value)
                            .domain(url.host());

                    cookies.add(cookieBuilder.build());
                }
            }

            // On the last segment cookieEnd equals limit, so pos passes limit and the loop ends.
            pos = cookieEnd + 1;
        }

        return cookies;
    }
}

/*
 * Stand-in for the searchbox HTTP library's CookieManager (com.baidu.searchbox.http.cookie): the
 * cookie store a request reads its Cookie header from and stores its Set-Cookie headers into.
 */
package com.baidu.searchbox.http.cookie;

import java.util.List;

public interface CookieManager {
    boolean shouldAcceptCookie(String url, String cookie);

    boolean shouldSendCookie(String url, String cookie);

    void storeCookie(String url, List<String> cookies);

    String getCookie(String url);
}

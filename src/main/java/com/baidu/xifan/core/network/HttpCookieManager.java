package com.baidu.xifan.core.network;

import java.util.List;

/**
 * HttpCookieManager
 */
public interface HttpCookieManager {

    // check if we should accept some cookies
    boolean shouldAcceptCookie(String url, String cookie);

    // check if we should send cookie with key
    boolean shouldSendCookie(String url, String key);

    // store the cookie
    void storeCookie(String url, List<String> cookies);

    // get cookie of url
    String getCookie(String url);
}

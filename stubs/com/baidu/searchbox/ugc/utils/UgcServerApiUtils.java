/*
 * Stand-in for the searchbox UGC library's UgcServerApiUtils (com.baidu.searchbox.ugc.utils): the
 * server host, user agent and referer that the publisher's requests use.
 */
package com.baidu.searchbox.ugc.utils;

public final class UgcServerApiUtils {
    private static volatile String sHostAddress;
    private static volatile String sPublisherUserAgent;
    private static volatile String sReferer;

    private UgcServerApiUtils() {
    }

    public static void setHostAddress(String hostAddress) {
        sHostAddress = hostAddress;
    }

    public static void setPublisherUserAgent(String userAgent) {
        sPublisherUserAgent = userAgent;
    }

    public static void setReferer(String referer) {
        sReferer = referer;
    }
}

/*
 * createCommanUri builds a uri with scheme baiduboxapp, authority v1 and path /browser/open.
 */
package com.baidu.sumeru.implugin.util;

import android.net.Uri;

/**
 * Builds the host's command uri that opens a page: the page address goes in its "url" parameter.
 */
public class SearchBoxUtil {
    public static final String COMMAND_SCHEME = "baiduboxapp";

    public static Uri createCommanUri(String url) {
        // appendQueryParameter encodes the page address; a null url becomes an empty parameter
        // rather than a missing one.
        return new Uri.Builder().scheme(COMMAND_SCHEME).authority("v1")
                .appendPath("browser").appendPath("open")
                .appendQueryParameter("url", url == null ? "" : url).build();
    }
}

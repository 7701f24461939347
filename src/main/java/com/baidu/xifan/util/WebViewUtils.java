/*
 * Adjusts WebView settings: it allows mixed HTTP/HTTPS content and network images, and it tags the
 * user agent with the app version. Both methods do nothing for a null view.
 */
package com.baidu.xifan.util;

import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.baidu.xifan.XifanApplication;

public class WebViewUtils {

    private static final String UA_XIFAN_PREFIX = " bdxifan/";

    public static void setMixedMode(WebView webView) {
        if (webView == null) {
            return;
        }

        // The check is strictly greater, so mixed-content mode is set only from API 22 up.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.getSettings().setBlockNetworkImage(false);

    }

    public static void setUserAgent(WebView webView) {
        if (webView == null) {
            return;
        }

        WebSettings webSettings = webView.getSettings();
        if (webSettings != null) {
            // Appends to the current string, so calling twice adds the marker and version twice.
            String ua = webSettings.getUserAgentString() +
                    UA_XIFAN_PREFIX +
                    com.baidu.xifan.libutils.common.Utils.getVersionName(XifanApplication.getContext());
            webSettings.setUserAgentString(ua);
        }
    }
}

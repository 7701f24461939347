/*
 * Stand-in for the common-param library's CommonUrlParamManager (com.baidu.common.param): adds
 * the client's common parameters to a URL: its CUID ("cuid"), the application's name ("appname",
 * as AppIdentityManager was given it) and the OS ("os=android"). Parameters the URL already has
 * are kept.
 */
package com.baidu.common.param;

import android.content.Context;
import android.net.Uri;

import com.baidu.android.common.util.CommonParam;
import com.baidu.common.config.AppIdentityManager;
import com.baidu.searchbox.common.runtime.AppRuntime;

public final class CommonUrlParamManager {
    private static final CommonUrlParamManager INSTANCE = new CommonUrlParamManager();

    private CommonUrlParamManager() {
    }

    public static CommonUrlParamManager getInstance() {
        return INSTANCE;
    }

    public String processUrl(String url) {
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon();
        Context context = AppRuntime.getAppContext();
        if (context != null && uri.getQueryParameter("cuid") == null) {
            builder.appendQueryParameter("cuid", CommonParam.getCUID(context));
        }
        String appName = AppIdentityManager.getInstance().getAppName();
        if (appName != null && uri.getQueryParameter("appname") == null) {
            builder.appendQueryParameter("appname", appName);
        }
        if (uri.getQueryParameter("os") == null) {
            builder.appendQueryParameter("os", "android");
        }
        return builder.build().toString();
    }
}

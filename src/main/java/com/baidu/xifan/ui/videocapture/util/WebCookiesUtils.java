/*
 * Puts device ids into the WebView cookie store as cookies for .portal.example on path /.
 * setWebZid writes the value from FH.gz as the ZID cookie and also hands it to CookiesManager.
 * setWebCUID writes HttpCommonParams.deviceCuid Base64-encoded as the CUID cookie. Both return
 * true only when every step ran; an empty id, a null context or any Throwable gives false.
 */
package com.baidu.xifan.ui.videocapture.util;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.baidu.sofire.ac.FH;
import com.baidu.util.Base64Encoder;

import common.cookie.CookiesManager;
import common.network.HttpCommonParams;

/**
 * 用于webview 添加cookies
 */
public class WebCookiesUtils {

    /**
     * web ZID
     */
    public static boolean setWebZid(Context mContext) {
        boolean bRet = false;
        String zidStr = FH.gz(mContext);
        if (mContext == null || TextUtils.isEmpty(zidStr)) return bRet;
        try {
            String zidValue = getCookieZidValue(zidStr);
            // createInstance must run before CookieSyncManager.getInstance, which throws
            // otherwise. sync then flushes the new cookie to storage.
            CookieSyncManager.createInstance(mContext);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.setCookie(".portal.example", zidValue);
            CookieSyncManager.getInstance().sync();
            // 写入zid到CookiesManager
            CookiesManager.setBdZid(zidStr);
            bRet = true;
        } catch (Throwable ignored) {
        }
        return bRet;
    }

    /**
     * 获取zid cookie值
     */
    private static String getCookieZidValue(String zidStr) {
        // Example: zid "z1" becomes "BAIDUZID=z1;domain=.portal.example;path=/".
        return "BAIDUZID" + "=" + zidStr + ";" + "domain=.portal.example" + ";path=/";
    }


    /**
     * web CUID
     */
    public static boolean setWebCUID(Context context) {
        boolean bRet = false;
        String cuidStr = HttpCommonParams.deviceCuid();
        if (context == null || TextUtils.isEmpty(cuidStr)) return bRet;
        try {
            // The id's bytes come from the platform default charset before Base64 encoding.
            String cuidValue = getCookieCUIDValue(new String(Base64Encoder.b64Encode(cuidStr.getBytes())));
            CookieSyncManager.createInstance(context);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.setCookie(".portal.example", cuidValue);
            CookieSyncManager.getInstance().sync();
            bRet = true;
        } catch (Throwable ignored) {
        }
        return bRet;
    }

    /**
     * 获取cuid cookie值
     */
    private static String getCookieCUIDValue(String cuidStr) {
        return "BAIDUCUID" + "=" + cuidStr + ";" + "domain=.portal.example" + ";path=/";
    }
}

/*
 * Parses links from the H5 music page with Uri. One method spots toast links and shows their
 * message; the other passes the chosen music's query parameter to MusicData.
 */
package com.baidu.ugc.utils;

import android.app.Activity;
import android.net.Uri;

import com.baidu.ugc.bean.MusicData;

/**
 * Reads the links of the H5 music page: "toast" links carry a message to show, the others the
 * chosen music as JSON in their "params" (or "musicdata") parameter.
 */
public class SchemeUtils {
    public static boolean checkIsToastScheme(Activity activity, String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        // Any path containing "toast" matches; for example, ".../showtoast?msg=hi" shows "hi".
        if (uri.getPath() == null || !uri.getPath().contains("toast")) {
            return false;
        }
        String msg = uri.getQueryParameter("msg");
        if (msg != null) {
            MToast.showToastMessage(msg);
        }
        // Returns true even without a msg parameter, so the link counts as handled.
        return true;
    }

    public static MusicData parseMusicData(String url) {
        if (url == null) {
            return null;
        }
        Uri uri = Uri.parse(url);
        // getQueryParameter returns the decoded value, and "params" wins when both parameters are
        // present.
        String json = uri.getQueryParameter("params");
        if (json == null) {
            json = uri.getQueryParameter("musicdata");
        }
        // Turning the JSON into an object is left to MusicData.parse.
        return json == null ? null : MusicData.parse(json);
    }
}

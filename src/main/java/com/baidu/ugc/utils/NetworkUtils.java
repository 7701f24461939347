/*
 * Same check as NetUtils.isNetworkConnected, passed through unchanged.
 */
package com.baidu.ugc.utils;

import android.content.Context;

public class NetworkUtils {
    public static boolean isNetworkConnected(Context context) {
        return NetUtils.isNetworkConnected(context);
    }
}

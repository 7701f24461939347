/*
 * Stand-in for the searchbox runtime library's NetWorkUtils (com.baidu.searchbox.common.util):
 * asks the system's ConnectivityManager whether a network is connected.
 */
package com.baidu.searchbox.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetWorkUtils {
    private NetWorkUtils() {
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}

/*
 * Stand-in for the android-util library's NetWorkUtils (com.baidu.android.util.devices): the
 * device's Wi-Fi MAC address as the system reports it.
 */
package com.baidu.android.util.devices;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public final class NetWorkUtils {
    private NetWorkUtils() {
    }

    /** The Wi-Fi MAC address, or null when the system gives none. */
    public static String getMacAddress(Context context) {
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
            return info == null ? null : info.getMacAddress();
        } catch (SecurityException e) {
            return null;
        }
    }
}

/*
 * Stand-in for the device-id library's DeviceId (com.baidu.android.common.util): an id for this
 * installation, made once (a random UUID, without dashes, upper case) and kept in the
 * application's preferences; and the phone's IMEI where the system gives it.
 */
package com.baidu.android.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import java.util.Locale;
import java.util.UUID;

public final class DeviceId {
    private static final String PREFS = "com.baidu.deviceid";
    private static final String KEY_DEVICE_ID = "device_id";

    private DeviceId() {
    }

    public static synchronized String getDeviceID(Context context) {
        SharedPreferences prefs = context.getApplicationContext()
                .getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_DEVICE_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "").toUpperCase(Locale.US);
            prefs.edit().putString(KEY_DEVICE_ID, id).apply();
        }
        return id;
    }

    /** The IMEI, or "" when the system withholds it (no phone, or no permission). */
    public static String getIMEI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }
}

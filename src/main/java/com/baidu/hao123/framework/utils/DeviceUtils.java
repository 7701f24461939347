/*
 * Device facts: the platform SDK level and an id string for this device.
 */
package com.baidu.hao123.framework.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public final class DeviceUtils {
    private DeviceUtils() {
    }

    public static int getAndroidSDKVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * An id of this device. The IMEI needs a privileged permission on current Android, so the
     * device's ANDROID_ID stands for it; "" if there is none.
     */
    public static String getIMEI(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null from Settings becomes "", so callers need no null check.
        return id == null ? "" : id;
    }
}

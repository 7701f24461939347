/*
 * Reads the system's per-app notification switch through NotificationManagerCompat.
 */
package com.baidu.xifan.core.noti;

import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;

/**
 * Notification helpers.
 */
public final class NotiUtils {

    private NotiUtils() {
    }

    /**
     * Whether the user lets the app show notifications (system settings).
     */
    public static boolean isAppNotiEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}

/*
 * Opens the system app-details settings page for this app's package. gotoPermissionSetting only
 * delegates to openAppDetailPage, which reports false for a null context or when starting the
 * activity throws.
 */
package com.baidu.ugc.feature.authority.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/** Opens the system page where the user grants this app's permissions. */
public class PermissionSettingUtils {
    /** True when the settings page could be opened. */
    public static boolean gotoPermissionSetting(Context context) {
        return openAppDetailPage(context);
    }

    public static boolean openAppDetailPage(Context context) {
        if (context == null) {
            return false;
        }
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or
        // Android throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}

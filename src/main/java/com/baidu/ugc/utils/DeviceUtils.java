/*
 * Guesses whether the screen has a notch from the status bar height.
 */
package com.baidu.ugc.utils;

import android.content.Context;

public class DeviceUtils {
    /** A notch shows as a status bar taller than 24dp. */
    public static boolean hasNotchInScreen(Context context) {
        if (context == null) {
            return false;
        }
        // For example, at density 3 the 24dp threshold is 72px, so an 87px status bar counts as a
        // notch. The bar height comes from the kit's context and the threshold from the given one.
        return ScreenUtil.getStatusBarHeight() > UIUtils.dip2px(context, 24);
    }
}

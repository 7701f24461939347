/*
 * Reads the screen size and status bar height in pixels from the kit's context held by UgcSdk.
 */
package com.baidu.ugc.utils;

import android.content.res.Resources;

import com.baidu.ugc.UgcSdk;

public class ScreenUtil {
    public static int getScreenWidth() {
        // Display metrics follow the current orientation, so width and height swap when the screen
        // rotates.
        return UgcSdk.getInstance().getContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return UgcSdk.getInstance().getContext().getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight() {
        Resources res = UgcSdk.getInstance().getContext().getResources();
        // The framework's own "status_bar_height" dimen is looked up by name. getIdentifier
        // returns 0 when it is missing, which gives a height of 0.
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}

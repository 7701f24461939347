/*
 * Converts dp to pixels, reads the screen size from a context, and formats seconds as minutes and
 * seconds.
 */
package com.baidu.ugc.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class UIUtils {
    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 1dp at density
        // 1.5 gives 2.0 and then 2, and 24dp at density 3.0 gives 72.5 and then 72.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /** Seconds as mm:ss. */
    public static String toFormatTime(int seconds) {
        // For example, 125 gives "02:05". Minutes are not capped, so 6000 gives "100:00", and
        // Locale.US keeps the digits ASCII.
        return String.format(java.util.Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}

/*
 * Converts dp to pixels by passing the work to UIUtils.dip2px, so the rounding is the same.
 */
package com.baidu.ugc.utils;

import android.content.Context;

public class DensityUtils {
    public static int dip2px(Context context, float dp) {
        return UIUtils.dip2px(context, dp);
    }
}

/*
 * Sets an ImageView's image alpha to 255 in day mode and 127 in night mode, calling setImageAlpha
 * from API 16 and the older setAlpha before it.
 */
package com.baidu.xifan.util;

import android.os.Build;
import android.widget.ImageView;

public class ImageAlphaUtil {
    public static final int DAY_ALPHA = 255;
    /**
     * 127 out of 255 is about half opacity.
     */
    public static final int NIGHT_ALPHA = 127;

    public static void setAlpha(ImageView iv) {
        // Always applies the day alpha of 255, which is fully opaque.
        setDayImageAlpha(iv);
    }

    public static void setNightImageAlpha(ImageView iv) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            iv.setImageAlpha(NIGHT_ALPHA);
        } else {
            iv.setAlpha(NIGHT_ALPHA);
        }
    }

    public static void setDayImageAlpha(ImageView iv) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            iv.setImageAlpha(DAY_ALPHA);
        } else {
            iv.setAlpha(DAY_ALPHA);
        }
    }

    public static void setImageAlpha(ImageView iv, int alpha) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            iv.setImageAlpha(alpha);
        } else {
            iv.setAlpha(alpha);
        }
    }
}

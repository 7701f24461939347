/*
 * Stand-in for the android-util library's DeviceUtil (com.baidu.android.util.devices): the
 * screen's size and density, from the context's display metrics and resources.
 */
package com.baidu.android.util.devices;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.baidu.searchbox.common.runtime.AppRuntime;

public final class DeviceUtil {
    private DeviceUtil() {
    }

    public static final class ScreenINFO {
        private ScreenINFO() {
        }

        private static DisplayMetrics metrics(Context context) {
            Context c = context != null ? context : AppRuntime.getAppContext();
            return c != null ? c.getResources().getDisplayMetrics() : Resources.getSystem().getDisplayMetrics();
        }

        public static int dp2px(Context context, float dp) {
            return (int) (dp * metrics(context).density + 0.5f);
        }

        public static float getDensity(Context context) {
            return metrics(context).density;
        }

        public static int getDisplayWidth(Context context) {
            return metrics(context).widthPixels;
        }

        public static int getDisplayHeight(Context context) {
            return metrics(context).heightPixels;
        }

        /** The status bar's height in pixels, from the system dimension, else 25dp. */
        public static int getStatusBarHeight() {
            Context context = AppRuntime.getAppContext();
            Resources resources = context != null ? context.getResources() : Resources.getSystem();
            int id = resources.getIdentifier("status_bar_height", "dimen", "android");
            if (id > 0) {
                return resources.getDimensionPixelSize(id);
            }
            return dp2px(context, 25);
        }
    }
}

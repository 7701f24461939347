/*
 * Holds a global day/night mode in a static field, starting at DAY. getCurrentThemeRes maps a
 * resource id to its night twin through a name lookup at run time.
 */
package com.baidu.sumeru.implugin.ui.theme;

import android.content.Context;

/**
 * Day and night looks of the chat. A resource has its night look under the same name with
 * "_night" added; getCurrentThemeRes hands out that one in night mode when it exists.
 */
public class ThemeManager {
    public enum ThemeMode {
        DAY, NIGHT
    }

    public interface OnThemeChangeListener {
        void onThemeChanged();
    }

    private static final String NIGHT_SUFFIX = "_night";
    private static ThemeMode sThemeMode = ThemeMode.DAY;

    public static ThemeMode getThemeMode() {
        return sThemeMode;
    }

    public static void setThemeMode(ThemeMode mode) {
        // null is treated as DAY.
        sThemeMode = mode == null ? ThemeMode.DAY : mode;
    }

    public static int getCurrentThemeRes(Context context, int resId) {
        // In day mode, or for id 0, the id comes back unchanged with no lookup.
        if (sThemeMode != ThemeMode.NIGHT || resId == 0) {
            return resId;
        }
        android.content.res.Resources res = context.getResources();
        String name = res.getResourceEntryName(resId);
        // An id that is already a night resource is returned as it is, so no second suffix is
        // tried.
        if (name.endsWith(NIGHT_SUFFIX)) {
            return resId;
        }
        // Looks the name up in the same type and package. For example, color bd_im_white leads to
        // bd_im_white_night. getIdentifier returns 0 when there is none, and then the day id is
        // kept.
        int nightId = res.getIdentifier(name + NIGHT_SUFFIX, res.getResourceTypeName(resId),
                res.getResourcePackageName(resId));
        return nightId != 0 ? nightId : resId;
    }
}

/*
 * Themed resource lookup: themed maps a resource id to the current theme's variant, and the two
 * setters apply the mapped id to a view's background or text colour.
 */
package com.baidu.hao123.framework.manager;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

/**
 * Applies resources in the current theme: a resource "name" is looked for as "name_theme" of the
 * same type first, and used as it is when the theme has none.
 */
public final class ThemeHelper {
    private ThemeHelper() {
    }

    /**
     * Example: with theme "night", a drawable named "card_bg" becomes "card_bg_night" of type
     * drawable in the same package if that exists. Id 0 and the default theme "" return resId
     * untouched, and an id that isn't a resource falls back to it through the catch.
     */
    static int themed(Resources resources, int resId) {
        String theme = ThemeManager.get().getTheme();
        if (resId == 0 || TextUtils.isEmpty(theme)) {
            return resId;
        }
        try {
            int themedId = resources.getIdentifier(resources.getResourceEntryName(resId) + "_" + theme,
                    resources.getResourceTypeName(resId), resources.getResourcePackageName(resId));
            return themedId != 0 ? themedId : resId;
        } catch (Resources.NotFoundException e) {
            return resId;
        }
    }

    public static void setBackgroundResourceID(View view, int resId) {
        view.setBackgroundResource(themed(view.getResources(), resId));
    }

    /** resId is a colour or colour state list. */
    public static void setTextColor(TextView view, int resId) {
        ColorStateList colors = view.getResources().getColorStateList(themed(view.getResources(), resId));
        view.setTextColor(colors);
    }
}

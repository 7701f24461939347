/*
 * A singleton that stores the chosen TextSize by its enum name under one key in a private
 * preferences file and reads it back.
 */
package com.baidu.hao123.framework.manager.changetextsize;

import android.content.Context;

/**
 * The user's text size setting, kept in the app's preferences.
 */
public final class TextSizeManager {
    private static final String PREF_NAME = "text_size";
    private static final String KEY = "text_size";
    private static final TextSizeManager INSTANCE = new TextSizeManager();

    public enum TextSize {
        SMALL, NORMAL, BIG, LARGE
    }

    private TextSizeManager() {
    }

    public static TextSizeManager getInstance() {
        return INSTANCE;
    }

    public TextSize getTextSize(Context context) {
        // A missing key reads as NORMAL, and a stored name that matches no constant makes valueOf
        // throw, which also falls back to NORMAL.
        String name = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                .getString(KEY, TextSize.NORMAL.name());
        try {
            return TextSize.valueOf(name);
        } catch (IllegalArgumentException e) {
            return TextSize.NORMAL;
        }
    }

    public void setTextSize(Context context, TextSize size) {
        // apply writes to disk in the background, but a getTextSize right after already sees the
        // new value; size must not be null, since its name is stored.
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putString(KEY, size.name()).apply();
    }
}

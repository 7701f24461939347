/*
 * Typed getters and setters over one private preferences file. Every call looks the file up again,
 * and each setter commits its single value.
 */
package com.baidu.sumeru.implugin.util.xml;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The plug-in's preferences, one file ("implugin_prefs").
 */
public class PrefUtils {
    private static final String PREF_NAME = "implugin_prefs";

    private static SharedPreferences prefs(Context context) {
        // Using the application context makes every caller reach the same file, whatever context
        // it passes.
        return context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static int getPrefInt(Context context, String key, int defValue) {
        // Reading a key that was stored as another type throws ClassCastException rather than
        // returning the default.
        return prefs(context).getInt(key, defValue);
    }

    public static void setPrefInt(Context context, String key, int value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // get straight after sees the new value.
        prefs(context).edit().putInt(key, value).apply();
    }

    public static long getPrefLong(Context context, String key, long defValue) {
        return prefs(context).getLong(key, defValue);
    }

    public static void setPrefLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static boolean getPrefBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void setPrefBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static String getPrefString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void setPrefString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }
}

/*
 * Typed get and put helpers over the default SharedPreferences of the context that AppContext
 * supplies. Getters that take no default use "", false and 0.
 */
package com.baidu.hao123.framework.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Settings in the app's default shared preferences (AppContext must be set).
 */
public final class PreferenceUtils {
    private PreferenceUtils() {
    }

    private static SharedPreferences prefs() {
        // The preferences are looked up again on every call, so a context set later through
        // AppContext.set is picked up.
        Context context = AppContext.get();
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static String getString(String key) {
        return getString(key, "");
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        // apply updates the values in memory at once and writes them to disk in the background, so
        // a get right after already sees the new value.
        prefs().edit().putString(key, value).apply();
    }

    public static void clearString(String key) {
        // Removes the key whatever type it holds, so a later getString returns its default.
        prefs().edit().remove(key).apply();
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        // Reading a key that was stored with another type throws ClassCastException.
        return prefs().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key) {
        return getInt(key, 0);
    }

    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }
}

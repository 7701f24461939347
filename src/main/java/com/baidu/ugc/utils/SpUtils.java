/*
 * Stores and reads key/value pairs in one private SharedPreferences file named by NAME, reached
 * through UgcSdk's context on each call. Writes use apply, so memory is updated at once and the
 * disk in the background. Reads return the caller's default for a missing key.
 */
package com.baidu.ugc.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.ugc.UgcSdk;

/** Key/value settings of the kit, in the "ugc_sp" preferences. */
public class SpUtils {
    private static final String NAME = "ugc_sp";

    private static SharedPreferences sp() {
        // Android caches preferences by name, so fetching them on every call gives the same
        // instance.
        return UgcSdk.getInstance().getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        // A missing key gives "" rather than null.
        return sp().getString(key, "");
    }

    public static void putString(String key, String value) {
        // A null value removes the key, as SharedPreferences does.
        sp().edit().putString(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return sp().getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        // Storing a different type under a key used before makes that key's typed getter throw
        // ClassCastException.
        sp().edit().putLong(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public static void remove(String key) {
        sp().edit().remove(key).apply();
    }
}

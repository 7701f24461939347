/*
 * It only reads: each get asks the SharedPreferences again, so writes made elsewhere under the key
 * are seen.
 */
package com.baidu.xifan.core.data;

import android.content.SharedPreferences;

/**
 * A switch kept under one key of the app's preferences.
 */
public class BooleanPreference {
    private final SharedPreferences preferences;
    private final String key;
    private final boolean defaultValue;

    public BooleanPreference(SharedPreferences preferences, String key, boolean defaultValue) {
        this.preferences = preferences;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public boolean get() {
        // Returns defaultValue when the key is missing; a non-boolean stored there makes
        // getBoolean throw ClassCastException.
        return preferences.getBoolean(key, defaultValue);
    }
}

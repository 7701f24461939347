/*
 * Each get reads the SharedPreferences afresh, so later writes under the key show up.
 */
package com.baidu.xifan.core.data;

import android.content.SharedPreferences;

/**
 * A text value kept under one key of the app's preferences; null when it was never set.
 */
public class StringPreference {
    private final SharedPreferences preferences;
    private final String key;

    public StringPreference(SharedPreferences preferences, String key) {
        this.preferences = preferences;
        this.key = key;
    }

    public String get() {
        // A non-string value stored under the key makes getString throw ClassCastException.
        return preferences.getString(key, null);
    }
}

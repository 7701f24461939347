/*
 * Provides static typed put, get, remove and clear calls on the "shared_data" preferences file.
 * The constructor stores the preferences and one editor in static fields, so an instance must be
 * created before any static method is used, and every later construction replaces both. Each write
 * goes through that single shared editor and is applied asynchronously through
 * SharedPreferencesCompat.
 */
package common.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.content.SharedPreferencesCompat;

import java.util.Map;

public class SharedPreferencesHelper {
    public static final String FILE_NAME = "shared_data";
    private static SharedPreferences preferences;
    private static SharedPreferences.Editor editor;

    public SharedPreferencesHelper(Context context) {
        preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    /**
     * The value is stored according to its runtime type. Any other type is saved as its toString()
     * text, and a null object reaches that branch and throws NullPointerException.
     */
    public static void put(String key, Object object) {
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            editor.putString(key, object.toString());
        }
        SharedPreferencesCompat.EditorCompat.getInstance().apply(editor);
    }

    /**
     * The default's type picks the getter, so get("n", 0) returns an Integer. A null default or
     * any other type reads a String with null as the fallback.
     */
    public static Object get(String key, Object defaultObject) {
        if (defaultObject instanceof String) {
            return preferences.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return preferences.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return preferences.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return preferences.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return preferences.getLong(key, (Long) defaultObject);
        } else {
            return preferences.getString(key, null);
        }
    }

    public static void remove(String key) {
        editor.remove(key);
        SharedPreferencesCompat.EditorCompat.getInstance().apply(editor);
    }

    /**
     * Removes every key in the file, not only the keys written through this class.
     */
    public static void clear() {
        editor.clear();
        SharedPreferencesCompat.EditorCompat.getInstance().apply(editor);
    }

    public static boolean contains(String key) {
        return preferences.contains(key);
    }

    public static Map<String, ?> getAll() {
        return preferences.getAll();
    }


}

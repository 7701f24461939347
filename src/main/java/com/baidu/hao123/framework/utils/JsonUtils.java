/*
 * Field readers over org.json objects that accept null, plus mapping helpers built on Gson. Every
 * reader accepts a null object, and the parse helpers turn null text or malformed JSON into null
 * instead of an exception. The array readers all go through the private array lookup.
 */
package com.baidu.hao123.framework.utils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Array;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;

/**
 * Reads fields of JSON objects (name first, object second) and maps JSON to objects with Gson.
 * A missing or unreadable field gives the type's empty value (null, 0, false).
 */
public final class JsonUtils {
    public static final String DEFAULT_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    /**
     * One shared Gson instance serves every mapping call.
     */
    private static final Gson GSON = new Gson();

    private JsonUtils() {
    }

    public static String getString(String name, JSONObject json) {
        // isNull is true for a missing field and for JSON null, so both give null; optString turns
        // other values into text, e.g. {"n":5} gives "5".
        return json == null || json.isNull(name) ? null : json.optString(name, null);
    }

    public static int getInt(String name, JSONObject json) {
        // optInt turns numeric text into a number and drops fractions: "12" gives 12 and 3.9 gives
        // 3; a missing or non-numeric field gives 0.
        return json == null ? 0 : json.optInt(name);
    }

    public static long getLong(String name, JSONObject json) {
        return json == null ? 0L : json.optLong(name);
    }

    public static float getFloat(String name, JSONObject json) {
        // The double is narrowed to float, so a value with many digits loses precision.
        return json == null ? 0f : (float) json.optDouble(name, 0);
    }

    public static double getDouble(String name, JSONObject json) {
        return json == null ? 0d : json.optDouble(name, 0);
    }

    public static boolean getBoolean(String name, JSONObject json) {
        // optBoolean accepts true or the text "true" in any case; anything else is false.
        return json != null && json.optBoolean(name);
    }

    /** A date given as milliseconds, or as text in DEFAULT_DATE_FORMAT. */
    public static Date getDate(String name, JSONObject json) {
        return getDate(name, json, DEFAULT_DATE_FORMAT);
    }

    /** A date given as milliseconds, or as text in the given format. */
    public static Date getDate(String name, JSONObject json, String format) {
        // A missing field or JSON null gives null before any parsing is tried.
        if (json == null || json.isNull(name) || !json.has(name)) {
            return null;
        }
        Object value = json.opt(name);
        // A number is read as milliseconds since the epoch; any other value is turned into text
        // and parsed with Locale.US, so digits and month names don't depend on the device's
        // locale.
        if (value instanceof Number) {
            return new Date(((Number) value).longValue());
        }
        try {
            // A new SimpleDateFormat is made on each call because that class keeps mutable parse
            // state; text that doesn't match the format gives null.
            return new SimpleDateFormat(format, Locale.US).parse(String.valueOf(value));
        } catch (ParseException e) {
            return null;
        }
    }

    private static JSONArray array(String name, JSONObject json) {
        // optJSONArray gives null when the field is absent or not an array, so a single value is
        // never wrapped into a one-element array.
        return json == null ? null : json.optJSONArray(name);
    }

    public static String[] getStringArray(String name, JSONObject json) {
        JSONArray array = array(name, json);
        if (array == null) {
            return null;
        }
        String[] values = new String[array.length()];
        for (int i = 0; i < values.length; i++) {
            values[i] = array.optString(i);
        }
        return values;
    }

    public static int[] getIntArray(String name, JSONObject json) {
        JSONArray array = array(name, json);
        if (array == null) {
            return null;
        }
        int[] values = new int[array.length()];
        for (int i = 0; i < values.length; i++) {
            // Each element is converted the way getInt converts a field, so ["1","x",3] gives {1,
            // 0, 3}; the result always has the array's length.
            values[i] = array.optInt(i);
        }
        return values;
    }

    public static long[] getLongArray(String name, JSONObject json) {
        JSONArray array = array(name, json);
        if (array == null) {
            return null;
        }
        long[] values = new long[array.length()];
        for (int i = 0; i < values.length; i++) {
            values[i] = array.optLong(i);
        }
        return values;
    }

    public static float[] getFloatArray(String name, JSONObject json) {
        JSONArray array = array(name, json);
        if (array == null) {
            return null;
        }
        float[] values = new float[array.length()];
        for (int i = 0; i < values.length; i++) {
            values[i] = (float) array.optDouble(i, 0);
        }
        return values;
    }

    public static double[] getDoubleArray(String name, JSONObject json) {
        JSONArray array = array(name, json);
        if (array == null) {
            return null;
        }
        double[] values = new double[array.length()];
        for (int i = 0; i < values.length; i++) {
            values[i] = array.optDouble(i, 0);
        }
        return values;
    }

    public static JSONObject asJSONObject(String text) {
        try {
            // Null text gives null without parsing, and malformed text gives null through the
            // catch.
            return text == null ? null : new JSONObject(text);
        } catch (JSONException e) {
            return null;
        }
    }

    public static JSONArray asJSONArray(String text) {
        try {
            return text == null ? null : new JSONArray(text);
        } catch (JSONException e) {
            return null;
        }
    }

    public static String toJSON(Object source) {
        // A null source becomes the text "null".
        return GSON.toJson(source);
    }

    public static <T> T parseObject(JSONObject json, Class<T> clazz) {
        // Goes through the object's text form so that Gson can map it.
        return json == null ? null : parseObject(json.toString(), clazz);
    }

    public static <T> T parseObject(String text, Class<T> clazz) {
        try {
            return text == null ? null : GSON.fromJson(text, clazz);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    public static <T> T[] parseArray(JSONArray json, Class<T> clazz) {
        return json == null ? null : parseArray(json.toString(), clazz);
    }

    @SuppressWarnings("unchecked")
    public static <T> T[] parseArray(String text, Class<T> clazz) {
        try {
            // Array.newInstance(clazz, 0).getClass() yields the array class, e.g. Foo[].class, so
            // Gson builds an array of clazz elements; the unchecked cast matches that class.
            return text == null ? null
                    : (T[]) GSON.fromJson(text, Array.newInstance(clazz, 0).getClass());
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    /** collectionType: the collection class (e.g. ArrayList), itemType: its elements' class. */
    public static <T> Collection<T> parseCollection(JSONArray json, Class<?> collectionType, Class<T> itemType) {
        return json == null ? null : parseCollection(json.toString(), collectionType, itemType);
    }

    public static <T> Collection<T> parseCollection(String text, Class<?> collectionType, Class<T> itemType) {
        try {
            // getParameterized builds a type such as ArrayList<Foo>, so the elements come back as
            // itemType objects rather than generic maps; collectionType must be a generic class
            // that takes one type argument.
            return text == null ? null
                    : GSON.fromJson(text, TypeToken.getParameterized(collectionType, itemType).getType());
        } catch (JsonSyntaxException e) {
            return null;
        }
    }
}

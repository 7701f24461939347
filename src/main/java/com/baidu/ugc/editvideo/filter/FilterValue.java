/*
 * Describes one selected filter by name or file path, type and strength, and round-trips it
 * through a JSON object keyed id, value, level, type and path. parseToBean falls back to the same
 * defaults the fields start with, so a value written by toJson and read back has the same fields.
 */
package com.baidu.ugc.editvideo.filter;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * A chosen filter: a named FaceUnity filter (type 1: value is its name) or a filter file of the
 * AR engine (type 2: filterPath), with a strength level.
 */
public class FilterValue implements Cloneable {
    public static final int TYPE_FU = 1;
    public static final int TYPE_AR = 2;

    private String mId;
    private String mValue;
    private float mLevel = 1.0f;
    private int mFilterType = TYPE_FU;
    private String mFilterPath;

    public FilterValue() {
    }

    public FilterValue(String value) {
        mValue = value;
    }

    public FilterValue(String value, float level) {
        mValue = value;
        mLevel = level;
    }

    /** A filter of the given type from a file (a DuAR lookup table). */
    public FilterValue(int filterType, String filterPath) {
        mFilterType = filterType;
        mFilterPath = filterPath;
    }

    /** The id the logs carry: the filter item's id, else the filter's name. */
    public String getId() {
        // Falls back only when mId is null; an empty id is returned as it is.
        return mId != null ? mId : mValue;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getValue() {
        return mValue;
    }

    public void setValue(String value) {
        mValue = value;
    }

    public float getLevel() {
        return mLevel;
    }

    public void setLevel(float level) {
        mLevel = level;
    }

    public int getFilterType() {
        return mFilterType;
    }

    public void setFilterType(int filterType) {
        mFilterType = filterType;
    }

    public String getFilterPath() {
        return mFilterPath;
    }

    public void setFilterPath(String filterPath) {
        mFilterPath = filterPath;
    }

    public static String toJson(FilterValue filterValue) {
        if (filterValue == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject();
            // Android's JSONObject.put with a null value removes the key, so an unset id, value or
            // path is simply absent, and optString with a null fallback reads it back as null.
            json.put("id", filterValue.mId);
            json.put("value", filterValue.mValue);
            json.put("level", (double) filterValue.mLevel);
            json.put("type", filterValue.mFilterType);
            json.put("path", filterValue.mFilterPath);
            return json.toString();
        } catch (Exception e) {
            return null;
        }
    }

    public static FilterValue parseToBean(String json) {
        // Null or empty input returns null without parsing; malformed JSON is caught and also
        // gives null.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject o = new JSONObject(json);
            FilterValue value = new FilterValue(o.optString("value", null));
            value.mId = o.optString("id", null);
            value.mLevel = (float) o.optDouble("level", 1.0);
            value.mFilterType = o.optInt("type", TYPE_FU);
            value.mFilterPath = o.optString("path", null);
            return value;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public Object clone() {
        try {
            // The fields are primitives and immutable strings, so changing the copy through its
            // setters never changes the original.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }
}

package com.baidu.hao123.framework.data.parser;

import com.baidu.hao123.framework.utils.JsonUtils;

import java.util.Collection;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Json解析基类
 */
public class JsonParser {

    /**
     * JSONObject为空时的值
     */
    public static final String EMPTYVALUE = "{}";
    /**
     * JSONArray为空时的值
     */
    public static final String EMPTYARRAY = "[]";

    /**
     * 从JSONObject中获取String
     *
     * @param json
     * @param name
     * @return
     */
    protected String getString(JSONObject json, String name) {
        // Every helper delegates to JsonUtils, which takes the key first and the object second.
        // These wrappers let subclasses pass the object first.
        return JsonUtils.getString(name, json);
    }

    /***
     * 从JSONObject中获取String[]
     *
     * @param json
     * @param name
     * @return
     */
    protected String[] getStringArray(JSONObject json, String name) {
        return JsonUtils.getStringArray(name, json);
    }

    /***
     * 从JSONObject中获取Date
     *
     * @param json
     * @param name
     * @return
     */
    protected Date getDate(JSONObject json, String name) {
        return JsonUtils.getDate(name, json);
    }

    /***
     * 从JSONObject中获取Date
     *
     * @param json
     * @param name
     * @param format
     * @return
     */
    protected Date getDate(JSONObject json, String name, String format) {
        // The pattern in format is passed straight to JsonUtils. The two-argument overload passes
        // none.
        return JsonUtils.getDate(name, json, format);
    }

    /***
     * 从JSONObject中获取int
     *
     * @param json
     * @param name
     * @return
     */
    protected int getInt(JSONObject json, String name) {
        return JsonUtils.getInt(name, json);
    }

    /**
     * 从JSONObject中获取int[]
     * @param json
     * @param name
     * @return
     */
    protected int[] getIntArray(JSONObject json, String name) {
        return JsonUtils.getIntArray(name, json);
    }

    /***
     * 从JSONObject中获取long
     *
     * @param json
     * @param name
     * @return
     */
    protected long getLong(JSONObject json, String name) {
        return JsonUtils.getLong(name, json);
    }

    /**
     * 从JSONObject中获取long[]
     * @param json
     * @param name
     * @return
     */
    protected long[] getLongArray(JSONObject json, String name) {
        return JsonUtils.getLongArray(name, json);
    }

    /***
     * 从JSONObject中获取float
     *
     * @param json
     * @param name
     * @return
     */
    protected float getFloat(JSONObject json, String name) {
        return JsonUtils.getFloat(name, json);
    }

    /**
     * 从JSONObject中获取float[]
     * @param json
     * @param name
     * @return
     */
    protected float[] getFloatArray(JSONObject json, String name) {
        return JsonUtils.getFloatArray(name, json);
    }

    /***
     * 从JSONObject中获取double
     *
     * @param json
     * @param name
     * @return
     */
    protected double getDouble(JSONObject json, String name) {
        return JsonUtils.getDouble(name, json);
    }

    /**
     * 从JSONObject中获取double[]
     * @param json
     * @param name
     * @return
     */
    protected double[] getDoubleArray(JSONObject json, String name) {
        return JsonUtils.getDoubleArray(name, json);
    }

    /***
     * 从JSONObject中获取boolean
     *
     * @param json
     * @param name
     * @return
     */
    protected boolean getBoolean(JSONObject json, String name) {
        return JsonUtils.getBoolean(name, json);
    }

    /***
     * 将String解析为JSONObject
     *
     * @param text
     * @return
     */
    protected JSONObject asJSONObject(String text) {
        return JsonUtils.asJSONObject(text);
    }

    /**
     * 将字符转换成JSONArray
     *
     * @param text
     * @return
     */
    protected JSONArray asJSONArray(String text) {
        return JsonUtils.asJSONArray(text);
    }

    /**
     * 将指定对象解析为json
     *
     * @param source
     * @return
     */
    protected String toJSON(Object source) {
        return JsonUtils.toJSON(source);
    }

    /**
     * 将指定的的JSONObject解析为Object(对象)
     *
     * @param json  指定的JSONObject
     * @param clazz 指定的对象Class
     * @return 指定的对象
     */
    protected <T> T parseObject(JSONObject json, java.lang.Class<T> clazz) {
        return JsonUtils.parseObject(json, clazz);
    }

    /**
     * 将指定的String解析为指定的对象
     *
     * @param text  指定的String
     * @param clazz 指定的对象Class
     * @return 指定的对象
     */
    protected <T> T parseObject(String text, java.lang.Class<T> clazz) {
        return JsonUtils.parseObject(text, clazz);
    }

    /**
     * 将指定的JSONArray解析为T类型数组
     *
     * @param json
     * @param clazz
     * @return
     */
    protected <T> T[] parseArray(JSONArray json, Class<T> clazz) {
        return JsonUtils.parseArray(json, clazz);
    }

    /**
     * 将指定的字符解析为T类型数组
     *
     * @param text
     * @param clazz
     * @return
     */
    protected <T> T[] parseArray(String text, Class<T> clazz) {
        return JsonUtils.parseArray(text, clazz);
    }

    /**
     * 解析JSONArray列表
     *
     * @param jsonArray
     * @param arg1
     * @param arg2
     * @return
     */
    protected <T> Collection<T> parseCollection(JSONArray jsonArray, Class<?> arg1, Class<T> arg2) {
        // arg1 and arg2 are forwarded in the same order, and JsonUtils.parseCollection defines
        // what they mean.
        return JsonUtils.parseCollection(jsonArray, arg1, arg2);
    }

    /**
     * 解析JSONArray列表
     *
     * @param text
     * @param arg1
     * @param arg2
     * @return
     */
    protected <T> Collection<T> parseCollection(String text, Class<?> arg1, Class<T> arg2) {
        return JsonUtils.parseCollection(text, arg1, arg2);
    }

    protected boolean isNull(JSONObject jsonObject) {
        // In org.json, NULL equals both a null reference and itself. A JSONObject argument can
        // only match here when it is a null reference, so this is effectively a null check.
        if (JSONObject.NULL.equals(jsonObject)) {
            return true;
        }
        return false;
    }
}

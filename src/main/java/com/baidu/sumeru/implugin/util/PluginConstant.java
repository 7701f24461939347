/*
 * Only key names: INVOKER_JSON names the intent extra, and the others are field names inside that
 * JSON.
 */
package com.baidu.sumeru.implugin.util;

/**
 * Keys of the JSON that starts a chat (intent extra INVOKER_JSON).
 */
public class PluginConstant {
    public static final String INVOKER_JSON = "invoker_json";
    public static final String INVOKER_TYPE = "type";
    public static final String INVOKER_UID = "uid";
    public static final String INVOKER_NAME = "nickname";
    public static final String INVOKER_AVATAR = "avatar";
}

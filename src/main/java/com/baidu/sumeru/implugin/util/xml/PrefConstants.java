/*
 * Key strings for the plug-in's preferences, kept in one place so that readers and writers use the
 * same names; the ones ending in an underscore are written as prefixes.
 */
package com.baidu.sumeru.implugin.util.xml;

/**
 * Keys of the plug-in's preferences.
 */
public class PrefConstants {
    public static final String KEY_FIRST_SHOWMORE = "key_first_showmore";
    public static final String USER_VERSION_INFO = "user_version_info";
    public static final String PASSPORT_INDEX = "passport_index";
    public static final String KEY_UID_TIME = "key_uid_time_";
    public static final String CURRENT_KEYBOARD_HEIGHT = "current_keyboard_height";
    public static final String KEY_USER_CLICK_PREFIX = "key_user_click_";
    public static final String KEY_PA_CLICK_PREFIX = "key_pa_click_";
}

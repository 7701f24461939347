/*
 * Keeps the app's small persisted settings and cached values as key-value pairs in one
 * SharedPrefsWrapper store named after the package, behind a lazily created process-wide instance.
 * Callers get the instance through getInstance, then read or write under one of the KEY_
 * constants. Each typed getter returns a fixed default when a key is absent, and isSet tells an
 * absent key apart from a stored default.
 */
package com.baidu.xifan.core.data;

import android.content.Context;

import com.baidu.android.util.sp.SharedPrefsWrapper;

public class KvStorge {

    /**
     * volatile so that a thread reading it outside the lock in getInstance sees a fully
     * constructed instance, which the double-checked locking depends on.
     */
    private volatile static KvStorge mInstance;

    /**
     * The literal strings are what is stored, so renaming a constant is harmless, but changing a
     * string leaves values already saved under the old one unreachable.
     */
    public static final String KEY_DEV_NETWORK_PROXY = "key_dev_network_proxy";
    public static final String KEY_DEV_THUNDER_URL = "key_dev_thunder_url";
    public static final String KEY_DEV_SERVER_URL = "key_dev_url";
    public static final String KEY_USER_BDUSS = "key_user_bduss";
    public static final String KEY_USER_AUTH_ID = "key_user_auth_id";
    public static final String KEY_USER_HEAD_URL = "key_user_head_url";
    public static final String KEY_USER_HEAD_BIG_URL = "key_user_head_big_url";
    public static final String KEY_USER_NAME = "key_user_name";
    public static final String KEY_CHANNEL_CATE_LIST = "key_channel_cate_list";
    public static final String KEY_FEED_NOTE_LIST = "key_feed_note_list";
    public static final String KEY_ATTENTION_NOTE_LIST = "key_attention_note_list";
    public static final String KEY_CHOSEN_REFRESH_TIME = "key_chosen_refresh_time";
    public static final String KEY_ATTENTION_REFRESH_TIME = "key_attention_refresh_time";
    public static final String KEY_LAST_START_LOCATION_TIME = "key_last_start_location_time";
    public static final String KEY_VIDEO_AUTO_PLAY = "key_video_auto_play";
    public static final String KEY_SHOWN_ZOOM_GUIDE = "key_shown_zoom_guide";
    public static final String KEY_MESSAGE_LIKE = "key_message_like";
    public static final String KEY_MESSAGE_LIKE_COUNT = "key_message_like_count";
    public static final String KEY_MESSAGE_FANS = "key_message_fans";
    public static final String KEY_MESSAGE_FANS_COUNT = "key_message_fans_count";
    public static final String KEY_MESSAGE_COMMENT = "key_message_comment";
    public static final String KEY_MESSAGE_COMMENT_COUNT = "key_message_comment_count";
    public static final String KEY_MESSAGE_BEGIN_TIME = "key_message_begin_time";
    public static final String KEY_SEARCH_HISTORY = "key_search_history";
    public static final String KEY_SHOWN_LIKE_GUIDE = "key_shown_like_guide";
    public static final String KEY_USER_AGREE_PERMISSION = "key_agree_permission";
    public static final String KEY_LAST_LOCATION = "key_last_location";
    public static final String KEY_HAS_SET_LABEL = "key_has_set_label";
    public static final String KEY_LOCAL_PERSONAL_INFO = "key_local_personal_info";

    /**
     * Only the first call's context builds the store; later calls return that same instance and
     * ignore their context. The unlocked null check keeps later calls lock-free, and the second
     * check inside the lock stops two racing first calls from creating two instances.
     */
    public static KvStorge getInstance(Context context) {
        if (mInstance == null) {
            synchronized (KvStorge.class) {
                if (mInstance == null) {
                    mInstance = new KvStorge(context);
                }
            }
        }
        return mInstance;
    }

    private SharedPrefsWrapper mSharedPrefsWrapper;

    private KvStorge(Context context) {
        mSharedPrefsWrapper = new SharedPrefsWrapper(context.getPackageName());
    }

    public void setValue(String key, String value) {
        mSharedPrefsWrapper.putString(key, value);
    }

    /**
     * An absent key reads as the empty string, so it cannot be told from a stored empty value;
     * isSet tells them apart.
     */
    public String getValue(String key) {
        return mSharedPrefsWrapper.getString(key, "");
    }

    public String getValue(String key, String def) {
        return mSharedPrefsWrapper.getString(key, def);
    }

    public void setLong(String key, long value) {
        mSharedPrefsWrapper.putLong(key, value);
    }

    /**
     * An absent key reads as 0, as in getInt, so a refresh time that was never written reads as 0.
     */
    public long getLong(String key) {
        return mSharedPrefsWrapper.getLong(key, 0);
    }

    public boolean isSet(String key) {
        return mSharedPrefsWrapper.contains(key);
    }

    public void setInt(String key, int value){
        mSharedPrefsWrapper.putInt(key,value);
    }

    public int getInt(String key){
        return mSharedPrefsWrapper.getInt(key,0);
    }

    public void setBoolean(String key, boolean value) {
        mSharedPrefsWrapper.putBoolean(key, value);
    }

    /**
     * An absent key reads as false, the same as a stored false.
     */
    public boolean getBoolean(String key) {
        return mSharedPrefsWrapper.getBoolean(key, false);
    }

}

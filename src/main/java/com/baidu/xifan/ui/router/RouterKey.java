/*
 * Gathers the string keys used for extras and parameters passed between routed screens. Several
 * names share one value: KEY_COMMENT_NID and KEY_PARAM_NID are both nid, KEY_PARAM_AUTH_ID and
 * KEY_AUTH_ID are both auth_id, and KEY_NAME and KEY_CITY_NAME are both name. Such pairs address
 * the same entry, so putting both into one bundle keeps only the second value written. Sender and
 * receiver must use the same string, not just the same constant name.
 */
package com.baidu.xifan.ui.router;

public final class RouterKey {

    /**
     * Throwing here also blocks construction through reflection.
     */
    private RouterKey() {
        throw new AssertionError("no instances");
    }

    public static final String KEY_NAME = "name";
    public static final String KEY_ACTION = "action";
    public static final String KEY_FLUTTER_ROUTE = "route";

    /**
     * The push router sets this key, KEY_CARD_FROM and KEY_COMMENT_NID on the immerse page route.
     */
    public static final String KEY_CARD_TITLE = "cardTitle";
    public static final String KEY_COMMENT_NID = "nid";
    public static final String KEY_CARD_FEED_NOTE = "cardFeedNote";
    public static final String KEY_CARD_FROM = "cardFrom";
    public static final String KEY_IMAGE_URLS = "imageUrls";
    public static final String KEY_COVER_URL = "coverUrl";
    public static final String KEY_EXT = "ext";
    public static final String KEY_VIDEO_URL = "videoUrl";
    public static final String KEY_DURARION = "duration";
    public static final String KEY_VIDEO_WIDTH = "width";
    public static final String KEY_VIDEO_HEIGHT= "height";

    public static final String KEY_COMMENT_ID = "comment_id";
    public static final String KEY_COMMENT_REPLY_ID = "comment_reply_id";
    public static final String KEY_USER_FLAG = "userFlag";
    public static final String KEY_IS_ATTENTION = "isAttention";
    /**
     * Unlike most keys here, its value keeps a key_ prefix.
     */
    public static final String KEY_INDEX = "key_index";
    public static final String KEY_FIRST_TIME = "first_time";
    public static final String KEY_IMAGE_FROM = "from";
    public static final String KEY_MISSION_TYPE = "mission_type";

    public static final String KEY_USER_TYPE = "user_type";
    public static final String KEY_START = "start";
    public static final String KEY_USER_FROM = "user_from";

    public static final String KEY_PARAM_NID = "nid";
    public static final String KEY_PARAM_LAST_TIME = "last_time";
    public static final String KEY_PARAM_TYPE = "type";

    public static final String KEY_PARAM_AUTH_ID = "auth_id";

    /**
     * The constant name is spelled KAY, while its value is main_page_index.
     */
    public static final String KAY_MAIN_PAGE_INDEX = "main_page_index";

    public static final String KEY_SOURCE = "source";
    public static final String KEY_BIRTHDAY = "birthday";
    public static final String KEY_AUTH_ID = "auth_id";
    public static final String KEY_THIRD_ID = "third_id";
    public static final String KEY_HEAD_URL = "head_url";

    public static final String KEY_CHOSEN_CHANNEL_CATE_ID = "chosen_channel_cate_id";
    public static final String KEY_CHOSEN_CHANNEL_LIST = "chosen_channel_list";

    public static final String KEY_SEARCH_MORE_WORD = "search_word";

    /**
     * Shares the value name with KEY_NAME above.
     */
    public static final String KEY_CITY_NAME = "name";
    public static final String KEY_CITY_ID = "id";
    public static final String KEY_SEX = "sex";

    public static final String KEY_REGION = "region";

    public static final String KEY_SIGNATURE = "signature";
    public static final String KEY_UPDATE_USER_CITY = "update_user_city";
}

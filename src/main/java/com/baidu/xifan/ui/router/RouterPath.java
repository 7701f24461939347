/*
 * Gathers ARouter path strings that callers pass to build to reach each screen. ARouter groups
 * routes by the first path segment, so paths under /router form a separate group from those under
 * /route. A path here must match the path registered on the target exactly, or navigation finds no
 * route. The two int constants at the end sit apart from the paths.
 */
package com.baidu.xifan.ui.router;

public final class RouterPath {

    private RouterPath() {
        throw new AssertionError("no instances");
    }

    public static final String PATH_BROWSER = "/route/browser";
    public static final String PATH_DEFAULT = "/route/default";
    public static final String PATH_CITIES = "/route/cities";
    public static final String PATH_CITY_LIST = "/route/city_list";
    public static final String PATH_LOGIN = "/route/login";
    /**
     * The push router uses this as its fallback screen.
     */
    public static final String PATH_MAIN = "/route/main";
    public static final String PATH_CARD_DETAIL = "/route/card/detail";
    public static final String PATH_TOPIC_DETAIL = "/route/topic/detail";
    public static final String PATH_COMMENT_LIST = "/route/comment/list";
    public static final String PATH_COMMENT_DETAIL = "/route/comment/detail";
    public static final String PATH_IMAGE_DETAIL = "/route/image/detail";
    public static final String PATH_VIDEO_DETAIL = "/route/video/detail";
    /**
     * The push router opens this for link type 12 when a link id is present.
     */
    public static final String PATH_IMMERSE = "/route/immerse";
    public static final String PATH_SELECT_TOPIC = "/router/topic/select";
    /**
     * PublishUtils always opens this with request code 100.
     */
    public static final String PATH_PUBLISH = "/route/publish";
    public static final String PATH_MY_ATTENTION_LIST = "/route/my_attention_list";
    public static final String PATH_POI_CHOOSE = "/route/poi/choose";
    public static final String PATH_POI_DETAIL = "/route/poi/detail";
    public static final String PATH_POI_MAP = "/route/poi/map";
    public static final String PATH_SEARCH = "/router/search";
    public static final String PATH_SEARCH_POI = "/router/search/user";
    public static final String PATH_SEARCH_USER  = "/router/search/poi";
    public static final String PATH_DEVELOPER = "/router/developer";
    public static final String PATH_PERMISSION_PAGE = "/route/launcher/permission";
    public static final String PATH_LABEL_SET_LABEL_LIST = "/route/launcher/set_label_list";
    public static final String PATH_LABEL_SET_PERSONAL_INFO = "/route/launcher/set_personal_info";


    // me fragment
    public static final String PATH_PERSONAL_CENTER = "/route/personal_center";
    public static final String PATH_MY_PUBLISH_LIST = "/route/my_publish_list";
    public static final String PATH_MY_EDIE_INFO = "/route/my_edit_info";
    public static final String PATH_MY_BIRTHDAY= "/route/birthday";
    public static final String PATH_MY_SETTING= "/route/my_setting";
    public static final String PATH_NOTIFY_SETTING = "/route/notify_setting";

    // message fragment
    public static final String PATH_MESSAGE_LIKE = "/route/message/like";
    public static final String PATH_MESSAGE_FANS = "/route/message/fans";
    public static final String PATH_MESSAGE_COMMENT = "/route/message/comment";
    public static final String PATH_MESSAGE_FANLIST = "/route/message/fanlist";

    /**
     * These int constants are distinct from the request code 100 used for publishing.
     */
    public static final int LOGIN_REQUIRED = 1001;
    public static final int LOGIN_REQUEST_CODE = 1002;
}

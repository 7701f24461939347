/*
 * Shared constants for the publish flow: ACT_* codes choose which screen to open, FROM_* codes
 * record where publishing started, and the string keys name the extras passed between screens.
 * PublishSelectorPopWindow passes ACT_IMAGE or ACT_VIDEO to its parent, and it passes FROM_MAIN
 * when retrying an image post.
 */
package com.baidu.xifan.ui.publish;

/**
 * 发布常量
 */
public class PublishConst {

    public static final String XIFAN_REFER = "https://app.example/";
    // 跳转编辑页的key
    public static final String ACT_KEY = "publish_act_key";
    // 启动选择图片activity
    public static final int ACT_IMAGE = 0;
    // 启动发布视频activity
    public static final int ACT_VIDEO = 1;
    //重试发布
    public static final int ACT_RETRY = 2;
    // 发布不同入口 0 - 主页加号按钮,
    public static final String KEY_GOTO_PAGE = "key_goto_page";
    public static final int FROM_MAIN = 0;
    // 1 - 话题详情
    public static final int FROM_TOPIC_DETAIL = 1;

    // 选中的图片key
    public static final String KEY_SELECT_IMAGES = "publish_select_images";
    /**
     * The selected topic travels as three separate extras: the topic itself, its name and its id.
     */
    public static final String KEY_SELECT_TOPIC = "key_select_topic";
    public static final String KEY_SELECT_TOPIC_NAME = "key_select_topic_name";
    public static final String KEY_SELECT_TOPIC_ID = "key_select_topic_id";

    // 发布结果
    public static final String PUBLISH_RESULT = "publish_result";
    // 发布视频结果
    public static final String VIDEO_PUBLISH_RESULT = "video_publish_result";
    // 起始页面
    public static final String KEY_START_PAGE = "publish_start_page";
    // 恢复草稿
    public static final String KEY_NEED_RESTORE_DRAT = "publish_restore_draft";
}

/*
 * Publish-flow preview screen that inherits all behaviour from UgcVideoPreviewActivity. Its
 * launcher forwards every argument unchanged, passing this subclass's class along.
 */
package com.baidu.ugc.ui.activity;

import android.content.Context;

import com.baidu.ugc.editvideo.magicmusic.VideoEffectData;

/**
 * 发布页-预览
 */

public class UgcPublishPreviewAcitivty extends UgcVideoPreviewActivity {

    public static void launchActivity(Context context, String vpath, String cookie, int sourceType, Boolean noSave, String pageTab, boolean tabchange, String pageTag, VideoEffectData data) {
        launchActivity(context, UgcPublishPreviewAcitivty.class, vpath, cookie, sourceType, noSave, pageTab, tabchange, pageTag, data);
    }
}

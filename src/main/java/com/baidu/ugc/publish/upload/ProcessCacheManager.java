/*
 * Shares one lazily created instance, made under the class lock. Its cache bean is filled by
 * UploadVideoTask during upload and reset by UploadManager.publishSuccess.
 */
package com.baidu.ugc.publish.upload;

import com.baidubce.services.vod.model.GenerateMediaIdResponse;

/** What the upload of the video being published left behind for the publish request. */
public class ProcessCacheManager {
    public static class UploadCacheBean {
        public boolean needJumpCompress;
        public GenerateMediaIdResponse mediaRes;

        /**
         * Clears both fields, so a later publish cannot reuse the previous media response.
         */
        public void initBean() {
            needJumpCompress = false;
            mediaRes = null;
        }
    }

    private static ProcessCacheManager sInstance;

    public final UploadCacheBean uploadCacheBean = new UploadCacheBean();
    public String mediaIdResponseStr = "";

    public static synchronized ProcessCacheManager getInstance() {
        if (sInstance == null) {
            sInstance = new ProcessCacheManager();
        }
        return sInstance;
    }
}

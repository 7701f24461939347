package com.baidu.xifan.ui.publish.biz;

import com.baidu.xifan.model.UploadResult;

/**
 * 上传视频的视图
 */
public interface UploadVideoView extends UploadView {
    /**
     * 上传成功
     */
    void onVideoUploadSuccess(UploadResult uploadResult);

    /**
     * 上传失败
     */
    void onVideoUploadFailed();
}

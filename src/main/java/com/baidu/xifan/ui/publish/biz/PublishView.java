package com.baidu.xifan.ui.publish.biz;

import com.baidu.xifan.model.ContentPublishResult;

/**
 * 发布的视图
 */
public interface PublishView extends UploadView {
    /**
     * 发布成功
     */
    void onPublishSuccess(ContentPublishResult.PublishRstData data);

    /**
     * 发布失败
     */
    void onPublishFailed();
}

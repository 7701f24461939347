package com.baidu.xifan.ui.publish.biz;

import com.baidu.xifan.core.base.RxView;

/**
 * 上传文件的视图
 */
public interface UploadView extends RxView {

    /**
     * 上传中的进度
     *
     * @param progress 进度
     */
    void onProcess(int progress);
}

/*
 * Pairs a follow-recording view, which supplies the progress presenter and preview container, with
 * a presenter that builds the follow-video renderer, toggles it, takes speed changes and tracks
 * the follow box position and size.
 */
package com.baidu.ugc.record.contract;

import com.baidu.ugc.editvideo.listener.OnSpeedCallback;
import com.baidu.ugc.editvideo.record.renderer.IMediaRenderer;
import com.baidu.ugc.record.basevp.IPresenter;
import com.baidu.ugc.record.basevp.IView;
import com.baidu.ugc.ui.widget.RecordPreviewContainer;

public interface FollowRecordContract {

    interface View extends IView<Presenter> {

        ProgressContract.Presenter getProgressPresenter();

        RecordPreviewContainer getPreViewContainer();

    }

    interface Presenter extends IPresenter<View>, OnSpeedCallback {

        void setEnable(boolean enable);

        /**
         * Returns the created renderer; FollowRecordPresenter returns null for an empty path.
         */
        IMediaRenderer initFollowVideoRenderer(String path, boolean isInStepVideo, long currentDuration, String followType);

        /**
         * 设置视频素材贴纸
         */
        void setVideoSticker(boolean followStickerGroup);

        /**
         * 设置跟拍框的位置
         */
        void onLocationChanged(int locationX, int locationY);

        int getLocationX();

        int getLocationY();

        int getLocationWidth();

        int getLocationHeight();
    }
}

/*
 * Defines the recording presenter that the capture screen drives. It takes the preview surface and
 * size, starts recording directly or after a countdown, and stops it. It also deletes, confirms,
 * handles back, and supplies the next page's info and an id. The view side declares nothing beyond
 * IView.
 */
package com.baidu.ugc.record.contract;

import android.graphics.SurfaceTexture;
import android.view.SurfaceHolder;

import com.baidu.ugc.record.NextPageInfo;
import com.baidu.ugc.record.basevp.IPresenter;
import com.baidu.ugc.record.basevp.IView;

/** The recording part of the capture screen. */
public interface RecordContract {

    interface View extends IView<Presenter> {
    }

    interface Presenter extends IPresenter<View> {
        void setSurfaceTexture(SurfaceTexture surfaceTexture);

        void setSurfaceHolder(SurfaceHolder holder);

        void onPreviewSizeChanged(int surfaceWidth, int surfaceHeight);

        void startRecord(boolean fromCountingDown);

        void startCountingDownRecord();

        void stopRecord();

        void updateStatusAndNotify();

        void onRecordDone();

        void clickReplication();

        void cancelReplication(boolean shouldCancel);

        long getVideoDuration();

        void delete();

        boolean onBackPressed();

        void countingDown();

        void confirm();

        boolean isInStepVideo();

        NextPageInfo getJumpInfo();

        String getUUID();
    }
}

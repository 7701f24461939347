/*
 * Uploads a video and its cover on a background thread, then reports one combined result to the
 * view on the main thread. The video is uploaded first, and its progress is forwarded through
 * callbackProgress. A frame from the first path is then saved as an image and uploaded as the
 * cover. A failed cover leaves the video result without a cover instead of failing it. The
 * volatile isUploading flag rejects overlapping calls until callbackResult clears it.
 */
package com.baidu.xifan.ui.publish.biz;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.baidu.xifan.libutils.common.XFFileUtils;
import com.baidu.xifan.model.UploadResult;
import com.baidu.xifan.ui.publish.task.ImageUploadTask;
import com.baidu.xifan.ui.publish.task.VideoUploadTask;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class UploadVideoPresenter extends BasePublishPresenter<UploadVideoView, Object> {

    private volatile boolean isUploading;

    private VideoUploadTask mVideoUploadTask;
    private ImageUploadTask mImageUploadTask;

    @Inject
    public UploadVideoPresenter(VideoUploadTask videoUploadTask, ImageUploadTask imageUploadTask) {
        mVideoUploadTask = videoUploadTask;
        mImageUploadTask = imageUploadTask;
    }

    public void publish(List<String> videoPaths) {
        if (isUploading) {
            return;
        }

        // Set on the calling thread before the worker starts, so a second call made during the
        // upload returns immediately.
        isUploading = true;
        new Thread(() -> {
            try {
                UploadResult videoResult = mVideoUploadTask.upload(videoPaths,
                        UploadVideoPresenter.this::callbackProgress);
                // A null result from the video upload is reported as failure, and the cover step
                // is skipped.
                if (videoResult == null) {
                    callbackResult(null);
                    return;
                }

                // The cover comes only from the first path; an exception here, such as on an empty
                // list, ends in the catch below and reports failure.
                Bitmap coverImg = XFFileUtils.getLocalVideoBitmap(videoPaths.get(0));
                String cover = XFFileUtils.saveBitmap(coverImg);
                // If saving the bitmap gives an empty path, the cover upload is skipped and the
                // video result is still reported as success.
                if (!TextUtils.isEmpty(cover)) {
                    UploadResult coverResult = mImageUploadTask.upload(new ArrayList<String>() {
                        {
                            add(cover);
                        }
                    }, null);
                    if (coverResult != null) {
                        videoResult.setCoverResult(coverResult);
                    }
                }
                callbackResult(videoResult);
            } catch (Exception e) {
                Timber.e(e);
                callbackResult(null);
            }
        }).start();
    }

    private void callbackResult(UploadResult videoResult) {
        // The flag is cleared before posting, so a new upload can start even if the view detaches
        // before the post runs.
        isUploading = false;
        mHandler.post(() -> {
            if (isViewAttached()) {
                if (videoResult != null) {
                    getView().onVideoUploadSuccess(videoResult);
                } else {
                    getView().onVideoUploadFailed();
                }
            }
        });
    }

    @Override
    public void detachView() {
        // Both tasks are released before the base class detaches the view.
        mImageUploadTask.release();
        mVideoUploadTask.release();
        super.detachView();
    }
}

package com.baidu.ugc.editvideo.magicmusic.videoreverse;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Reverses videos one at a time in the background; the callback comes on the main thread. */
public class VideoReverseManagerNew {
    private static final VideoReverseManagerNew sInstance = new VideoReverseManagerNew();
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public static VideoReverseManagerNew getInstance() {
        return sInstance;
    }

    public void reverseVideo(final String videoPath, final a callback) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final boolean success = VideoReverser.reverse(videoPath, VideoReverseHelper.getVideoReversePath(videoPath));
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback == null) {
                            return;
                        }
                        if (success) {
                            callback.onConvertSuccess();
                        } else {
                            callback.onConvertFailed();
                        }
                    }
                });
            }
        });
    }
}

package com.baidu.ugc.editvideo.magicmusic.videoreverse;

import com.baidu.ugc.editvideo.listener.OnTimeReverseListener;

/** Reverses a video on the calling (background) thread. */
public class VideoReverseManager {
    private static final VideoReverseManager sInstance = new VideoReverseManager();

    public static VideoReverseManager getInstance() {
        return sInstance;
    }

    /** @return whether the reversed file is there; a failure is told to the listener */
    public boolean reverseVideo(String videoPath, OnTimeReverseListener listener, boolean showTips) {
        boolean success = VideoReverser.reverse(videoPath, VideoReverseHelper.getVideoReversePath(videoPath));
        if (!success && listener != null) {
            listener.onTimeReverseError(new Exception("reverse failed: " + videoPath));
        }
        return success;
    }
}

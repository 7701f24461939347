/*
 * Mutable value object for a video's path, duration and pixel size, read and written only through
 * the getters and setters. Every field starts at null or zero, so a zero width, height or duration
 * only means it was never set.
 */
package com.baidu.ugc.editvideo.data;

/** A video file and what is known of it. */
public class VideoInfo {
    private String mVideoPath;
    private long mDuration;
    private int mWidth;
    private int mHeight;

    public String getVideoPath() {
        return mVideoPath;
    }

    public void setVideoPath(String videoPath) {
        mVideoPath = videoPath;
    }

    public long getDuration() {
        return mDuration;
    }

    public void setDuration(long duration) {
        mDuration = duration;
    }

    public int getWidth() {
        return mWidth;
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    public int getHeight() {
        return mHeight;
    }

    public void setHeight(int height) {
        mHeight = height;
    }
}

/*
 * One holder for the whole process, made on the first getInstance; after release, the next
 * getInstance makes a fresh one whose position starts at 0.
 */
package com.baidu.xifan.ui.video;

/**
 * The playing position kept while a feed card's video goes full screen and back.
 */
public class VideoStatus {

    private static VideoStatus sInstance;

    public long mPlayingPosition;

    public static synchronized VideoStatus getInstance() {
        if (sInstance == null) {
            sInstance = new VideoStatus();
        }
        return sInstance;
    }

    public static synchronized void release() {
        sInstance = null;
    }
}

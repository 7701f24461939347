/*
 * Drives muxing from a draft description string; register the listener before startMuxer so start,
 * progress, end, failure, abort and music-end events reach it.
 */
package com.baidu.ugc.api;

/** Joins a draft's video, music and effects into the final file, reporting as it goes. */
public interface VideoMuxer {
    interface OnMuxerListener {
        void onMuxerStart();

        void onMuxerProgress(int progress);

        void onMuxerEnd(String localPath);

        void onMuxerFail(String errorType);

        void onMuxerAbord();

        void onMuxerMusicEnd();
    }

    void setOnMuxerListener(OnMuxerListener listener);

    void startMuxer(String draftInfo);

    void abortMuxer();
}

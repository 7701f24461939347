/*
 * XifanVideoView calls these from its start, pause, prepared, completion and error handling.
 */
package com.baidu.videoplayer.listener;

/** What a XifanVideoView tells its user. */
public interface VideoListener {
    void onVideoStarted();

    void onVideoPaused();

    void onComplete();

    void onError();

    void onInfo(int what, int extra);

    void onPrepared();
}

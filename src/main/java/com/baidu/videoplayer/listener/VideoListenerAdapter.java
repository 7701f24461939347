/*
 * Gives each of the six playback callbacks an empty body, so a subclass can override only the
 * events it needs.
 */
package com.baidu.videoplayer.listener;

public class VideoListenerAdapter implements VideoListener {

    @Override
    public void onVideoStarted() {

    }

    @Override
    public void onVideoPaused() {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onError() {

    }

    @Override
    public void onInfo(int what, int extra) {

    }

    @Override
    public void onPrepared() {

    }
}

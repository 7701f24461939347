/*
 * Implemented by XifanVideoView, which passes itself to its controller through setMediaPlayer so
 * the controller's buttons can drive and query the player.
 */
package com.baidu.videoplayer.controller;

/** What a controller may do with the player it is set on. Times are in ms. */
public interface MediaPlayerControl {
    void start();

    void pause();

    void seekTo(long position);

    long getDuration();

    long getCurrentPosition();

    boolean isPlaying();

    boolean isPreparing();

    boolean isBuffing();

    int getBufferPercentage();

    boolean isMute();

    void setMute(boolean mute);

    boolean isPlayOnMobileNetwork();

    void setPlayOnMobileNetwork(boolean playOnMobileNetwork);
}

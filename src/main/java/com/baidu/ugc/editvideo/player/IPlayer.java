package com.baidu.ugc.editvideo.player;

import android.view.Surface;

/** A media player the edit screens play clips with. Positions and durations are in ms. */
public interface IPlayer {
    interface OnPlayerPreparedListener {
        void onPrepared(IPlayer player);
    }

    interface OnPlayerCompletionListener {
        void onCompletion(IPlayer player);
    }

    interface OnErrorListener {
        boolean onError(IPlayer player, int what, int extra, Exception e);
    }

    interface OnPlayerInfoListener {
        boolean onInfo(IPlayer player, int what, int extra);
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(IPlayer player, int width, int height);
    }

    void setDataSource(String path) throws java.io.IOException;

    void setSurface(Surface surface);

    void prepareAsync();

    void start();

    void pause();

    void seekTo(long position);

    long getCurrentPosition();

    long getDuration();

    boolean isPlaying();

    void setVolume(float left, float right);

    /** Plays faster (2) or slower (0.5); 1 is normal. */
    void setSpeed(float speed);

    void setLooping(boolean looping);

    void reset();

    void release();

    void setOnPreparedListener(OnPlayerPreparedListener listener);

    void setOnCompletionListener(OnPlayerCompletionListener listener);

    void setOnErrorListener(OnErrorListener listener);

    void setOnInfoListener(OnPlayerInfoListener listener);

    void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener);
}

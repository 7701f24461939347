/*
 * Adapts android.media.MediaPlayer to the kit's IPlayer by forwarding each call to one
 * MediaPlayer. Each listener setter wraps the IPlayer listener in a MediaPlayer listener that
 * names this wrapper as the source, so callers never see the MediaPlayer itself. Speed is tracked
 * in mSpeed so that setSpeed skips repeated values, and reset puts it back to 1 along with the
 * player.
 */
package com.baidu.ugc.exoplayer;

import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.view.Surface;

import com.baidu.ugc.editvideo.player.IPlayer;

import java.io.IOException;

/** The edit screens' player: android.media.MediaPlayer behind the kit's IPlayer. */
public class QMExoWrapperMediaPlayer implements IPlayer {
    /**
     * One MediaPlayer for the wrapper's whole life; reset makes it ready for a new source.
     */
    private final MediaPlayer mPlayer = new MediaPlayer();
    /**
     * The last speed the player accepted; setSpeed compares against it.
     */
    private float mSpeed = 1.0f;

    public QMExoWrapperMediaPlayer() {
    }

    @Override
    public void setDataSource(String path) throws IOException {
        mPlayer.setDataSource(path);
    }

    @Override
    public void setSurface(Surface surface) {
        mPlayer.setSurface(surface);
    }

    @Override
    public void prepareAsync() {
        mPlayer.prepareAsync();
    }

    @Override
    public void start() {
        mPlayer.start();
    }

    @Override
    public void pause() {
        mPlayer.pause();
    }

    @Override
    public void seekTo(long position) {
        // MediaPlayer.seekTo takes int milliseconds, so the long is narrowed.
        mPlayer.seekTo((int) position);
    }

    @Override
    public long getCurrentPosition() {
        return mPlayer.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return mPlayer.getDuration();
    }

    @Override
    public boolean isPlaying() {
        return mPlayer.isPlaying();
    }

    @Override
    public void setVolume(float left, float right) {
        mPlayer.setVolume(left, right);
    }

    @Override
    public void setSpeed(float speed) {
        // Zero or negative speeds are ignored, and so is a speed within 0.01 of the current one
        // (e.g. 1.0 then 1.005).
        if (speed <= 0 || Math.abs(speed - mSpeed) < 0.01f) {
            return;
        }
        try {
            PlaybackParams params = new PlaybackParams().setSpeed(speed);
            // A non-zero speed in setPlaybackParams also starts a paused MediaPlayer, so the state
            // is read first and a paused player is paused again below.
            boolean playing = mPlayer.isPlaying();
            mPlayer.setPlaybackParams(params);
            // Updated only once the params are accepted, so a rejected speed is tried again on the
            // next call.
            mSpeed = speed;
            if (!playing) {
                mPlayer.pause();
            }
        } catch (Exception e) {
            // not prepared yet: the data source applies the speed again once prepared
        }
    }

    @Override
    public void setLooping(boolean looping) {
        mPlayer.setLooping(looping);
    }

    @Override
    public void reset() {
        mPlayer.reset();
        // reset drops the MediaPlayer's playback params; without this the next setSpeed with the
        // old value would be skipped, leaving speed 1.
        mSpeed = 1.0f;
    }

    @Override
    public void release() {
        mPlayer.release();
    }

    @Override
    public void setOnPreparedListener(final OnPlayerPreparedListener listener) {
        // A null listener clears the MediaPlayer's listener.
        mPlayer.setOnPreparedListener(listener == null ? null : new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                listener.onPrepared(QMExoWrapperMediaPlayer.this);
            }
        });
    }

    @Override
    public void setOnCompletionListener(final OnPlayerCompletionListener listener) {
        mPlayer.setOnCompletionListener(listener == null ? null : new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                listener.onCompletion(QMExoWrapperMediaPlayer.this);
            }
        });
    }

    @Override
    public void setOnErrorListener(final OnErrorListener listener) {
        mPlayer.setOnErrorListener(listener == null ? null : new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // MediaPlayer gives no exception, so null is passed.
                return listener.onError(QMExoWrapperMediaPlayer.this, what, extra, null);
            }
        });
    }

    @Override
    public void setOnInfoListener(final OnPlayerInfoListener listener) {
        mPlayer.setOnInfoListener(listener == null ? null : new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                return listener.onInfo(QMExoWrapperMediaPlayer.this, what, extra);
            }
        });
    }

    @Override
    public void setOnVideoSizeChangedListener(final OnVideoSizeChangedListener listener) {
        mPlayer.setOnVideoSizeChangedListener(listener == null ? null : new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                listener.onVideoSizeChanged(QMExoWrapperMediaPlayer.this, width, height);
            }
        });
    }
}

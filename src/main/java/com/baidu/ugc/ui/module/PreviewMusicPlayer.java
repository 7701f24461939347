/*
 * Plays a music track from a local file for a preview screen, looping from the track's start
 * offset. setMusicData stops and resets the single MediaPlayer, or creates it on first use, then
 * points it at the file and prepares it asynchronously. The prepared callback seeks to the start
 * offset and sets the ready flag. The seek-complete callback starts playback when the
 * start-after-seek flag is on, and completion seeks back to the start offset, which forms the
 * loop. Pause, resume, seek and restart act only once the ready flag is set; an error or onDestroy
 * releases the player, and the next setMusicData builds a new one.
 */
package com.baidu.ugc.ui.module;

import android.media.MediaPlayer;

import com.baidu.ugc.bean.MusicData;
import com.baidu.ugc.publish.utils.FileUtils;

/**
 * 负责预览页面的音乐播放
 */
public class PreviewMusicPlayer {

    public MusicData mMusicData;

    private MediaPlayer mPlayer;

    /**
     * Set only by the prepared callback and cleared by every setMusicData; it stops playback calls
     * from reaching a player that is still preparing.
     */
    private boolean isReady;

    /**
     * When true, every finished seek starts playback, so the prepare-time seek auto-plays and
     * completion loops; when false, seeks only reposition.
     */
    private boolean mIsSeekCompleteStart = true;

    public void setMusicData(MusicData musicData) {
        mMusicData = musicData;
        // Cleared first, so pause, resume and seek are ignored until the new track is prepared, or
        // for good if the file is missing.
        isReady = false;
        if (mMusicData != null) {
            if (FileUtils.isExistFile(musicData.localPath)) {
                // MediaPlayer accepts a new data source only from the idle state, so an existing
                // player is stopped if needed and reset before reuse.
                if (mPlayer != null) {
                    if (mPlayer.isPlaying()) {
                        mPlayer.stop();
                    }
                    mPlayer.reset();
                } else {
                    checkPlayer();
                }
                // prepareAsync returns at once and the prepared listener completes setup; a
                // failing data source is only logged, which leaves isReady false.
                try {
                    mPlayer.setDataSource(musicData.localPath);
                    mPlayer.prepareAsync();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Builds the player once and wires four callbacks; they read mMusicData when they fire, so
     * they always use the most recently set track.
     */
    private void checkPlayer() {
        if (mPlayer == null) {
            mPlayer = new MediaPlayer();
            mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                    // Any playback error releases the player and nulls the field, so the next
                    // setMusicData starts with a fresh instance.
                    onDestroy();
                    return false;
                }
            });
            mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // Playback itself begins in onSeekComplete once this seek finishes, if
                    // mIsSeekCompleteStart allows it.
                    mediaPlayer.seekTo(mMusicData.startPosition);
                    isReady = true;
                }
            });
            mPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                @Override
                public void onSeekComplete(MediaPlayer mediaPlayer) {
                    if (mIsSeekCompleteStart) {
                        mediaPlayer.start();
                    }
                }
            });
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // Rewinds to the start offset when the end is reached; onSeekComplete then
                    // restarts playback, which gives the loop.
                    mediaPlayer.seekTo(mMusicData.startPosition);
                }
            });
        }
    }

    /**
     * 播放前需要重置加载音乐的进度
     */
    public void reStart() {
        // Pauses and rewinds to the start offset; playing again depends on the seek-complete
        // listener and its flag.
        if (mPlayer != null && mMusicData != null && isReady) {
            mPlayer.pause();
            mPlayer.seekTo(mMusicData.startPosition);
        }
    }

    public void onDestroy() {
        if (mPlayer != null) {
            if (mPlayer.isPlaying()) {
                mPlayer.stop();
            }
            // Frees native resources; nulling the field lets checkPlayer create a new player
            // later.
            mPlayer.release();
            this.mPlayer = null;
        }
    }

    public void onResume() {
        if (mMusicData != null && mPlayer != null && isReady) {
            mPlayer.start();
        }
    }

    public void onPause() {
        if (mPlayer != null && mPlayer.isPlaying() && isReady) {
            mPlayer.pause();
        }
    }

    public void setSeekCompleteAndStart(boolean enable) {
        this.mIsSeekCompleteStart = enable;
    }

    /**
     * Resumes at segmentDuration past the start offset, wrapping when past the end. Example:
     * duration 60000, start 10000, segment 55000 gives 65000, which is over 60000, so 65000 %
     * 50000 = 15000. The ternary tests whether duration minus start equals 0.
     */
    public void onResume(int segmentDuration) {
        if (mMusicData != null && mPlayer != null && isReady) {
            int seekTime = segmentDuration + mMusicData.startPosition;
            if (seekTime < 0) {
                seekTime = 0;
            }
            if (seekTime > mPlayer.getDuration()) {
                seekTime = mPlayer.getDuration() -
                        mMusicData.startPosition == 0 ?
                        0 :
                        seekTime % (mPlayer.getDuration() - mMusicData.startPosition);
            }
            mPlayer.seekTo(seekTime);
            // Starts immediately whatever mIsSeekCompleteStart is set to.
            mPlayer.start();
        }
    }

    public void setVolume(float value) {
        if (mPlayer != null) {
            mPlayer.setVolume(value, value);
        }
    }

    public MusicData getMusicData() {
        return mMusicData;
    }

    /**
     * Same clamping and wrapping as onResume(int) but with an absolute time and no start; for
     * example, seek(-500) becomes 0.
     */
    public void seek(int seekTime) {
        if (mMusicData != null && mPlayer != null && isReady) {
            if (seekTime < 0) {
                seekTime = 0;
            }
            if (seekTime > mPlayer.getDuration()) {
                seekTime = mPlayer.getDuration() -
                        mMusicData.startPosition == 0 ?
                        0 :
                        seekTime % (mPlayer.getDuration() - mMusicData.startPosition);
            }
            mPlayer.seekTo(seekTime);
        }
    }

    /**
     * May return null before the first track, after onDestroy, or after an error.
     */
    public MediaPlayer getPlayer() {
        return mPlayer;
    }
}

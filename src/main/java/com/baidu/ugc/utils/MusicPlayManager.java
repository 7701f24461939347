/*
 * Keeps one MediaPlayer at a time for background music, along with a play status, a start offset
 * and a list of recorded-time positions. playNoLoop sets the offset and plays, while
 * addMusicPosition and deleteLast track segments. seekAndPlay resumes at the offset plus the
 * newest position, and pause and stop change both the player and the status. Each new play stops
 * and releases the previous player first.
 */
package com.baidu.ugc.utils;

import android.media.MediaPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays the chosen background music while recording. Each recorded segment adds the total time
 * recorded so far to the position list, so playing again resumes the music where the last
 * segment ended (deleting a segment goes back one step).
 */
public class MusicPlayManager {
    public enum PlayStatus { IDLE, PLAYING, PAUSE, STOP }

    /**
     * Public and assignable, so the lazily created instance can be replaced or cleared from
     * outside.
     */
    public static MusicPlayManager instance;

    private MediaPlayer mPlayer;
    private PlayStatus mPlayStatus = PlayStatus.IDLE;
    /**
     * Offset in ms, set only by playNoLoop and kept for later seekAndPlay calls.
     */
    private int mStartPosition;
    /**
     * Cumulative recorded time in ms for each segment; the last entry is the newest.
     */
    private final List<Integer> mMusicPositionList = new ArrayList<>();

    public static synchronized MusicPlayManager getInstance() {
        if (instance == null) {
            instance = new MusicPlayManager();
        }
        return instance;
    }

    public PlayStatus getPlayStatus() {
        return mPlayStatus;
    }

    public List<Integer> getMusicPositionList() {
        // Returns the live list, so changes made by callers also change where seekAndPlay resumes.
        return mMusicPositionList;
    }

    public void addMusicPosition(int position) {
        mMusicPositionList.add(position);
    }

    /**
     * Does nothing on an empty list.
     */
    public void deleteLast() {
        if (!mMusicPositionList.isEmpty()) {
            mMusicPositionList.remove(mMusicPositionList.size() - 1);
        }
    }

    /** Plays the file from startPosition (ms); the listener hears its end. */
    public void playNoLoop(String path, int startPosition, MediaPlayer.OnCompletionListener listener) {
        mStartPosition = startPosition;
        // The player is not set to loop, so the listener fires once, at the end of the file.
        play(path, startPosition, listener);
    }

    /** Plays on from where the recorded segments so far end. */
    public void seekAndPlay(String path, MediaPlayer.OnCompletionListener listener) {
        // For example, a start of 20000 with positions [3000, 7500] resumes at 27500 ms, and after
        // deleteLast at 23000. With no positions it resumes at the start offset.
        int recorded = mMusicPositionList.isEmpty() ? 0 : mMusicPositionList.get(mMusicPositionList.size() - 1);
        play(path, mStartPosition + recorded, listener);
    }

    private void play(String path, int position, MediaPlayer.OnCompletionListener listener) {
        // Releasing any current player first keeps at most one player alive.
        stop();
        try {
            mPlayer = new MediaPlayer();
            mPlayer.setDataSource(path);
            mPlayer.setOnCompletionListener(listener);
            // prepare is synchronous and blocks the calling thread until the file is ready.
            mPlayer.prepare();
            mPlayer.seekTo(position);
            mPlayer.start();
            mPlayStatus = PlayStatus.PLAYING;
        } catch (Exception e) {
            BdLog.e(e);
            // A failure partway through releases the half-built player and leaves the status at
            // STOP.
            stop();
        }
    }

    public void pause() {
        // Only a playing player is paused; in any other state the call does nothing.
        if (mPlayer != null && mPlayStatus == PlayStatus.PLAYING) {
            mPlayer.pause();
            mPlayStatus = PlayStatus.PAUSE;
        }
    }

    public void stop() {
        if (mPlayer != null) {
            try {
                // stop throws when the player is not in a stoppable state; that is ignored so
                // release still runs.
                mPlayer.stop();
            } catch (Exception ignored) {
            }
            mPlayer.release();
            mPlayer = null;
        }
        // The status becomes STOP even when there was no player.
        mPlayStatus = PlayStatus.STOP;
    }
}

/*
 * Abstract controller view laid over the player. The constructor inflates getLayoutId into the
 * view. XifanVideoView hands it a MediaPlayerControl and pushes every state change through
 * setPlayState, which starts or stops a progress loop that runs once a second. The base class only
 * keeps flags and formats times; setProgress, show, hide, videoLog and the mobile-network prompt
 * are left for subclasses to fill in. On detach it removes its posted runnables.
 */
package com.baidu.videoplayer.controller;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import java.util.Locale;

/**
 * The controls over a XifanVideoView: a layout of the subclass's (getLayoutId), the player's
 * state as it changes (setPlayState), the progress while playing (setProgress, every second),
 * and a show / hide that hides itself after a while (mFadeOut).
 */
public abstract class BaseVideoController extends FrameLayout {
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;
    public static final int STATE_BUFFERING = 6;
    public static final int STATE_BUFFERED = 7;
    public static final int STATE_FIRST_DISP = 8;

    protected MediaPlayerControl mediaPlayer;
    protected boolean mShowing;
    protected int mCurrentPlayState = STATE_IDLE;

    /**
     * Hides the controls when run; removed on detach, so it never runs on a detached view.
     */
    protected final Runnable mFadeOut = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    private final Runnable mShowProgress = new Runnable() {
        @Override
        public void run() {
            // Reschedules itself only while the player is playing, so a pause or stop ends the
            // loop without a removeCallbacks.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                setProgress();
                postDelayed(this, 1000);
            }
        }
    };

    public BaseVideoController(@NonNull Context context) {
        this(context, null);
    }

    public BaseVideoController(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initView runs inside this constructor, before a subclass's field initializers, so
     * getLayoutId cannot rely on subclass fields.
     */
    public BaseVideoController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    protected abstract int getLayoutId();

    protected void initView() {
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
    }

    public void setMediaPlayer(MediaPlayerControl mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }

    public void setPlayState(int playState) {
        mCurrentPlayState = playState;
        // Cleared first, so repeated PLAYING states never run two progress loops at once.
        removeCallbacks(mShowProgress);
        // FIRST_DISP also starts the loop, because XifanVideoView reports it right after PLAYING.
        if (playState == STATE_PLAYING || playState == STATE_FIRST_DISP) {
            post(mShowProgress);
        }
    }

    /** Updates the progress views; returns the position. */
    protected int setProgress() {
        // The base version updates nothing and returns 0.
        return 0;
    }

    public void show() {
        mShowing = true;
    }

    public void hide() {
        mShowing = false;
    }

    /** The player wants to start on a mobile network, and the user has not allowed it yet. */
    public void showMobileNetwokTipsDialog() {
    }

    /** Pauses a playing video, else plays it; the action is logged. */
    protected void doPauseResume() {
        if (mediaPlayer == null) {
            return;
        }
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            videoLog("video_pause");
        } else {
            mediaPlayer.start();
            videoLog("video_play_btn");
        }
    }

    /** A player action to log ("video_play_btn", "video_pause", ...). */
    protected void videoLog(String action) {
    }

    /** "mm:ss", or "h:mm:ss" from an hour. */
    protected String stringForTime(int timeMs) {
        // Negative times count as 0. Example: 3,725,000 ms is 3725 s, giving "1:02:05"; 65,000 ms
        // gives "01:05".
        int totalSeconds = Math.max(0, timeMs) / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        if (hours > 0) {
            // Locale.US keeps ASCII digits whatever the device locale.
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(mShowProgress);
        removeCallbacks(mFadeOut);
    }
}

/*
 * Wraps the player SDK's CyberVideoView and prepares the video only when playback is asked for.
 * start loads the URL once and sets mStartWhenPrepared; a seekTo before preparing is kept in
 * mSeekWhenPrepared, and onPrepared applies the seek and then the start. Every state change goes
 * through setPlayState, which stores mPlayState and forwards it to the controller, and the
 * listener hears the matching events. release resets all the preparing flags, and setUrl calls it
 * when the URL changes, so the next start prepares the new source.
 */
package com.baidu.videoplayer.widget;

import android.content.Context;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.cyberplayer.sdk.CyberPlayerManager;
import com.baidu.cyberplayer.sdk.CyberVideoView;
import com.baidu.videoplayer.controller.BaseVideoController;
import com.baidu.videoplayer.controller.MediaPlayerControl;
import com.baidu.videoplayer.listener.VideoListener;

/**
 * The app's video view: the player SDK's video view with a controller over it. It plays one URL
 * (setUrl, start), reports its state to the controller and the listener, asks the controller
 * before playing on a mobile network (unless allowed), and takes the audio focus while playing
 * (unless told not to).
 */
public class XifanVideoView extends FrameLayout implements MediaPlayerControl,
        CyberPlayerManager.OnPreparedListener, CyberPlayerManager.OnCompletionListener,
        CyberPlayerManager.OnErrorListener {

    /** Screen scales: fit inside (the default) or fill, cropping. */
    public static final int SCREEN_SCALE_DEFAULT = 0;
    public static final int SCREEN_SCALE_CENTER_CROP = 5;

    private final CyberVideoView mPlayer;
    private BaseVideoController mController;
    private VideoListener mVideoListener;
    private String mUrl;
    private int mPlayState = BaseVideoController.STATE_IDLE;
    private boolean mPrepared;
    /**
     * start sets this while preparing is unfinished; onPrepared then starts playback and clears
     * it, and pause clears it to cancel that start.
     */
    private boolean mStartWhenPrepared;
    /**
     * Position in ms to seek to once prepared; 0 means none.
     */
    private long mSeekWhenPrepared;
    private boolean mMute;
    private boolean mLooping;
    private boolean mPlayOnMobileNetwork;
    private boolean mDisableAudioFocus;
    private boolean mAutoRotate;
    private int mScreenScale = SCREEN_SCALE_DEFAULT;

    public XifanVideoView(Context context) {
        this(context, null);
    }

    public XifanVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPlayer = new CyberVideoView(context);
        mPlayer.setOnPreparedListener(this);
        mPlayer.setOnCompletionListener(this);
        mPlayer.setOnErrorListener(this);
        // Added first, so a controller added later is drawn over the video.
        addView(mPlayer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void setVideoController(BaseVideoController controller) {
        if (mController != null) {
            removeView(mController);
        }
        mController = controller;
        if (controller != null) {
            // A view can have only one parent, so the controller is taken out of its previous one
            // before it is added.
            if (controller.getParent() instanceof ViewGroup) {
                ((ViewGroup) controller.getParent()).removeView(controller);
            }
            controller.setMediaPlayer(this);
            addView(controller, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // Brings the new controller up to the current state at once, which starts its progress
            // loop if the video is already playing.
            controller.setPlayState(mPlayState);
        }
    }

    public void setVideoListener(VideoListener listener) {
        mVideoListener = listener;
    }

    public void setUrl(String url) {
        // TextUtils.equals treats two nulls as equal; a different URL stops the old playback
        // before the new URL is stored.
        if (!TextUtils.equals(url, mUrl)) {
            release();
        }
        mUrl = url;
    }

    public int getCurrentPlayState() {
        return mPlayState;
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
        mPlayer.setLooping(looping);
    }

    public void setScreenScale(int screenScale) {
        mScreenScale = screenScale;
    }

    public int getScreenScale() {
        return mScreenScale;
    }

    public void setAutoRotate(boolean autoRotate) {
        mAutoRotate = autoRotate;
    }

    public void setDisableAudioFocus(boolean disableAudioFocus) {
        mDisableAudioFocus = disableAudioFocus;
    }

    @Override
    public void start() {
        if (TextUtils.isEmpty(mUrl)) {
            return;
        }
        // On a mobile network without permission, nothing starts and no audio focus is taken; the
        // controller is asked to show its prompt instead.
        if (isMobileNetwork() && !mPlayOnMobileNetwork) {
            if (mController != null) {
                mController.showMobileNetwokTipsDialog();
            }
            return;
        }
        requestAudioFocus();
        if (mPrepared) {
            mPlayer.start();
            setPlayState(BaseVideoController.STATE_PLAYING);
            if (mVideoListener != null) {
                mVideoListener.onVideoStarted();
            }
            return;
        }
        mStartWhenPrepared = true;
        // A second start while preparing only keeps the start request, without loading the path
        // again. After an error or a release the state is no longer PREPARING, so the path is
        // loaded again.
        if (mPlayState != BaseVideoController.STATE_PREPARING) {
            setPlayState(BaseVideoController.STATE_PREPARING);
            mPlayer.setVideoPath(mUrl);
        }
    }

    /** Plays on after a pause; does nothing in any other state. */
    public void resume() {
        if (mPlayState == BaseVideoController.STATE_PAUSED) {
            start();
        }
    }

    @Override
    public void pause() {
        // Cleared even when not prepared, so a pause during preparing cancels the pending start.
        mStartWhenPrepared = false;
        if (mPrepared && mPlayer.isPlaying()) {
            mPlayer.pause();
            setPlayState(BaseVideoController.STATE_PAUSED);
            if (mVideoListener != null) {
                mVideoListener.onVideoPaused();
            }
        }
    }

    public void release() {
        mPlayer.stopPlayback();
        mPrepared = false;
        mStartWhenPrepared = false;
        mSeekWhenPrepared = 0;
        abandonAudioFocus();
        // The controller sees IDLE, which stops its progress loop.
        setPlayState(BaseVideoController.STATE_IDLE);
    }

    @Override
    public void seekTo(long position) {
        if (mPrepared) {
            // Milliseconds, narrowed to int for the SDK.
            mPlayer.seekTo((int) position);
        } else {
            // Kept until onPrepared; getCurrentPosition reports it meanwhile.
            mSeekWhenPrepared = position;
        }
    }

    @Override
    public long getDuration() {
        return mPrepared ? mPlayer.getDuration() : 0;
    }

    @Override
    public long getCurrentPosition() {
        return mPrepared ? mPlayer.getCurrentPosition() : mSeekWhenPrepared;
    }

    @Override
    public boolean isPlaying() {
        return mPrepared && mPlayer.isPlaying();
    }

    @Override
    public boolean isPreparing() {
        return mPlayState == BaseVideoController.STATE_PREPARING;
    }

    @Override
    public boolean isBuffing() {
        return mPlayState == BaseVideoController.STATE_BUFFERING;
    }

    /** The player SDK reads the whole source before it is prepared. */
    @Override
    public int getBufferPercentage() {
        return mPrepared ? 100 : 0;
    }

    @Override
    public boolean isMute() {
        return mMute;
    }

    @Override
    public void setMute(boolean mute) {
        mMute = mute;
        mPlayer.muteOrUnmuteAudio(mute);
    }

    @Override
    public boolean isPlayOnMobileNetwork() {
        return mPlayOnMobileNetwork;
    }

    @Override
    public void setPlayOnMobileNetwork(boolean playOnMobileNetwork) {
        mPlayOnMobileNetwork = playOnMobileNetwork;
    }

    @Override
    public void onPrepared() {
        mPrepared = true;
        setPlayState(BaseVideoController.STATE_PREPARED);
        if (mVideoListener != null) {
            mVideoListener.onPrepared();
        }
        // The pending seek runs before the pending start, so playback begins at the saved
        // position.
        if (mSeekWhenPrepared > 0) {
            mPlayer.seekTo((int) mSeekWhenPrepared);
            mSeekWhenPrepared = 0;
        }
        if (mStartWhenPrepared) {
            mStartWhenPrepared = false;
            mPlayer.start();
            // The controller sees PLAYING and then FIRST_DISP, and each of them starts its
            // progress loop; mPlayState is left at FIRST_DISP.
            setPlayState(BaseVideoController.STATE_PLAYING);
            setPlayState(BaseVideoController.STATE_FIRST_DISP);
            if (mVideoListener != null) {
                mVideoListener.onVideoStarted();
            }
        }
    }

    @Override
    public void onCompletion() {
        setPlayState(BaseVideoController.STATE_PLAYBACK_COMPLETED);
        if (mVideoListener != null) {
            mVideoListener.onComplete();
        }
        // With looping on, PLAYING is reported again after COMPLETED, so the controller restarts
        // its progress loop.
        if (mLooping) {
            setPlayState(BaseVideoController.STATE_PLAYING);
        }
    }

    @Override
    public boolean onError(int what, int extra, Object info) {
        // With mPrepared cleared, the next start loads the path again, and until then getDuration
        // gives 0 and isPlaying gives false.
        mPrepared = false;
        setPlayState(BaseVideoController.STATE_ERROR);
        if (mVideoListener != null) {
            mVideoListener.onError();
        }
        return true;
    }

    private void setPlayState(int state) {
        mPlayState = state;
        if (mController != null) {
            mController.setPlayState(state);
        }
    }

    private boolean isMobileNetwork() {
        ConnectivityManager manager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // Only a connected active network of type TYPE_MOBILE counts; with no ConnectivityManager
        // or no active network, the network does not count as mobile.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    private void requestAudioFocus() {
        if (mDisableAudioFocus) {
            return;
        }
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            // Asks for STREAM_MUSIC gain with no listener, so focus changes caused by other apps
            // are not reported back.
            audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
    }

    private void abandonAudioFocus() {
        if (mDisableAudioFocus) {
            return;
        }
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.abandonAudioFocus(null);
        }
    }
}

/*
 * Renders an externally owned IMediaPlayer onto a TextureView and sizes the view to the video's
 * aspect ratio. The caller hands over the player through setVideoPath or setPlayer. The view then
 * registers itself as the player's completion, error, prepared and video-size listener, and
 * forwards the first three to listeners set on the view. The Surface is built from the texture
 * when the texture-available callback arrives and is attached whenever both it and a player exist.
 * Video size reports update the target ratio and request a relayout, which onMeasure turns into
 * exact dimensions.
 */
package com.baidu.ugc.ui.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import com.baidu.ugc.exo.ijk.IMediaPlayer;

import java.io.IOException;

public class AspectTexturePlayerView extends TextureView implements TextureView.SurfaceTextureListener,
        IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener,
        IMediaPlayer.OnPreparedListener, IMediaPlayer.OnVideoSizeChangedListener {
    public static final String TAG = "AspectTexturePlayerView";
    public static final int TYPE_CORP_CENTER = 1;
    public static final int TYPE_INSIDE = 2;
    private Surface mSurface;
    private String mPath;
    private IMediaPlayer mPlayer;
    /**
     * Target width-to-height ratio; any value of 0 or less, including the default -1, skips aspect
     * sizing and keeps the parent's specs.
     */
    private double mTargetAspect = -1.0;
    /**
     * TYPE_INSIDE fits the video inside the content box, allowing for padding; TYPE_CORP_CENTER
     * grows one side so the video covers the box.
     */
    private int mScaleType = TYPE_INSIDE;

    private IMediaPlayer.OnCompletionListener mCompletionListener;
    private IMediaPlayer.OnErrorListener mErrorListener;
    private IMediaPlayer.OnPreparedListener mPreparedListener;

    public AspectTexturePlayerView(Context context) {
        this(context, null);
    }

    public AspectTexturePlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AspectTexturePlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setAspectRatio(double aspectRatio) {
        if (mTargetAspect != aspectRatio) {
            mTargetAspect = aspectRatio;
        }
    }

    public void setScaleType(int scaleType) {
        mScaleType = scaleType;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Inside mode compares ratios on the content box, i.e. spec size minus padding, and
        // re-adds the padding afterwards.
        if (mScaleType == TYPE_INSIDE) {
            if (mTargetAspect > 0) {
                int w = MeasureSpec.getSize(widthMeasureSpec);
                int h = MeasureSpec.getSize(heightMeasureSpec);
                int paddingH = getPaddingLeft() + getPaddingRight();
                int paddingV = getPaddingTop() + getPaddingBottom();
                w -= paddingH;
                h -= paddingV;
                double viewAspectRatio = (double) w / h;
                // Example: target 16/9 ≈ 1.778 in a 1080x1920 box gives view ratio 0.5625 and a
                // difference of about 2.16 > 0, so the video is wider and h becomes 1080 / 1.778 =
                // 607. Differences within 1% leave the parent's specs unchanged.
                double aspectDifference = mTargetAspect / viewAspectRatio - 1;
                if (Math.abs(aspectDifference) > 0.01) {
                    if (aspectDifference > 0) {
                        h = (int) (w / mTargetAspect);
                    } else {
                        w = (int) (h * mTargetAspect);
                    }
                    h += paddingV;
                    w += paddingH;
                    widthMeasureSpec = MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY);
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);
                }
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // Crop example: target 1.778 in 1080x1920 exceeds 0.5625, so crop sets w = 1920 * 1.778 =
        // 3413 and overflows the width to fill the height, whereas the fit branch sets h = 607.
        if (mTargetAspect > 0) {
            int w = MeasureSpec.getSize(widthMeasureSpec);
            int h = MeasureSpec.getSize(heightMeasureSpec);
            double viewAspectRatio = (double) w / h;
            if (mTargetAspect > viewAspectRatio) {
                if (mScaleType == TYPE_CORP_CENTER) {
                    w = (int) (h * mTargetAspect);
                } else {
                    h = (int) (w / mTargetAspect);
                }
            } else {
                if (mScaleType == TYPE_CORP_CENTER) {
                    h = (int) (w / mTargetAspect);
                } else {
                    w = (int) (h * mTargetAspect);
                }
            }
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);
        }
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }

    public void setLooping(boolean looping) {
        if (mPlayer != null) {
            mPlayer.setLooping(looping);
        }
    }

    public void seekTo(int ms) {
        if (mPlayer != null) {
            mPlayer.seekTo(ms);
        }
    }

    public void start() {
        if (mPlayer == null) {
            return;
        }
        mPlayer.start();
    }

    private void init() {
    }

    /**
     * The surface may still be null here if the texture is not yet available; it is attached later
     * in onSurfaceTextureAvailable.
     */
    private void prepare() {
        if (mPlayer == null) {
            return;
        }
        mPlayer.setSurface(mSurface);
        try {
            // An IOException is only printed, so a bad path leaves the player without a source and
            // no view listener is told.
            mPlayer.setDataSource(mPath);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void setVideoPath(String path, IMediaPlayer player) {
        setPlayer(player);
        // The player is installed even when the path is empty; the path is stored and prepared
        // only when it is non-empty and a player exists.
        if (TextUtils.isEmpty(path) || mPlayer == null) {
            return;
        }
        mPath = path;
        prepare();
    }

    public void setPlayer(IMediaPlayer player) {
        // Passing the same player again does nothing, so listeners are not re-registered; passing
        // null makes every playback call a no-op and getters return 0 or false.
        if (mPlayer != player) {
            mPlayer = player;
            if (mPlayer != null) {
                if (mSurface != null) {
                    mPlayer.setSurface(mSurface);
                }
                mPlayer.setOnCompletionListener(this);
                mPlayer.setOnErrorListener(this);
                mPlayer.setOnPreparedListener(this);
                mPlayer.setOnVideoSizeChangedListener(this);
            }
        }
    }

    public long getDuration() {
        if (mPlayer != null) {
            return mPlayer.getDuration();
        }
        return 0;
    }

    public boolean isPlaying() {
        return mPlayer != null && mPlayer.isPlaying();
    }

    public long getCurrentPosition() {
        if (mPlayer == null) {
            return 0;
        }
        return mPlayer.getCurrentPosition();
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener onErrorListener) {
        mErrorListener = onErrorListener;
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener onPreparedListener) {
        mPreparedListener = onPreparedListener;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener onCompletionListener) {
        mCompletionListener = onCompletionListener;
    }

    public void pause() {
        if (mPlayer != null) {
            mPlayer.pause();
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // A new Surface wraps each available texture and is kept so that a player set later can
        // reuse it.
        mSurface = new Surface(surface);
        if (mPlayer != null) {
            mPlayer.setSurface(mSurface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Playback is paused when the texture goes away; returning false tells TextureView not to
        // release the SurfaceTexture itself.
        if (mPlayer != null) {
            mPlayer.pause();
        }
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    @Override
    public void onCompletion(IMediaPlayer player) {
        if (mCompletionListener != null) {
            mCompletionListener.onCompletion(player);
        }
    }

    @Override
    public boolean onError(IMediaPlayer player, int what, int extra) {
        if (mErrorListener != null) {
            mErrorListener.onError(player, what, extra);
        }
        // The view listener's result is ignored and false is always reported back to the player.
        return false;
    }

    @Override
    public void onPrepared(IMediaPlayer player) {
        if (mPreparedListener != null) {
            mPreparedListener.onPrepared(player);
        }
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den) {
        // Zero sizes are skipped, which avoids a zero or infinite aspect ratio.
        if (width == 0 || height == 0) {
            return;
        }
        // For example, 1280x720 yields a ratio of 1.778; inside mode is forced, and requestLayout
        // reruns onMeasure with it.
        setAspectRatio(width * 1.0f / height);
        setScaleType(TYPE_INSIDE);
        requestLayout();
    }

    /**
     * 结束播放
     */
    public void stopPlayback() {
        // Only pauses, so the playback position and the player's resources stay as they are.
        pause();
    }

    /**
     * 释放视频
     */
    public void destroy() {
        if (mPlayer != null) {
            mPlayer.release();
        }
    }
}

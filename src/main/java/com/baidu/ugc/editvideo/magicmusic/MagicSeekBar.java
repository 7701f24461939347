/*
 * Stacks three children in a FrameLayout: a row of eight video thumbnails, an
 * EffectSelectRangeView for the movable repeat range, and a narrow white thumb placed by progress.
 * setProgress stores a 0..1 value and requests layout, and onLayout then moves the thumb; touching
 * the thumb turns the finger's screen x into a new progress and reports it. dispatchDraw paints
 * the ranges of the chosen kind of effect from VideoEffectData over the children, so a positive
 * video length must be set first.
 */
package com.baidu.ugc.editvideo.magicmusic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaMetadataRetriever;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.ugc.editvideo.magicmusic.effect.BaseEffect;
import com.baidu.ugc.editvideo.player.VideoPlayData;

import java.util.ArrayList;
import java.util.List;

/**
 * The effects editor's seek bar: thumbnails of the video, the ranges of the shown kind of
 * effect (1 magic, 2 time, 3 particle) in their colours, and a thumb at the play position that
 * the user drags to seek.
 */
public class MagicSeekBar extends FrameLayout {

    public interface OnSeekBarChangeListener {
        void onProgressChange(float progress);
    }

    private static final int THUMB_COUNT = 8;

    private final LinearLayout mImageContainer;
    private final View mThumbContainer;
    private final EffectSelectRangeView mRangeView;
    private final Paint mRangePaint = new Paint();
    private OnSeekBarChangeListener mListener;
    private VideoEffectData mEffectData;
    /**
     * 1 draws magic ranges and 3 particle ranges; any other value, including the time kind 2,
     * draws none here because mRangeView shows the time range.
     */
    private int mEffectBaseType = 1;
    private int mVideoLength;
    private float mProgress;
    private Thread mThumbThread;

    public MagicSeekBar(Context context) {
        this(context, null);
    }

    public MagicSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        mImageContainer = new LinearLayout(context);
        mImageContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mImageContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mRangeView = new EffectSelectRangeView(context);
        mRangeView.setVisibility(GONE);
        addView(mRangeView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mThumbContainer = new View(context);
        mThumbContainer.setBackgroundColor(Color.WHITE);
        int thumbWidth = (int) (4 * getResources().getDisplayMetrics().density);
        addView(mThumbContainer, new LayoutParams(thumbWidth, LayoutParams.MATCH_PARENT));
        mThumbContainer.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onThumbTouch(event);
            }
        });
    }

    public View getThumbContainer() {
        return mThumbContainer;
    }

    public void setListener(OnSeekBarChangeListener listener) {
        mListener = listener;
    }

    public void setOnRangeChangeListener(EffectSelectRangeView.OnRangeChangeListener listener) {
        mRangeView.setOnRangeChangeListener(listener);
    }

    public void setEffectData(VideoEffectData effectData) {
        mEffectData = effectData;
        invalidate();
    }

    /** Which effects the bar shows: 1 magic, 2 time (the repeat range can be moved), 3 particle. */
    public void setEffectBaseType(int effectBaseType) {
        mEffectBaseType = effectBaseType;
        BaseEffect time = mEffectData == null ? null : mEffectData.getTimeEffect();
        // The range view gets the time effect only when kind 2 is chosen and that effect is
        // TIME_REPEAT; otherwise it gets null and hides. setEffectData must come first, or no time
        // effect is found.
        mRangeView.setEffect(effectBaseType == 2 && time != null && time.effectType == EffectType.TIME_REPEAT ? time : null);
        invalidate();
    }

    public void setVideoLength(int videoLength) {
        mVideoLength = videoLength;
        mRangeView.setVideoLength(videoLength);
        invalidate();
    }

    public void onChooseTimeEffect(BaseEffect effect) {
        // A reverse time effect or null hides the range view.
        mRangeView.setEffect(effect != null && effect.effectType == EffectType.TIME_REPEAT ? effect : null);
        invalidate();
    }

    public float getProgress() {
        return mProgress;
    }

    public void setProgress(float progress) {
        // The value is clamped to 0..1; the thumb moves only on the layout pass that requestLayout
        // schedules.
        mProgress = Math.max(0f, Math.min(1f, progress));
        requestLayout();
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The thumb's left edge travels over the width minus the thumb width so it never leaves
        // the bar: width 1004, thumb 4 and progress 0.5 give x 500.
        int x = (int) ((getWidth() - mThumbContainer.getWidth()) * mProgress);
        mThumbContainer.layout(x, 0, x + mThumbContainer.getWidth(), getHeight());
    }

    private boolean onThumbTouch(MotionEvent event) {
        if (!isEnabled() || getWidth() == 0) {
            return false;
        }
        int[] location = new int[2];
        // Raw screen x minus the bar's screen left gives x within the bar, so the position does
        // not depend on the thumb's own coordinates; setProgress clamps points past either end.
        getLocationOnScreen(location);
        setProgress((event.getRawX() - location[0]) / getWidth());
        if (mListener != null) {
            mListener.onProgressChange(mProgress);
        }
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children draw first, so the ranges are painted over the thumbnails and the thumb.
        super.dispatchDraw(canvas);
        List<BaseEffect> effects = null;
        if (mEffectData != null) {
            effects = mEffectBaseType == 1 ? mEffectData.getMagicEffectList()
                    : mEffectBaseType == 3 ? mEffectData.getParticleEffect() : null;
        }
        if (effects == null || mVideoLength <= 0) {
            return;
        }
        for (BaseEffect effect : effects) {
            mRangePaint.setColor(MagicColorUtils.getMagicColor(effect.effectType));
            float left = getWidth() * effect.startTime / (float) mVideoLength;
            // Taking the larger of start and end gives zero width to an effect whose end comes
            // before its start.
            float right = getWidth() * Math.max(effect.startTime, effect.endTime) / (float) mVideoLength;
            canvas.drawRect(left, 0, right, getHeight(), mRangePaint);
        }
    }

    /** Shows THUMB_COUNT frames spread over the clips, read on a background thread. */
    public void initImageContainer(final List<VideoPlayData> playDataList) {
        // The eight equal-weight slots are rebuilt at once and stay blank until frames arrive;
        // null or empty input leaves them blank.
        mImageContainer.removeAllViews();
        final List<ImageView> views = new ArrayList<>();
        for (int i = 0; i < THUMB_COUNT; i++) {
            ImageView view = new ImageView(getContext());
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mImageContainer.addView(view, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            views.add(view);
        }
        if (playDataList == null || playDataList.isEmpty()) {
            return;
        }
        mThumbThread = new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < THUMB_COUNT && !Thread.currentThread().isInterrupted(); i++) {
                    // Clips are spread over the slots by index: with three clips, slots 0 to 2 use
                    // clip 0, slots 3 to 5 clip 1 and slots 6 to 7 clip 2.
                    VideoPlayData data = playDataList.get(i * playDataList.size() / THUMB_COUNT);
                    final Bitmap bitmap = frameOf(data, i);
                    final ImageView view = views.get(i);
                    if (bitmap != null) {
                        // An ImageView must be set on the UI thread, so each frame is posted. The
                        // interrupt flag is checked only between frames, so one read may still
                        // finish after onDestroy.
                        post(new Runnable() {
                            @Override
                            public void run() {
                                view.setImageBitmap(bitmap);
                            }
                        });
                    }
                }
            }
        });
        mThumbThread.start();
    }

    private static Bitmap frameOf(VideoPlayData data, int index) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(data.videoPath);
            // An end not after start means the whole file, so the duration metadata is used;
            // unreadable metadata gives 0.
            long end = data.end > data.start ? data.end : parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            // Slot i takes the point i/8 of the way through the clip in ms, multiplied by 1000
            // because getFrameAtTime expects microseconds: start 0, end 8000 and index 3 give
            // 3,000,000.
            long timeUs = (data.start + (end - data.start) * (index % THUMB_COUNT) / THUMB_COUNT) * 1000L;
            // The nearest sync frame is returned, which can differ from the exact time; any
            // failure gives null and the slot stays blank.
            return retriever.getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } catch (Exception e) {
            return null;
        } finally {
            try {
                // The retriever is released on every path, and a failing release is ignored.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    private static long parseLong(String value) {
        try {
            return Long.parseLong(value);
        } catch (Exception e) {
            return 0;
        }
    }

    public void onDestroy() {
        if (mThumbThread != null) {
            mThumbThread.interrupt();
            mThumbThread = null;
        }
    }
}

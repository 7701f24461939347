/*
 * Draws one effect's start-to-end range as an outlined box scaled to the view's width, and lets a
 * horizontal drag move it without changing its length. An effect and a positive video length must
 * both be set before anything is drawn or any touch is taken. While dragging, the effect object
 * itself is changed and the listener gets each new range, then onRangeSelected when the finger
 * lifts or the gesture is cancelled.
 */
package com.baidu.ugc.editvideo.magicmusic;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.ugc.editvideo.magicmusic.effect.BaseEffect;

/**
 * The range of a repeat time effect over the seek bar: a box of the effect's length that the
 * user drags along the video; its start and end follow, in ms.
 */
public class EffectSelectRangeView extends View {

    public interface OnRangeChangeListener {
        void onRangeChange(int startTime, int endTime);

        void onRangeSelected();
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnRangeChangeListener mListener;
    private BaseEffect mEffect;
    private int mVideoLength;
    private float mDownX;
    private int mDownStart;

    public EffectSelectRangeView(Context context) {
        this(context, null);
    }

    public EffectSelectRangeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public void setOnRangeChangeListener(OnRangeChangeListener listener) {
        mListener = listener;
    }

    public void setVideoLength(int videoLength) {
        mVideoLength = videoLength;
        invalidate();
    }

    /** The effect whose range is shown and moved; null hides it. */
    public void setEffect(BaseEffect effect) {
        mEffect = effect;
        setVisibility(effect == null ? GONE : VISIBLE);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mEffect == null || mVideoLength <= 0) {
            return;
        }
        mPaint.setColor(MagicColorUtils.getMagicColor(mEffect.effectType));
        // Milliseconds map linearly to pixels: at width 1000 and length 10000 ms, an effect from
        // 2000 to 3000 ms spans x 200 to 300.
        float left = getWidth() * mEffect.startTime / (float) mVideoLength;
        float right = getWidth() * mEffect.endTime / (float) mVideoLength;
        canvas.drawRect(left, 0, right, getHeight(), mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mEffect == null || mVideoLength <= 0 || getWidth() == 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                // Each move is measured from the touch-down point and start time, not from the
                // previous move, so rounding does not accumulate over a drag.
                mDownStart = mEffect.startTime;
                return true;
            case MotionEvent.ACTION_MOVE:
                int length = mEffect.endTime - mEffect.startTime;
                // The drag in pixels becomes ms at the same scale used for drawing: 100 px on a
                // 1000 px view of a 10000 ms video adds 1000 ms. The start is then clamped so the
                // box stays inside the video, and a box longer than the video gets start 0.
                int start = mDownStart + (int) ((event.getX() - mDownX) / getWidth() * mVideoLength);
                start = Math.max(0, Math.min(mVideoLength - length, start));
                mEffect.startTime = start;
                mEffect.endTime = start + length;
                invalidate();
                if (mListener != null) {
                    mListener.onRangeChange(mEffect.startTime, mEffect.endTime);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mListener != null) {
                    mListener.onRangeSelected();
                }
                return true;
            default:
                return false;
        }
    }
}

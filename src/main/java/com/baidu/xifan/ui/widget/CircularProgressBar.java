/*
 * onDraw works from a few fields: it always draws the ring, then either a fixed-length arc whose
 * start turns with mStartAngle or an arc swept in proportion to mProgress over mMaxProgress. The
 * setters for progress, maximum and background colour redraw at once. setIndeterminate only stores
 * the flag; resetAnimation is what starts or stops the ValueAnimator that drives mStartAngle, so
 * callers follow the flag with it. The animator is cancelled when the view is detached.
 */
package com.baidu.xifan.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Round progress: a ring with an arc for the progress out of the maximum, or, when indeterminate,
 * a quarter arc turning round.
 */
public class CircularProgressBar extends View {

    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mMaxProgress = 100;
    private int mProgress;
    private boolean mIndeterminate;
    private float mStartAngle;
    private ValueAnimator mAnimator;

    public CircularProgressBar(Context context) {
        this(context, null);
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A 3 dp stroke converted to pixels by screen density, e.g. 9 px at density 3.
        float stroke = 3 * getResources().getDisplayMetrics().density;
        mBgPaint.setStyle(Paint.Style.STROKE);
        mBgPaint.setStrokeWidth(stroke);
        mBgPaint.setColor(Color.LTGRAY);
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeWidth(stroke);
        mArcPaint.setColor(Color.WHITE);
    }

    public void setMaxProgress(int maxProgress) {
        mMaxProgress = maxProgress;
        invalidate();
    }

    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

    public void setBgColor(int color) {
        mBgPaint.setColor(color);
        invalidate();
    }

    public void setIndeterminate(boolean indeterminate) {
        mIndeterminate = indeterminate;
    }

    public boolean isIndeterminate() {
        return mIndeterminate;
    }

    /**
     * Starts turning when indeterminate; stops otherwise.
     */
    public void resetAnimation() {
        stopAnimation();
        // Reset so that a restart, or a switch to determinate, begins at the top.
        mStartAngle = 0;
        if (mIndeterminate) {
            mAnimator = ValueAnimator.ofFloat(0f, 360f);
            // One full turn per second, repeated at constant speed until cancelled.
            mAnimator.setDuration(1000);
            mAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mAnimator.setInterpolator(new LinearInterpolator());
            mAnimator.addUpdateListener(animation -> {
                mStartAngle = (float) animation.getAnimatedValue();
                invalidate();
            });
            mAnimator.start();
        }
        invalidate();
    }

    public void stopAnimation() {
        if (mAnimator != null) {
            // cancel stops the update callbacks; setting the field to null lets the next reset
            // make a fresh animator.
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is drawn centred on the oval's path, so insetting the oval by half the stroke
        // keeps the whole stroke inside the padded bounds.
        float inset = mBgPaint.getStrokeWidth() / 2;
        mRect.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        canvas.drawOval(mRect, mBgPaint);
        if (mIndeterminate) {
            // drawArc measures angles from 3 o'clock, so -90 puts the arc's start at 12 o'clock
            // plus the animated angle, and the arc spans 90 degrees clockwise.
            canvas.drawArc(mRect, mStartAngle - 90, 90, false, mArcPaint);
        } else if (mMaxProgress > 0) {
            // Sweep in degrees: progress 25 of 100 gives 90, a quarter ring clockwise from the
            // top. A maximum of zero or less draws no arc, so nothing divides by zero.
            canvas.drawArc(mRect, -90, 360f * mProgress / mMaxProgress, false, mArcPaint);
        }
    }
}

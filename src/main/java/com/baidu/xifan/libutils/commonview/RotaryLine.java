/*
 * Draws a ring with a quarter-circle arc on it and turns the arc by redrawing it at a new start
 * angle. startAnimate runs a ValueAnimator from 0 to 360 degrees every 800 ms without end; each
 * update stores the angle in mAngle and invalidates the view, and onDraw reads that angle.
 * stopAnimate, which also runs on detach, cancels and drops the animator so it stops redrawing a
 * view that is off screen.
 */
package com.baidu.xifan.libutils.commonview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * A loading spinner: a faint circle with an arc of the line colour turning on it.
 */
public class RotaryLine extends View {
    private static final long TURN_MS = 800;
    private static final float SWEEP = 90f;

    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBounds = new RectF();
    private ValueAnimator mAnimator;
    private float mAngle;

    public RotaryLine(Context context) {
        this(context, null);
    }

    public RotaryLine(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RotaryLine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both strokes are 2 dp, converted to pixels by the screen density.
        float stroke = 2 * getResources().getDisplayMetrics().density;
        mCirclePaint.setStyle(Paint.Style.STROKE);
        mCirclePaint.setStrokeWidth(stroke);
        mCirclePaint.setColor(0x33000000);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(stroke);
        mLinePaint.setStrokeCap(Paint.Cap.ROUND);
        mLinePaint.setColor(0xFF2ACB82);
    }

    public void setLoadingRotaryLineColor(int color) {
        mLinePaint.setColor(color);
        invalidate();
    }

    public void setRotaryCircleColor(int color) {
        mCirclePaint.setColor(color);
        invalidate();
    }

    public void startAnimate() {
        // Stopping first keeps a second call from leaving two animators driving mAngle.
        stopAnimate();
        mAnimator = ValueAnimator.ofFloat(0f, 360f);
        mAnimator.setDuration(TURN_MS);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(animation -> {
            mAngle = (float) animation.getAnimatedValue();
            invalidate();
        });
        mAnimator.start();
    }

    public void stopAnimate() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    public boolean isAnimating() {
        // Reads false after stopAnimate, because the animator is dropped there.
        return mAnimator != null && mAnimator.isRunning();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimate();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The largest square that fits is centred and inset by half the stroke so the line is not
        // clipped: in a 100 x 60 view with a 4 px stroke, the bounds are 22, 2, 78, 58.
        float half = mLinePaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2;
        float top = (getHeight() - size) / 2;
        mBounds.set(left + half, top + half, left + size - half, top + size - half);
        canvas.drawOval(mBounds, mCirclePaint);
        canvas.drawArc(mBounds, mAngle, SWEEP, false, mLinePaint);
    }
}

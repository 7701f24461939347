/*
 * Image view that plays a loaded animation only while it is visible, with a step interpolator that
 * makes progress jump between mFrameCount fixed positions over mDuration ms. Both values come from
 * XML attributes (defaults 12 and 1000), and startAnimation(frame, duration) overwrites them.
 */
package com.baidu.hao123.framework.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import com.baidu.hao123.framework.R;
import com.baidu.hao123.framework.widget.base.MImageView;

public class MRotateView extends MImageView {

    protected Animation mAnimation;
    protected int mFrameCount, mDuration;

    public MRotateView(Context context) {
        super(context);
    }

    public MRotateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initializeAttr(AttributeSet attrs, int defStyle) {
        super.initializeAttr(attrs, defStyle);
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.MRotateView);
        mFrameCount = ta.getInt(R.styleable.MRotateView_frameCount, 12);
        mDuration = ta.getInt(R.styleable.MRotateView_duration, 1000);
        ta.recycle();
        // Starts at inflation when already visible, since the setVisibility override is not called
        // in that case.
        if (getVisibility() == VISIBLE) {
            startAnimation();
        }
    }

    public void startAnimation(int frame, int duration) {
        mFrameCount = frame;
        mDuration = duration;
        if (mAnimation == null) {
            mAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_rotateview);
            // Quantizes progress: with 12 frames, 0.3 gives floor(3.6)/12 = 0.25, so the animation
            // moves in 12 equal jumps. It reads mFrameCount on every frame, so a later
            // startAnimation with another count affects this shared instance.
            mAnimation.setInterpolator(new Interpolator() {

                @Override
                public float getInterpolation(float value) {
                    return (float) Math.floor(value * mFrameCount) / mFrameCount;
                }

            });
        }
        // Cancel and reset restart the reused animation from its beginning with the new duration.
        mAnimation.cancel();
        mAnimation.reset();
        mAnimation.setDuration(mDuration);
        startAnimation(mAnimation);
    }

    public void startAnimation() {
        startAnimation(mFrameCount, mDuration);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == VISIBLE) {
            startAnimation();
        } else {
            clearAnimation();
        }
    }

}

package com.baidu.xifan.ui.my.widget.progressbar;

import android.view.animation.Interpolator;

class DampingInterpolator implements Interpolator {

    private final float mCycles;

    /**
     * Constructor
     */
    public DampingInterpolator() {
        this(1f);
    }

    /**
     * Constructor with request cycles
     *
     * @param cycles of the sine wave the value repeats
     */
    public DampingInterpolator(float cycles) {
        mCycles = cycles;
    }

    @Override
    public float getInterpolation(float t) {
        // (t−1)² damps the sine to 0 at t=1, and it is 0 at t=0 too, so the animation ends where
        // it began. With cycles 1, t=0.25 gives sin(π/2)·0.5625 = 0.5625.
        return (float) (Math.sin(2f * mCycles * Math.PI * t) * ((t - 1f) * (t - 1f)));
    }
}

/*
 * Wraps SlidingPaneLayout so that sliding runs only while enabled and only for a gesture whose
 * down event lands within the left part of the width set by setOffset. The down event decides
 * mTracking, and both intercept and touch handling hand events to the base class only while it
 * holds, so a gesture started further right never slides the page.
 */
package com.baidu.xifan.libutils.baseui;

import android.content.Context;
import android.support.v4.widget.SlidingPaneLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Lets a swipe from the left part of the screen slide the page away: the first child stays
 * behind, the second (the page) slides. A swipe counts only if it starts within offset (a
 * fraction of the width) from the left edge.
 */
public class SlidingBackLayout extends SlidingPaneLayout {
    private float mOffset = 1f;
    private boolean mSlideable = true;
    private boolean mTracking;

    public SlidingBackLayout(Context context) {
        super(context);
    }

    public SlidingBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOffset(float offset) {
        mOffset = offset;
    }

    public void setSlideable(boolean slideable) {
        mSlideable = slideable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mSlideable) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // With a width of 1080 and an offset of 0.1, only a down at x of 108 or less starts
            // tracking; the default of 1 takes the whole width.
            mTracking = ev.getX() <= getWidth() * mOffset;
        }
        return mTracking && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mSlideable) {
            return false;
        }
        return mTracking && super.onTouchEvent(ev);
    }
}

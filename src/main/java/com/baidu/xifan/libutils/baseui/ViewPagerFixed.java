/*
 * Guards ViewPager's touch handling by swallowing the IllegalArgumentException it can throw, adds
 * a switch for swipe paging, and records the sign of the last horizontal finger move. track runs
 * first in both touch methods, even when paging is off, so shouldConsume still sees the direction
 * of the gesture in hand.
 */
package com.baidu.xifan.libutils.baseui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that survives the "pointerIndex out of range" that multi-touch gestures raise in
 * ViewPager (for example with zoomable pages): the event is dropped instead. Paging by swipe can
 * be switched off, and it tells whether it would take the swipe in hand (shouldConsume): whether
 * it can still page the way the finger last moved.
 */
public class ViewPagerFixed extends ViewPager implements IShouldConsumeEvent {
    private boolean mPagingEnabled = true;
    private float mLastX;
    private float mLastDx;

    public ViewPagerFixed(Context context) {
        super(context);
    }

    public ViewPagerFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnable(boolean enable) {
        mPagingEnabled = enable;
    }

    /** Forgets the gesture in hand. */
    public void reset() {
        mLastDx = 0;
    }

    @Override
    public boolean shouldConsume() {
        // A finger last moving right (positive dx) asks whether the pager can go back to an
        // earlier page, and a left move asks whether it can go on; with no move since the down, it
        // never consumes.
        return mPagingEnabled && mLastDx != 0 && canScrollHorizontally(mLastDx > 0 ? -1 : 1);
    }

    private void track(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mLastDx = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && ev.getX() != mLastX) {
            mLastDx = ev.getX() - mLastX;
        }
        mLastX = ev.getX();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        track(ev);
        if (!mPagingEnabled) {
            return false;
        }
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        track(ev);
        if (!mPagingEnabled) {
            return false;
        }
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}

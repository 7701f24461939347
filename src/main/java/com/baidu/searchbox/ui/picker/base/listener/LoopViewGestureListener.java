/*
 * Forwards fling gestures to a wheel view, passing only the vertical velocity to its scrollBy so
 * the horizontal component is dropped, and returns true so the detector treats each fling as
 * handled.
 */
package com.baidu.searchbox.ui.picker.base.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.baidu.searchbox.ui.picker.base.view.WheelViewEx;

public final class LoopViewGestureListener extends GestureDetector.SimpleOnGestureListener {

    private final WheelViewEx wheelView;

    public LoopViewGestureListener(WheelViewEx wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        wheelView.scrollBy(velocityY);
        return true;
    }
}

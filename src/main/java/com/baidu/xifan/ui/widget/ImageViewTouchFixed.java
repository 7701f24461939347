/*
 * Zoomable image view that tells a registered listener, on every touch event, whether the parent
 * should be kept from intercepting. This settles scroll conflicts with a parent such as a
 * RecyclerView. dispatchTouchEvent reports the decision before the event reaches the zoom
 * handling, and always releases it with false on up or cancel. The decision keeps multi-finger
 * gestures, gives everything to the parent when there is no image, and on a move lets the dominant
 * drag axis decide. That axis decision checks whether the scaled image overflows the view and can
 * still pan. The down position stored on ACTION_DOWN is what the move checks measure against.
 */
package com.baidu.xifan.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

/**
 * 修复RecyclerView和 ImageViewTouch 滑动冲突的问题
 */
public class ImageViewTouchFixed extends ImageViewTouch {
    /**
     * Touch-down coordinates in view space, reset to 0 at gesture end.
     */
    private float mDownY;

    private float mDownX;

    private OnEventDispatchListener mOnEventDispatchListener;

    public ImageViewTouchFixed(Context context) {
        super(context);
    }

    public ImageViewTouchFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageViewTouchFixed(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Without a listener the view behaves like a plain ImageViewTouch and no decision is
        // computed.
        if (mOnEventDispatchListener == null) {
            return super.dispatchTouchEvent(ev);
        }
        mOnEventDispatchListener.shouldDisallowInterceptTouchEvent(ev,
                shouldDisallowParentInterceptTouchEvent(ev));
        boolean result = super.dispatchTouchEvent(ev);
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Release happens at every gesture end, whatever was decided during the gesture.
            mOnEventDispatchListener.shouldDisallowInterceptTouchEvent(ev, false);
        }
        return result;
    }

    // 滑动判断
    private boolean shouldDisallowParentInterceptTouchEvent(MotionEvent ev) {
        if (ev.getPointerCount() >= 2) {
            // 多个手指 肯定是多指操作 比如 缩放
            return true;
        }

        Drawable drawable = getDrawable();
        // 没有图片 交给parent处理
        if (drawable == null) {
            return false;
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 记录点击时的点
                mDownX = ev.getX();
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:

                float diffX = getAbsDiffX(ev);
                float diffY = getAbsDiffY(ev);
                // Example: down at (100,100), move to (130,110) gives diffX 30 and diffY 10, so
                // the horizontal branch runs. Equal diffs match neither branch and return false.
                if (diffY > diffX) {
                    // 处理竖向滚动
                    return isScaledBigThanHeight(drawable);
                } else if (diffX > diffY) {
                    // 处理横向滚动
                    if (isScaledBigThanWidth(drawable)) {
                        // Only a drag toward a side the zoomed image can still pan keeps the
                        // gesture; at an edge the parent gets it.
                        return canScrollRTL(ev) || canScrollLTR(ev);
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Last case, so the missing break does not fall into anything.
                mDownY = mDownX = 0;
        }
        return false;
    }

    public float getAbsDiffX(MotionEvent ev) {
        return Math.abs(ev.getX() - mDownX);
    }

    public float getAbsDiffY(MotionEvent ev) {
        return Math.abs(ev.getY() - mDownY);
    }

    public boolean isScaledBigThanHeight(Drawable drawable) {
        if (drawable == null) {
            return false;
        }
        // Example: intrinsic height 800 at scale 1.5 gives 1200, which exceeds a 1000-pixel view,
        // so vertical drags stay here.
        return drawable.getIntrinsicHeight() * getScale() > getHeight();
    }

    public boolean isScaledBigThanWidth(Drawable drawable) {
        if (drawable == null) {
            return false;
        }
        return drawable.getIntrinsicWidth() * getScale() > getWidth();
    }

    public boolean canScrollRTL(MotionEvent ev) {
        // A rightward drag relative to the down point, paired with canScroll(1); canScrollLTR
        // pairs a leftward drag with canScroll(-1).
        return ev.getX() > mDownX && canScroll(1);
    }

    public boolean canScrollLTR(MotionEvent ev) {
        return ev.getX() < mDownX && canScroll(-1);
    }

    /**
     * 设置父View事件分离接口
     */
    public void setOnEventDispatchListener(OnEventDispatchListener onEventDispatchListener) {
        this.mOnEventDispatchListener = onEventDispatchListener;
    }

    /**
     * 父View事件分离接口
     */
    public interface OnEventDispatchListener {
        void shouldDisallowInterceptTouchEvent(MotionEvent ev, boolean disallowIntercept);
    }
}

/*
 * A RelativeLayout that follows vertical swipes by moving itself and tells a listener how far it
 * has moved and whether it should close. onInterceptTouchEvent claims a gesture once vertical
 * travel passes the touch slop and outweighs horizontal travel. onTouchEvent then fixes a
 * direction on the first move and shifts the view's Y by the finger's offset. On release it
 * reports whether the view sits beyond OFFSET_CLOSE. The start point and direction fields are
 * shared by both methods, and setLock turns all of this off.
 */
package com.baidu.xifan.imagezoom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

public class SlideCloseView extends RelativeLayout {

    private int mInitX;
    private int mInitY;
    /**
     * System touch slop in pixels; vertical travel must exceed it before the gesture is
     * intercepted.
     */
    private int mSlop;
    /**
     * Fixed on the first decisive move of a gesture and reset to NONE on up or cancel.
     */
    private Direction mDirection = Direction.NONE;
    /**
     * View's Y at touch down; each move places the view at this plus the total finger offset.
     */
    private float mLayoutBaseY;
    private OnLayoutCloseListener mOnLayoutCloseListener;
    public static final float OFFSET_CLOSE = 200;
    public static final float BG_ALPHA_TO = 0.4f;
    /**
     * True when the latest vertical offset is upward or zero; passed to onLayoutClosed on release.
     */
    private boolean mIsScrollingUp;
    private boolean mLock;

    public SlideCloseView(Context context) {
        super(context);
        init(context);
    }

    public SlideCloseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SlideCloseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnLayoutCloseListener(OnLayoutCloseListener listener) {
        mOnLayoutCloseListener = listener;
    }

    public void setLock(boolean lock) {
        mLock = lock;
    }

    /**
     * 拦截事件，拦截规则：
     * 1. 上下滑动，竖直方向上的距离大于水平方向上的距离
     * 2. 不断检测是否需要拦截，拦截后停止父View不断请求拦截
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While locked, both touch methods defer entirely to RelativeLayout.
        if (mLock) return super.onInterceptTouchEvent(ev);
        // Raw screen coordinates keep the offsets stable even though the view moves itself with
        // setY.
        int x = (int) ev.getRawX();
        int y = (int) ev.getRawY();
        int action = ev.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                mInitX = x;
                mInitY = y;
                if (getParent() != null) {
                    // Keeps ancestors from intercepting so this view can decide on the first
                    // moves.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                int deltaX = x - mInitX;
                int deltaY = y - mInitY;
                // With slop 8: dx 5, dy 20 intercepts; dx 30, dy 20 hands control back to the
                // parent.
                if (Math.abs(deltaY) > mSlop && Math.abs(deltaX) < Math.abs(deltaY)) {
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    // Returning true takes over the gesture, so later events go to onTouchEvent.
                    return true;
                } else {
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
            }
            break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mLock) return super.onTouchEvent(event);
        int action = event.getActionMasked();
        int curY = (int) event.getRawY();
        int curX = (int) event.getRawX();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                mInitX = curX;
                mInitY = curY;
                mLayoutBaseY = getY();
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                int deltaX = curX - mInitX;
                int deltaY = curY - mInitY;
                // Decided once per gesture; equal offsets such as 0,0 leave NONE so the next move
                // tries again.
                if (mDirection == Direction.NONE) {
                    if (Math.abs(deltaX) > Math.abs(deltaY)) {
                        mDirection = Direction.LEFT_RIGHT;
                    } else if (Math.abs(deltaX) < Math.abs(deltaY)) {
                        mDirection = Direction.UP_DOWN;
                    } else {
                        mDirection = Direction.NONE;
                    }
                }
                if (mDirection == Direction.UP_DOWN) {
                    mIsScrollingUp = deltaY <= 0;
                    setY(mLayoutBaseY + deltaY);
                    requestLayout();

                    float absY = Math.abs(deltaY);
                    // Goes from 1 at rest linearly to 0 at 200 px; a 50 px drag gives 0.75.
                    float curProgress = absY >= OFFSET_CLOSE ? 0.0f : (OFFSET_CLOSE - absY) / OFFSET_CLOSE;
                    // Scales from 1 at no drag toward 0.4 at a full-height drag; height 1000 and a
                    // 500 px drag give 0.5 × 0.6 + 0.4 = 0.7.
                    float scaleAlpha = (getHeight() - absY * 1.0f) / getHeight() * (1 - BG_ALPHA_TO) + BG_ALPHA_TO;
                    if (mOnLayoutCloseListener != null) {
                        mOnLayoutCloseListener.onLayoutAlpha(curProgress, scaleAlpha);
                    }
                    // Consumes the move so RelativeLayout does not also handle it.
                    return true;
                }
            }
            break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (mDirection == Direction.UP_DOWN) {
                    // Tests the view's current Y within its parent, not the drag offset; exactly
                    // 200 does not close.
                    boolean isClose = Math.abs(getY()) > OFFSET_CLOSE ? true : false;
                    if (mOnLayoutCloseListener != null) {
                        // Y is not restored here; the listener decides what happens to the moved
                        // view.
                        mOnLayoutCloseListener.onLayoutClosed(this, isClose, mIsScrollingUp);
                    }
                    mDirection = Direction.NONE;
                    return true;
                } else {
                    // Gestures that never became vertical clear the start point and fall through
                    // to default handling.
                    mInitX = 0;
                    mInitY = 0;
                    mDirection = Direction.NONE;
                }
            }
            break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    public enum Direction {
        UP_DOWN, LEFT_RIGHT, NONE
    }

    /**
     * onLayoutAlpha fires on each vertical move and onLayoutClosed once when a vertical drag is
     * released.
     */
    public interface OnLayoutCloseListener {
        void onLayoutClosed(View layout, boolean isClose, boolean isScrollingUp);

        /**
         * The first argument receives the close progress and the second the height-based value.
         */
        void onLayoutAlpha(float alpha, float scale);
    }
}

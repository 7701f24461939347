/*
 * A RelativeLayout that the user can drag vertically to dismiss. It claims mostly-vertical
 * gestures from its children and parent, follows the finger by moving its own Y, and reports two
 * fade values while dragging. On release it tells the listener whether the drag passed the close
 * threshold. setLock turns all of this off and restores plain RelativeLayout touch handling.
 */
package com.baidu.xifan.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

public class SlideCloseView extends RelativeLayout {
    /**
     * Distance in pixels that is used both as the drag distance at which the content alpha reaches
     * zero and as the |Y| beyond which a release counts as a close.
     */
    public static final float OFFSET_CLOSE = 200;
    /**
     * Lowest background alpha reported during a drag, reached only when the drag distance equals
     * the view height.
     */
    public static final float BG_ALPHA_TO = 0.4f;

    private int mInitX;
    private int mInitY;
    /**
     * Y of the view when the gesture began; each move places the view at this base plus the
     * vertical drag distance.
     */
    private float mLayoutBaseY;
    /**
     * Touch slop from ViewConfiguration; a vertical move must exceed it before this view takes the
     * gesture from a child.
     */
    private int mSlop;

    /**
     * We need to remember the scrolling state of this view so that we can determine the direction of scrolling
     */
    private boolean mIsScrollingUp;
    /**
     * Axis fixed by the first move that is not exactly diagonal; it is kept until UP or CANCEL
     * resets it to NONE.
     */
    private Direction mDirection = Direction.NONE;

    private OnLayoutCloseListener mOnLayoutCloseListener;
    private boolean mLock;

    public SlideCloseView(Context context) {
        super(context);
        init(context);
    }

    public SlideCloseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SlideCloseView(Context context, AttributeSet attrs,
                          int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnLayoutCloseListener(OnLayoutCloseListener listener) {
        mOnLayoutCloseListener = listener;
    }

    /**
     * 设置SlideCloseView是否生效
     *
     * @param lock 控制是否生效，true表示不生效，false表示生效
     */
    public void setLock(boolean lock) {
        mLock = lock;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mLock) {
            return super.onInterceptTouchEvent(event);
        }
        // Raw screen coordinates are used so the drag deltas stay correct while setY moves this
        // view under the finger.
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The start point is stored here because, when a child consumes the DOWN,
                // onTouchEvent never sees it and the later deltas rely on these values.
                mInitX = rawX;
                mInitY = rawY;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int diffX = rawX - mInitX;
                int diffY = rawY - mInitY;
                // A move is taken over only when it is vertical beyond the slop. Returning true
                // sends the rest of the gesture to onTouchEvent. Horizontal or small moves give
                // interception back to the parent.
                if (Math.abs(diffY) > mSlop && Math.abs(diffX) < Math.abs(diffY)) {
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    return true;
                } else {
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mLock) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitX = (int) event.getRawX();
                mInitY = (int) event.getRawY();
                mLayoutBaseY = getY();
                break;
            case MotionEvent.ACTION_MOVE: {
                int diffX = (int) event.getRawX() - mInitX;
                int diffY = (int) event.getRawY() - mInitY;
                // Once set, the direction is not reconsidered mid-gesture. An exact tie such as dx
                // = dy = 10 leaves it NONE, so the next move decides.
                if (mDirection == Direction.NONE) {
                    if (Math.abs(diffX) > Math.abs(diffY)) {
                        mDirection = Direction.LEFT_RIGHT;
                    } else if (Math.abs(diffX) < Math.abs(diffY)) {
                        mDirection = Direction.UP_DOWN;
                    } else {
                        mDirection = Direction.NONE;
                    }
                }

                if (mDirection == Direction.UP_DOWN) {
                    // A drag of zero counts as upward; the last move's value is what
                    // onLayoutClosed receives.
                    mIsScrollingUp = diffY <= 0;
                    setY(mLayoutBaseY + diffY);
                    requestLayout();
                    float alpha;
                    float diffYAbs = Math.abs(diffY);
                    if (diffYAbs >= OFFSET_CLOSE) {
                        alpha = 0;
                    } else {
                        // Linear fade over the close distance: a 50 px drag gives (200 - 50) / 200
                        // = 0.75, and 200 px or more gives 0.
                        alpha = (OFFSET_CLOSE - diffYAbs) / OFFSET_CLOSE;
                    }
                    float height = getHeight();
                    // Background alpha maps the drag onto the range from 1 down to BG_ALPHA_TO
                    // using the view height: with height 1000 and a 200 px drag, (800 / 1000) *
                    // 0.6 + 0.4 = 0.88.
                    float calAlpha = ((height - 1.0f * diffYAbs) / height) * (1 - BG_ALPHA_TO) + BG_ALPHA_TO;
                    if (mOnLayoutCloseListener != null) {
                        mOnLayoutCloseListener.onLayoutAlpha(alpha, calAlpha);
                    }
                    return true;
                }

            }
            break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The view is left at its dragged Y here; the listener receives the view and
                // decides whether to close it or put it back.
                if (mDirection == Direction.UP_DOWN) {
                    boolean close = false;
                    // The test uses the view's absolute Y, not the drag distance, so the two match
                    // only when the drag started at Y = 0.
                    if (Math.abs(getY()) > OFFSET_CLOSE) {
                        close = true;
                    }
                    if (mOnLayoutCloseListener != null) {
                        mOnLayoutCloseListener.onLayoutClosed(this, close, mIsScrollingUp);
                    }
                    mDirection = Direction.NONE;
                    return true;
                } else {
                    // A gesture that never became vertical clears the stored start point and lets
                    // the superclass handle the release.
                    mInitX = 0;
                    mInitY = 0;
                    mDirection = Direction.NONE;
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

    public interface OnLayoutCloseListener {
        void onLayoutAlpha(float alpha, float bgAlpha);

        void onLayoutClosed(View layout, boolean close, boolean isScrollingUp);
    }
}

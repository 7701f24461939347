/*
 * Turns touches on the preview into camera commands through two detectors that see each event in
 * turn. The pinch detector sees every event, and the gesture detector sees events only while no
 * pinch is in progress, so a zoom is not also read as a tap or fling. Single taps go to both
 * listeners: click first, then focus with the view's size. Double taps and horizontal flings go to
 * the click listener, and pinch steps and their end go to the state listener. When a click
 * listener is set, it decides for each event whether this view handles the touch at all.
 */
package com.baidu.ugc.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;

import com.baidu.ugc.camera.AspectGLSurfaceView;

/**
 * The camera preview of the capture screen: it holds the camera's surface and turns touches
 * into focus (tap), switch camera (double tap), filter swipes (left / right) and zoom (pinch).
 */
public class RecordPreviewContainer extends FrameLayout {
    public interface OnPreviewStateChangedListener {
        void onFocus(MotionEvent event, int x, int y, int w, int h);

        void onZoom(MotionEvent event, int dr);

        void onZoomFinish();
    }

    public interface OnViewClickListener {
        void onViewClick(MotionEvent event);

        void onViewDoubleClick(MotionEvent event, float x, float y);

        void onViewDragToRight(MotionEvent event);

        void onViewDragToLeft(MotionEvent event);

        /** Whether a touch belongs to recording (while following a video, only part of the screen does). */
        boolean isTouchRecordVideo(MotionEvent event);
    }

    /**
     * Minimum horizontal travel in pixels for a fling to count as a filter swipe.
     */
    private static final int MIN_FLING = 100;

    private AspectGLSurfaceView mSurfaceView;
    private OnPreviewStateChangedListener mStateListener;
    private OnViewClickListener mClickListener;
    private final GestureDetector mGestureDetector;
    private final ScaleGestureDetector mScaleDetector;
    /**
     * Span at the previous scale step, so each onZoom reports only the change since then.
     */
    private float mLastSpan;

    public RecordPreviewContainer(Context context) {
        this(context, null);
    }

    public RecordPreviewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event is required, or the detector never sees the rest of the
                // gesture and reports no tap, double tap or fling.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mClickListener != null) {
                    mClickListener.onViewClick(e);
                }
                if (mStateListener != null) {
                    // The tap point comes with the view's width and height, the size the point is
                    // measured against.
                    mStateListener.onFocus(e, (int) e.getX(), (int) e.getY(), getWidth(), getHeight());
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (mClickListener != null) {
                    mClickListener.onViewDoubleClick(e, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // e1 can be null when the detector did not see the down event. The fling is then
                // not consumed.
                if (mClickListener == null || e1 == null) {
                    return false;
                }
                float dx = e2.getX() - e1.getX();
                // Example: a swipe from x=50 to x=200 with 40 px of vertical drift gives dx=150.
                // That is over 100 and over 40, so it is a right drag. A 150 px swipe that is
                // mostly vertical is not.
                if (Math.abs(dx) > MIN_FLING && Math.abs(dx) > Math.abs(e2.getY() - e1.getY())) {
                    if (dx > 0) {
                        mClickListener.onViewDragToRight(e2);
                    } else {
                        mClickListener.onViewDragToLeft(e2);
                    }
                    return true;
                }
                return false;
            }
        });
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                mLastSpan = detector.getCurrentSpan();
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (mStateListener != null) {
                    // dr is the span change in pixels, truncated toward zero: spans of 300 and
                    // then 312.7 give 12. The event argument is always null here.
                    mStateListener.onZoom(null, (int) (detector.getCurrentSpan() - mLastSpan));
                }
                // Updated after every step, even with no listener, so a later step's delta starts
                // from the latest span.
                mLastSpan = detector.getCurrentSpan();
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                if (mStateListener != null) {
                    mStateListener.onZoomFinish();
                }
            }
        });
    }

    public void setOnPreviewStateChangedListener(OnPreviewStateChangedListener listener) {
        mStateListener = listener;
    }

    public void setOnViewClickListener(OnViewClickListener listener) {
        mClickListener = listener;
    }

    /** The camera's surface, made on first call and put under the other children. */
    public AspectGLSurfaceView getSurfaceView(String followType) {
        if (mSurfaceView == null) {
            mSurfaceView = new AspectGLSurfaceView(getContext());
            addView(mSurfaceView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        return mSurfaceView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false hands the touch back to the parent. With no click listener, every touch
        // is handled here.
        if (mClickListener != null && !mClickListener.isTouchRecordVideo(event)) {
            return false;
        }
        mScaleDetector.onTouchEvent(event);
        if (!mScaleDetector.isInProgress()) {
            mGestureDetector.onTouchEvent(event);
        }
        // Always true once past the filter, so this view keeps receiving the rest of the gesture.
        return true;
    }
}

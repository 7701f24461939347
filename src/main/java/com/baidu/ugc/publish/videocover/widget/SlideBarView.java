/*
 * A draggable image that moves horizontally between two left positions and keeps its place as a
 * fraction of that range. It can be placed three ways: setProgress from a fraction, moveToPosition
 * from a touch on the strip, or dragging the view itself. Each way clamps into the range and keeps
 * mPercent within 0..1. Only dragging tells the listener. Until setSlideRange is called both ends
 * are 0, so every position collapses to x 0 and percent 0.
 */
package com.baidu.ugc.publish.videocover.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The frame window of the cover picker: it shows the chosen frame and slides along the strip
 * of frames between the range's ends, reporting where it stands (0..1).
 */
public class SlideBarView extends AppCompatImageView {
    public interface OnProgressListener {
        void onProgress(float percent);
    }

    private float mMinX;
    private float mMaxX;
    private float mPercent;
    private float mDownRawX;
    private float mDownTranslation;
    private OnProgressListener mListener;

    public SlideBarView(Context context) {
        super(context);
    }

    public SlideBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnProgressListener(OnProgressListener listener) {
        mListener = listener;
    }

    /** The left positions the bar may take, in its parent's coordinates. */
    public void setSlideRange(float minX, float maxX) {
        mMinX = minX;
        // A maxX below minX is lifted to minX, so the range never runs backwards. Re-applying the
        // stored percent keeps the bar at the same fraction of the new range: 0.5 of 0..200 puts
        // it at x 100.
        mMaxX = Math.max(minX, maxX);
        setProgress(mPercent);
    }

    public void setProgress(float percent) {
        mPercent = Math.max(0f, Math.min(1f, percent));
        setX(mMinX + (mMaxX - mMinX) * mPercent);
    }

    public float getCurrentPercent() {
        return mPercent;
    }

    /** Centres the bar on a touch of the strip (coordinates of the parent). */
    public void moveToPosition(MotionEvent event) {
        // Subtracting half the bar's width puts the touch in its middle: width 60 and a touch at
        // 200 ask for left 170, which moveTo then clamps.
        moveTo(event.getX() - getWidth() / 2f);
    }

    private void moveTo(float x) {
        float clamped = Math.max(mMinX, Math.min(mMaxX, x));
        // An empty range (max equal to min) gives percent 0 instead of dividing by zero; otherwise
        // min 20, max 220 and x 120 give 0.5.
        mPercent = mMaxX > mMinX ? (clamped - mMinX) / (mMaxX - mMinX) : 0f;
        setX(clamped);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen X is used because the view itself moves during the drag, so a
                // view-relative X would shift under the finger.
                mDownRawX = event.getRawX();
                mDownTranslation = getX();
                // Returning true claims the gesture, so the MOVE events that follow are delivered
                // here.
                return true;
            case MotionEvent.ACTION_MOVE:
                // The new left is the left at the press plus how far the finger has travelled
                // since.
                moveTo(mDownTranslation + event.getRawX() - mDownRawX);
                if (mListener != null) {
                    mListener.onProgress(mPercent);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}

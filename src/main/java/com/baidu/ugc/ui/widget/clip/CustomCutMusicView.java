/*
 * Maps between milliseconds and x pixels linearly over the view's width: x = width * ms / total
 * length. setMusicInfo stores the length and start, builds default wave bars to fill the screen
 * width, and places the start marker after layout. The player's position moves the played marker,
 * and touches move the start marker and report the new start on release.
 */
package com.baidu.ugc.ui.widget.clip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * The music clip strip: the song's wave across the width stands for its whole length; dragging
 * along it picks where the music starts, and the played part follows the player.
 */
public class CustomCutMusicView extends FrameLayout {
    public interface OnMusicSliderSlideListener {
        void onSlide(int position);
    }

    private final CutMusicSeekBar mSeekBar;
    private long mTotalLength;
    private int mStartPosition;
    private OnMusicSliderSlideListener mListener;

    public CustomCutMusicView(Context context) {
        this(context, null);
    }

    public CustomCutMusicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSeekBar = new CutMusicSeekBar(context);
        addView(mSeekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnMusicSliderSlideListener(OnMusicSliderSlideListener listener) {
        mListener = listener;
    }

    /** The song (its file and wave cache), its length and where it starts now (ms). */
    public void setMusicInfo(String localPath, String waveTempPath, long totalLength, int startPosition) {
        mTotalLength = totalLength;
        mStartPosition = startPosition;
        int width = getResources().getDisplayMetrics().widthPixels;
        // Bar count is screen width / (bar width + gap). Example: 1080 / (6 + 3) = 120 bars.
        mSeekBar.buildDefaultWaveValues(width / (mSeekBar.getItemWidth() + mSeekBar.getItemSpace()));
        // Posted so that toX uses the width after layout. Before layout getWidth may still be 0,
        // which would put the marker at 0.
        post(new Runnable() {
            @Override
            public void run() {
                mSeekBar.setPlayStartX(toX(mStartPosition));
            }
        });
    }

    private float toX(long positionMs) {
        // A non-positive length maps every position to 0. Example: width 1000 and a length of
        // 30000 ms put 7500 ms at x 250.
        return mTotalLength <= 0 ? 0 : getWidth() * positionMs / (float) mTotalLength;
    }

    /** The player is at this position (ms); may be called from any thread. */
    public void currentPlayMusicPosition(int positionMs) {
        mSeekBar.setCurrentPlayX(toX(positionMs));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a length or a width there is nothing to map, and the touch is not consumed.
        if (mTotalLength <= 0 || getWidth() == 0) {
            return false;
        }
        float x = Math.max(0, Math.min(getWidth(), event.getX()));
        // The inverse of toX on the clamped x. Example: x 250 of 1000 with 30000 ms gives 7500 ms.
        mStartPosition = (int) (mTotalLength * x / getWidth());
        mSeekBar.setPlayStartX(x);
        // The marker follows every move, but the listener hears only the release, once per drag.
        if (event.getAction() == MotionEvent.ACTION_UP && mListener != null) {
            mListener.onSlide(mStartPosition);
        }
        return true;
    }
}

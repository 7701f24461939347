/*
 * Tracks recording time as a list of finished segments plus one running segment timed from
 * elapsedRealtime. start() posts a tick every 50 ms that updates the running time, reports the
 * total and redraws. When the total reaches the maximum, the tick trims the running segment to
 * fill exactly the rest, stops and reports onFinish. stop() keeps the running segment if it has
 * any length, deleteLast() drops the newest one, and setProgress replaces every segment. Drawing
 * maps seconds to pixels at width divided by the maximum.
 */
package com.baidu.ugc.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.ugc.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The recording progress along the top of the capture screen, in seconds: the recorded
 * segments with gaps between them, the minimum mark, and the running segment while recording.
 * The listener hears each tick and the end when the maximum is reached.
 */
public class RecordProgressBar extends View {
    public interface OnProgressListener {
        void onProgress(float progress);

        void onFinish();
    }

    private static final long TICK_MS = 50;

    /**
     * Finished segment lengths in seconds, in recording order. Their sum is recorded().
     */
    private final List<Float> mSegments = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mMaxDuration = 15;
    private int mMinDuration = 3;
    private boolean mAbandonMin;
    private boolean mShowDeleteLastTip;
    private boolean mRunning;
    private long mStartTime;
    /**
     * The running segment's seconds. It counts only while mRunning is set, as getProgress shows.
     */
    private float mCurrent;
    private OnProgressListener mListener;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            // Guards a tick that runs after recording has stopped.
            if (!mRunning) {
                return;
            }
            mCurrent = (SystemClock.elapsedRealtime() - mStartTime) / 1000f;
            if (getProgress() >= mMaxDuration) {
                // Example: max 15 with segments of 4 and 6 s, and the running segment at 5.03 s,
                // gives a total of 15.03. The running segment becomes 15 - 10 = 5, so the kept
                // total is exactly 15.
                mCurrent = mMaxDuration - recorded();
                // stop() clears mRunning and stores the segment before onFinish, so getProgress in
                // the listener already counts it.
                stop();
                if (mListener != null) {
                    mListener.onFinish();
                }
            } else {
                if (mListener != null) {
                    mListener.onProgress(getProgress());
                }
                // Re-posted only while under the maximum; the finish branch ends the loop.
                postDelayed(this, TICK_MS);
            }
            invalidate();
        }
    };

    public RecordProgressBar(Context context) {
        super(context);
    }

    public RecordProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnProgressListener(OnProgressListener listener) {
        mListener = listener;
    }

    public void setMaxDuration(int seconds) {
        mMaxDuration = seconds;
        invalidate();
    }

    public int getMaxDuration() {
        return mMaxDuration;
    }

    public void setMinDuration(int seconds) {
        mMinDuration = seconds;
        invalidate();
    }

    /** Hides the minimum mark (following a video has no minimum). */
    public void setIsAbandonMin(boolean abandon) {
        mAbandonMin = abandon;
    }

    /** Marks the last segment as about to be deleted. */
    public void setShowDeleteLastTip(boolean show) {
        mShowDeleteLastTip = show;
        invalidate();
    }

    /** The segments restored from a draft, in seconds. */
    public void setProgress(List<Float> durations) {
        mSegments.clear();
        mSegments.addAll(durations);
        invalidate();
    }

    private float recorded() {
        float sum = 0;
        for (Float f : mSegments) {
            sum += f;
        }
        return sum;
    }

    /** Seconds recorded, the running segment included. */
    public float getProgress() {
        return recorded() + (mRunning ? mCurrent : 0);
    }

    public void start() {
        // A second start while running is ignored, so the running segment's start time is not
        // reset.
        if (mRunning) {
            return;
        }
        mRunning = true;
        mCurrent = 0;
        mStartTime = SystemClock.elapsedRealtime();
        // The first tick goes through the view's message queue, so it runs after start returns.
        post(mTick);
    }

    /** Ends the running segment and keeps it. */
    public void stop() {
        if (!mRunning) {
            return;
        }
        mRunning = false;
        removeCallbacks(mTick);
        // A zero-length segment is dropped, for example when stop comes before the first tick.
        if (mCurrent > 0) {
            mSegments.add(mCurrent);
        }
        mCurrent = 0;
        invalidate();
    }

    /**
     * Also clears the delete mark, so the mark does not move to the segment that is now last.
     */
    public void deleteLast() {
        if (!mSegments.isEmpty()) {
            mSegments.remove(mSegments.size() - 1);
        }
        mShowDeleteLastTip = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // With no width or no positive maximum there is nothing to scale by, and this also avoids
        // a division by zero.
        if (w == 0 || mMaxDuration <= 0) {
            return;
        }
        // Example: a width of 1080 px and a max of 15 s give 72 px a second, so a 2.5 s segment is
        // 180 px long.
        float perSecond = (float) w / mMaxDuration;
        float x = 0;
        for (int i = 0; i < mSegments.size(); i++) {
            boolean last = i == mSegments.size() - 1;
            mPaint.setColor(getResources().getColor(last && mShowDeleteLastTip
                    ? R.color.ugc_record_progress_delete : R.color.ugc_capture_record_progress));
            float end = x + mSegments.get(i) * perSecond;
            // Each segment stops 2 px short of its end, which leaves the gap before the next one.
            // x still advances by the full length, so later segments stay aligned with time.
            canvas.drawRect(x, 0, end - 2, h, mPaint);
            x = end;
        }
        if (mRunning) {
            mPaint.setColor(getResources().getColor(R.color.ugc_capture_record_progress));
            // The running part starts where the last segment ends and has no gap.
            canvas.drawRect(x, 0, x + mCurrent * perSecond, h, mPaint);
        }
        if (!mAbandonMin && mMinDuration > 0) {
            mPaint.setColor(getResources().getColor(R.color.ugc_capture_white));
            // The minimum mark is a 2 px line centred on the minimum. Example: 3 s at 72 px a
            // second draws from x 215 to 217.
            float m = mMinDuration * perSecond;
            canvas.drawRect(m - 1, 0, m + 1, h, mPaint);
        }
    }
}

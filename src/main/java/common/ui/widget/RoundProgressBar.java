/*
 * Draws a track circle and a progress arc inside the largest centred square of the view, with the
 * percentage as text in the middle. setMax and setProgress are synchronized and use
 * postInvalidate, so they can be called from a worker thread. Progress is always clamped to
 * between 0 and max.
 */
package common.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top with the progress, and shows it as a percentage.
 */
public class RoundProgressBar extends View {
    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int mMax = 100;
    private int mProgress;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mRingPaint.setStyle(Paint.Style.STROKE);
        // Sizes are set in device-independent units: a 3 dp stroke here, and 12 sp text through
        // scaledDensity below.
        mRingPaint.setStrokeWidth(3 * density);
        mRingPaint.setColor(0x4DFFFFFF);
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(3 * density);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgressPaint.setColor(0xFFFFFFFF);
        mTextPaint.setColor(0xFFFFFFFF);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public synchronized void setMax(int max) {
        // A max of zero or less is ignored, so onDraw never divides by zero.
        if (max > 0) {
            mMax = max;
            postInvalidate();
        }
    }

    public synchronized int getMax() {
        return mMax;
    }

    public synchronized void setProgress(int progress) {
        // With max 100, a progress of 150 becomes 100 and -5 becomes 0.
        mProgress = Math.max(0, Math.min(mMax, progress));
        postInvalidate();
    }

    public synchronized int getProgress() {
        return mProgress;
    }

    public void setRoundProgressColor(int color) {
        mProgressPaint.setColor(color);
        mTextPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = mRingPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2;
        float top = (getHeight() - size) / 2;
        // Insetting by half the stroke keeps the ring inside the view. A 100 x 60 view gives size
        // 60, left 20 and top 0.
        mOval.set(left + half, top + half, left + size - half, top + size - half);
        canvas.drawOval(mOval, mRingPaint);
        // -90 degrees starts the arc at the top; 25 of 100 sweeps 90 degrees clockwise.
        canvas.drawArc(mOval, -90, 360f * mProgress / mMax, false, mProgressPaint);
        Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
        // The long multiply avoids int overflow and the division floors, so 2 of 3 shows "66%".
        // Shifting the baseline by half of ascent plus descent centres the text vertically.
        canvas.drawText(100L * mProgress / mMax + "%", getWidth() / 2f,
                getHeight() / 2f - (metrics.ascent + metrics.descent) / 2, mTextPaint);
    }
}

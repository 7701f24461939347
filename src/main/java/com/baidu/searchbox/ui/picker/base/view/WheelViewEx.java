/*
 * Draws a picker wheel and drives its scrolling. The position is mInitPosition plus mTotalScrollY
 * pixels, at one item per mItemHeight. A touch move changes the scroll directly and a fling is
 * played out by InertiaTimerTask. A release without a fling, or a WHAT_SMOOTH_SCROLL message,
 * starts smoothScroll, which snaps to the nearest item and reports it. Timer tasks run on a
 * one-thread executor and reach the view only through the main-looper handler.
 */
package com.baidu.searchbox.ui.picker.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.searchbox.ui.picker.base.adapter.WheelAdapter;
import com.baidu.searchbox.ui.picker.base.interfaces.IPickerViewData;
import com.baidu.searchbox.ui.picker.base.listener.LoopViewGestureListener;
import com.baidu.searchbox.ui.picker.base.listener.OnItemSelectedListener;
import com.baidu.searchbox.ui.picker.base.timer.InertiaTimerTask;

import java.util.TimerTask;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * A wheel of items that scrolls vertically and settles on one item in its middle. The scroll is
 * totalScrollY pixels from the item at initPosition; a fling plays out in InertiaTimerTask, and
 * every scroll ends in a smooth scroll onto the nearest item, which is then reported as selected.
 */
public class WheelViewEx extends View {
    /** Kinds of the line above and below the centre item. */
    public enum DividerType {
        /**
         * FILL draws the two divider lines across the full width; WRAP shortens them to the centre
         * text's width plus half an item height on each side.
         */
        FILL, WRAP
    }

    /** Handler messages: redraw, settle after a fling, report the selected item. */
    public static final int WHAT_INVALIDATE_LOOP_VIEW = 1000;
    public static final int WHAT_SMOOTH_SCROLL = 2000;
    public static final int WHAT_ITEM_SELECTED = 3000;

    /**
     * The measured height is seven item heights; onDraw draws four rows on each side of the
     * centre, so rows half out of view at the edges are drawn too.
     */
    private static final int ITEMS_VISIBLE = 7;
    /**
     * The step period of smoothScroll and the executor thread's idle keep-alive.
     */
    private static final long TICK_MS = 10;

    /**
     * Bound to the main looper, so messages sent from executor tasks end in invalidate and
     * listener calls on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_INVALIDATE_LOOP_VIEW:
                    invalidate();
                    break;
                case WHAT_SMOOTH_SCROLL:
                    smoothScroll();
                    break;
                case WHAT_ITEM_SELECTED:
                    onItemSelected();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * One thread runs both fling and settle tasks; mFuture holds the task in progress, and each
     * new task cancels it first.
     */
    private final ScheduledExecutorService mExecutor = newExecutor();
    private ScheduledFuture<?> mFuture;
    private final GestureDetector mGestureDetector;

    private final Paint mPaintOuterText = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintCenterText = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintIndicator = new Paint(Paint.ANTI_ALIAS_FLAG);

    private WheelAdapter mAdapter;
    private OnItemSelectedListener mOnItemSelectedListener;
    private String mLabel;
    private boolean mIsCenterLabel = true;
    private boolean mIsLoop;
    private int mGravity = Gravity.CENTER;
    private int mTextXOffset;
    private float mLineSpacingMultiplier = 1.6F;
    private DividerType mDividerType = DividerType.FILL;

    /**
     * Never below 1, so division and modulo by it stay defined.
     */
    private float mItemHeight;
    /**
     * Pixels scrolled from mInitPosition; positive values bring later items to the centre.
     */
    private float mTotalScrollY;
    private int mInitPosition;
    private float mPreviousY;

    public WheelViewEx(Context context) {
        this(context, null);
    }

    public WheelViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Every touch event goes through this detector first; onTouchEvent takes a true result as
        // a fling and then skips its own settle.
        mGestureDetector = new GestureDetector(context, new LoopViewGestureListener(this));
        mGestureDetector.setIsLongpressEnabled(false);
        mPaintOuterText.setColor(0xFFA8A8A8);
        mPaintCenterText.setColor(0xFF2A2A2A);
        mPaintCenterText.setTypeface(Typeface.DEFAULT);
        mPaintIndicator.setColor(0xFFD5D5D5);
        setTextSize(18);
    }

    /**
     * Returns this view's own main-looper handler, which, unlike View's, exists before the view is
     * attached.
     */
    @Override
    public Handler getHandler() {
        return mHandler;
    }

    private static ScheduledExecutorService newExecutor() {
        // Because core threads may time out after the keep-alive, the single thread ends when idle
        // and is started again by the next task.
        ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1);
        executor.setKeepAliveTime(TICK_MS, TimeUnit.MILLISECONDS);
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

    public void setAdapter(WheelAdapter adapter) {
        mAdapter = adapter;
        mTotalScrollY = 0;
        mInitPosition = 0;
        requestLayout();
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return mAdapter;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mOnItemSelectedListener = listener;
    }

    public void setCurrentItem(int currentItem) {
        cancelFuture();
        // Stops any running fling or settle and puts currentItem at the centre; the listener is
        // not told.
        mInitPosition = currentItem;
        mTotalScrollY = 0;
        invalidate();
    }

    /**
     * The item the centre line is nearest to.
     */
    public int getCurrentItem() {
        int count = getItemsCount();
        if (count == 0) {
            return 0;
        }
        // With mInitPosition 3, an item height of 50 and a scroll of 130, round(2.6) adds 3 to
        // give 6. Looping with 5 items folds 6 to 1 and -7 to 3; without looping the index is
        // clamped to 0..count-1.
        int index = mInitPosition + Math.round(mTotalScrollY / mItemHeight);
        if (mIsLoop) {
            return ((index % count) + count) % count;
        }
        return Math.max(0, Math.min(count - 1, index));
    }

    public void setTextSize(float size) {
        if (size > 0) {
            // Converts sp to pixels, so 18 at a scaledDensity of 2 gives 36. Both paints share the
            // size, so centre and outer rows are the same height. A size of 0 or less is ignored.
            float px = getResources().getDisplayMetrics().scaledDensity * size;
            mPaintOuterText.setTextSize(px);
            mPaintCenterText.setTextSize(px);
            measureItemHeight();
        }
    }

    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
        // 0 is ignored; a negative multiplier gives an item height of 1 through
        // measureItemHeight's floor.
        if (lineSpacingMultiplier != 0) {
            mLineSpacingMultiplier = lineSpacingMultiplier;
            measureItemHeight();
        }
    }

    private void measureItemHeight() {
        Paint.FontMetrics metrics = mPaintCenterText.getFontMetrics();
        float textHeight = metrics.descent - metrics.ascent;
        // Uses the centre paint's metrics: an ascent of -28 and a descent of 8 give 36 px, and 36
        // times 1.6 gives an item height of 57.6.
        mItemHeight = Math.max(1F, mLineSpacingMultiplier * textHeight);
        requestLayout();
    }

    public void setLabel(String label) {
        mLabel = label;
    }

    public void isCenterLabel(boolean isCenterLabel) {
        mIsCenterLabel = isCenterLabel;
    }

    public void setCyclic(boolean cyclic) {
        mIsLoop = cyclic;
    }

    public boolean isLoop() {
        return mIsLoop;
    }

    public void setGravity(int gravity) {
        mGravity = gravity;
    }

    public void setTextXOffset(int textXOffset) {
        mTextXOffset = textXOffset;
    }

    public void setDividerColor(int dividerColor) {
        mPaintIndicator.setColor(dividerColor);
    }

    public void setDividerType(DividerType dividerType) {
        mDividerType = dividerType;
    }

    public void setTextColorCenter(int textColorCenter) {
        mPaintCenterText.setColor(textColorCenter);
    }

    public void setTextColorOut(int textColorOut) {
        mPaintOuterText.setColor(textColorOut);
    }

    public float getItemHeight() {
        return mItemHeight;
    }

    public int getItemsCount() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    public int getInitPosition() {
        return mInitPosition;
    }

    public float getTotalScrollY() {
        return mTotalScrollY;
    }

    public void setTotalScrollY(float totalScrollY) {
        mTotalScrollY = totalScrollY;
    }

    /**
     * Plays out a fling of the given vertical speed.
     */
    public final void scrollBy(float velocityY) {
        cancelFuture();
        // Starts the fling task at once and runs it again 5 ms after each run ends, replacing any
        // running task.
        mFuture = mExecutor.scheduleWithFixedDelay(new InertiaTimerTask(this, velocityY), 0, 5,
                TimeUnit.MILLISECONDS);
    }

    public void cancelFuture() {
        // cancel(true) also interrupts a running task; the settle task calls this on itself to end
        // its repeats.
        if (mFuture != null && !mFuture.isCancelled()) {
            mFuture.cancel(true);
            mFuture = null;
        }
    }

    /**
     * Moves the scroll onto the nearest item in steps, then reports it.
     */
    void smoothScroll() {
        cancelFuture();
        // The distance past the last item boundary, kept positive for negative scrolls: at a
        // height of 50, a scroll of -70 gives 30 and a scroll of 110 gives 10.
        float rest = ((mTotalScrollY % mItemHeight) + mItemHeight) % mItemHeight;
        // More than half an item past the boundary goes forward to the next boundary, otherwise
        // back: 30 of 50 gives +20 (to -50), and 10 gives -10 (to 100).
        final int offset = (int) (rest > mItemHeight / 2 ? mItemHeight - rest : -rest);
        mFuture = mExecutor.scheduleWithFixedDelay(new TimerTask() {
            private int mRemaining = offset;

            @Override
            public void run() {
                if (mRemaining == 0) {
                    cancelFuture();
                    // The int offset can fall short by a fraction, so the scroll is snapped to an
                    // exact multiple of the item height before the item is reported.
                    mTotalScrollY = Math.round(mTotalScrollY / mItemHeight) * mItemHeight;
                    mHandler.sendEmptyMessage(WHAT_ITEM_SELECTED);
                    return;
                }
                // Moves a tenth of what is left per tick, at least one pixel: with 20 left it
                // moves 2, then with 18 left it moves 1, ending in single-pixel steps.
                int step = (int) (mRemaining * 0.1F);
                if (step == 0) {
                    step = mRemaining < 0 ? -1 : 1;
                }
                mTotalScrollY += step;
                mRemaining -= step;
                // This runs on the executor thread, so the redraw is posted to the main handler.
                mHandler.sendEmptyMessage(WHAT_INVALIDATE_LOOP_VIEW);
            }
        }, 0, TICK_MS, TimeUnit.MILLISECONDS);
    }

    private void onItemSelected() {
        invalidate();
        if (mOnItemSelectedListener != null) {
            mOnItemSelectedListener.onItemSelected(getCurrentItem());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean fling = mGestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                cancelFuture();
                mPreviousY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A finger moving up gives a positive dy, which raises the scroll and brings later
                // items to the centre.
                float dy = mPreviousY - event.getRawY();
                mPreviousY = event.getRawY();
                mTotalScrollY += dy;
                if (!mIsLoop) {
                    // Without looping, the scroll stays between the first and last item:
                    // mInitPosition 2 with 5 items of height 50 allows -100 to 100.
                    float top = -mInitPosition * mItemHeight;
                    float bottom = (getItemsCount() - 1 - mInitPosition) * mItemHeight;
                    mTotalScrollY = Math.max(top, Math.min(bottom, mTotalScrollY));
                }
                invalidate();
                break;
            default:
                // Up, cancel and any other action end the drag; a settle starts unless the
                // detector took the gesture as a fling.
                if (!fling) {
                    smoothScroll();
                }
                break;
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for seven rows of height, within what the parent allows; the width follows the
        // parent's spec.
        int height = (int) (mItemHeight * ITEMS_VISIBLE);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        float centerY = getHeight() / 2F;
        float firstLineY = centerY - mItemHeight / 2;
        float secondLineY = centerY + mItemHeight / 2;
        float left = 0;
        float right = getWidth();
        if (mDividerType == DividerType.WRAP) {
            float textWidth = mPaintCenterText.measureText(getContentText(getCurrentItem()));
            // With a text 100 px wide in a 300 px view and an item height of 50, the lines run
            // from 75 to 225.
            left = Math.max(0, (getWidth() - textWidth) / 2 - mItemHeight / 2);
            right = getWidth() - left;
        }
        canvas.drawLine(left, firstLineY, right, firstLineY, mPaintIndicator);
        canvas.drawLine(left, secondLineY, right, secondLineY, mPaintIndicator);

        // floor rather than a cast keeps itemOffset between 0 and the item height for negative
        // scrolls: -70 at a height of 50 gives change -2 and an itemOffset of 30.
        int change = (int) Math.floor(mTotalScrollY / mItemHeight);
        float itemOffset = mTotalScrollY - change * mItemHeight;
        // half is 4, so nine rows are drawn, from four above the centre to four below.
        int half = ITEMS_VISIBLE / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = mInitPosition + change + i;
            if (mIsLoop) {
                // With looping, indices out of range wrap around the adapter; without it, rows
                // beyond either end stay blank.
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            float y = centerY + i * mItemHeight - itemOffset;
            // Only the row within half an item of the centre gets the centre paint and, when
            // mIsCenterLabel is set, the label.
            boolean center = Math.abs(y - centerY) < mItemHeight / 2;
            Paint paint = center ? mPaintCenterText : mPaintOuterText;
            String text = getContentText(index);
            if (mLabel != null && mLabel.length() > 0 && (center || !mIsCenterLabel)) {
                text = text + mLabel;
            }
            drawText(canvas, paint, text, y);
        }
    }

    private void drawText(Canvas canvas, Paint paint, String text, float centerY) {
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        float x;
        // Only horizontal gravity matters here; anything other than LEFT or RIGHT centres the
        // text, and mTextXOffset is added in every case.
        switch (mGravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
            case Gravity.LEFT:
                x = 0;
                break;
            case Gravity.RIGHT:
                x = getWidth() - bounds.width();
                break;
            default:
                x = (getWidth() - bounds.width()) / 2F;
                break;
        }
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Puts the middle of the ascent-to-descent box at centerY: an ascent of -28 and a descent
        // of 8 put the baseline 10 px below centerY.
        float baseline = centerY - (metrics.ascent + metrics.descent) / 2;
        canvas.drawText(text, x + mTextXOffset, baseline, paint);
    }

    private String getContentText(int index) {
        // mAdapter is non-null here, since onDraw calls this only after getItemsCount has found
        // items.
        Object item = mAdapter.getItem(index);
        if (item == null) {
            return "";
        }
        if (item instanceof IPickerViewData) {
            return ((IPickerViewData) item).getPickerViewText();
        }
        if (item instanceof Integer) {
            // Integers show at least two digits: 5 becomes "05" and 123 stays "123".
            return String.format("%02d", (Integer) item);
        }
        return item.toString();
    }
}

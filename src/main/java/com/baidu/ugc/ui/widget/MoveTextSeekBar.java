/*
 * Draws the current progress as a percentage label ("N%") over the seek bar, at an x position that
 * follows the filled part of the track, on top of the normal SeekBar drawing. The constructors
 * read text color and size from styled attributes into one shared Paint. Each onDraw rebuilds the
 * label text, its width and its baseline, then places the label by the filled length. Touch events
 * request a redraw so the label keeps up while dragging, and setIsNeedText switches the label off.
 */
package com.baidu.ugc.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

import com.baidu.ugc.R;
import com.baidu.ugc.utils.ResourceReader;

public class MoveTextSeekBar extends SeekBar {

    private static final int ORIENTATION_TOP = 1;
    private static final int ORIENTATION_BOTTOM = 2;
    private Context mContext;

    private Paint mPaint;
    private int mTextColor;
    private float mTextSize;
    private float mTextWidth;
    private float mTextBaseLineY;
    private String mText;
    private boolean mIsNeedText;

    public MoveTextSeekBar(Context context) {
        this(context, null);

    }


    public MoveTextSeekBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MoveTextSeekBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // Missing attributes fall back to white and 15; getDimension yields pixels, so the 15
        // default is not scaled by screen density.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MoveTextSeekBar);
        mTextColor = typedArray.getColor(R.styleable.MoveTextSeekBar_text_Color, Color.WHITE);
        mTextSize = typedArray.getDimension(R.styleable.MoveTextSeekBar_text_Size, 15);
        typedArray.recycle();

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(mTextColor);
        mPaint.setTextSize(mTextSize);
        // The label is drawn by default until setIsNeedText(false) is called.
        mIsNeedText = true;
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (!mIsNeedText) {
            return;
        }
        float thumb_x;
        float offsetY;
        float offsetX;
        float width;
        // Must run first because it fills mText, mTextWidth and mTextBaseLineY used below. The
        // filled length that follows is integer arithmetic before it becomes a float, e.g. bounds
        // 601, progress 33, max 100 gives 19833 / 100 = 198.
        getTextLocation();
        //前面Progress的长度
        width = getProgressDrawable().getBounds().width() * getProgress() / getMax();
        offsetY = ResourceReader.getDimension(R.dimen.ds40);
        //计算偏移量
        if (getProgress() < 10) {
            // Progress is split into three bands, below 10, above 98, and 10 to 98, each with its
            // own horizontal shift resource.
            offsetX = ResourceReader.getDimension(R.dimen.ds10);
        } else if (getProgress() > 98) {
            offsetX = ResourceReader.getDimension(R.dimen.ds66);
        } else {
            offsetX = ResourceReader.getDimension(R.dimen.ds30);
        }
        // For example, filled length 198, label width 40 and shift 30 give 198 + 20 - 30 = 188 as
        // the text's left edge.
        thumb_x = width + mTextWidth / 2 - offsetX;

        // The y value is the baseline from getTextLocation plus the fixed ds40 offset, measured
        // from the view's top.
        float offset_y = mTextBaseLineY + offsetY;
        canvas.drawText(mText, thumb_x, offset_y, mPaint);
    }

    private void getTextLocation() {

        Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
        // The label is rebuilt from the live progress on every draw, e.g. 42 becomes "42%".
        mText = getProgress() + "%";
        mTextWidth = mPaint.measureText(mText);
        // Ascent is negative, so with ascent -14 and descent 4 this gives 4 + 18 / 2 = 13.
        mTextBaseLineY = fontMetrics.descent + (fontMetrics.descent - fontMetrics.ascent) / 2;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Requests a redraw before the SeekBar handles the touch, so the label is redrawn with the
        // progress set by the drag.
        invalidate();
        return super.onTouchEvent(event);
    }

    /**
     * Does not invalidate, so the change appears on the next draw, such as after a touch.
     */
    public void setIsNeedText(boolean isNeedText) {
        this.mIsNeedText = isNeedText;
    }
}

/*
 * Draws a single line of text that scrolls left without stopping, using its own Paint on top of
 * whatever the TextView draws. setText measures the string plus an 18dp gap as one repeat length.
 * The view size feeds calculate, which derives the vertical baseline and how many copies fill the
 * width. A linear ValueAnimator from 0 to 1 shifts all copies left by one repeat length per
 * five-second cycle. start, stop and clear control the animation and reset state, and one music
 * placeholder string is drawn centered and still instead of scrolling.
 */
package com.baidu.ugc.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.ColorInt;
import android.support.annotation.DimenRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import com.baidu.ugc.R;
import com.baidu.ugc.utils.UIUtils;

public class MusicMarqueeView extends AppCompatTextView implements
        ValueAnimator.AnimatorUpdateListener {

    // 画笔
    private Paint mPaint;
    // 需要内容
    private String mContent;
    // 内容的长度
    private float mContentLengthSize;
    // 高度
    private int mHeight;
    // 宽度
    private int mWidth;
    // 基线
    private int mBaseLine;
    // 动画
    private ValueAnimator mValueAnimator;
    // 文字边界
    private Rect mRect;
    // 绘制次数
    private int mDrawNumber;
    // 当前动画的百分比
    private float mCurrentPercent;
    //间距
    private float mTextMargin;

    public MusicMarqueeView(Context context) {
        super(context);
        init(context);
    }

    public MusicMarqueeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MusicMarqueeView(Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mRect = new Rect();
        mPaint = new Paint();
        // 设置颜色
        mPaint.setColor(getResources().getColor(R.color.ugc_capture_white));
        // 设置风格
        mPaint.setStyle(Paint.Style.FILL);
        // 抗锯齿
        mPaint.setAntiAlias(true);
        // 对齐方式
        mPaint.setTextAlign(Paint.Align.LEFT);
        // 宽度
        mPaint.setStrokeWidth(2);
        // Soft shadow of radius 6 with no offset around the glyphs; setShadow replaces it.
        mPaint.setShadowLayer(6, 0, 0,
                getResources().getColor(R.color.ugc_capture_text_shadow));
        // 文字大小
        mPaint.setTextSize(UIUtils.dip2px(getContext(), 12));
        // 属性动画
        mValueAnimator = ValueAnimator.ofFloat(0, 1);
        // 差值器
        mValueAnimator.setInterpolator(new LinearInterpolator());
        // 重复模式
        mValueAnimator.setRepeatMode(ValueAnimator.RESTART);
        // 重复次数
        mValueAnimator.setRepeatCount(100);
        // With 100 repeats the animator runs 101 cycles of 5000 ms, about 505 s, before it ends;
        // every frame goes to onAnimationUpdate.
        mValueAnimator.addUpdateListener(this);
        // 设置播放时长
        mValueAnimator.setDuration(5000);
        // Gap added after each copy, so the repeat length is text width plus this margin.
        mTextMargin = UIUtils.dip2px(getContext(), 18);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Calculates only once both width and height are known. calculate is also called from
        // setText, so whichever of text or size arrives last fills in baseline and copy count.
        if (checkGood()) {
            calculate();
        }
    }

    /**
     * Leaves mBaseLine and mDrawNumber unchanged until there is non-blank text, a measured length
     * and a cached size; until then onDraw draws nothing of its own.
     */
    private void calculate() {
        if (mContent == null || mContent.trim().length() == 0
                || mContentLengthSize == 0
                || mWidth == 0 || mHeight == 0) {
            return;
        }
        Paint.FontMetricsInt fontMetricsInt = mPaint
                .getFontMetricsInt();
        // Centers the text vertically, e.g. height 40, top -15, bottom 4 gives (40 - 4 - 15) / 2 =
        // 10, minus top = 25.
        mBaseLine = (getMeasuredHeight() - fontMetricsInt.bottom + fontMetricsInt.top)
                / 2 - fontMetricsInt.top;
        // For example, width 300 and repeat length 120 give (int)(2.5 + 2) = 4 copies. The extra
        // copies keep the right edge covered while everything is shifted left by up to one length.
        mDrawNumber = (int) (mWidth / mContentLengthSize + 2);
    }

    /**
     * Caches the measured size the first time it is nonzero and keeps that value afterwards. It
     * returns false until the view has been measured.
     */
    private boolean checkGood() {
        if (mWidth == 0) {
            mWidth = getMeasuredWidth();
        }
        if (mWidth == 0) {
            return false;
        }
        if (mHeight == 0) {
            mHeight = getMeasuredHeight();
        }
        if (mHeight == 0) {
            return false;
        }
        return true;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Any missing piece stops the drawing: no text, no length, calculate not yet run (fewer
        // than 2 copies), no size, or a zero baseline. clear zeroes these, so nothing is drawn
        // until new text arrives.
        if (mContent == null || mContent.trim().length() == 0
                || mRect == null
                || mContentLengthSize == 0 || mDrawNumber < 2
                || !checkGood() || mBaseLine == 0) {
            return;
        }

        // The placeholder is centered horizontally and does not move, even while the animator
        // keeps invalidating.
        if (getResources().getString(R.string.ugc_capture_widget_music).equals(mContent)) {
            float measureText = mPaint.measureText(getResources().getString(R.string.ugc_capture_widget_music));
            float xPosition = (getWidth() - measureText) / 2;
            canvas.drawText(mContent, xPosition, mBaseLine, mPaint);
        } else {
            for (int i = 0; i < mDrawNumber; i++) {
                // With percent 0.5 and length 120 the copies start at -60, 60, 180 and 300. At
                // percent 1 every copy sits where its neighbour was at 0, so restarting the cycle
                // shows no jump.
                float offset = mCurrentPercent * mContentLengthSize;
                float x = -offset + i * mContentLengthSize;
                canvas.drawText(mContent, x, mBaseLine, mPaint);
            }
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The linear animator supplies values from 0 to 1, which onDraw turns into the left shift.
        mCurrentPercent = (float) animation.getAnimatedValue();
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels on detach so no more updates invalidate a view that is off screen.
        if (mValueAnimator.isRunning()) {
            mValueAnimator.cancel();
        }
    }

    /**
     * Does nothing when not running, so the offset is reset only when a running scroll is stopped.
     */
    public void stop() {
        if (!mValueAnimator.isRunning()) {
            return;
        }
        mValueAnimator.cancel();
        mCurrentPercent = 0;
        invalidate();
    }

    /**
     * A second start while running is ignored; otherwise scrolling begins again from zero offset.
     */
    public void start() {
        if (mValueAnimator.isRunning()) {
            return;
        }
        mCurrentPercent = 0;
        mValueAnimator.start();
    }

    /**
     * Equal text, including two nulls, returns early so the scroll position is kept. New text
     * resets the offset to 0 and remeasures.
     */
    public void setText(String text) {
        // 避免重复设置数据
        if (TextUtils.equals(mContent, text)) {
            return;
        }
        mContent = text;
        // For example, text 100 px wide plus an 18dp gap of 54 px at density 3 gives a repeat
        // length of 154.
        mContentLengthSize = mPaint.measureText(text) + mTextMargin;
        calculate();
        mCurrentPercent = 0;
        mPaint.getTextBounds(text, 0, text.length(), mRect);
        invalidate();
    }

    /**
     * The id is a dimension resource, applied in pixels. Length and baseline keep their old values
     * until new text or a size change recomputes them.
     */
    public void setTextSize(@DimenRes int id) {
        mPaint.setTextSize(getResources().getDimension(id));
    }

    public void setShadow(float radius, float dx, float dy, int color) {
        mPaint.setShadowLayer(radius, dx, dy, color);
    }

    /**
     * Zeroing baseline, count and length makes onDraw return early until setText supplies new
     * text. Because mContent becomes null, even the previous string is accepted again.
     */
    public void clear() {
        stop();
        mBaseLine = 0;
        mContent = null;
        mDrawNumber = 0;
        mContentLengthSize = 0;
    }


    public void setPaintColor(@ColorInt int color) {
        if (mPaint != null) {
            mPaint.setColor(color);
        }
    }
}

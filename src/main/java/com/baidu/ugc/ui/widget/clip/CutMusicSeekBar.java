/*
 * Draws an audio waveform as evenly spaced vertical rounded bars, coloured by two x positions that
 * mark a start point and play progress. Values come in through putValue or buildDefaultWaveValues,
 * which track the largest value so that onDraw can scale each bar against it. setPlayStartX and
 * setCurrentPlayX move the colour boundaries and queue a redraw. The value list is emptied when
 * the view becomes GONE, and onDraw then fills a plain background until values are added again.
 */
package com.baidu.ugc.ui.widget.clip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.ugc.R;
import com.baidu.ugc.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class CutMusicSeekBar extends View {
    /**
     * Colour boundaries in view pixels. Bars at or left of mPlayStartX are dimmest, and bars
     * between the two take the progress colour.
     */
    private float mPlayStartX, mCurrentPlayX;
    private List<Short> itemCounts;

    private int mScreenWidth;
    private int mItemWidth;
    private int mItemSpace;
    private Paint mPaint;
    /**
     * Largest value seen so far, starting at 1, so that only values above 1 ever set mScale.
     */
    private int maxValue = 1;
    /**
     * Equals fullValue / maxValue, so value * mScale / fullValue is value / maxValue. It stays 0
     * until putValue sees a value above 1.
     */
    private float mScale = 0F;
    private int fullValue = 100;

    private static final short[] DEFAULT_WAVE_VALUE = new short[] { 26441, 11236, 9749, 15417, 18028, 13486, 9014, 15503, 10309, 14693, 16276, 6184,
        14162, 8377, 11106, 18120, 7711, 531, 9376, 12685, 2346, 424, 7429, 8590, 3488, 173, 3327, 3541, 559, 559, 4924, 6163, 4678,
        4678, 2237, 5427, 5420, 3974, 3974, 3974, 2135, 3420, 1129, 1129, 376, 1052, 983, 983, 1218, 2191, 1997, 1997, 1997, 884, 1774,
        1225, 212, 212, 57, 1078, 1128, 465, 18, 18, 18, 420, 2229, 2801, 4491, 3218, 2689, 3817, 4768, 3810, 3912, 4343, 2223, 2747,
        3405, 3297, 3126, 2769, 2639, 3248, 3258, 2794, 2751, 2300, 1849, 2140, 3583, 2025, 3186, 1740, 1141, 1346, 1379, 1601, 1758,
        1628, 1558, 1916, 1820, 1596, 1783, 1968, 1428, 1623, 1106, 1576, 1284, 1070, 1031, 840, 717, 1129, 1063, 875, 751, 654, 588,
        618, 1016, 697, 823, 676, 700, 500, 516, 426, 366, 371, 363, 479 };

    private boolean mCanDrawProgess = true;

    public CutMusicSeekBar(Context context) {
        this(context, null);
    }

    public CutMusicSeekBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CutMusicSeekBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScreenWidth = UIUtils.getScreenWidth(context);
        itemCounts = new ArrayList<>();
        mItemWidth = UIUtils.dip2px(context, 1.f);
        mItemSpace = UIUtils.dip2px(context, 3.f);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(mItemWidth);
        mPaint.setColor(getResources().getColor(R.color.color_ffffff));
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * Fills the list with size values by cycling through DEFAULT_WAVE_VALUE. Posting the relayout
     * and redraw lets callers use this off the UI thread. With size 0 only maxValue is reset, and
     * the old values and mScale are kept.
     */
    public void buildDefaultWaveValues(int size) {
        maxValue = 1;
        if (size == 0) {
            return;
        }
        if (itemCounts != null) {
            itemCounts.clear();
        }
        for (int i = 0; i < size; i++) {
            int position = i % DEFAULT_WAVE_VALUE.length;
            putValue(DEFAULT_WAVE_VALUE[position]);
        }
        post(new Runnable() {
            @Override
            public void run() {
                requestLayout();
                invalidate();
            }
        });
    }

    /**
     * 获取每段线条的宽度
     */
    public int getItemWidth() {
        return mItemWidth;
    }

    /**
     * 获取每段距离
     */
    public int getItemSpace() {
        return mItemSpace;
    }

    /**
     * 更新初始显示位置
     * 
     * @param x
     */
    public void setPlayStartX(float x) {
        mPlayStartX = x;
        post(new Runnable() {
            @Override
            public void run() {
                invalidate();
            }
        });
    }

    /**
     * 更新实时显示位置
     * 
     * @param x
     */
    public void setCurrentPlayX(float x) {
        mCurrentPlayX = x;
        post(new Runnable() {
            @Override
            public void run() {
                invalidate();
            }
        });
    }

    public void putValue(short value) {
        // Negative shorts never raise maxValue, so they never change the scale.
        if (value > maxValue) {
            maxValue = value;
            mScale = fullValue / (float) maxValue;
        }
        if (itemCounts == null) {
            itemCounts = new ArrayList<>();
        }
        itemCounts.add(value);
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        if ((visibility == View.GONE) && itemCounts != null) {
            itemCounts.clear();
        }
    }

    /**
     * When false, bars between the two boundaries use the same colour as bars after the current
     * position, so no progress shows.
     */
    public void canDrawProgress(boolean canDraw) {
        mCanDrawProgess = canDraw;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int itemHeight;
        if (itemCounts.size() == 0) {
            // 波形图未加载完成，提供默认背景色
            canvas.drawColor(getResources().getColor(R.color.color_0FFFFFFF));
            return;
        }
        for (int i = 0; i < itemCounts.size(); i++) {
            // Only values larger than the view height in pixels are scaled. For example, with
            // maxValue 26441, value 13220 and height 200, the bar is about 0.5 * 200 - 5 = 95 px.
            // Smaller values, and results of 0 or less, fall back to a fixed 20 px bar.
            if (itemCounts.get(i) > getHeight()) {
                itemHeight = (int) ((itemCounts.get(i) * mScale / (float) fullValue) * getHeight() - 5);
            } else {
                itemHeight = 0;
            }
            if (itemHeight <= 0) {
                itemHeight = 20;
            }
            // Centres the bar vertically, so the waveform is mirrored about the middle line.
            int top = (getHeight() - itemHeight) / 2;
            int bottom = top + itemHeight;
            // Bar i sits at the centre of its slot. With a 3 px width and 9 px space, the bars
            // fall at x = 1, 13, 25 and so on.
            int startX = i * (mItemWidth + mItemSpace) + mItemWidth / 2;
            // Drawing stops at the first bar past the right edge, so values beyond the width are
            // never drawn.
            if (getWidth() - startX < 0.5) {
                return;
            }
            if (startX >= 0 && startX <= mPlayStartX) {
                mPaint.setColor(getResources().getColor(R.color.white_20));
            } else if (startX > mPlayStartX && startX < mCurrentPlayX) {
                if (mCanDrawProgess) {
                    mPaint.setColor(getResources().getColor(R.color.ugc_capture_music_play_bg));
                } else {
                    mPaint.setColor(getResources().getColor(R.color.white_70));
                }
            } else if (startX >= mCurrentPlayX && startX <= getWidth()) {
                mPaint.setColor(getResources().getColor(R.color.white_70));
            }
            canvas.drawLine(startX, top, startX, bottom, mPaint);
        }
    }
}

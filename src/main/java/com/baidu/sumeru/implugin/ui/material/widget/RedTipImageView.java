/*
 * An ImageView that, after drawing its image, draws a filled red circle in the top right corner
 * while the tip flag is on. setTipOn stores the flag and invalidates, so the change shows on the
 * next frame.
 */
package com.baidu.sumeru.implugin.ui.material.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An icon with a red dot at its top right corner while a tip is on (something new behind it).
 */
public class RedTipImageView extends ImageView {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mTipOn;

    public RedTipImageView(Context context) {
        this(context, null);
    }

    public RedTipImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.RED);
    }

    public void setTipOn(boolean on) {
        mTipOn = on;
        invalidate();
    }

    public boolean isTipOn() {
        return mTipOn;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mTipOn) {
            float radius = 4 * getResources().getDisplayMetrics().density;
            // Radius 4dp, centred at (width - r, r), so the circle touches the top and right
            // edges. For example, density 2 and width 48 give r = 8 and centre (40, 8).
            canvas.drawCircle(getWidth() - radius, radius, radius, mPaint);
        }
    }
}

/*
 * Image view whose drawing catches any exception thrown by the parent's onDraw, so a failing draw
 * does not propagate out of the draw pass.
 */
package com.baidu.ugc.ui.module;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class MyImageView extends AppCompatImageView {
    public MyImageView(Context context) {
        super(context);
    }

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Every exception from the parent draw is swallowed and nothing is logged.
        try {
            super.onDraw(canvas);
        } catch (Exception e) {
            // 忽略绘制异常
        }
    }
}

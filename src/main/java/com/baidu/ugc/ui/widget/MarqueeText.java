/*
 * Text view that always reports itself focused, so marquee scrolling can run without real input
 * focus.
 */
package com.baidu.ugc.ui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class MarqueeText extends AppCompatTextView {

    public MarqueeText(Context context) {
        super(context);
    }

    public MarqueeText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isFocused() {
        return true; //为了实现滚动，强制返回true
    }
}

/*
 * Ties the text's look to the selected state. Every setSelected call sets the typeface to bold or
 * normal and the alpha to 1 or 0.5, after the base class has updated the state.
 */
package com.baidu.ugc.ui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/** A tab title of the local file screen: bold and bright while selected. */
public class TabTextView extends AppCompatTextView {
    public TabTextView(Context context) {
        super(context);
    }

    public TabTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        setAlpha(selected ? 1f : 0.5f);
    }
}

/*
 * A SeekBar subclass that adds no behavior. Its constructors only pass through to SeekBar,
 * including the AttributeSet ones that XML layout inflation uses.
 */
package com.baidu.videoplayer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/** The player's seek bar. */
public class SeekBarExt extends SeekBar {
    public SeekBarExt(Context context) {
        super(context);
    }

    public SeekBarExt(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SeekBarExt(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

/*
 * A RoundProgressBar with nothing of its own: both constructors pass straight through, so the
 * ring, its clamp and its listener are all inherited.
 */
package com.baidu.ugc.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/** The download progress of the H5 music page (0..100). */
public class CircleProgressView extends RoundProgressBar {
    public CircleProgressView(Context context) {
        super(context);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

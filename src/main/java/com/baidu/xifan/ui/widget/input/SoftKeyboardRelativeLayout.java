/*
 * All the work happens in onSizeChanged: the layout keeps the tallest height it has seen and
 * compares each new height with it. The listener hears only changes of the shown state, not every
 * resize, and a listener set later gets no call for the current state.
 */
package com.baidu.xifan.ui.widget.input;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Root layout of the comment screens. It tells its listener when the soft keyboard shows or hides,
 * read from its own height: the window shrinks by the keyboard's height while it shows.
 */
public class SoftKeyboardRelativeLayout extends RelativeLayout {

    public interface OnSoftKeyboardListener {
        void onKeyboardHidden();

        void onKeyboardShown();
    }

    private OnSoftKeyboardListener mListener;
    private int mMaxHeight;
    private boolean mKeyboardShown;

    public SoftKeyboardRelativeLayout(Context context) {
        super(context);
    }

    public SoftKeyboardRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SoftKeyboardRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnSoftKeyboardListener(OnSoftKeyboardListener listener) {
        mListener = listener;
    }

    /**
     * A shrink by more than a quarter of the tallest height seen means the keyboard shows; growing
     * back means it hid.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // mMaxHeight never shrinks, so the first layout at full height becomes the reference.
        mMaxHeight = Math.max(mMaxHeight, h);
        // Example: the tallest height is 2000 px and the keyboard leaves 1200; 800 > 500, so
        // shown. Back at 2000, 0 is not > 500, so hidden.
        boolean shown = mMaxHeight - h > mMaxHeight / 4;
        if (shown != mKeyboardShown) {
            mKeyboardShown = shown;
            if (mListener != null) {
                if (shown) {
                    mListener.onKeyboardShown();
                } else {
                    mListener.onKeyboardHidden();
                }
            }
        }
    }
}

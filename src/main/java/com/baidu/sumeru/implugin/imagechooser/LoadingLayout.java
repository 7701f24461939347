/*
 * Stacks a spinner and a text line centred over the content and shows one of them at a time; the
 * layout starts hidden. showLoading(true) shows the spinner, showLoading(false) hides the whole
 * layout, and showEmpty and showFailed both show the given text, so the two differ only to the
 * caller.
 */
package com.baidu.sumeru.implugin.imagechooser;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Covers a list while it loads: a spinner, or a line saying it is empty or failed.
 */
public class LoadingLayout extends FrameLayout {
    private final ProgressBar mProgress;
    private final TextView mText;

    public LoadingLayout(Context context) {
        this(context, null);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mProgress = new ProgressBar(context);
        addView(mProgress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mText = new TextView(context);
        addView(mText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setVisibility(GONE);
    }

    public void showLoading(boolean show) {
        setVisibility(show ? VISIBLE : GONE);
        // The children are reset even when hiding, so the next showing starts with the spinner and
        // not an old message.
        mProgress.setVisibility(VISIBLE);
        mText.setVisibility(GONE);
    }

    public void showEmpty(String text) {
        showText(text);
    }

    public void showFailed(String text) {
        showText(text);
    }

    private void showText(String text) {
        setVisibility(VISIBLE);
        mProgress.setVisibility(View.GONE);
        mText.setVisibility(View.VISIBLE);
        mText.setText(text);
    }
}

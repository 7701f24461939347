/*
 * Stand-in for the emotion panel library's SoftInputUtil (com.baidu.spswitch): shows the keyboard,
 * and watches a content view to tell when the keyboard comes and goes; the panel hides when the
 * keyboard comes and takes its height.
 */
package com.baidu.spswitch.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.baidu.spswitch.view.SPSwitchPanelLinearLayout;

public final class SoftInputUtil {
    /** A gap below the visible frame larger than this share of the window is a keyboard. */
    private static final float KEYBOARD_SHARE = 0.15f;

    public interface OnSoftInputShowingListener {
        void onSoftInputShowing(boolean isShowing);
    }

    private SoftInputUtil() {
    }

    public static void attach(Activity activity, ViewGroup contentView, SPSwitchPanelLinearLayout panel,
            OnSoftInputShowingListener listener) {
        final boolean[] showing = {false};
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect frame = new Rect();
            contentView.getWindowVisibleDisplayFrame(frame);
            int windowHeight = contentView.getRootView().getHeight();
            int keyboardHeight = windowHeight - frame.bottom;
            boolean shown = windowHeight > 0 && keyboardHeight > windowHeight * KEYBOARD_SHARE;
            if (shown == showing[0]) {
                return;
            }
            showing[0] = shown;
            if (shown && panel != null) {
                panel.setPanelHeight(keyboardHeight);
                panel.setVisibility(View.GONE);
            }
            if (listener != null) {
                listener.onSoftInputShowing(shown);
            }
        });
    }

    public static void showSoftInput(View view) {
        view.requestFocus();
        InputMethodManager manager = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.showSoftInput(view, 0);
        }
    }

    public static void hideSoftInput(View view) {
        InputMethodManager manager = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showSoftInputDelay(View view, long delayMillis) {
        view.postDelayed(() -> showSoftInput(view), delayMillis);
    }
}

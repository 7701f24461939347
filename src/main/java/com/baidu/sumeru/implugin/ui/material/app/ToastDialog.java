/*
 * A singleton that keeps the one Toast it last showed. Every show cancels that Toast before making
 * a new one, so at most one is visible. showToast places it at the bottom centre, raised by the
 * last updateDialogLayout offset. showCenterToast and showSubscribeToast both centre it with no
 * offset.
 */
package com.baidu.sumeru.implugin.ui.material.app;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * The chat's short notices: at the bottom above the input panel (its height is kept up to date
 * by updateDialogLayout), or in the middle of the screen. A new notice replaces the shown one.
 */
public class ToastDialog {
    private static final ToastDialog sInstance = new ToastDialog();
    private Toast mToast;
    /**
     * Pixels above the bottom edge; stays 0 until updateDialogLayout is called.
     */
    private int mBottomOffset;

    public static ToastDialog getInstance() {
        return sInstance;
    }

    public void showToast(Context context, String text) {
        show(context, text, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, mBottomOffset);
    }

    public void showCenterToast(Context context, String text) {
        show(context, text, Gravity.CENTER, 0);
    }

    public void showSubscribeToast(Context context, String text) {
        show(context, text, Gravity.CENTER, 0);
    }

    /** The height the input panel and keyboard take, so bottom notices show above them. */
    public void updateDialogLayout(int bottomOffset) {
        mBottomOffset = bottomOffset;
    }

    public void dismiss() {
        if (mToast != null) {
            mToast.cancel();
            // Cleared, so a second dismiss does nothing.
            mToast = null;
        }
    }

    private void show(Context context, String text, int gravity, int yOffset) {
        dismiss();
        // The application context keeps the toast from holding on to an activity.
        mToast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        mToast.setGravity(gravity, 0, yOffset);
        mToast.show();
    }
}

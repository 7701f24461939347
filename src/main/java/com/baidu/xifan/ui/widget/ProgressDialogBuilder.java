/*
 * Makes a progress dialog of fixed size for an activity: set cancelable if needed, then call
 * build. The dialog inflates its progress layout when first created, ignores taps outside it and
 * can be closed with back only when cancelable is true, the default.
 */
package com.baidu.xifan.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.baidu.xifan.R;
import com.baidu.xifan.util.DimenUtils;

public class ProgressDialogBuilder {

    private Activity activity;
    private boolean cancelable = true;

    public ProgressDialogBuilder(Activity activity) {
        this.activity = activity;
    }

    public ProgressDialogBuilder cancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    /**
     * Returns null when the activity is null, so callers must check before showing.
     */
    public Dialog build() {
        if (activity == null) {
            return null;
        }
        Dialog dialog = new EnjoyDialog(activity);
        dialog.setCancelable(cancelable);
        return dialog;
    }

    static class EnjoyDialog extends AlertDialog {
        private static final int DEFAULT_WIDTH_IN_DP = 150;
        private static final int DEFAULT_HEIGHT_IN_DP = 120;

        /**
         * Field initializers run after the super constructor, so getContext is usable here; 150 by
         * 120 dp are converted to pixels.
         */
        private int dialogWidth = DimenUtils.dpToPx(getContext(), DEFAULT_WIDTH_IN_DP);
        private int dialogHeight = DimenUtils.dpToPx(getContext(), DEFAULT_HEIGHT_IN_DP);

        protected EnjoyDialog(Context context) {
            super(context);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Sizing the window happens in onCreate, which runs on the first show.
            getWindow().setLayout(dialogWidth, dialogHeight);

            setContentView(getLayoutInflater().inflate(R.layout.dialog_progress, null));
            setCanceledOnTouchOutside(false);
        }

        @Override
        public void show() {
            super.show();
        }
    }
}

/*
 * Builds its whole layout in code in the constructor: a white vertical box with an optional title,
 * the content text and a row of two equal buttons. The buttons do nothing until dialogEvent
 * attaches listeners. A listener that should close the dialog calls dilogCancel, which dismisses
 * it. Showing the dialog is left to the caller, through Dialog.show.
 */
package com.baidu.sumeru.implugin.ui.material.app;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.sumeru.implugin.R;

/**
 * A question with two answers: a title, a text, a left (cancel) and a right (confirm) button.
 * dialogEvent sets what each button does; they don't close the dialog by themselves.
 */
public class IMAlertDialog extends Dialog {
    private final Button mLeftBtn;
    private final Button mRightBtn;

    /** Its callers pass the confirming text first; the confirming button is the right one. */
    public IMAlertDialog(Context context, String title, String content, String okText, String cancelText) {
        super(context, R.style.NoTitleDialog);
        // 16dp in pixels, truncated by the cast; for example, density 2.0 gives 32 px. It serves
        // as both the box padding and the content's vertical padding.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundResource(R.color.bd_im_white);
        root.setPadding(padding, padding, padding, padding);
        // A null or empty title is left out, so the content sits at the top.
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextSize(17);
            titleView.setTextColor(context.getResources().getColor(R.color.bd_im_black));
            titleView.setGravity(Gravity.CENTER);
            root.addView(titleView);
        }
        TextView contentView = new TextView(context);
        contentView.setText(content);
        contentView.setTextColor(context.getResources().getColor(R.color.bd_im_black));
        contentView.setPadding(0, padding, 0, padding);
        root.addView(contentView);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        mLeftBtn = new Button(context);
        mLeftBtn.setText(cancelText);
        mRightBtn = new Button(context);
        mRightBtn.setText(okText);
        // Width 0 with weight 1 for both buttons splits the row in half.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        buttons.addView(mLeftBtn, lp);
        // The right button gets its own copy of the params, so changing one button's layout leaves
        // the other's alone.
        buttons.addView(mRightBtn, new LinearLayout.LayoutParams(lp));
        root.addView(buttons);
        setContentView(root);
    }

    /**
     * Either listener may be null, which leaves that button without a click action; calling again
     * replaces both.
     */
    public void dialogEvent(View.OnClickListener leftListener, View.OnClickListener rightListener) {
        mLeftBtn.setOnClickListener(leftListener);
        mRightBtn.setOnClickListener(rightListener);
    }

    public void dilogCancel() {
        dismiss();
    }
}

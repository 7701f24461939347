/*
 * A dialog that shows one string resource in a padded white box. A tap on the box dismisses it,
 * and a tap outside cancels it through setCanceledOnTouchOutside. The caller shows it.
 */
package com.baidu.sumeru.implugin.ui.material.app;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.sumeru.implugin.R;

/**
 * A group's notice (e.g. who may speak), closed by a tap anywhere.
 */
public class IMGroupTipDialog extends Dialog {
    public IMGroupTipDialog(Context context, int textRes) {
        super(context, R.style.NoTitleDialog);
        // 16dp converted to pixels, truncated by the cast; for example, density 3.0 gives 48 px.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setBackgroundResource(R.color.bd_im_white);
        root.setPadding(padding, padding, padding, padding);
        TextView text = new TextView(context);
        text.setText(textRes);
        text.setTextColor(context.getResources().getColor(R.color.bd_im_black));
        root.addView(text);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setCanceledOnTouchOutside(true);
        setContentView(root);
    }
}

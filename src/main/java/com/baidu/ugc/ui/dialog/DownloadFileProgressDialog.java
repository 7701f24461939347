/*
 * A progress dialog that a tap outside cannot close; its close button cancels the dialog and then
 * tells the listener, which may be null. The bar takes whole percent, converted from a 0..1
 * fraction.
 */
package com.baidu.ugc.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.baidu.ugc.R;
import com.baidu.ugc.ui.widget.RoundProgressBar;

/** The progress of a music download, with a close button that stops it. */
public class DownloadFileProgressDialog extends Dialog {
    public interface ProgressDialogListener {
        void onCloseClick();
    }

    private final RoundProgressBar mProgressBar;
    private final TextView mTitle;

    public DownloadFileProgressDialog(Context context, final ProgressDialogListener listener) {
        super(context, R.style.UgcProgressDialog);
        setContentView(R.layout.ugc_progress_dialog);
        setCanceledOnTouchOutside(false);
        mProgressBar = (RoundProgressBar) findViewById(R.id.ugc_progress_bar);
        mTitle = (TextView) findViewById(R.id.ugc_progress_title);
        findViewById(R.id.ugc_progress_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel rather than dismiss, so any cancel listener on the dialog runs before the
                // close callback.
                cancel();
                if (listener != null) {
                    listener.onCloseClick();
                }
            }
        });
    }

    public void setTitleText(int resId) {
        mTitle.setText(resId);
    }

    /** Progress from 0 to 1. */
    public void setRoundProgress(float progress) {
        // 0.456 becomes 45, because the fraction is truncated, not rounded.
        mProgressBar.setProgress((int) (progress * 100));
    }
}

/*
 * A progress dialog that reuses the download layout with the close button hidden and the title set
 * to the merge text. setCancelable(false) stops both back and outside taps from closing it, so it
 * stays up until code dismisses it.
 */
package com.baidu.ugc.ui.dialog;

import android.app.Dialog;
import android.content.Context;

import com.baidu.ugc.R;
import com.baidu.ugc.ui.widget.RoundProgressBar;

/** The progress of joining the recorded segments; it can't be closed. */
public class MergeVideoProgressDialog extends Dialog {
    private final RoundProgressBar mProgressBar;

    public MergeVideoProgressDialog(Context context) {
        super(context, R.style.UgcProgressDialog);
        setContentView(R.layout.ugc_progress_dialog);
        setCancelable(false);
        mProgressBar = (RoundProgressBar) findViewById(R.id.ugc_progress_bar);
        findViewById(R.id.ugc_progress_close).setVisibility(android.view.View.GONE);
        ((android.widget.TextView) findViewById(R.id.ugc_progress_title)).setText(R.string.ugc_merge_video);
    }

    /** Progress from 0 to 100. */
    public void setRoundProgress(int progress) {
        // Unlike the download dialog, the value is passed straight through as whole percent.
        mProgressBar.setProgress(progress);
    }
}

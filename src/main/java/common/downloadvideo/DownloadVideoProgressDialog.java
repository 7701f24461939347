/*
 * Shows download progress in a round bar and reports closing through ProgressDialogListener. The
 * owner feeds progress fractions to setRoundProgress and calls setDownloadVideoSuccess before
 * dismissing. Every dismissal, whether from the cancel text, the back key or code, calls
 * onCloseClick with that flag.
 */
package common.downloadvideo;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.baidu.minivideo.framework.R;

import common.ui.widget.RoundProgressBar;

public class DownloadVideoProgressDialog extends Dialog implements DialogInterface.OnDismissListener, View.OnClickListener{

    private RoundProgressBar progressBar;
    private TextView cancelText;
    private Context context;
    /**
     * Defaults to false, so a dismissal before setDownloadVideoSuccess(true) is reported as
     * unsuccessful.
     */
    public boolean mIsDownloadVideoSuccess = false;

    public DownloadVideoProgressDialog(Context context, ProgressDialogListener loadingListener) {
        super(context, R.style.GuideDialog);
        this.context = context;
        listener = loadingListener;
        initViews();
    }

    private ProgressDialogListener listener;

    public void setDownloadVideoSuccess(boolean downloadVideoSuccess){
        mIsDownloadVideoSuccess = downloadVideoSuccess;
    }

    private void initViews() {
        setContentView(R.layout.download_progress_view);
        // Touches outside the dialog do not close it; only the cancel text, the back key or
        // dismiss() do.
        setCanceledOnTouchOutside(false);
        progressBar = (RoundProgressBar) findViewById(R.id.progress_bar);
        progressBar.setMax(100);
        progressBar.setRoundProgressColor(context.getResources().getColor(R.color.white));
        cancelText = (TextView) findViewById(R.id.loading_cancel_text);
        cancelText.setOnClickListener(this);
        setOnDismissListener(this);
    }

    public void setRoundProgress(float progressCurrent) {
        if (progressBar != null) {
            if (progressBar.getProgress() != progressCurrent) {
                // Converts the fraction to a percent and truncates it, so 0.257 becomes 25 on the
                // 0 to 100 bar.
                int progress = (int) (100 * progressCurrent);
                progressBar.setProgress(progress);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.loading_cancel_text) {
            dismiss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (listener != null) {
            listener.onCloseClick(mIsDownloadVideoSuccess);
        }
    }

    public interface ProgressDialogListener {

        /**
         * 弹窗关闭时回调
         */
        void onCloseClick(boolean downloadVideoSuccess);

    }

}

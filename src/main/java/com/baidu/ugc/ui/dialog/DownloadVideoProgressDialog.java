/*
 * Adds nothing to the dialog it extends; it only gives that dialog a name in this package and
 * passes the context and listener straight through.
 */
package com.baidu.ugc.ui.dialog;

import android.content.Context;

/** The progress of downloading the video to shoot along with (the app's download dialog). */
public class DownloadVideoProgressDialog extends common.downloadvideo.DownloadVideoProgressDialog {
    public DownloadVideoProgressDialog(Context context, ProgressDialogListener listener) {
        super(context, listener);
    }
}

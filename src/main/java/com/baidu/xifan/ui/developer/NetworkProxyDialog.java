/*
 * Builds an alert dialog around a single-line text field and reports the outcome through a
 * listener set before the dialog shows. Set passes the trimmed text, which may itself be empty;
 * clear passes an empty string; cancel calls nothing. The text is not checked for host:port form
 * here, so the listener has to handle malformed input.
 */
package com.baidu.xifan.ui.developer;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

/**
 * Asks for the HTTP proxy as "host:port" (the argument "network_proxy" fills it in). Setting
 * hands the typed text to the listener; clearing hands it an empty one.
 */
public class NetworkProxyDialog extends DialogFragment {

    public interface OnNetworkProxyChangedListener {
        void onNetworkProxyChanged(String proxy);
    }

    /**
     * Held only in this instance, so a dialog recreated after a configuration change has no
     * listener until one is set again.
     */
    private OnNetworkProxyChangedListener mListener;

    public void setOnNetworkProxyChangedListener(OnNetworkProxyChangedListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final EditText input = new EditText(getContext());
        input.setSingleLine(true);
        input.setHint("host:port");
        if (getArguments() != null) {
            input.setText(getArguments().getString("network_proxy"));
        }
        return new AlertDialog.Builder(getContext())
                .setTitle("网络代理")
                .setView(input)
                .setPositiveButton("设置", (dialog, which) -> notifyChanged(input.getText().toString().trim()))
                .setNeutralButton("清除", (dialog, which) -> notifyChanged(""))
                .setNegativeButton("取消", null)
                .create();
    }

    private void notifyChanged(String proxy) {
        if (mListener != null) {
            mListener.onNetworkProxyChanged(proxy);
        }
    }
}

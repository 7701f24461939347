/*
 * A dialog shown before shooting, with a title, a message and up to two buttons, configured
 * through chained setters that each return this. Both constructors run initView, which sets the
 * content view, blocks cancelling by an outside touch and hides both buttons. Each button becomes
 * visible only when its setter is called, and only with the label and click listener given. Every
 * text comes from a string resource id.
 */
package com.baidu.ugc.ui.module;

import android.app.Activity;
import android.app.Dialog;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.annotation.StyleRes;
import android.view.View;
import android.widget.TextView;

import com.baidu.ugc.R;

/**
 * 拍摄前的错误弹窗
 */

public class ShootErrorDialog extends Dialog {
    private Activity mContext;
    private TextView mTitle;
    private TextView mMessage;
    private TextView mCancelBtn;
    private TextView mOkBtn;

    public ShootErrorDialog(@NonNull Activity context, @StyleRes int themeResId) {
        super(context, themeResId);
        mContext = context;
        initView();
    }

    public ShootErrorDialog(@NonNull Activity context) {
        super(context, R.style.ugc_capture_checked_dialog);
        this.mContext = context;
        initView();
    }

    /**
     * Takes a string resource id, not literal text; returns this for chaining.
     */
    public ShootErrorDialog setDialogTitle(@StringRes int resId) {
        mTitle.setText(resId);
        return this;
    }

    public ShootErrorDialog setMessage(@StringRes int resId) {
        mMessage.setText(resId);
        return this;
    }

    /**
     * Visibility, label and listener are set together; the dialog's shown code does not dismiss
     * itself on click, so the listener must do so if needed.
     */
    public ShootErrorDialog setNegativeButton(@StringRes int resId, View.OnClickListener listener) {
        mCancelBtn.setText(resId);
        mCancelBtn.setOnClickListener(listener);
        mCancelBtn.setVisibility(View.VISIBLE);
        return this;
    }

    public ShootErrorDialog setPositiveButton(@StringRes int resId, View.OnClickListener listener) {
        mOkBtn.setText(resId);
        mOkBtn.setOnClickListener(listener);
        mOkBtn.setVisibility(View.VISIBLE);
        return this;
    }

    private void initView() {
        setContentView(R.layout.shoot_error_dialog);
        // Touches outside the dialog do not cancel it; the back key still follows Dialog's default
        // cancelable setting.
        setCanceledOnTouchOutside(false);
        mTitle = (TextView) findViewById(R.id.shoot_error_dialog_title);
        mMessage = (TextView) findViewById(R.id.shoot_error_dialog_message);
        mCancelBtn = (TextView) findViewById(R.id.shoot_error_dialog_cancelbtn);
        mOkBtn = (TextView) findViewById(R.id.shoot_error_dialog_okbtn);
        // Both buttons start hidden, so a dialog with no button setters shows only title and
        // message.
        mCancelBtn.setVisibility(View.GONE);
        mOkBtn.setVisibility(View.GONE);
    }
}

/*
 * A fixed-width confirmation dialog with one message line and up to two buttons, tied to a
 * BaseActivity. Both constructors run initView, which inflates the layout, sets the window width
 * and hides both buttons. A button appears only after its setter is called. Every setter returns
 * the same dialog, so calls can be chained before show().
 */
package com.baidu.ugc.ui.module;

import android.app.Dialog;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.annotation.StyleRes;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.baidu.ugc.R;
import com.baidu.ugc.ui.activity.BaseActivity;
import com.baidu.ugc.utils.UIUtils;

public class CommonCheckedDialog extends Dialog {
    private TextView mMessage;
    private TextView mOkBtn;
    private TextView mCancelBtn;
    private BaseActivity mContext;

    public CommonCheckedDialog(@NonNull BaseActivity context) {
        super(context, R.style.ugc_capture_checked_dialog);
        this.mContext = context;
        initView();
    }

    public CommonCheckedDialog(@NonNull BaseActivity context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        initView();
    }

    public CommonCheckedDialog setMessage(@StringRes int resourceId) {
        mMessage.setText(resourceId);
        return this;
    }

    public CommonCheckedDialog setMessage(String message) {
        if (message == null) {
            // A null message becomes empty text instead of being passed to setText.
            message = "";
        }
        mMessage.setText(message);
        return this;
    }

    public CommonCheckedDialog setNegativeButton(@StringRes int resourceId, View.OnClickListener listener) {
        mCancelBtn.setText(resourceId);
        mCancelBtn.setOnClickListener(listener);
        mCancelBtn.setVisibility(View.VISIBLE);
        return this;
    }

    public CommonCheckedDialog setPositiveButton(@StringRes int resourceId, View.OnClickListener listener) {
        mOkBtn.setText(resourceId);
        mOkBtn.setOnClickListener(listener);
        mOkBtn.setVisibility(View.VISIBLE);
        return this;
    }

    private void initView() {
        setContentView(R.layout.ugc_capture_common_checked_dialog);
        // Outside taps do not dismiss the dialog, but the back key still can, because
        // setCancelable is never changed here.
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The width is always 285 dp converted to pixels for this activity, whatever the screen
        // width.
        params.width = UIUtils.dip2px(mContext, 285f);
        window.setAttributes(params);
        // The views can only be found after setContentView has inflated the layout, so these
        // lookups must stay after it.
        mMessage = (TextView) findViewById(R.id.ugc_capture_common_checked_dialog_message);
        mCancelBtn = (TextView) findViewById(R.id.ugc_capture_common_checked_dialog_cancelbtn);
        mOkBtn = (TextView) findViewById(R.id.ugc_capture_common_checked_dialog_okbtn);
        mCancelBtn.setVisibility(View.GONE);
        mOkBtn.setVisibility(View.GONE);
    }
}

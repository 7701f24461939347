/*
 * A dialog offering three ways out when leaving an edit with a draft: cancel, save and quit, or
 * quit. Both constructors run initView, which inflates the layout, sizes the window and caches the
 * four text views. The setters attach text and listeners and return the dialog so calls can be
 * chained. setQuitButton sets only a listener, so the quit button keeps the text and visibility
 * its layout gives it.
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

import com.baidu.hao123.framework.utils.UnitUtils;
import com.baidu.ugc.R;
import com.baidu.ugc.ui.activity.BaseActivity;

public class EditDraftCancelDialog extends Dialog {
    private TextView mMessage;
    private TextView mCancelBtn;
    private TextView mSaveAndQuit;
    private TextView mQuitBtn;
    private BaseActivity mContext;

    public EditDraftCancelDialog(@NonNull BaseActivity context) {
        // This constructor hands context.getActivity() to Dialog, while the themed constructor
        // hands over the BaseActivity itself. Both keep the BaseActivity for sizing the window.
        super(context.getActivity(), R.style.ugc_capture_checked_dialog);
        this.mContext = context;
        initView();
    }

    public EditDraftCancelDialog(@NonNull BaseActivity context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        initView();
    }

    public EditDraftCancelDialog setMessage(@StringRes int resourceId) {
        mMessage.setText(resourceId);
        return this;
    }

    public EditDraftCancelDialog setCancelButton(@StringRes int resourceId, View.OnClickListener listener) {
        mCancelBtn.setText(resourceId);
        mCancelBtn.setOnClickListener(listener);
        mCancelBtn.setVisibility(View.VISIBLE);
        return this;
    }

    public EditDraftCancelDialog setSaveAndQuitButton(@StringRes int resourceId, View.OnClickListener listener) {
        mSaveAndQuit.setText(resourceId);
        mSaveAndQuit.setOnClickListener(listener);
        mSaveAndQuit.setVisibility(View.VISIBLE);
        return this;
    }

    public EditDraftCancelDialog setQuitButton(View.OnClickListener listener) {
        mQuitBtn.setOnClickListener(listener);
        return this;
    }

    private void initView() {
        setContentView(R.layout.ugc_capture_edit_draft_cancel_dialog);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The width is the display width in pixels minus 84 dp, the same rule CommonDialog uses.
        params.width = mContext.getResources().getDisplayMetrics().widthPixels - UnitUtils.dip2px(mContext, 84f);
        window.setAttributes(params);
        mMessage = (TextView) findViewById(R.id.ugc_edit_draft_cancel_message);
        mCancelBtn = (TextView) findViewById(R.id.ugc_draft_cancel);
        mSaveAndQuit = (TextView) findViewById(R.id.ugc_draft_save_and_quit);
        mQuitBtn = (TextView) findViewById(R.id.ugc_draft_quit);
    }
}

/*
 * A confirmation dialog with an optional title, two optional message lines and two optional
 * buttons, sized relative to the screen width. Both constructors call initView, which inflates the
 * layout, sets the window width and caches the five text views. Each setter fills one view, makes
 * it visible and returns the dialog for chaining. Unlike CommonCheckedDialog, initView hides
 * nothing, so before a setter runs a view shows however the layout declares it.
 */
package com.baidu.ugc.ui.module;

import android.app.Activity;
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

public class CommonDialog extends Dialog {
    private TextView mTitle;
    private TextView mMessageOne;
    private TextView mMessageTwo;
    private TextView mOkBtn;
    private TextView mCancelBtn;
    private Activity mContext;

    public CommonDialog(@NonNull Activity context) {
        super(context, R.style.ugc_capture_checked_dialog);
        this.mContext = context;
        initView();
    }

    public CommonDialog(@NonNull Activity context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        initView();
    }

    public CommonDialog setMainTitle(@StringRes int resourceId) {
        mTitle.setText(resourceId);
        mTitle.setVisibility(View.VISIBLE);
        return this;
    }

    public CommonDialog setMessageOne(@StringRes int resourceId) {
        mMessageOne.setText(resourceId);
        mMessageOne.setVisibility(View.VISIBLE);
        return this;
    }

    public CommonDialog setMessageOne(String msg) {
        // This overload passes msg to setText as given, without the null-to-empty step that
        // CommonCheckedDialog uses.
        mMessageOne.setText(msg);
        mMessageOne.setVisibility(View.VISIBLE);
        return this;
    }

    public CommonDialog setMessageTwo(@StringRes int resourceId) {
        mMessageTwo.setText(resourceId);
        mMessageTwo.setVisibility(View.VISIBLE);
        return this;
    }

    public CommonDialog setNegativeButton(@StringRes int resourceId, View.OnClickListener listener) {
        mCancelBtn.setText(resourceId);
        mCancelBtn.setOnClickListener(listener);
        mCancelBtn.setVisibility(View.VISIBLE);
        return this;
    }

    public CommonDialog setPositiveButton(@StringRes int resourceId, View.OnClickListener listener) {
        mOkBtn.setText(resourceId);
        mOkBtn.setOnClickListener(listener);
        mOkBtn.setVisibility(View.VISIBLE);
        return this;
    }

    private void initView() {
        setContentView(R.layout.ugc_capture_common_dialog);
        // Outside taps are ignored, so the user has to close the dialog with a button or the back
        // key.
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The width follows the screen: the display width in pixels minus 84 dp converted to
        // pixels, so a wider screen gives a wider dialog.
        params.width = mContext.getResources().getDisplayMetrics().widthPixels - UnitUtils.dip2px(mContext, 84f);
        window.setAttributes(params);
        mTitle = (TextView) findViewById(R.id.ugc_capture_common_dialog_title);
        mMessageOne = (TextView) findViewById(R.id.ugc_capture_common_dialog_message_one);
        mMessageTwo = (TextView) findViewById(R.id.ugc_capture_common_dialog_message_two);
        mCancelBtn = (TextView) findViewById(R.id.ugc_capture_common_dialog_cancelbtn);
        mOkBtn = (TextView) findViewById(R.id.ugc_capture_common_dialog_okbtn);
    }
}

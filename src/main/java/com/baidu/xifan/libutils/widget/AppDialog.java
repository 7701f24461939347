/*
 * Builds a styled confirmation dialog from a plain parameter object. Builder.create inflates one
 * layout and picks a one-button or two-button bar from mBtnCount. It then fills in the text or a
 * custom view and wires click handlers that may dismiss the dialog before calling the caller's
 * listeners. The handlers capture the params object and read it at click time, so later edits to
 * it change what a click does. After create, the button chosen as "OK" is exposed through
 * getOkButton.
 */
package com.baidu.xifan.libutils.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.xifan.libutils.R;

public class AppDialog extends Dialog {

    /**
     * Set only inside Builder.init; stays null when mBtnCount is neither 1 nor 2.
     */
    private TextView mOKButton;      // 确定按钮

    public TextView getOkButton() {
        return mOKButton;
    }

    /**
     * Both constructors are private, so instances come only from Builder.create.
     */
    private AppDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    private AppDialog(Context context) {
        super(context);
    }

    public static class Builder {
        Context mContext;
        int mTheme;

        public Builder(Context context) {
            this.mContext = context;
        }

        /**
         * Non-null params select R.style.DialogStyle. With null params mTheme keeps its previous
         * value (0 on a fresh builder, which Dialog treats as its default theme), and a new
         * AppDialogParams with its defaults is used. Because mTheme lives on the Builder, a theme
         * set by one create call persists into later calls on the same builder.
         */
        public AppDialog create(final AppDialogParams params) {
            if (params != null) {
                mTheme = R.style.DialogStyle;
            }
            final AppDialog dialog = new AppDialog(mContext, mTheme);
            init(dialog, params != null ? params : new AppDialogParams());
            return dialog;
        }

        private void init(final AppDialog dialog, final AppDialogParams params) {

            // Inflated without a parent; addContentView below supplies the layout params instead.
            final View layout = LayoutInflater.from(mContext).inflate(R.layout.dialog_layout, null);
            TextView content = (TextView) layout.findViewById(R.id.content_text_view);
            LinearLayout contentContainer = (LinearLayout) layout.findViewById(R.id.dialog_custom_content);
            TextView title = (TextView) layout.findViewById(R.id.title);
            View update_bar = layout.findViewById(R.id.update_bar);
            TextView not_update_text_view = (TextView) layout.findViewById(R.id.not_update_text_view);
            // These default labels are overwritten further down when the matching params texts are
            // non-empty.
            not_update_text_view.setText(R.string.dialog_operate_ok);
            TextView update_now_text_view = (TextView) layout.findViewById(R.id.update_now_text_view);
            update_now_text_view.setText(R.string.dialog_operate_cancel);
            TextView ok_text_view = (TextView) layout.findViewById(R.id.ok_text_view);
            ok_text_view.setText(R.string.dialog_operate_cancel);
            dialog.addContentView(layout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
            // Precondition: the Builder's context must be an Activity, otherwise this cast throws
            // ClassCastException.
            dialog.setOwnerActivity((Activity) mContext);
            View viewVerticalDivider = layout.findViewById(R.id.viewVerticalDivider);

            // A value of 1 hides the two-button bar and exposes ok_text_view. A value of 2 hides
            // ok_text_view and exposes not_update_text_view. Any other value leaves both visible
            // and mOKButton null.
            if (params.mBtnCount == 1) {
                update_bar.setVisibility(View.GONE);
                dialog.mOKButton = ok_text_view;
            } else if (params.mBtnCount == 2) {
                ok_text_view.setVisibility(View.GONE);
                dialog.mOKButton = not_update_text_view;
            }

            // Colours come from the application context's resources, not from the dialog theme.
            Resources res = mContext.getApplicationContext().getResources();
            layout.setBackgroundResource(R.drawable.dialog_bg);
            content.setTextColor(res.getColor(R.color.color_313138));
            ok_text_view.setTextColor(res.getColor(R.color.color_313138));
            ok_text_view.setBackgroundResource(R.drawable.dialog_double_corner_btn_bg_selector);
            not_update_text_view.setTextColor(res.getColor(R.color.color_313138));
            not_update_text_view.setBackgroundResource(R.drawable.dialog_right_corner_btn_bg_selector);
            update_now_text_view.setBackgroundResource(R.drawable.dialog_left_corner_btn_bg_selector);
            update_now_text_view.setTextColor(res.getColor(R.color.color_313138));
            viewVerticalDivider.setBackgroundColor(res.getColor(R.color.color_e8e8e8));

            // Without a custom view the text view is shown, and an empty mContent leaves its text
            // and gravity unchanged. A custom view is placed in a container that is cleared first;
            // a view that already has a parent makes addView throw IllegalStateException.
            if (params.mCustomContentView == null) {
                content.setVisibility(View.VISIBLE);
                contentContainer.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(params.mContent)) {
                    content.setText(params.mContent);
                    content.setGravity(params.mContentGravity);
                }
            } else {
                content.setVisibility(View.GONE);
                contentContainer.setVisibility(View.VISIBLE);
                contentContainer.removeAllViews();
                contentContainer.addView(params.mCustomContentView);
            }
            //设置ok按钮
            if (!TextUtils.isEmpty(params.mOkText)) {
                ok_text_view.setText(params.mOkText);
            }
            // When isAutoDismiss is set, dismiss is called before the caller's listener runs.
            ok_text_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (params.isAutoDismiss) {
                        dialog.dismiss();
                    }
                    if (params.mOkListener != null) {
                        params.mOkListener.onClick(v);
                    }
                }
            });
            //设置cancel按钮
            if (!TextUtils.isEmpty(params.mCancelText)) {
                not_update_text_view.setText(params.mCancelText);
            }
            // Zero means unset, so fully transparent black cannot be chosen as a custom colour;
            // the same holds for mDoNowTextColor.
            if (params.mCancelTextColor != 0) {
                not_update_text_view.setTextColor(params.mCancelTextColor);
            }
            not_update_text_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (params.isAutoDismiss) {
                        dialog.dismiss();
                    }
                    if (params.mCancelListener != null) {
                        params.mCancelListener.onClick(v);
                    }
                }
            });
            //设置doNow按钮
            if (!TextUtils.isEmpty(params.mDoNowText)) {
                update_now_text_view.setText(params.mDoNowText);
            }
            if (params.mDoNowTextColor != 0) {
                update_now_text_view.setTextColor(params.mDoNowTextColor);
            }
            // Unlike the other two buttons, this one always dismisses, whatever isAutoDismiss
            // says.
            update_now_text_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (params.mDoNowListener != null) {
                        params.mDoNowListener.onClick(v);
                    }
                }
            });
        }
    }

    /**
     * Public mutable fields, read by Builder.init when the dialog is built and again by the click
     * handlers when a button is clicked.
     */
    public static class AppDialogParams {
        /**
         * Only 1 and 2 select a button layout; see Builder.init.
         */
        public int mBtnCount = 1; // 按钮个数
        public String mContent;   // 文本内容
        public String mOkText;    // ok 按钮 text
        public String mCancelText;// cancel 按钮 text
        public String mDoNowText;// update now 更新 按钮 text
        public int mContentGravity = Gravity.CENTER_HORIZONTAL;// 文本内容对齐方式，默认水平居中
        public View.OnClickListener mOkListener;
        public View.OnClickListener mCancelListener;
        public View.OnClickListener mDoNowListener;
        public boolean isAutoDismiss = true;  // 点击按钮，是否自动dismiss
        public int mDoNowTextColor;      // doNow 文字颜色
        public int mCancelTextColor;     // cancel 文字颜色
        public View mCustomContentView;
    }
}

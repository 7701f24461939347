/*
 * Builds a modal dialog that shows a picture, a bold content line, one or two tip lines, and
 * either a single OK button or a two-button bar, all configured from an AppDialogParams object.
 * Builder.create chooses the theme, constructs the dialog and hands it to init, which inflates the
 * layout, attaches it and applies each param over the layout's defaults. Every button dismisses
 * the dialog before calling its optional listener. The listeners are read from params at click
 * time, so changes made to the same params object after create still take effect.
 */
package com.baidu.xifan.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.xifan.R;

public class AppDialogWithPicture extends Dialog {

    /**
     * Both constructors are private, so instances come only from Builder.create.
     */
    private AppDialogWithPicture(Context context) {
        super(context);
    }

    private AppDialogWithPicture(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Plain value holder; any field left null, empty or 0 keeps the layout's default for that part
     * of the dialog.
     */
    public static class AppDialogParams {
        public String mTipsOneText;
        public String mTipsTwoText;
        /**
         * 1 hides the two-button bar and keeps OK; 2 hides OK and keeps the bar; any other value
         * leaves both visible.
         */
        public int mBtnCount = 1;
        /**
         * 1 hides the second tip line, 2 shows it, and any other value leaves the layout's own
         * visibility.
         */
        public int mTipsCount = 1;

        public int mCancelTextColor;
        public int mDoNowTextColor;
        public String mCancelText;
        public String mDoNowText;

        public View.OnClickListener mOkListener;
        public View.OnClickListener mCancelListener;
        public View.OnClickListener mDoNowListener;

        public String mContent;
        public String mOkText;

        /**
         * Drawable resource for the picture; 0 keeps the layout's image.
         */
        public int resId;
        /**
         * Height in pixels written straight into the image view's layout params; values of 0 or
         * below keep the layout height.
         */
        public int mPictureHeight = 0;
    }

    public static class Builder {
        Context mContext;
        /**
         * Stays 0 until a create call with non-null params sets it, and is then kept for later
         * create calls on this builder.
         */
        int mTheme;

        public Builder(Context context) {
            mContext = context;
        }

        /**
         * DialogStyle is applied only when params is non-null. Otherwise mTheme keeps whatever an
         * earlier call on this builder left (0 at first). With null params, init builds the
         * dialog from default params.
         */
        public AppDialogWithPicture create(AppDialogParams params) {
            if (params != null) {
                mTheme = R.style.DialogStyle;
            }

            AppDialogWithPicture dialog = new AppDialogWithPicture(mContext, mTheme);
            init(dialog, params != null ? params : new AppDialogParams());
            return dialog;
        }

        /**
         * Styling is applied in a fixed order: defaults first, then params overrides, so a params
         * text or color always wins over the hard-coded one.
         */
        private void init(final AppDialogWithPicture dialog, final AppDialogParams params) {
            View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_with_picture_layout, null);
            TextView mContentTxtView = contentView.findViewById(R.id.content_text_view);
            mContentTxtView.getPaint().setFakeBoldText(true); //加粗
            TextView mTitleTxtView = contentView.findViewById(R.id.title);
            View mUpdateBar = contentView.findViewById(R.id.update_bar);
            TextView notUpdate = contentView.findViewById(R.id.not_update_text_view);
            notUpdate.getPaint().setFakeBoldText(true); //加粗
            // Default labels for the two-button bar; replaced below when mCancelText or mDoNowText
            // is non-empty.
            notUpdate.setText(R.string.dialog_operate_ok);
            TextView updateNow = contentView.findViewById(R.id.update_now_text_view);
            updateNow.setText(R.string.dialog_operate_cancel);
            TextView ok = contentView.findViewById(R.id.ok_text_view);
            ok.getPaint().setFakeBoldText(true); //加粗
            ok.setText(R.string.dialog_operate_ok);
            TextView mContentTipsOneTxtView = contentView.findViewById(R.id.content_tips_one_text_view);
            TextView mContentTipsTwoTxtView = contentView.findViewById(R.id.content_tips_two_text_view);
            ImageView mContentPictureView = contentView.findViewById(R.id.dialog_image_view);

            dialog.addContentView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // mContext must be an Activity, otherwise this cast throws ClassCastException.
            dialog.setOwnerActivity((Activity) mContext);
            View divider = contentView.findViewById(R.id.viewVerticalDivider);

            if (params.mPictureHeight > 0) {
                mContentPictureView.getLayoutParams().height = params.mPictureHeight;
            }
            if (params.resId != 0) {
                mContentPictureView.setImageResource(params.resId);
            }
            // Worked case: mBtnCount 2 gives the left and right buttons with the divider, and OK
            // is gone.
            if (params.mBtnCount == 1) {
                mUpdateBar.setVisibility(View.GONE);
            } else if (params.mBtnCount == 2) {
                ok.setVisibility(View.GONE);
            }

            if (1 == params.mTipsCount) {
                mContentTipsTwoTxtView.setVisibility(View.GONE);
            } else if (2 == params.mTipsCount) {
                mContentTipsTwoTxtView.setVisibility(View.VISIBLE);
            }

            // Colors come from the application context's resources, not the dialog theme.
            Resources resources = mContext.getApplicationContext().getResources();

            contentView.setBackgroundResource(R.drawable.dialog_bg);

            mContentTxtView.setTextColor(resources.getColor(R.color.color_313138));
            ok.setTextColor(resources.getColor(R.color.color_313138));
            ok.setBackgroundResource(R.drawable.dialog_double_corner_btn_bg_selector);
            notUpdate.setTextColor(resources.getColor(R.color.color_313138));
            notUpdate.setBackgroundResource(R.drawable.dialog_right_corner_btn_bg_selector);
            updateNow.setBackgroundResource(R.drawable.dialog_left_corner_btn_bg_selector);
            updateNow.setTextColor(resources.getColor(R.color.color_313138));
            divider.setBackgroundColor(resources.getColor(R.color.color_e8e8e8));

            if (!TextUtils.isEmpty(params.mTipsOneText)) {
                mContentTipsOneTxtView.setText(params.mTipsOneText);
            }
            if (!TextUtils.isEmpty(params.mTipsTwoText)) {
                mContentTipsTwoTxtView.setText(params.mTipsTwoText);
            }
            if (!TextUtils.isEmpty(params.mContent)) {
                mContentTxtView.setText(params.mContent);
            }

            if (!TextUtils.isEmpty(params.mOkText)) {
                ok.setText(params.mOkText);
            }
            // Dismisses first, so the listener runs with the dialog already closing; a null
            // listener just closes the dialog.
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    if (params.mOkListener != null)
                        params.mOkListener.onClick(view);
                }
            });

            if (!TextUtils.isEmpty(params.mCancelText)) {
                notUpdate.setText(params.mCancelText);
            }
            // 0 means unset, so a color int of 0 cannot be requested and the default color stays.
            if (params.mCancelTextColor != 0) {
                notUpdate.setTextColor(params.mCancelTextColor);
            }
            notUpdate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (params.mCancelListener != null)
                        params.mCancelListener.onClick(v);
                }
            });

            if (!TextUtils.isEmpty(params.mDoNowText)) {
                updateNow.setText(params.mDoNowText);
            }
            if (params.mDoNowTextColor != 0) {
                updateNow.setTextColor(params.mDoNowTextColor);
            }
            updateNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (params.mDoNowListener != null)
                        params.mDoNowListener.onClick(v);
                }
            });
        }
    }
}

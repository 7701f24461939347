/*
 * Bottom-anchored comment input dialog with a text field and a publish button, set up through the
 * nested Builder, which sizes the window to the display width and INPUT_VIEW_HEIGHT and passes the
 * hint, initial text and OnCommentListener. The constructor inflates and wires the views, so
 * build() can set text afterwards and the TextWatcher keeps the button state in step. Publishing
 * checks for empty text, then the MAX_COMMENT_COUNT limit, then login, and either hands the text
 * to onSure or dismisses and calls toLogin. Hiding the keyboard or touching the root view outside
 * its children also dismisses.
 */
package com.baidu.xifan.ui.comment.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.xifan.R;
import com.baidu.xifan.XifanApplication;
import com.baidu.xifan.libutils.common.DensityUtil;
import com.baidu.xifan.libutils.crab.CrabUtils;
import com.baidu.xifan.ui.login.LoginHelper;
import com.baidu.xifan.ui.widget.input.KeyBoardUtil;
import com.baidu.xifan.util.Utils;

import java.lang.reflect.Field;

public class InputCommentView extends Dialog implements View.OnClickListener {

    public final static int INPUT_VIEW_HEIGHT = 45;
    /**
     * Upper bound on comment length in characters: 400 characters pass, while 401 show the exceed
     * toast.
     */
    private final static int MAX_COMMENT_COUNT = 400;
    private EditText mContentTxt = null;
    private Button mPublishBtn = null;
    private OnCommentListener mOnCommentListener;
    /**
     * Must be an Activity, because initView casts it for setOwnerActivity and the login branch
     * casts it for hideInputMethod.
     */
    private Context mContext;
    private View rootView;
    private Builder builder;

    public InputCommentView(@NonNull Context context) {
        this(context, 0);
    }

    public InputCommentView(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        // This call replaces the mode set on the line above, so ADJUST_RESIZE is the one in effect
        // and the window resizes for the soft keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The views exist from here on, which build() relies on when it calls setHintAndContent.
        initView();
    }

    public void initView() {
        rootView = LayoutInflater.from(XifanApplication.getContext()).inflate(R.layout.input_comment_view_layout, null);
        mContentTxt = rootView.findViewById(R.id.content);
        mContentTxt.setSelection(mContentTxt.getText().length());
        mPublishBtn = rootView.findViewById(R.id.publish);
        // Closing the soft keyboard dismisses the dialog, while showing it does nothing.
        KeyBoardUtil.setOnKeyBoardListener(rootView, new KeyBoardUtil.OnKeyBoardListener() {
            @Override
            public void onKeyBoardShow() {
                //软键盘弹出
            }

            @Override
            public void onKeyBoardHide() {
                //软键盘隐藏
                dismiss();
            }
        });
        // Only ACTION_DOWN events that reach the root, meaning no child view consumed them first,
        // dismiss the dialog. Returning false leaves the event unconsumed.
        rootView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                dismiss();
            }
            return false;
        });

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addContentView(rootView, params);
        setOwnerActivity((Activity) mContext);
        mPublishBtn.setOnClickListener(this);
        // Sets the initial button state from the current text. build() sets content later, and the
        // watcher below re-checks it then.
        setPublishBtnState(mContentTxt.getText());
        setCanceledOnTouchOutside(true);
        mContentTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, so deleting the last character disables the button again.
                setPublishBtnState(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        setupViewMode();
    }

    private void setHintAndContent(String hint, String content) {
        mContentTxt.setHint(hint);
        mContentTxt.setText(content);
    }

    /**
     * Null or empty text disables the button and colours it with comment_publish_text_color. Any
     * other text enables it in white.
     */
    private void setPublishBtnState(CharSequence text) {
        if (text == null || text.length() == 0) {
            mPublishBtn.setEnabled(false);
            mPublishBtn.setTextColor(mContext.getResources().getColor(R.color.comment_publish_text_color));
        } else {
            mPublishBtn.setEnabled(true);
            mPublishBtn.setTextColor(mContext.getResources().getColor(R.color.white));
        }
    }

    //修改EditText光标颜色
    private void setTextCursorDrawable(EditText editText, int resId) {
        // Writes TextView's private mCursorDrawableRes field by reflection. If the field is
        // missing or can't be accessed, the exception is reported through CrabUtils and the cursor
        // keeps its default look.
        try {
            Field field = TextView.class.getDeclaredField("mCursorDrawableRes");
            field.setAccessible(true);
            field.set(editText, resId);
        } catch (Exception e) {
            CrabUtils.uploadException(e);
        }
    }

    private void setupViewMode() {
        mContentTxt.setTextColor(mContext.getResources().getColor(R.color.color_262626));
        mContentTxt.setHintTextColor(mContext.getResources().getColor(R.color.color_999999));
        setTextCursorDrawable(mContentTxt, R.drawable.text_cursor_drawable_day);

        mPublishBtn.setBackgroundResource(R.drawable.btn_comment_publish);
    }

    public String getContent() {
        return mContentTxt.getText().toString();
    }

    @Override
    public void onClick(View v) {
        // The publish button is the only view that registers this listener, and any other id falls
        // through.
        int id = v.getId();
        String content = mContentTxt.getText().toString();
        if (id == R.id.publish) {
            onPublishClick(content);
        }
    }

    /**
     * The checks run in order: empty text, then length over MAX_COMMENT_COUNT, then login. The
     * first two show a toast and leave the dialog open. For example, 401 characters stop at the
     * exceed toast and never reach the login check.
     */
    private void onPublishClick(String content) {
        if (TextUtils.isEmpty(content)) {
            Utils.showToast(getContext(), R.string.comment_content_empty_tip);
            return;
        }
        if (content != null && content.length() > MAX_COMMENT_COUNT) {
            Utils.showToast(getContext(), R.string.comment_exceed_tip);
            return;
        }

        // When logged in, the text goes to onSure and the dialog is dismissed. With no listener
        // set, nothing happens and the dialog stays open.
        if (LoginHelper.isLogin()) {
            if ((mOnCommentListener != null) && (!TextUtils.isEmpty(content))) {
                mOnCommentListener.onSure(content);
                dismiss();
            }
        } else {
            // When not logged in, the keyboard is hidden and the dialog dismissed, then the login
            // toast shows and the unsent text goes to toLogin.
            Utils.hideInputMethod((Activity) mContext);
            dismiss();
            goAuthBaiduAccount();
        }

    }

    private void goAuthBaiduAccount() {
        Utils.showToast(getContext(), R.string.comment_login);

        if (mOnCommentListener != null) {
            // getContent still reads the EditText after dismiss, so the typed text reaches
            // toLogin.
            mOnCommentListener.toLogin(getContent());
        }
    }

    /**
     * Collects settings that build() applies to a newly constructed dialog. Each setter returns
     * this for chaining.
     */
    public static class Builder {
        private final Activity activity;
        private OnCommentListener onCommentListener;
        private String hint;
        private String content;

        public Builder(@NonNull Activity activity) {
            this.activity = activity;
        }


        public Builder setItemClickListener(@NonNull OnCommentListener listener) {
            this.onCommentListener = listener;
            return this;
        }


        public Builder setHint(String hint) {
            this.hint = hint;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public InputCommentView build() {
            // The constructor has already run initView, so the views used below exist.
            InputCommentView dialog = new InputCommentView(activity, R.style.input_dialog_Style);
            dialog.setOwnerActivity(activity);
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Full display width, a fixed height from INPUT_VIEW_HEIGHT, pinned to the bottom of
            // the screen.
            lp.width = dialogWindow.getWindowManager().getDefaultDisplay().getWidth();
            lp.height = DensityUtil.dip2px(activity, INPUT_VIEW_HEIGHT);
            lp.gravity = Gravity.BOTTOM;
            dialogWindow.setAttributes(lp);
            dialog.builder = this;
            // setText fires the TextWatcher, so preset content that isn't empty enables the
            // publish button. A null content from an unset builder becomes empty text.
            dialog.setHintAndContent(hint, content);
            dialog.mOnCommentListener = onCommentListener;
            return dialog;
        }

    }

    /**
     * Callbacks to the host: onSure receives the published text, and toLogin receives the text
     * left over when login is required.
     */
    public interface OnCommentListener {
        void onSure(String content);

        void onCancel(String content, float offsetX);

        void toLogin(String content);
    }


}

/*
 * Shows the comment input panel and reports its outcome through OnCommentListener. onCreate reads
 * the hint and draft text from the arguments and registers a receiver for the
 * "action_sync_user_info" broadcast. onCreateView inflates and wires the views, and
 * onActivityCreated then focuses the text box, forces the soft keyboard up and fades the panel in.
 * Publishing checks for empty text and the length limit, then either calls onSure directly or,
 * when logged out, starts login and leaves mPendingPublish set so the receiver publishes once the
 * sync broadcast arrives. A click on the root view reports onCancel with the current text, and
 * onDestroy unregisters the receiver.
 */
package com.baidu.xifan.ui.widget.input;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.xifan.R;
import com.baidu.xifan.XifanApplication;
import com.baidu.xifan.libutils.crab.CrabUtils;
import com.baidu.xifan.libutils.toast.ToastUtils;
import com.baidu.xifan.ui.login.LoginHelper;
import com.baidu.xifan.util.Utils;

import java.lang.reflect.Field;

/**
 * 评论菜单对话框
 */

public class CommentMenuFragment extends AbstractFragment implements View.OnClickListener {
    private static final int DELAY_DURATION         = 300;
    /**
     * Limit is checked only when publish is tapped, counting UTF-16 chars: 400 chars pass, 401
     * show a toast and keep the panel open.
     */
    private static final int MAX_COMMENT_COUNT    = 400;

    private View                            mLayout                 = null;

    private View                            mContentLayout         = null;

    private EditText                     mContentTxt             = null;
    private Button                          mPublishBtn             = null;

    private TextView                        mSyncTxt                  = null;
    private String                          mHint;
    private String                          mContent;

    private OnCommentListener               mOnCommentListener      = null;

    /**
     * Set when publish is tapped while logged out and consumed by mReceiver, so one tap leads to
     * at most one onSure after login.
     */
    private boolean                         mPendingPublish         = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Missing extras become empty strings for setHint and setText in setupViews; without any
        // arguments both fields stay null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mHint = bundle.getString(CommonInputCommentActivity.KEY_COMMENT_HINT);
            mContent = bundle.getString(CommonInputCommentActivity.KEY_COMMENT_CONTENT);
            if (mHint == null) {
                mHint = "";
            }

            if (mContent == null) {
                mContent = "";
            }
        }

        // Registered on the host activity here and removed in onDestroy, so it stays active for
        // the whole fragment life, including while paused behind the login flow.
        IntentFilter intentFilter = new IntentFilter("action_sync_user_info");
        getActivity().registerReceiver(mReceiver, intentFilter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent, so the layout root's own layout params are not applied; the
        // result goes into the inherited mViewGroup that setupViews and onShow read.
        mViewGroup = (ViewGroup) inflater.inflate(R.layout.comment_menu, null);
        setupViews();
        return mViewGroup;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Runs only after onCreateView, because onShow uses mContentTxt and mViewGroup set up in
        // setupViews.
        onShow();
    }

    @Override
    public void onResume() {
        super.onResume();
        InputMethodManager inputManager =
                (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Asks for the keyboard again on every resume, since onClick hides it with
        // Utils.hideInputMethod before login.
        inputManager.showSoftInput(mContentTxt, InputMethodManager.SHOW_FORCED);
    }

    private void onShow() {
        setupViewMode();

        mContentTxt.requestFocus();

        InputMethodManager inputManager =
                (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(mContentTxt, InputMethodManager.SHOW_FORCED);
        // Fades the whole panel from transparent to opaque over 300 ms; the listener callbacks do
        // nothing.
        AlphaAnimation animation = new AlphaAnimation(0, 1);
        animation.setDuration(300);
        mViewGroup.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * 设置各控件的基础属性
     */
    private void setupViews() {
        mLayout = mViewGroup.findViewById(R.id.comment_layout);
        mContentLayout = mViewGroup.findViewById(R.id.content_layout);
        mContentTxt = mViewGroup.findViewById(R.id.content);
        mContentTxt.setHint(mHint);
        mContentTxt.setText(mContent);
        mPublishBtn = mViewGroup.findViewById(R.id.publish);

        // 为 view 添加监听器
        mViewGroup.setOnClickListener(this);
        mPublishBtn.setOnClickListener(this);

        // Publish starts enabled only when the draft is non-empty; with an empty draft it stays
        // disabled until the watcher sees a character.
        int length = mContentTxt.getText().toString().length();
        if (length == 0) {
            mPublishBtn.setEnabled(false);
        } else {
            mPublishBtn.setEnabled(true);
        }

        mContentTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text enables publishing, even whitespace alone, and onClick's
                // TextUtils.isEmpty check lets such text through as well.
                if (s.length() == 0) {
                    mPublishBtn.setEnabled(false);
                } else {
                    mPublishBtn.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        setupViewMode();
    }

    /**
     * Sets the cursor drawable by writing TextView's private mCursorDrawableRes field through
     * reflection; any failure is reported through CrabUtils.uploadException and the default cursor
     * stays.
     */
    private void setTextCursorDrawable(EditText editText, int drawableId) {
        try {
            Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
            f.setAccessible(true);
            f.set(editText, drawableId);
        } catch (Exception e) {
            CrabUtils.uploadException(e);
        }
    }

    /**
     * 设置各控件的模式
     */
    private void setupViewMode() {
        // Applies fixed colors and backgrounds; onShow calls it again after setupViews has already
        // done so.
        mLayout.setBackgroundColor(getResources().getColor(R.color.comment_menu_bg_color));
        mContentTxt.setTextColor(getResources().getColor(R.color.comment_content_text_color));
        mContentTxt.setHintTextColor(getResources().getColor(R.color.comment_content_text_hint_color));
        mContentLayout.setBackgroundResource(R.drawable.bg_comment_input);
        setTextCursorDrawable(mContentTxt, R.drawable.text_cursor_drawable_day);
        mPublishBtn.setBackgroundResource(R.drawable.btn_comment_publish);
    }

    public String getContent() {
        // Returns the raw, untrimmed text; the host activity reads it to report a cancel when the
        // keyboard hides.
        return mContentTxt.getText().toString();
    }

    public void setOnCommentListener(OnCommentListener listener) {
        mOnCommentListener = listener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // Read once before branching, so both publish and cancel hand the same snapshot to the
        // listener.
        String content = mContentTxt.getText().toString();
        if (id == R.id.publish) { // 发布
            if (TextUtils.isEmpty(content)) {
                ToastUtils.showToast(XifanApplication.getContext(),R.string.comment_content_empty_tip);
                return;
            }

            if (content != null && content.length() > MAX_COMMENT_COUNT) { // 超出字数
                Utils.showToast(getContext(),R.string.comment_exceed_tip);
                return;
            }

            // When logged out, the keyboard is hidden and the flag is set before login starts, so
            // the sync broadcast finds the pending publish; the text stays in the box and is read
            // again when the broadcast arrives.
            if (!LoginHelper.isLogin()) { // 未登录，统一走授权登录
                Utils.hideInputMethod(getActivity());
                mPendingPublish = true;
                goAuthBaiduAccount();
            } else { // 已登录，直接发布
                if (mOnCommentListener != null) {
                    mOnCommentListener.onSure(content);
                }
            }
        } else if (id == R.id.comment_root) { // 点击回调取消
            // Clicks on the view with id comment_root report a cancel carrying the typed text,
            // which the host puts into its result.
            if (mOnCommentListener != null) {
                mOnCommentListener.onCancel(content);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(mReceiver);
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() { // 接收同步用户信息的广播

        @Override
        public void onReceive(Context context, Intent intent) {
            // Publishes only when all of these hold: the sync action, a publish pending from
            // onClick, and a logged-in state. A sync broadcast that arrives while still logged out
            // leaves the flag set, so a later successful sync still publishes.
            if (intent != null && "action_sync_user_info".equals(intent.getAction())
                    && mPendingPublish && LoginHelper.isLogin()) {
                // Cleared before onSure, so repeated sync broadcasts cannot publish twice.
                mPendingPublish = false;
                if (mOnCommentListener != null) {
                    String content = mContentTxt.getText().toString();
                    mOnCommentListener.onSure(content);
                }
            }
        }
    };

    /**
     * 跳转百度账号授权登录
     */
    private void goAuthBaiduAccount() {
        // Shows the login prompt toast, then starts login through LoginHelper.
        Utils.showToast(getContext(), R.string.comment_login);
        LoginHelper.login();
    }

    // 评论结果回调
    public interface OnCommentListener {
        /**
         * 确定监听
         *
         * @param content   评论内容
         */
        void onSure(String content);

        /**
         * 取消监听
         *
         * @param content   评论内容
         */
        void onCancel(String content);
    }
}

/*
 * Bottom-sheet comment composer shown as a dialog fragment over the activity. The static show
 * method refuses when the user is not logged in and calls the listener's toLogin instead;
 * otherwise it packs the hint, initial text and a panel flag into arguments and adds the fragment.
 * onCreate reads those arguments. onCreateView styles the window and wires up the text field,
 * publish button and emotion views, and onViewCreated attaches keyboard and emotion-panel
 * switching. onResume then opens either the keyboard or the emotion panel and reveals the content,
 * which starts hidden; publishing passes trimmed, non-empty text to the listener and dismisses.
 */
package com.baidu.xifan.ui.widget.input;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.spswitch.utils.BDEmotionPanelManager;
import com.baidu.spswitch.utils.SPSwitchConflictUtil;
import com.baidu.spswitch.utils.SoftInputUtil;
import com.baidu.spswitch.view.SPSwitchPanelLinearLayout;
import com.baidu.xifan.R;
import com.baidu.xifan.XifanApplication;
import com.baidu.xifan.libutils.crab.CrabUtils;
import com.baidu.xifan.ui.login.LoginHelper;
import com.baidu.xifan.ui.widget.CommentEditText;
import com.baidu.xifan.util.Utils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class CommentInputFragment extends DialogFragment implements View.OnClickListener {


    /**
     * The limit is enforced twice: the text watcher truncates longer input, and publish rejects
     * it.
     */
    private static final int MAX_COMMENT_COUNT = 400;
    /**
     * Argument keys written by show and read back in onCreate.
     */
    public static final String KEY_COMMENT_HINT = "key_comment_hint";
    public static final String KEY_COMMENT_CONTENT = "key_comment_content";
    public static final String KEY_IS_SHOW_PANEL = "key_is_show_panel";

    private static final String TAG = "CommentInputFragment";
    protected ViewGroup mViewGroup;

    private View mLayout = null;
    private CommentEditText mContentTxt = null;
    private TextView mPublishBtn = null;
    private ImageView mEmotionButton;

    private View mLinearLayoutEmotion;
    private String mHint;
    private String mContent;
    private OnCommentListener mOnCommentListener;
    private SPSwitchPanelLinearLayout mPanelRoot;
    private View mPlaceHolderView;
    /**
     * Read from arguments in onResume: when true, the soft keyboard is opened; when false, the
     * emotion area is clicked instead.
     */
    private boolean isShowPanel;
    /**
     * The shown-state from the last conflict callback; while it is true, onResume only reopens the
     * keyboard and skips the first-show reveal.
     */
    private boolean mSwitchToPanel;


    public static void show(FragmentActivity context, String hint, String content, boolean isShowPanel, final OnCommentListener listener) {
        // When not logged in, a toast is shown, toLogin receives an empty string and no fragment
        // is created; a null listener is allowed.
        if (!LoginHelper.isLogin()) {
            Utils.showToast(context, R.string.comment_login);
            if (listener != null) {
                listener.toLogin("");
            }
            return;
        }
        FragmentManager manager = context.getSupportFragmentManager();
        CommentInputFragment commentInputDialog = new CommentInputFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_COMMENT_HINT, hint);
        bundle.putString(KEY_COMMENT_CONTENT, content);
        bundle.putBoolean(KEY_IS_SHOW_PANEL, isShowPanel);
        commentInputDialog.setArguments(bundle);
        commentInputDialog.setOnCommentListener(listener);
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(commentInputDialog, TAG);
        // Committing while allowing state loss means a call made after the activity saved its
        // state does not throw.
        ft.commitAllowingStateLoss();
    }

    /**
     * Public no-argument constructor, which the framework needs to recreate the fragment.
     */
    public CommentInputFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Null strings fall back to empty; with no arguments at all, the fields keep their
        // defaults and isShowPanel stays false.
        if (bundle != null) {
            mHint = bundle.getString(KEY_COMMENT_HINT);
            mContent = bundle.getString(KEY_COMMENT_CONTENT);
            isShowPanel = bundle.getBoolean(KEY_IS_SHOW_PANEL);
            if (mHint == null) {
                mHint = "";
            }
            if (mContent == null) {
                mContent = "";
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Same window setup as BaseInputDialog: transparent, no decor padding, full screen, bottom
        // gravity, cancel on an outside touch.
        getDialog().setCanceledOnTouchOutside(true);
        View view = inflater.inflate(R.layout.comment_menu, container, false);
        // The cast expects the comment_menu root to be a LinearLayout; every helper below finds
        // its views through mViewGroup, so it must be assigned first.
        mViewGroup = (LinearLayout) view;
        mViewGroup.setFocusableInTouchMode(true);
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
        // 初始化
        setupViews();
        setupViewMode();
        // This must follow setupViews, because it uses mEmotionButton found there; mPanelRoot and
        // mPlaceHolderView, set here, are needed later by initEmotionPanel in onViewCreated.
        initEmotionView(mViewGroup);
        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mViewGroup = (ViewGroup) view;
        getDialog().setCanceledOnTouchOutside(true);
        initEmotionPanel();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A window feature must be requested before content is set, so it is done here when the
        // dialog is built rather than in onCreateView.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getActivity().getWindow();
        window.setDimAmount(0);
    }

    private void initEmotionPanel() {
        // The dialog's own content frame, passed as the layout whose size changes are tracked for
        // the keyboard.
        ViewGroup layoutContent = (ViewGroup) getDialog().getWindow().getDecorView().findViewById(android.R.id.content);
        // When the keyboard appears, the button returns to the emotion icon and the hidden root is
        // made visible through a post on layoutContent.
        SoftInputUtil.attach(getActivity(), layoutContent, mPanelRoot, isShown -> {
            if (isShown) {
                Drawable drawable = XifanApplication.getContext().getResources().getDrawable(R.drawable.comment_emotion_ic);
                mEmotionButton.setImageDrawable(drawable);
                layoutContent.post(() -> mViewGroup.setVisibility(View.VISIBLE));
            }
        });
        // Adjust-resize makes the window shrink for the keyboard instead of panning.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Taps on mLinearLayoutEmotion toggle between keyboard and panel; the callback records the
        // panel state in mSwitchToPanel and shows a keyboard icon while the panel is open and the
        // emotion icon otherwise.
        SPSwitchConflictUtil.attach(getDialog().getWindow(), mPanelRoot, mLinearLayoutEmotion, mContentTxt, (keyboardText, shown) -> {
            mSwitchToPanel = shown;
            if (shown) {
                Drawable drawable = XifanApplication.getContext().getResources().getDrawable(R.drawable.comment_keyboard_ic);
                mEmotionButton.setImageDrawable(drawable);
            } else {
                Drawable drawable = XifanApplication.getContext().getResources().getDrawable(R.drawable.comment_emotion_ic);
                mEmotionButton.setImageDrawable(drawable);
            }
        });

        // Fills mPanelRoot with the built-in emotion panel bound to mContentTxt.
        BDEmotionPanelManager.getInstance().loadInnerEmotionPanel(getActivity(), mPanelRoot, mContentTxt, false);

        // The listener returns whether the clicked emotion's url is empty.
        BDEmotionPanelManager.getInstance().setOnEmotionClickListener((type, index, url, fontEmotion) -> TextUtils.isEmpty(url));

        // Any touch on the placeholder area dismisses; returning false leaves the event
        // unconsumed.
        mPlaceHolderView.setOnTouchListener((v, event) -> {
            dismiss();
            return false;
        });
        // Starts invisible; the keyboard callback above or the delayed post in onResume makes it
        // visible.
        mViewGroup.setVisibility(View.INVISIBLE);
    }


    private void setupViews() {
        mLayout = mViewGroup.findViewById(R.id.comment_layout);
        mContentTxt = (CommentEditText) mViewGroup.findViewById(R.id.content);
        mEmotionButton = (ImageView) mViewGroup.findViewById(R.id.comment_emotion_button);
        mLinearLayoutEmotion = mViewGroup.findViewById(R.id.ll_comment_emotion);

        mContentTxt.setHint(mHint);
        mContentTxt.setText(mContent);
        // Places the cursor after the prefilled text.
        mContentTxt.setSelection(mContentTxt.getText().length());
        mPublishBtn = (TextView) mViewGroup.findViewById(R.id.publish);
        mPublishBtn.setOnClickListener(this);
        // The initial publish color reflects the prefilled content.
        setPublishBtnState(mContentTxt.getText());
        mContentTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Example: pasting 450 characters keeps the first 400, moves the cursor to the end
                // and shows a toast. Resetting the text calls this method again with exactly 400
                // characters, which passes the check, so the truncation does not loop.
                if (charSequence.length() > MAX_COMMENT_COUNT) {
                    mContentTxt.setText(charSequence.subSequence(0, MAX_COMMENT_COUNT));
                    mContentTxt.setSelection(MAX_COMMENT_COUNT);
                    Utils.showToast(getContext(), getString(R.string.comment_exceed_tip));
                }
                setPublishBtnState(charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // The back callback of the custom edit text dismisses only while the dialog is still
        // showing.
        mContentTxt.setBackListener(hideName -> {
            if (getDialog().isShowing()) {
                dismiss();
            }
        });

        setupViewMode();
    }

    /**
     * Resets the emotion button to its emotion icon and makes it visible, then looks up the panel
     * root and placeholder that initEmotionPanel needs.
     */
    private void initEmotionView(View view) {
        Drawable drawable = XifanApplication.getContext().getResources().getDrawable(R.drawable.comment_emotion_ic);
        mEmotionButton.setImageDrawable(drawable);
        mEmotionButton.setVisibility(View.VISIBLE);
        mPanelRoot = (SPSwitchPanelLinearLayout) view.findViewById(R.id.panel_root);
        mPlaceHolderView = view.findViewById(R.id.place_holder);
    }

    private void setPublishBtnState(CharSequence charSequence) {
        // Null or empty text gets the muted color and any other text, even spaces only, gets the
        // highlight; the color alone never blocks publishing.
        if (charSequence == null || charSequence.length() == 0) {
            mPublishBtn.setTextColor(getResources().getColor(R.color.comment_publish_text_color));
        } else {
            mPublishBtn.setTextColor(getResources().getColor(R.color.color_009c7a));
        }
    }


    /**
     * 设置光标样式
     */
    private void setTextCursorDrawable(EditText mEditText, int resId) {
        // Sets TextView's private cursor resource field by reflection; any failure, such as a
        // missing field, goes to CrabUtils.uploadException and the default cursor stays.
        try {
            Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
            f.setAccessible(true);
            f.set(mEditText, resId);
        } catch (Exception e) {
            CrabUtils.uploadException(e);
        }
    }


    private void setupViewMode() {
        // Needs mLayout and mContentTxt to be found already; it applies fixed colors and the day
        // cursor drawable.
        mLayout.setBackgroundColor(getResources().getColor(R.color.white));
        mContentTxt.setTextColor(getResources().getColor(R.color.color_262626));
        mContentTxt.setHintTextColor(getResources().getColor(R.color.color_999999));
        setTextCursorDrawable(mContentTxt, R.drawable.text_cursor_drawable_day);
    }


    /**
     * Looks up a private ProgressBar method by name that takes a Drawable and a boolean, invokes
     * it on proBarObj with the given arguments and returns its Drawable result, or null if the
     * lookup or call throws.
     */
    private static Drawable getMethod(String methodName, Object proBarObj,
                                      final Object[] parameter) {
        Drawable resultDrawable = null;
        Class parameterC = Drawable.class;
        try {
            Method method = ProgressBar.class.getDeclaredMethod(methodName,
                    new Class[]{parameterC, boolean.class});
            method.setAccessible(true);
            resultDrawable = (Drawable) method.invoke(proBarObj, parameter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultDrawable;
    }

    public String getContent() {
        // Returns the raw current text, untrimmed.
        return mContentTxt.getText().toString();
    }


    public void setOnCommentListener(OnCommentListener listener) {
        this.mOnCommentListener = listener;
    }



    /**
     * Callbacks to the caller; within this class only onSure, with trimmed text on publish, and
     * toLogin, on the login check, are invoked.
     */
    public interface OnCommentListener {
        void onSure(String content);

        void onCancel(String content, float ratingStar);


        void onMark(float ratingStar);

        void toLogin(String content);
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        // The text is read before dispatch; only the publish id is handled.
        String content = mContentTxt.getText().toString();
        if (i == R.id.publish) {
            onPublishClick(content);

        }

    }

    private void onPublishClick(String content) {
        // Example: "  hi  " trims to "hi" and goes to onSure, while "   " shows the empty-content
        // tip.
        String trimmedContent = content.trim();
        if (TextUtils.isEmpty(trimmedContent)) {
            Utils.showToast(getContext(), R.string.comment_content_empty_tip);
        } else {
            // The length check uses the untrimmed text, so 401 characters are rejected even if
            // trimming would make them shorter.
            if (content != null && content.length() > MAX_COMMENT_COUNT) {
                Utils.showToast(getContext(), R.string.comment_exceed_tip);
                return;
            }
            // Without a listener nothing is sent and the dialog stays open.
            if (mOnCommentListener != null && !TextUtils.isEmpty(trimmedContent)) {
                mOnCommentListener.onSure(trimmedContent);
                dismissAllowingStateLoss();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Tells the shared emotion panel manager, obtained through getInstance, to dismiss when
        // this fragment is destroyed.
        BDEmotionPanelManager.getInstance().dismiss();
    }

    /**
     * Same login prompt as show, but toLogin receives the current text instead of an empty string.
     */
    private void goAuthBaiduAccount() {
        Utils.showToast(getContext(), R.string.comment_login);
        if (mOnCommentListener != null) {
            mOnCommentListener.toLogin(getContent());
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Unless the last callback reported the panel shown: a true isShowPanel opens the keyboard
        // after 160 ms, a false one focuses the field and clicks the emotion toggle, and the
        // content is revealed after 280 ms; otherwise resuming only reopens the keyboard.
        if (!mSwitchToPanel) {
            if (isShowPanel) {
                SoftInputUtil.showSoftInputDelay(mContentTxt, 160);
            } else {
                // 直接显示表情面板，并设置焦点
                mLinearLayoutEmotion.post(() -> {
                    // Posted so that focus and the click happen once the view is attached.
                    mContentTxt.requestFocus();
                    mLinearLayoutEmotion.performClick();
                });
            }
            ViewGroup layoutContent = (ViewGroup) getDialog().getWindow().getDecorView().findViewById(android.R.id.content);
            // Makes the content visible even when the keyboard callback in initEmotionPanel has
            // not already done so, for example when the panel opens instead of the keyboard.
            layoutContent.postDelayed(() -> mViewGroup.setVisibility(View.VISIBLE), 280);
        } else {
            SoftInputUtil.showSoftInputDelay(mContentTxt, 160);
        }
    }


}

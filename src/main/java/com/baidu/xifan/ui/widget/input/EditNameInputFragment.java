/*
 * Dialog for editing a nickname (NAME) or a signature (SIGNATURE). The static show methods set
 * content, type and listener directly on a new instance and add it by tag with no container.
 * setupViews fills the field with the cursor at the end; for signatures it hides the tips and
 * swaps the title and hint. A TextWatcher cuts input to 20 chars for names or 30 for signatures.
 * onClick checks the trimmed text, passes it to EditNameDialogListener.confirm and dismisses,
 * while a touch-down on the root view dismisses without confirming.
 */
package com.baidu.xifan.ui.widget.input;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.xifan.R;
import com.baidu.xifan.libutils.crab.CrabUtils;
import com.baidu.xifan.libutils.toast.ToastUtils;

import java.lang.reflect.Field;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EditNameInputFragment extends BaseInputDialog implements View.OnClickListener {
    public static final int NAME = 0;
    public static final int SIGNATURE = 1;

    private final static String TAG = "EditNameInputFragment";

    private EditNameDialogListener listener;

    private EditText mContentTxt = null;
    private TextView confirm = null;
    private TextView bottomTips = null;
    private TextView title = null;
    private int type = 0;

    private String mContent;


    protected ViewGroup mViewGroup;

    /**
     * Matches 2 to 20 chars, each an ASCII letter, a digit or a CJK ideograph from U+4E00 to
     * U+9FA5; "ab_c" or "a b" fail on the underscore or space.
     */
    Pattern pattern = Pattern.compile("^[a-zA-Z0-9\\u4E00-\\u9FA5]{2,20}$");

    public static void show(FragmentActivity activity, String content, EditNameDialogListener listener) {
        FragmentManager fm = activity.getSupportFragmentManager();
        EditNameInputFragment editNameInputFragment = new EditNameInputFragment();

        Bundle args = new Bundle();
        editNameInputFragment.setArguments(args);
        editNameInputFragment.setConfirmListener(listener);
        editNameInputFragment.mContent = content;
        FragmentTransaction ft = fm.beginTransaction();
        // Added by tag only, with state loss allowed so that showing it after the activity saved
        // its state does not throw.
        ft.add(editNameInputFragment, TAG);
        ft.commitAllowingStateLoss();
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * @param type     0 为 修改昵称，1为修改签名
     */
    public static void show(FragmentActivity activity, String value, int type, EditNameDialogListener listener) {
        FragmentManager fm = activity.getSupportFragmentManager();
        EditNameInputFragment editNameInputFragment = new EditNameInputFragment();

        Bundle args = new Bundle();
        editNameInputFragment.setArguments(args);
        editNameInputFragment.setConfirmListener(listener);
        editNameInputFragment.mContent = value;
        // Set before the commit, so setupViews already sees the type when the view is built.
        editNameInputFragment.type = type;
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(editNameInputFragment, TAG);
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mViewGroup = (ViewGroup) view;
        // Dismisses on the first touch-down that reaches the root's listener and returns false, so
        // the event is not consumed here.
        mViewGroup.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                dismissAllowingStateLoss();
            }
            return false;
        });
        setupViews();
    }

    @Override
    public View getFocusView(View rootView) {
        // Returns the same et_name field that setupViews binds.
        return rootView.findViewById(R.id.et_name);
    }

    /**
     * 设置各控件的基础属性
     */
    private void setupViews() {

        mContentTxt = (EditText) (mViewGroup.findViewById(R.id.et_name));
        mContentTxt.setText(mContent);
        // Puts the cursor after the existing text so typing appends.
        mContentTxt.setSelection(mContentTxt.getText().length());
        confirm = mViewGroup.findViewById(R.id.ok);
        confirm.setOnClickListener(this::onClick);
        bottomTips = mViewGroup.findViewById(R.id.tv_tips);
        title = mViewGroup.findViewById(R.id.title);
        if (type == SIGNATURE) {
            bottomTips.setVisibility(View.GONE);
            title.setText(getContext().getString(R.string.edit_signature_tips));
            mContentTxt.setHint(getContext().getString(R.string.edit_signature_dialog_hint));
        }

        mContentTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String value = s.toString();
                if (type == SIGNATURE) {
                    // setText inside afterTextChanged runs this watcher again; the second pass
                    // sees exactly 30 chars and stops. For example, pasting 35 chars keeps the
                    // first 30 and shows the limit toast once.
                    if (value.length() > 30) {
                        mContentTxt.setText(value.substring(0, 30));
                        mContentTxt.setSelection(value.substring(0, 30).length());
                        ToastUtils.showToast(getContext(), getResources().getString(R.string.change_signature_length_limit));
                    }
                } else {
                    // Same truncation at 20 chars for names, the upper bound that onClick and the
                    // pattern also enforce.
                    if (value.length() > 20) {
                        mContentTxt.setText(value.substring(0, 20));
                        mContentTxt.setSelection(value.substring(0, 20).length());
                        ToastUtils.showToast(getContext(), getResources().getString(R.string.change_name_length_limit));
                    }
                }
            }
        });

        mViewGroup.setBackgroundColor(0x4D000000);

        setTextCursorDrawable(mContentTxt, R.drawable.text_cursor_drawable_day);
    }


    /**
     * Same reflection as in CommentMenuFragment: it writes TextView's private mCursorDrawableRes
     * and reports failures through CrabUtils.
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

    public String getContent() {
        // Trimmed, so edge spaces neither count toward the limits nor reach the listener: " ab "
        // is checked and confirmed as "ab".
        return mContentTxt.getText().toString().trim();
    }

    public void setConfirmListener(EditNameDialogListener listener) {
        this.listener = listener;
    }


    @Override
    public void onClick(View v) {
        // Signatures have only an upper bound, so empty text is confirmed too.
        if (type == SIGNATURE) {
            if (getContent().length() > 30) {
                ToastUtils.showToast(getContext(), getResources().getString(R.string.change_signature_length_limit));
                return;
            }
            // With no listener the dialog stays open after a valid tap.
            if (listener != null) {
                listener.confirm(getContent());
                dismiss();
            }
        } else {
            // Length is checked before characters, so "a" gets the length toast and "a!b" gets the
            // character toast.
            if (getContent().length() > 20 || getContent().length() < 2) {
                ToastUtils.showToast(getContext(), getResources().getString(R.string.change_name_length_limit));
                return;
            }
            final Matcher m = pattern.matcher(getContent());
            if (m.matches()) {
                if (listener != null) {
                    listener.confirm(getContent());
                    dismiss();
                }
            } else {
                ToastUtils.showToast(getContext(), getResources().getString(R.string.change_name_char_limit));
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.my_change_name_view;
    }

    public interface EditNameDialogListener { // 处理结果回调
        void confirm(String value);
    }
}

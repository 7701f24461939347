/*
 * A search bar widget that inflates its own layout, binds its child views, and reports taps on the
 * text field, clear icon and trailing button to one OnSearchTopBarClickListener. Focus and text
 * changes drive the visibility of the clear icon and the trailing button, and switch that button's
 * label between the cancel and search strings. onClick later reads that label to tell the listener
 * whether the tap meant cancel.
 */
package com.baidu.xifan.ui.search;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.xifan.R;
import com.baidu.xifan.XifanApplication;

public class SearchTopBar extends RelativeLayout implements View.OnClickListener {
    @BindView(R.id.search_top_bar_root)
    View mSearchRoot;
    @BindView(R.id.search_top_bar_box)
    View mSearchBox;
    @BindView(R.id.search_top_bar_icon)
    ImageView mSearchIcon;
    @BindView(R.id.search_top_bar_edittext)
    EditText mEditText;
    @BindView(R.id.search_top_bar_clear)
    ImageView mClearImg;
    @BindView(R.id.search_top_bar_cancel)
    TextView mCancelTxt;

    private OnSearchTopBarClickListener mListener;

    public SearchTopBar(Context context) {
        this(context, null);
    }

    public SearchTopBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchTopBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Inflating must come before binding, because ButterKnife looks the children up inside
        // this view. initViews must come after, or its fields would still be null.
        View.inflate(context, R.layout.view_search_top_bar, this);
        ButterKnife.bind(this, this);
        initViews();
    }

    private void initViews() {
        mEditText.setOnClickListener(this);
        mClearImg.setOnClickListener(this);
        mCancelTxt.setOnClickListener(this);
        // Gaining focus on the field activates the bar, and losing focus deactivates it.
        mEditText.setOnFocusChangeListener((v, hasFocus) -> {
            setActive(hasFocus && v == mEditText);
        });
    }

    //输入框获取焦点
    public void requestEditTextFoucus() {
        // Focus is enabled in both modes first, because requestFocus does nothing on a view that
        // cannot take focus.
        mEditText.setFocusable(true);
        mEditText.setFocusableInTouchMode(true);
        mEditText.requestFocus();
    }

    /**
     * When active, the cancel button is always shown and the clear icon only when there is text.
     * When inactive, focus is dropped and both controls are hidden.
     */
    public void setActive(boolean isActive) {
        if (isActive) {
            if (!TextUtils.isEmpty(getText())) {
                // Setting the same text again moves the caret to its end; this also fires any
                // registered text watchers.
                setSearchText(getText());
                mClearImg.setVisibility(VISIBLE);
            } else {
                mClearImg.setVisibility(GONE);
            }
            mCancelTxt.setVisibility(VISIBLE);
        } else {
            mEditText.clearFocus();
            mClearImg.setVisibility(GONE);
            mCancelTxt.setVisibility(GONE);
        }
    }

    /**
     * setActive(false) hides the trailing button, so it is shown again afterwards with the cancel
     * label. That order is what leaves it visible.
     */
    public void setStateForResult() {
        setActive(false);
        mCancelTxt.setText(R.string.cancel);
        mCancelTxt.setVisibility(VISIBLE);
    }

    public void setSearchText(String text) {
        // Null or empty text is ignored, so this cannot clear the field; clearing is done in
        // onClick with setText("").
        if (!TextUtils.isEmpty(text)) {
            mEditText.setText(text);
            mEditText.setSelection(text.length());
        }
    }

    //文本改动
    public void addTextChangedListener(TextWatcher watcher) {
        // Each call installs another wrapper, so calling it twice runs the clear and label updates
        // twice per edit. A null watcher still installs them.
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (watcher != null) {
                    watcher.beforeTextChanged(s, start, count, after);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (watcher != null) {
                    watcher.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    boolean textIsEmpty = TextUtils.isEmpty(getText());
                    // Example: typing "a" shows the clear icon and relabels the button with the
                    // search string; deleting it hides the icon and restores the cancel label.
                    mClearImg.setVisibility(textIsEmpty ? GONE : VISIBLE);
                    mCancelTxt.setText(textIsEmpty ?
                            XifanApplication.getContext().getResources().getString(R.string.cancel) :
                            XifanApplication.getContext().getResources().getString(R.string.search));
                }
                if (watcher != null) {
                    watcher.afterTextChanged(s);
                }
            }
        });
    }

    public void setOnEditorActionListener(TextView.OnEditorActionListener listener) {
        mEditText.setOnEditorActionListener(listener);
    }

    public void setOnSearchTopBarClickListener(OnSearchTopBarClickListener listener) {
        mListener = listener;
    }

    public String getText() {
        // Returns null only when the field or its content is unavailable. Callers use
        // TextUtils.isEmpty, so null and "" are handled alike.
        if (mEditText != null && mEditText.getText() != null) {
            return mEditText.getText().toString();
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_top_bar_clear:
                // Clearing the text runs the registered watchers, which reset the icon and label,
                // before the listener's onClearClick.
                mEditText.setText("");
                if (mListener != null) {
                    mListener.onClearClick();
                }
                break;
            case R.id.search_top_bar_cancel:
                if (mListener != null) {
                    // isCancel is true for an empty field or a button still reading the cancel
                    // string. After setStateForResult, text may be present while the label says
                    // cancel, and that still counts as cancel.
                    boolean isCancel = TextUtils.isEmpty(getText()) ||
                            mCancelTxt.getText().equals(
                                    XifanApplication.getContext().getResources().getString(R.string.cancel));
                    mListener.onCancelClick(isCancel);
                }
                break;
            case R.id.search_top_bar_edittext:
                if (mListener != null) {
                    mListener.onEditTextClick();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Receives the three tap kinds. For onCancelClick, false means the button was showing the
     * search label over non-empty text.
     */
    public interface OnSearchTopBarClickListener {
        void onCancelClick(boolean isCancel);

        void onEditTextClick();

        void onClearClick();
    }
}

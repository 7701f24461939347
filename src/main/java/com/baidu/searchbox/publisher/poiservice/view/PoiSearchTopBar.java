/*
 * Search input bar that inflates an edit text, a clear icon and a cancel/search label, and routes
 * their clicks to one OnSearchTopBarClickListener. Focus changes on the edit text call setActive.
 * That switches the label between 取消 and 搜索 and shows the clear icon only while the field is
 * focused and holds text. A tap on the label tells onCancelClick whether it means closing (empty
 * input or label 取消) or searching. Text and editor-action listeners are handed straight to the
 * inner edit text.
 */
package com.baidu.searchbox.publisher.poiservice.view;

import android.content.Context;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.searchbox.publisher.poiservice.R;

/**
 * desc: poi搜索输入tobar
 */

public class PoiSearchTopBar extends RelativeLayout implements View.OnClickListener {


    private EditText mEditText;
    private ImageView mClearImg;
    private TextView mCancelTxt;
    private OnSearchTopBarClickListener mListener;

    public PoiSearchTopBar(Context context) {
        this(context, null);
    }

    public PoiSearchTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        setupViews(context);
    }

    private void setupViews(Context context) {
        View view = inflate(context, R.layout.poi_search_top_bar_view, this);
        mEditText = view.findViewById(R.id.search_top_bar_edittext);
        mClearImg = view.findViewById(R.id.search_top_bar_clear);
        mCancelTxt = view.findViewById(R.id.search_top_bar_cancel);

        mEditText.setOnClickListener(this);
        mClearImg.setOnClickListener(this);
        mCancelTxt.setOnClickListener(this);

        mEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus runs the inactive branch of setActive, which also clears focus and
                // hides the clear icon.
                setActive(hasFocus && (v == mEditText));
            }
        });
    }

    public void requestEditTextFocus() {
        // Makes the edit text focusable again before requesting focus, so the focus listener can
        // turn the bar active.
        mEditText.setFocusable(true);
        mEditText.setFocusableInTouchMode(true);
        mEditText.requestFocus();
    }

    public void setActive(boolean active) {
        boolean noInput = TextUtils.isEmpty(getText());
        // The label reads 搜索 only when the field is active and has text. For example, active with
        // "cafe" gives 搜索, while active with empty input gives 取消.
        mCancelTxt.setText(noInput || !active ? "取消" : "搜索");
        if (active) {
            mClearImg.setVisibility(noInput ? View.GONE : View.VISIBLE);
        } else {
            mEditText.clearFocus();
            mClearImg.setVisibility(View.GONE);
        }
    }

    public void addTextChangedListener(TextWatcher watcher) {
        mEditText.addTextChangedListener(watcher);
    }

    public void setOnEditorActionListener(TextView.OnEditorActionListener listener) {
        mEditText.setOnEditorActionListener(listener);
    }


    public void setOnSearchTopBarClickListener(OnSearchTopBarClickListener listener) {
        this.mListener = listener;
    }

    public String getText() {
        // Returns null, not an empty string, when the edit text or its content is null; the
        // callers here pass the result to TextUtils.isEmpty, which treats null as empty.
        return mEditText != null && mEditText.getText() != null ?
                mEditText.getText().toString() : null;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.search_top_bar_cancel) {
            if (mListener != null) {
                mListener.onCancelClick(
                        TextUtils.isEmpty(getText()) || mCancelTxt.getText().equals("取消"));
            }
        } else if (id == R.id.search_top_bar_clear) {
            // setActive is not called here, so the label and clear icon refresh only when
            // setActive runs again.
            mEditText.setText("");
            if (mListener != null) {
                mListener.onClearClick();
            }
        } else if (id == R.id.search_top_bar_edittext) {
            //输入框点击事件
            if (mListener != null) {
                mListener.onEditTextClick();
            }
        }

    }

    public interface OnSearchTopBarClickListener {

        /**
         * 返回关闭页面
         *
         * @param isClose false时，为搜索事件
         */
        void onCancelClick(boolean isClose);

        /**
         * 清空输入框点击回调
         */
        void onClearClick();

        /**
         * 输入框点击事件
         */
        void onEditTextClick();
    }
}

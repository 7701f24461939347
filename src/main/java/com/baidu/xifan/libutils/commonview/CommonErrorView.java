/*
 * Error panel that inflates common_error into itself, with an image, a message and a button.
 * onError uses the given text as the message. When none is given, it shows a server-error or
 * network-error string depending on whether the network is connected, then shows the panel.
 * setVisibility with a type code stores the code, sets the network error image and runs onError
 * with the default message. It then applies the requested visibility, which overrides the VISIBLE
 * that onError set.
 */
package com.baidu.xifan.libutils.commonview;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.xifan.libutils.R;
import com.baidu.xifan.libutils.common.Utils;

@SuppressWarnings("unused")
public class CommonErrorView extends RelativeLayout {
    private ViewGroup mViewGroup;
    private ImageView mErrorImage = null;
    private TextView mErrorText = null;
    /**
     * Public, so callers can reach the button directly.
     */
    public TextView mErrorBtn = null;
    private ViewGroup mRootView;
    /**
     * Last type passed to setVisibility(int, int); only stored.
     */
    private int mCurrentState;

    public CommonErrorView(Context context) {
        super(context);
        init();
    }

    public CommonErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CommonErrorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mViewGroup = (ViewGroup) inflater.inflate(R.layout.common_error, this, true);
        mRootView = (ViewGroup) mViewGroup.findViewById(R.id.common_error_root);
        mErrorImage = (ImageView) mViewGroup.findViewById(R.id.error_image_view);
        mErrorText = (TextView) mViewGroup.findViewById(R.id.error_text_view);
        mErrorBtn = (TextView) mViewGroup.findViewById(R.id.error_btn_view);
    }

    public void setErrorMargin(int margin) {
        // Assumes the message sits in a FrameLayout, since the cast fails otherwise; the margin is
        // in pixels.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mErrorText.getLayoutParams();
        lp.bottomMargin = margin;
        mErrorText.setLayoutParams(lp);
    }

    public void setErrorImage(@DrawableRes int resId) {
        mErrorImage.setImageResource(resId);
    }

    public void setErrorImageVisible(boolean visible) {
        mErrorImage.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setErrorText(String str) {
        mErrorText.setText(str);
    }

    public void setErrorBtnText(String str) {
        mErrorBtn.setText(str);
    }

    public void setErrorBtnVisible(boolean visible) {
        mErrorBtn.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setBtnClickListener(OnClickListener listener) {
        mErrorBtn.setOnClickListener(listener);
    }

    public void onError(String msg) {
        if (TextUtils.isEmpty(msg)) {
            // With a connection the failure is reported as a server problem, without one as a
            // network problem.
            if (Utils.isNetworkConnected()) {
                mErrorText.setText(R.string.error_server_exception);
            } else {
                mErrorText.setText(R.string.error_network_exception);
            }
        } else {
            mErrorText.setText(msg);
        }

        setVisibility(VISIBLE);
    }

    public void onError() {
        onError(null);
    }

    public void setVisibility(int visibility, int type) {
        mCurrentState = type;
        changeErrorImage(type);
        // Applied last, so it wins over the VISIBLE that onError just set.
        setVisibility(visibility);
    }

    /**
     * 设置全屏是否可点击
     *
     * @param clickable 是否可点击，true:可点击，false，不可点击
     */
    @Override
    public void setClickable(boolean clickable) {
        // Applies to the inflated root, not this view; the null check covers calls made while
        // mRootView is still unset.
        if (mRootView != null) {
            mRootView.setClickable(clickable);
        }
    }

    /**
     * 设置错误页背景色
     *
     * @param color 背景色
     */
    public void setBgColor(int color) {
        mRootView.setBackgroundColor(color);
    }

    private void changeErrorImage(int type) {
        // The same network error image and default message are used for every type.
        mErrorImage.setImageResource(R.drawable.common_error_network);
        onError();
    }
}

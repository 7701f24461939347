/*
 * Loading overlay that inflates common_loading into itself and drives the RotaryLine child.
 * startLoading shows the view and then starts the animation. stopLoading stops the animation and
 * then hides the view with GONE. Background colour and clickability go to the inflated root child
 * rather than to this view.
 */
package com.baidu.xifan.libutils.commonview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.baidu.xifan.libutils.R;

@SuppressWarnings("unused")
public class CommonLoadingView extends RelativeLayout {
    private RotaryLine mLoading = null;
    private View mLoadingRoot;

    public CommonLoadingView(Context context) {
        super(context);
        init();
    }

    public CommonLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CommonLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.common_loading, this, true);
        // Looked up on this view, which holds the same tree that the returned group refers to.
        mLoadingRoot = findViewById(R.id.common_loading_root_id);
        mLoading = (RotaryLine) view.findViewById(R.id.loading);
    }

    public void startLoading() {
        setVisibility(VISIBLE);
        mLoading.startAnimate();
    }

    public void stopLoading() {
        mLoading.stopAnimate();
        setVisibility(GONE);
    }

    /**
     * 设置背景色
     * @param color color
     */
    public void setBgColor(int color){
        mLoadingRoot.setBackgroundColor(color);
    }

    /**
     * 设置全屏是否可点击
     * @param clickable 是否可点击，true:可点击，false，不可点击
     */
    @Override
    public void setClickable(boolean clickable) {
        // The null check covers calls made before init assigns mLoadingRoot.
        if (mLoadingRoot != null) {
            mLoadingRoot.setClickable(clickable);
        }
    }
}

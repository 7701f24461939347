/*
 * Vertical, centered loading overlay with a Lottie animation and a text line. The animation file
 * is set when the views are found. Playback follows setVisibility, playing on VISIBLE and
 * cancelling for anything else, and initializeLayout starts it over. The two setText overloads
 * take a plain string or a string resource.
 */
package com.baidu.ugc.ui.widget;

import android.content.Context;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.baidu.hao123.framework.widget.layoutview.MLinearLayout;
import com.baidu.ugc.R;

public class LoadingFloatView extends MLinearLayout<Void> {

    //等待时的view
    private static String LOADING_FILE_NAME_W = "loading_float.json";

    private LottieAnimationView mLottieAnimationView; //初始化动画素材

    private TextView mLoadingText;

    public LoadingFloatView(Context context) {
        super(context);
    }

    public LoadingFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.widget_loadingfloatview_cover;
    }

    @Override
    public void onFindView() {
        super.onFindView();
        mLottieAnimationView = (LottieAnimationView) findViewById(R.id.loading_animation_view);
        mLoadingText = (TextView) findViewById(R.id.loading_text);
        // The asset name comes from a static field shared by all instances.
        mLottieAnimationView.setAnimation(LOADING_FILE_NAME_W);

    }

    @Override
    public void onApplyData() {

    }

    @Override
    public void setVisibility(int visibility) {
        if (View.VISIBLE == visibility) {
            mLottieAnimationView.playAnimation();
        } else {
            mLottieAnimationView.cancelAnimation();
        }
        super.setVisibility(visibility);
    }

    @Override
    public void initializeLayout(Context context) {
        super.initializeLayout(context);
        this.setGravity(Gravity.CENTER);
        this.setOrientation(VERTICAL);

        // An animation already running is cancelled first, so playAnimation starts it over instead
        // of continuing.
        if (mLottieAnimationView != null && mLottieAnimationView.isAnimating()) {
            mLottieAnimationView.cancelAnimation();
        }

        // This call has no null check, so the animation view must already have been found when
        // initializeLayout runs.
        mLottieAnimationView.playAnimation();
    }

    public void setText(String content) {
        mLoadingText.setText(content);
    }

    /**
     * Takes a string resource id, which the TextView resolves itself.
     */
    public void setText(@StringRes int content) {
        mLoadingText.setText(content);
    }
}

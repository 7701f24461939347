/*
 * White-backed, centered, vertical layout that hosts a Lottie loading animation. The animation
 * file is set when the views are found and initializeLayout starts playback over. setVisibility
 * plays the animation on VISIBLE and cancels it for GONE or INVISIBLE, so hiding the view this way
 * stops it.
 */
package com.baidu.ugc.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.baidu.hao123.framework.widget.layoutview.MLinearLayout;
import com.baidu.ugc.R;

public class LoadingView extends MLinearLayout<Void> {

    //等待时的view
    private static String LOADING_FILE_NAME_W = "ugc_red_loading.json";

    private LottieAnimationView mLottieAnimationView; //初始化动画素材

    public LoadingView(Context context) {
        super(context);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public int getLayoutResId() {
        return R.layout.ugc_loadingview_layout;
    }

    @Override
    public void onFindView() {
        super.onFindView();
        mLottieAnimationView = (LottieAnimationView) findViewById(R.id.ugc_loading_animation_view);
        mLottieAnimationView.setAnimation(LOADING_FILE_NAME_W);

    }

    @Override
    public void onApplyData() {

    }

    @Override
    public void setVisibility(int visibility) {
        // Playback is switched before super, so the animation changes state together with the
        // requested visibility.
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
        this.setBackgroundResource(R.color.white);

        // Cancelling first makes playAnimation restart rather than resume partway through. The
        // call after it has no null check, so the animation view must already have been found.
        if (mLottieAnimationView != null && mLottieAnimationView.isAnimating()) {
            mLottieAnimationView.cancelAnimation();
        }
        mLottieAnimationView.playAnimation();
    }
}

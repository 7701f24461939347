/*
 * Transparent dialog holding one centered 16 dp Lottie loading animation that repeats forever.
 * show starts the animation after the dialog appears and dismiss cancels it, so it plays only
 * while the dialog is showing.
 */
package com.baidu.ugc.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.baidu.ugc.R;
import com.baidu.ugc.utils.UIUtils;

public class LoadingDialog extends Dialog {

    private LottieAnimationView mLoadingProgressBar;

    public LoadingDialog(@NonNull Context context) {
        super(context, R.style.TransparentDialog);
        FrameLayout mLayout = new FrameLayout(context);
        mLoadingProgressBar = new LottieAnimationView(context);
        // A fixed 16 dp square, converted to pixels and centered in the frame.
        FrameLayout.LayoutParams loadingLayoutParams = new FrameLayout.LayoutParams(UIUtils.dip2px(context, 16), UIUtils.dip2px(context, 16));
        loadingLayoutParams.gravity = Gravity.CENTER;
        mLoadingProgressBar.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // 设置动画循环
        mLoadingProgressBar.setRepeatCount(LottieDrawable.INFINITE);
        mLoadingProgressBar.setDuplicateParentStateEnabled(true);
        mLayout.addView(mLoadingProgressBar, loadingLayoutParams);
        setContentView(mLayout);
        // Lottie loads this file by name from assets; playback waits until show.
        mLoadingProgressBar.setAnimation("ugc_red_loading.json");
    }


    @Override
    public void show() {
        super.show();
        mLoadingProgressBar.playAnimation();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        mLoadingProgressBar.cancelAnimation();
    }
}

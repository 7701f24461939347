/*
 * Shows a one-time full-screen Lottie guide over an activity's content and records in key-value
 * storage which guides were already shown. showGuide picks the first key not yet stored as true
 * and passes its layout to showGuideView. showGuideView inflates the layout, adds it over
 * android.R.id.content and lets any tap dismiss it through hide. mGuideView, mContentView and
 * mLayoutId describe the single current overlay, and hide resets them.
 */
package com.baidu.xifan.ui.immerse;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.baidu.xifan.R;
import com.baidu.xifan.core.data.KvStorge;
import com.baidu.xifan.core.di.ForApplication;

import java.lang.ref.WeakReference;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class GuideManager {

    private KvStorge mKvStorge;
    private LottieAnimationView mGuideView;
    private ViewGroup mContentView;
    /**
     * Held weakly so the singleton does not keep a finished activity alive; showGuideView returns
     * silently once the activity has been collected.
     */
    private WeakReference<Activity> mActivityWeakReference;

    /**
     * 当前layout Id
     */
    @LayoutRes
    private int mLayoutId;

    @Inject
    public GuideManager(@ForApplication Context context) {
        mKvStorge = KvStorge.getInstance(context);
    }

    public void showGuide(Activity activity, String... keys) {
        if (keys == null || activity == null || activity.isFinishing() || activity.isDestroyed()) return;
        mActivityWeakReference = new WeakReference<>(activity);
        // Only the first unshown key is handled. Example: with the like and zoom keys, where like
        // is already stored as true, the loop skips like, picks the zoom layout and breaks; any
        // key other than zoom maps to the like layout.
        for (String key : keys) {
            if (!mKvStorge.getBoolean(key)) {
                int layout;
                if (!TextUtils.equals("key_shown_like_guide", key) && TextUtils.equals("key_shown_zoom_guide", key)) {
                    layout = R.layout.layout_zoom_guide_view;
                } else {
                    layout = R.layout.layout_like_guide_view;
                }
                showGuideView(layout, key);
                break;
            }
        }
    }

    private void showGuideView(@android.support.annotation.LayoutRes int layoutId, String key) {
        if (mActivityWeakReference == null || mActivityWeakReference.get() == null) return;
        // mLayoutId starts at 0 and hide sets it to -1, so the same layout can be shown again
        // after a hide, while a visible overlay blocks any new one.
        if (mLayoutId == layoutId || mGuideView != null) {
            return;
        }
        try {
            Activity activity = mActivityWeakReference.get();
            LayoutInflater inflater = LayoutInflater.from(activity);
            mLayoutId = layoutId;
            mGuideView = (LottieAnimationView) inflater.inflate(mLayoutId, null);
            // -1 repeats the animation forever
            mGuideView.setRepeatCount(-1);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            mContentView = (ViewGroup) activity.findViewById(android.R.id.content);
            mContentView.addView(mGuideView, layoutParams);
            mGuideView.setOnClickListener(v -> hide());
            // The key is stored as shown only inside this branch, so it is recorded only when the
            // inflated root starts GONE and is not animating.
            if (mGuideView.getVisibility() == View.GONE && !mGuideView.isAnimating()) {
                mGuideView.playAnimation();
                mGuideView.setVisibility(View.VISIBLE);
                mKvStorge.setBoolean(key, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // hide removes whatever was already added, so no half-built overlay stays on screen.
            hide();
        }
    }

    public void hide() {
        if (mGuideView != null) {
            mGuideView.cancelAnimation();
            mGuideView.setVisibility(View.GONE);
            if (mContentView != null) {
                mContentView.removeView(mGuideView);
            }
            mGuideView = null;
            mLayoutId = -1;
        }
    }
}

/*
 * Base activity for screens that can be closed by swiping. Unless sliding is turned off first,
 * each setContentView wraps the content in a SlidingBackLayout over a dimming mask, and a full
 * swipe finishes the activity. It also forwards pause, resume and every touch event to CrabUtils
 * and StatService. It can also open the main route when back is pressed on the task's root
 * activity. Call setSlideAble(false) before setContentView to skip the wrapping, because the flag
 * is only checked there.
 */
package com.baidu.xifan.libutils.baseui;

import android.arch.lifecycle.LifecycleOwner;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.mobstat.StatService;
import com.baidu.xifan.libutils.R;
import com.baidu.xifan.libutils.crab.CrabUtils;

public abstract class BaseActivity extends AppCompatActivity implements LifecycleOwner,
        SlidingBackLayout.PanelSlideListener {

    private static final float DEFAULT_OFFSET = 0.26f;

    private View mMaskView;

    private SlidingBackLayout mSlidingBackLayout;

    private boolean mCanSlide = true; // 默认支持侧滑

    /**
     * Set by shouldInterceptBack and never cleared in this class; read by isInterceptBack.
     */
    private boolean mInterceptBack = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        if (mCanSlide) {
            // Inflated without a parent because the root view is re-parented into the sliding
            // layout right after.
            View rootView = LayoutInflater.from(this).inflate(layoutResID, null);
            rootView = initSlideBack(rootView);
            super.setContentView(rootView);
            // Registers this activity for slide callbacks, which drive the mask fade and the
            // finish on a full swipe.
            setSlideListener(this);
        } else {
            super.setContentView(layoutResID);
        }
    }

    @Override
    public void setContentView(View view) {
        if (mCanSlide) {
            view = initSlideBack(view);
            super.setContentView(view);
        } else {
            super.setContentView(view);
        }
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        if (mCanSlide) {
            view = initSlideBack(view);
            super.setContentView(view, params);
        } else {
            super.setContentView(view, params);
        }
    }

    protected View initSlideBack(View view) {
        mSlidingBackLayout = new SlidingBackLayout(this);
        mSlidingBackLayout.setSliderFadeColor(getResources().getColor(android.R.color.transparent));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mMaskView = new View(this);
        mMaskView.setBackgroundResource(R.color.black60);
        // mask是为了侧滑时实现半透明效果，所以需要两个view
        mSlidingBackLayout.addView(mMaskView, layoutParams);
        // Added after the mask so the content is drawn above it.
        mSlidingBackLayout.addView(view, layoutParams);
        mSlidingBackLayout.setOffset(DEFAULT_OFFSET);
        return mSlidingBackLayout;
    }

    public void setSlideListener(SlidingBackLayout.PanelSlideListener listener) {
        // Has no effect until initSlideBack has created the layout, that is before setContentView
        // or while sliding is off.
        if (mCanSlide && mSlidingBackLayout != null) {
            mSlidingBackLayout.setPanelSlideListener(listener);
        }
    }

    public void setSlideAble(boolean isSlide) {
        // Changes the flag for later setContentView calls and, if the content is already wrapped,
        // toggles sliding on the existing layout.
        mCanSlide = isSlide;
        if (mSlidingBackLayout != null) {
            mSlidingBackLayout.setSlideable(isSlide);
        }
    }

    /**
     * 设置侧滑偏移量
     */
    public void setOffset(float offset) {
        if (mSlidingBackLayout != null) {
            mSlidingBackLayout.setOffset(offset);
        }
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {
        // The mask fades as the panel moves: slideOffset 0.25 gives alpha 0.75, and 1.0 makes it
        // fully transparent.
        mMaskView.setAlpha(1 - slideOffset);
    }

    @Override
    public void onPanelOpened(View panel) {
        // A fully opened panel means the swipe completed, so the activity closes; no enter
        // animation is used and out_none_anim replaces the default exit.
        finish();
        overridePendingTransition(0, R.anim.out_none_anim);
    }

    @Override
    public void onPanelClosed(View panel) {
    }

    @Override
    protected void onPause() {
        super.onPause();
        CrabUtils.onPause(this);
        StatService.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        CrabUtils.onResume(this);
        StatService.onResume(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch is recorded before normal dispatch; the return value comes unchanged from
        // the superclass.
        CrabUtils.behaviorRecordEvent(ev, this);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressed() {
        if (!isInterceptBack()) {
            super.onBackPressed();
        }
    }

    /**
     * 设置拦截back
     */
    public void shouldInterceptBack() {
        mInterceptBack = true;
    }

    private boolean isInterceptBack() {
        // isTaskRoot is true when no other activity of this task lies below this one.
        boolean isLast = isTaskRoot();

        if (mInterceptBack && isLast) {
            // 如果当前activity被拦截过且为返回的第一个页面
            ARouter.getInstance().build("/route/main").navigation(this);
            return false;
        }
        return false;
    }
}

/*
 * Gives every subclass a swipe-to-close screen: the content view is wrapped in a SlidingBackLayout
 * above a dark mask, the mask fades as the panel slides, and the activity finishes once the panel
 * opens fully. Each setContentView overload goes through initSlideBack while mCanSlide is true, so
 * setSlideAble(false) must come before setContentView to get an unwrapped layout. Pause, resume
 * and every touch event are also reported to CrabUtils and StatService.
 */
package com.baidu.xifan.core.base;

import android.arch.lifecycle.LifecycleOwner;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.mobstat.StatService;
import com.baidu.xifan.R;
import com.baidu.xifan.libutils.baseui.SlidingBackLayout;
import com.baidu.xifan.libutils.crab.CrabUtils;

public abstract class BaseActivity extends AppCompatActivity implements LifecycleOwner,
        SlidingBackLayout.PanelSlideListener {

    private static final float DEFAULT_OFFSET = 0.26f;

    private View mMaskView;
    private SlidingBackLayout mSlidingBackLayout;
    /**
     * True by default and read when content is set; changing it later reaches an existing layout
     * only through setSlideable.
     */
    private boolean mCanSlide = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        if (mCanSlide) {
            // Only this overload registers the activity as slide listener. After the View
            // overloads, setSlideListener must be called before mask fading and finish-on-open
            // happen. Inflating with a null root ignores the layout root's layout_ attributes.
            super.setContentView(initSlideBack(LayoutInflater.from(this).inflate(layoutResID, null)));
            setSlideListener(this);
        } else {
            super.setContentView(layoutResID);
        }
    }

    @Override
    public void setContentView(View view) {
        if (mCanSlide) {
            super.setContentView(initSlideBack(view));
        } else {
            super.setContentView(view);
        }
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        if (mCanSlide) {
            super.setContentView(initSlideBack(view), layoutParams);
        } else {
            super.setContentView(view, layoutParams);
        }
    }

    protected View initSlideBack(View contentView) {
        mSlidingBackLayout = new SlidingBackLayout(this);
        mSlidingBackLayout.setSliderFadeColor(
                getResources().getColor(android.R.color.transparent));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                .MATCH_PARENT);
        // The mask is added before the content, so with the usual child draw order it lies beneath
        // the content and shows as the content slides aside.
        mMaskView = new View(this);
        mMaskView.setBackgroundResource(R.color.black60);
        mSlidingBackLayout.addView(mMaskView, params);
        mSlidingBackLayout.addView(contentView, params);
        mSlidingBackLayout.setOffset(DEFAULT_OFFSET);
        return mSlidingBackLayout;
    }


    public void setSlideListener(SlidingBackLayout.PanelSlideListener listener) {
        // Does nothing until setContentView has built the sliding layout, or while sliding is
        // disabled.
        if (mCanSlide && mSlidingBackLayout != null) {
            mSlidingBackLayout.setPanelSlideListener(listener);
        }
    }

    public void setSlideAble(boolean slideAble) {
        mCanSlide = slideAble;
        if (mSlidingBackLayout != null) {
            mSlidingBackLayout.setSlideable(slideAble);
        }
    }

    public void setOffset(float offset) {
        if (mSlidingBackLayout != null) {
            mSlidingBackLayout.setOffset(offset);
        }
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {
        // Alpha falls as the panel opens: slideOffset 0 gives 1, 0.5 gives 0.5, 1 gives 0.
        // mMaskView is set in initSlideBack, before this listener is registered.
        mMaskView.setAlpha(1 - slideOffset);
    }

    @Override
    public void onPanelOpened(View panel) {
        finish();
        // Replaces the default exit transition with out_none_anim, since the swipe has already
        // moved the content off screen.
        overridePendingTransition(0, R.anim.out_none_anim);
    }

    @Override
    public void onPanelClosed(View panel) {

    }

    @Override
    public void onPause() {
        super.onPause();
        CrabUtils.onPause(this);
        StatService.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        CrabUtils.onResume(this);
        StatService.onResume(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every touch is recorded before normal dispatch, and the dispatch result is returned
        // unchanged.
        CrabUtils.behaviorRecordEvent(event, this);
        return super.dispatchTouchEvent(event);
    }
}

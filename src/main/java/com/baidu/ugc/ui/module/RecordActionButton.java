/*
 * A record/pause button made of two stacked images whose alpha is crossfaded over 150 ms when its
 * state changes. init inflates the layout and starts in the pause state. initView finds the two
 * images and is called by the one-argument constructor, or by onFinishInflate for views inflated
 * from XML. changeToState ignores a repeated state, plays the matching crossfade, then stores the
 * new state; each AnimatorSet is built on first use and reused afterwards.
 */
package com.baidu.ugc.ui.module;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.ugc.R;

/**
 * 录制按钮
 */

public class RecordActionButton extends FrameLayout {
    /**
     * The two values handled by changeToState's animation; getState returns the last value stored.
     */
    public static final int                BUTTON_STATE_RECORD      = 0;
    public static final int                BUTTON_STATE_PAUSE       = 1;

    private             int                mButtonState;
    private             ImageView          mPauseStateBtn;
    private             ImageView          mRecordStateBtn;
    private             AnimatorSet        mChangetoRecordAnim;
    private             AnimatorSet        mChangetoPauseAnim;

    public RecordActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RecordActionButton(Context context) {
        super(context);
        init(context);
        initView();
    }

    public int getState() {
        return mButtonState;
    }

    /**
     * 录制按钮背景图片初始化
     */
    public void initRecordActionButtonBg(boolean isShowStar) {
        // Before initView has run both images are null, and the call does nothing.
        if (mPauseStateBtn != null && mRecordStateBtn != null) {
            if (isShowStar) {//判断是否使用星星展示
                mPauseStateBtn.setImageResource(R.drawable.ugc_capture_record_start_uncheck_star);
                mRecordStateBtn.setImageResource(R.drawable.ugc_capture_record_start_checked_star);
            } else {
                mPauseStateBtn.setImageResource(R.drawable.ugc_capture_record_start_uncheck);
                mRecordStateBtn.setImageResource(R.drawable.ugc_capture_record_start_checked);
            }
        }
    }

    /**
     * set state
     */
    public void changeToState(int state) {
        // Returning on an unchanged state keeps a fade from replaying, which would snap the
        // visible image's alpha back to 0 and fade it in again.
        if (mButtonState == state) {
            return;
        }
        // The animation is chosen from the requested state before it is stored; a value other than
        // the two constants is stored but plays no animation.
        startBtnAnim(state);
        mButtonState = state;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The two-argument constructor skips initView, so image references are resolved here once
        // the inflated children exist.
        initView();
    }

    /**
     * 初始化View
     */
    private void init(Context context) {
        // Adds the layout's children to this FrameLayout; because the state starts as pause, a
        // first changeToState(BUTTON_STATE_PAUSE) is ignored.
        inflate(context, R.layout.ugc_capture_record_action_button, this);
        mButtonState = BUTTON_STATE_PAUSE;
    }

    private void initView() {
        mPauseStateBtn = (ImageView) findViewById(R.id.ugc_capture_record_pausestate_btn);
        mRecordStateBtn = (ImageView) findViewById(R.id.ugc_capture_record_recordstate_btn);
        // The images don't take clicks themselves, so taps are left to this container.
        mPauseStateBtn.setClickable(false);
        mRecordStateBtn.setClickable(false);
    }

    private void startBtnAnim(int state) {
        ObjectAnimator pauseFadein;
        ObjectAnimator pauseFadeout;
        ObjectAnimator recordFadein;
        ObjectAnimator recordFadeout;
        switch (state) {
            case BUTTON_STATE_RECORD:
                // Record: the record image fades 0 to 1 while the pause image fades 1 to 0,
                // together; the set is cached and restarted on later switches.
                if (mChangetoRecordAnim == null) {
                    mChangetoRecordAnim = new AnimatorSet();
                    recordFadein = ObjectAnimator.ofFloat(mRecordStateBtn, "alpha", 0.0F, 1.0F);
                    pauseFadeout = ObjectAnimator.ofFloat(mPauseStateBtn, "alpha", 1.0F, 0.0F);
                    mChangetoRecordAnim.playTogether(recordFadein, pauseFadeout);
                    mChangetoRecordAnim.setDuration(150);
                }
                mChangetoRecordAnim.start();
                break;
            case BUTTON_STATE_PAUSE:
                // Pause: the mirror crossfade, pause image in and record image out, also cached
                // after first use.
                if (mChangetoPauseAnim == null) {
                    mChangetoPauseAnim = new AnimatorSet();
                    pauseFadein = ObjectAnimator.ofFloat(mPauseStateBtn, "alpha", 0.0F, 1.0F);
                    recordFadeout = ObjectAnimator.ofFloat(mRecordStateBtn, "alpha", 1.0F, 0.0F);
                    mChangetoPauseAnim.playTogether(pauseFadein, recordFadeout);
                    mChangetoPauseAnim.setDuration(150);
                }
                mChangetoPauseAnim.start();
                break;
        }
    }
}

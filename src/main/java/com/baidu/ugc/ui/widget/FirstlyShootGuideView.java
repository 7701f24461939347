/*
 * Shows a tip bubble with an arrow that bobs up and down while visible and hides itself when
 * tapped. Visibility drives the animation: setVisibility starts the looping bob on VISIBLE and
 * cancels it otherwise, so onClick, which sets GONE, also stops it. pause and resume share
 * mAnimPaused, so resume only continues a set that pause actually paused; destroy just cancels the
 * set.
 */
package com.baidu.ugc.ui.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.ugc.R;

public class FirstlyShootGuideView extends RelativeLayout implements View.OnClickListener {
    protected Context mContext;
    private View mTipsView;
    /**
     * Created once in initView and reused by every start, pause, resume and cancel.
     */
    private AnimatorSet animSet;
    /**
     * Set only when pause has paused a running set, and cleared again by resume.
     */
    private boolean mAnimPaused = false;
    private View mTipsArrow;
    private TextView mTipsTxt;

    public FirstlyShootGuideView(Context context) {
        super(context);
        initView(context);
    }

    public FirstlyShootGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FirstlyShootGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View view = inflate(context, R.layout.firstly_shoot_guide_layout, this);
        mTipsView = view.findViewById(R.id.firstly_shoot_guide_tips);
        mTipsTxt = (TextView) view.findViewById(R.id.firstly_shoot_guide_tips_txt);
        mTipsArrow = view.findViewById(R.id.first_shoot_guide_bottom_arrow);

        mTipsView.setOnClickListener(this);
        if (animSet == null) {
            animSet = new AnimatorSet();
        }
    }

    /**
     * The arrow's layout params must be LinearLayout params, or the cast throws
     * ClassCastException. The arrow is pushed to the right edge and offset by the given pixel
     * margin.
     */
    public void resetArrowMargeRight(int right) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mTipsArrow.getLayoutParams();
        layoutParams.gravity = Gravity.RIGHT;
        layoutParams.rightMargin = right;
        mTipsArrow.setLayoutParams(layoutParams);
    }

    /**
     * Null or empty labels are ignored, leaving the text from the layout in place.
     */
    public void setTipsText(String label) {
        if (TextUtils.isEmpty(label)) {
            return;
        }
        mTipsTxt.setText(label);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.firstly_shoot_guide_tips) {
            setVisibility(View.GONE);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // super runs first, so the view's own visibility is updated before the animation starts or
        // stops.
        super.setVisibility(visibility);
        if (visibility == VISIBLE) {
            startPathAnim();
        } else {
            stopAnim();
        }
    }

    /**
     * Cancelling first keeps a running bob from overlapping the new start. The whole view moves
     * from 0 to 20 pixels up over 500 ms, then reverses, repeating forever, so one full
     * up-and-down cycle takes 1000 ms.
     */
    public void startPathAnim() {
        stopAnim();

        ObjectAnimator anim = ObjectAnimator.ofFloat(this, "translationY", 0f, -20f);
        anim.setDuration(500);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.setRepeatCount(ObjectAnimator.INFINITE);
        anim.setRepeatMode(ObjectAnimator.REVERSE);

        animSet.play(anim);
        animSet.start();
    }

    public void resume() {
        if (mAnimPaused) {
            animSet.resume();
            mAnimPaused = false;
        }
    }

    public void pause() {
        if (animSet.isRunning()) {
            animSet.pause();
            mAnimPaused = true;
        }
    }

    public void stopAnim() {
        if (animSet != null) {
            animSet.cancel();
        }
    }

    public void destroy() {
        stopAnim();
    }
}

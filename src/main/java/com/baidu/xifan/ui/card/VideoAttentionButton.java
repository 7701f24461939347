/*
 * A follow button for video screens. It inflates its own layout with a follow icon and a Lottie
 * animation. It shows the icon, hides it or hides the whole view depending on the user's follow
 * state. It plays the animation once when following succeeds. bind fills the mUser and mSource
 * fields it inherits, and follow events go on to the AttentionButton handler.
 */
package com.baidu.xifan.ui.card;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.baidu.xifan.R;
import com.baidu.xifan.model.UserBean;
import com.baidu.xifan.ui.event.FollowSuccessEvent;
import com.baidu.xifan.ui.widget.AttentionButton;
import com.squareup.otto.Subscribe;

public class VideoAttentionButton extends AttentionButton {

    @BindView(R.id.iv_attention)
    ImageView attentionView;
    @BindView(R.id.iv_attention_animation)
    LottieAnimationView animationView;

    public VideoAttentionButton(Context context) {
        super(context);
    }

    public VideoAttentionButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void inflateView() {
        // The layout is attached to this view first, so the ids exist when the fields are bound.
        LayoutInflater.from(getContext()).inflate(R.layout.template_video_attation_button, this, true);
        ButterKnife.bind(this);
    }

    @Override
    public void bind(UserBean user, String source) {
        mUser = user;
        mSource = source;
        setVisibility(View.VISIBLE);
        // States 0 and 2 show a clickable icon. States 1 and 3 keep the view but hide the icon and
        // stop clicks. Any other value hides the whole view; for example, followState 3 leaves an
        // invisible, unclickable icon. user must not be null.
        switch (mUser.followState) {
            case 0:
            case 2:
                showAttentionButton();
                break;
            case 1:
            case 3:
                hideAttentionButton();
                break;
            default:
                setVisibility(View.GONE);

        }
    }

    private void showAttentionButton() {
        attentionView.setVisibility(View.VISIBLE);
        setClickable(true);
    }

    /**
     * INVISIBLE keeps the icon's space, and setClickable(false) stops taps from reaching the
     * button.
     */
    public void hideAttentionButton() {
        attentionView.setVisibility(View.INVISIBLE);
        setClickable(false);
    }

    /**
     * Passes the event straight on to AttentionButton's handler.
     */
    @Subscribe
    @Override
    public void onEventMainThread(FollowSuccessEvent event) {
        super.onEventMainThread(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops and hides the animation when the view leaves the window.
        cancelAnimation();
    }

    @Override
    protected void onAttentionSuccess() {
        // The check keeps a success during playback from restarting the animation; when playback
        // ends, the view is hidden and the animation is stopped.
        if (!animationView.isAnimating()) {
            animationView.setVisibility(View.VISIBLE);
            animationView.playAnimation();
            animationView.addAnimatorListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    cancelAnimation();
                }
            });
        }
    }

    private void cancelAnimation() {
        animationView.setVisibility(View.GONE);
        animationView.cancelAnimation();
    }

}

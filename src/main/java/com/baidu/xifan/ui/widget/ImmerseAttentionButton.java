/*
 * Follow button variant that inflates its own layout with an icon and a Lottie animation on top of
 * AttentionButton. bind stores the user and source in the inherited fields and maps the follow
 * state to visibility and clickability. A follow success plays the animation once, and the
 * animation is hidden again when it ends or when the view detaches.
 */
package com.baidu.xifan.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.baidu.xifan.R;
import com.baidu.xifan.model.UserBean;
import com.baidu.xifan.ui.event.FollowSuccessEvent;
import com.squareup.otto.Subscribe;

public class ImmerseAttentionButton extends AttentionButton {

    @BindView(R.id.iv_attention)
    ImageView attentionView;

    @BindView(R.id.iv_attention_animation)
    LottieAnimationView animationView;

    public ImmerseAttentionButton(Context context) {
        super(context);
    }

    public ImmerseAttentionButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void inflateView() {
        LayoutInflater.from(getContext()).inflate(R.layout.template_immerse_attation_button, this, true);
        ButterKnife.bind(this);
    }

    @Override
    public void bind(UserBean user, String source) {
        mUser = user;
        mSource = source;
        setVisibility(VISIBLE);
        // States 0 and 2 show a clickable icon, 1 and 3 hide it and block clicks, and any other
        // value hides the whole button.
        switch (user.followState) {
            case 0:
            case 2:
                showAttentionButton();
                break;
            case 1:
            case 3:
                hideAttentionButton();
                break;
            default:
                setVisibility(GONE);
                break;
        }
    }

    private void showAttentionButton() {
        attentionView.setVisibility(VISIBLE);
        setClickable(true);
    }

    public void hideAttentionButton() {
        // INVISIBLE keeps the icon's space, so the layout does not shift when it hides.
        attentionView.setVisibility(INVISIBLE);
        setClickable(false);
    }


    @Override
    @Subscribe
    public void onEventMainThread(FollowSuccessEvent event) {
        super.onEventMainThread(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelAnimation();
    }

    @Override
    protected void onAttentionSuccess() {
        // A success while the animation is already running does not restart it.
        if (!animationView.isAnimating()) {
            animationView.setVisibility(VISIBLE);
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
        animationView.setVisibility(GONE);
        animationView.cancelAnimation();
    }
}

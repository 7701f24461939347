/*
 * Staggered feed card whose image height follows each note's aspect ratio, with optional title,
 * recommendation label, image-type badge, author row, distance text and a like button. Inflation
 * binds the views and gives the like button its network service and lifecycle owner. Each bindView
 * then resizes the image and sets every optional view visible or gone, because one card is reused
 * for different notes. A like result plays a Lottie animation, and an unlike plays a ViewUtils
 * animation; the button stays disabled until that animation ends.
 */
package com.baidu.xifan.ui.template;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.baidu.xifan.R;
import com.baidu.xifan.XifanApplication;
import com.baidu.xifan.core.netimg.XifanNetImgView;
import com.baidu.xifan.model.ImageBean;
import com.baidu.xifan.model.RecommendReason;
import com.baidu.xifan.model.UserBean;
import com.baidu.xifan.ui.widget.CardLikeButton;
import com.baidu.xifan.ui.widget.PlaceHolderDrawable;
import com.baidu.xifan.ui.widget.UserHeadLayout;
import com.baidu.xifan.util.Utils;
import com.baidu.xifan.util.ViewUtils;

public class FeedStaggerTemp extends BaseTemp {

    @BindView(R.id.temp_feed_stagger_img_id)
    XifanNetImgView mImg;

    @BindView(R.id.temp_feed_stagger_type_id)
    ImageView mTypeImg;

    @BindView(R.id.temp_feed_stagger_loc_id)
    TextView mLocTxt;

    @BindView(R.id.temp_feed_stagger_reason_parent_id)
    LinearLayout mReasonParent;

    @BindView(R.id.temp_feed_stagger_reason_icon_id)
    XifanNetImgView mReasonImg;

    @BindView(R.id.temp_feed_stagger_reason_id)
    TextView mReasonTxt;

    @BindView(R.id.temp_feed_stagger_txt_id)
    TextView mTitle;

    @BindView(R.id.temp_feed_stagger_author_img_id)
    UserHeadLayout mAuthorImg;

    @BindView(R.id.temp_feed_stagger_author_name_id)
    TextView mAuthorName;

    @BindView(R.id.temp_feed_stagger_like)
    CardLikeButton mCardLikeButton;

    @BindView(R.id.iv_bar_like)
    View mLikeView;

    @BindView(R.id.iv_feed_animation)
    LottieAnimationView mLikeAnimationView;

    /**
     * Per-view switch set only by setShowPoi; its initializer runs after BaseTemp's constructor
     * has inflated the card, which does no harm because inflation never reads it.
     */
    boolean mShowPoi = false;

    public FeedStaggerTemp(Context context) {
        super(context);
    }

    @Override
    protected void onInflatView() {
        mInflater.inflate(R.layout.temp_feed_stagger, this);
        ButterKnife.bind(this, this);
        // The context must resolve to an activity that implements LifecycleOwner, or the cast
        // throws while the card is being constructed.
        mCardLikeButton.setDataSource(XifanApplication.from(getContext()).getNetworkService(), (LifecycleOwner) Utils.getActivity(getContext()),
                true);
    }

    private void tempRatioDiff() {
        // The int cast truncates, so ratios from 1.0 up to but not including 2.0 give one title
        // line and all others give two.
        int ratio = (int) mNote.getFeedImgRatio();
        final int maxHeight = mContext.getResources().getDimensionPixelOffset(R.dimen.dimens_110dp);
        if (ratio == 1) {
            mTitle.setMaxLines(1);
            final int maxHeightShort = mContext.getResources().getDimensionPixelOffset(R.dimen.dimens_80dp);
        } else {
            mTitle.setMaxLines(2);
        }
    }


    private void calcTempSize() {
        int width = TempUtils.getFeedStaggerWidth();
        // The ratio is width over height: a 540-pixel width and a ratio of 0.75 give a 720-pixel
        // tall image; the cast drops any fraction.
        int height = (int) (width / mNote.getFeedImgRatio());
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mImg.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;

        mImg.setLayoutParams(layoutParams);
    }

    @Override
    protected void onSetUpView() {
        calcTempSize();
        if (!TextUtils.isEmpty(mNote.getFeedTitle())) {
            mTitle.setVisibility(View.VISIBLE);
            mTitle.setText(mNote.getFeedTitle());
        } else {
            mTitle.setVisibility(View.GONE);
        }
        ImageBean bean = mNote.getFeedImgBean();

        if (bean == null || TextUtils.isEmpty(bean.getImgUrl())) {
            mImg.setImageDrawable(PlaceHolderDrawable.smallLogo(mContext));
        } else {
            // Passes the default radius for both corner directions and asks for the load
            // animation.
            showRoundImage(mImg, bean.getImgUrl(), mRadius, mRadius, true);
        }

        RecommendReason mInfo = mNote.mRecommendReason;
        if (mInfo == null || TextUtils.isEmpty(mInfo.mReason)) {
            mReasonParent.setVisibility(View.GONE);
        } else {
            mReasonParent.setVisibility(View.VISIBLE);
            showImage(mReasonImg, mInfo.mUrl, R.drawable.feed_stagger_label_default);
            mReasonTxt.setText(mInfo.mReason);
            // mColor is given without the leading hash, so "FF6600" becomes "#FF6600"; an empty
            // value, or one that parseColor rejects, falls back to color_333333.
            if (TextUtils.isEmpty(mInfo.mColor)) {
                mReasonTxt.setTextColor(mContext.getResources().getColor(R.color.color_333333));
            } else {
                try {
                    mReasonTxt.setTextColor(Color.parseColor("#" + mInfo.mColor));
                } catch (Exception e) {
                    mReasonTxt.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                }
            }
        }

        // Only image notes show the badge; more than one image picks the multi-image icon.
        if (mNote.isImageResType()) {
            if (mNote.getImageCount() > 1) {
                mTypeImg.setImageResource(R.drawable.feed_stagger_corner_type_imgs);
            } else {
                mTypeImg.setImageResource(R.drawable.feed_stagger_corner_type_img);
            }
            mTypeImg.setVisibility(View.VISIBLE);
        } else {
            mTypeImg.setVisibility(View.GONE);
        }

        UserBean user = mNote.mUserBean;
        // Avatar and name are shown or hidden together, depending on whether the note has a user.
        if (user != null) {
            mAuthorImg.loadHeaderImgAttr(user.isOwner(), user.avatar, user.vip, user.vipUrl);
            mAuthorName.setText(user.nickname);
            mAuthorImg.setVisibility(View.VISIBLE);
            mAuthorName.setVisibility(View.VISIBLE);
        } else {
            mAuthorImg.setVisibility(View.GONE);
            mAuthorName.setVisibility(View.GONE);
        }

        // Distance appears only when setShowPoi(true) was called on this card and the note has
        // distance text.
        if (mShowPoi && !TextUtils.isEmpty(mNote.getDistanceShow())) {
            mLocTxt.setVisibility(View.VISIBLE);
            mLocTxt.setText(mNote.getDistanceShow());
        } else {
            mLocTxt.setVisibility(View.GONE);
        }
        mCardLikeButton.bind(mNote, "xifan_feed");
        // a recycled view may still be running the like animation
        if (mLikeAnimationView.isAnimating() || mLikeAnimationView.getVisibility() == View.VISIBLE) {
            mLikeAnimationView.cancelAnimation();
            mLikeView.setVisibility(View.VISIBLE);
        }
        // Set again on each bind; the button stays disabled from the result until the matching
        // animation finishes, so taps cannot start overlapping animations.
        mCardLikeButton.setResultListener(((button, isSelected) -> {
            mCardLikeButton.setEnabled(false);
            if (isSelected) {
                // The static like icon is hidden, not removed, while the animation plays over it;
                // the end listener restores it and hides the animation view.
                mLikeView.setVisibility(View.INVISIBLE);
                mLikeAnimationView.setVisibility(View.VISIBLE);
                mLikeAnimationView.playAnimation();
                mLikeAnimationView.addAnimatorListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        mCardLikeButton.setEnabled(true);
                        mLikeView.setVisibility(View.VISIBLE);
                        mLikeAnimationView.setVisibility(View.GONE);
                    }
                });
            } else {
                // An unlike only animates the like icon; its callback re-enables the button.
                ViewUtils.unSelectedAnimation(mLikeView, 0.5f, 200, () -> mCardLikeButton.setEnabled(true));
            }
        }));

    }


    @Override
    public TextView getTitleView() {
        return mTitle;
    }

    /**
     * Takes effect at the next bindView, since only onSetUpView reads the flag.
     */
    public void setShowPoi(boolean showPoi) {
        mShowPoi = showPoi;
    }
}

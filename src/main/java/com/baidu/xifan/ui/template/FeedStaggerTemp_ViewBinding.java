/*
 * Binds the twelve view fields of FeedStaggerTemp by id when the card calls ButterKnife.bind(this,
 * this), and nulls all twelve in unbind so the card no longer holds its views through these
 * fields.
 */
package com.baidu.xifan.ui.template;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.baidu.xifan.R;
import com.baidu.xifan.core.netimg.XifanNetImgView;
import com.baidu.xifan.ui.widget.CardLikeButton;
import com.baidu.xifan.ui.widget.UserHeadLayout;

public class FeedStaggerTemp_ViewBinding implements Unbinder {
  private FeedStaggerTemp target;

  @UiThread
  public FeedStaggerTemp_ViewBinding(FeedStaggerTemp target) {
    // The card itself is both the target and the view whose children are searched.
    this(target, target);
  }

  @UiThread
  public FeedStaggerTemp_ViewBinding(FeedStaggerTemp target, View source) {
    this.target = target;

    // Each required lookup throws, naming the quoted field, if the id is missing from the inflated
    // layout or the view cannot be cast to the field's type; the first failure stops the
    // constructor and leaves the later fields unset.
    target.mImg = Utils.findRequiredViewAsType(source, R.id.temp_feed_stagger_img_id, "field 'mImg'", XifanNetImgView.class);
    target.mTypeImg = Utils.findRequiredViewAsType(source, R.id.temp_feed_stagger_type_id, "field 'mTypeImg'", ImageView.class);
    target.mLocTxt = Utils.findRequiredViewAsType(source, R.id.temp_feed_stagger_loc_id, "field 'mLocTxt'", TextView.class);
    target.mReasonParent = Utils.findRequiredViewAsType(source, R.id.temp_feed_stagger_reason_parent_id, "field 'mReasonParent'", LinearLayout.class);
    target.mReasonImg = Utils.findRequiredViewAsType(source, R.id.temp_feed_stagger_reason_icon_id, "field 'mReasonImg'", XifanNetImgView.class);
    target.mReasonTxt = Utils.findRequiredViewAsType(source, R.id.temp_feed_stagger_reason_id, "field 'mReasonTxt'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.temp_feed_stagger_txt_id, "field 'mTitle'", TextView.class);
    target.mAuthorImg = Utils.findRequiredViewAsType(source, R.id.temp_feed_stagger_author_img_id, "field 'mAuthorImg'", UserHeadLayout.class);
    target.mAuthorName = Utils.findRequiredViewAsType(source, R.id.temp_feed_stagger_author_name_id, "field 'mAuthorName'", TextView.class);
    target.mCardLikeButton = Utils.findRequiredViewAsType(source, R.id.temp_feed_stagger_like, "field 'mCardLikeButton'", CardLikeButton.class);
    target.mLikeAnimationView = Utils.findRequiredViewAsType(source, R.id.iv_feed_animation, "field 'mLikeAnimationView'", LottieAnimationView.class);
    // mLikeView is declared as a plain View, so the untyped lookup is used and no cast is checked.
    target.mLikeView = Utils.findRequiredView(source, R.id.iv_bar_like, "field 'mLikeView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedStaggerTemp target = this.target;
    // unbind may be called only once: the first call clears target and any further call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // With these fields nulled, code that touches them after unbind, such as onSetUpView, fails
    // with a NullPointerException.
    target.mImg = null;
    target.mTypeImg = null;
    target.mLocTxt = null;
    target.mReasonParent = null;
    target.mReasonImg = null;
    target.mReasonTxt = null;
    target.mTitle = null;
    target.mAuthorImg = null;
    target.mAuthorName = null;
    target.mCardLikeButton = null;
    target.mLikeAnimationView = null;
    target.mLikeView = null;
  }
}

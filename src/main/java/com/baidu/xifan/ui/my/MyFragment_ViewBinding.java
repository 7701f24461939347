/*
 * Connects a MyFragment to its inflated layout. The constructor looks up each required child view
 * by id, casts it to the field's type, stores it on the fragment, and wires the share icon to the
 * fragment's share handler. unbind reverses this by nulling every bound field and detaching the
 * click listener. It works once per binding, and a second call throws.
 */
package com.baidu.xifan.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.baidu.xifan.R;
import com.baidu.xifan.libutils.commonview.SlidingTabLayout;
import com.baidu.xifan.ui.widget.AttentionButton;
import com.baidu.xifan.ui.widget.UserHeadLayout;

public class MyFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment being bound. It is set to null in unbind, which marks the binding as
   * cleared so a later unbind call can detect it.
   */
  private MyFragment target;

  /**
   * Kept only so unbind can remove the click listener from the share view after the fragment's own
   * field has been cleared.
   */
  private View view7f100481;

  /**
   * Runs on the UI thread with source as the root of the fragment's layout. A missing id or a view
   * of the wrong type makes the lookup throw an exception naming the field, instead of leaving the
   * field null.
   */
  @UiThread
  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsingToolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appBarLayout'", AppBarLayout.class);
    target.coordinator = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'coordinator'", CoordinatorLayout.class);
    target.layout_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'layout_title'", LinearLayout.class);
    // This is the only lookup without a type cast, so headTempView is held as a plain View.
    target.headTempView = Utils.findRequiredView(source, R.id.personal_head_temp_view, "field 'headTempView'");
    target.headLayout = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'headLayout'", UserHeadLayout.class);
    target.headTitleLayout = Utils.findRequiredViewAsType(source, R.id.iv_title_head, "field 'headTitleLayout'", UserHeadLayout.class);
    target.nameTitleView = Utils.findRequiredViewAsType(source, R.id.tv_my_title, "field 'nameTitleView'", TextView.class);
    target.nameView = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'nameView'", TextView.class);
    target.zanView = Utils.findRequiredViewAsType(source, R.id.tv_zan_count, "field 'zanView'", TextView.class);
    target.likeView = Utils.findRequiredViewAsType(source, R.id.tv_like_count, "field 'likeView'", TextView.class);
    target.attentionTextView = Utils.findRequiredViewAsType(source, R.id.tv_attention_count, "field 'attentionTextView'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'back'", ImageView.class);
    target.settingImageview = Utils.findRequiredViewAsType(source, R.id.iv_setting, "field 'settingImageview'", ImageView.class);
    target.edit = Utils.findRequiredViewAsType(source, R.id.tv_my_edit, "field 'edit'", TextView.class);
    target.attentionView = Utils.findRequiredViewAsType(source, R.id.tv_my_attention, "field 'attentionView'", AttentionButton.class);
    target.llAttention = Utils.findRequiredViewAsType(source, R.id.ll_attention, "field 'llAttention'", LinearLayout.class);
    target.llLike = Utils.findRequiredViewAsType(source, R.id.ll_like, "field 'llLike'", LinearLayout.class);
    target.llZan = Utils.findRequiredViewAsType(source, R.id.ll_zan, "field 'llZan'", LinearLayout.class);
    target.llAgeSex = Utils.findRequiredViewAsType(source, R.id.ll_age_sex, "field 'llAgeSex'", LinearLayout.class);
    target.llLable = Utils.findRequiredViewAsType(source, R.id.ll_info_personal, "field 'llLable'", LinearLayout.class);
    target.ivSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'ivSex'", ImageView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.tvConstellation = Utils.findRequiredViewAsType(source, R.id.tv_xingzuo, "field 'tvConstellation'", TextView.class);
    target.tvSignature = Utils.findRequiredViewAsType(source, R.id.tv_signature, "field 'tvSignature'", TextView.class);
    target.myContainer = Utils.findRequiredViewAsType(source, R.id.fl_my, "field 'myContainer'", FrameLayout.class);
    // Done in two steps because the same view both fills a field and receives the click listener.
    // The description string names both uses so an error message points at either.
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'shareView' and method 'onShareClick'");
    target.shareView = Utils.castView(view, R.id.iv_share, "field 'shareView'", ImageView.class);
    view7f100481 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has run its queued
    // re-enable step, so a rapid double tap calls onShareClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Reads the final constructor parameter rather than the field. The click would still reach
        // the fragment after unbind cleared the field, which is why unbind removes this listener.
        target.onShareClick();
      }
    });
    target.mPublishGuideImageView = Utils.findRequiredViewAsType(source, R.id.publish_guide, "field 'mPublishGuideImageView'", LottieAnimationView.class);
    target.mMsgImageView = Utils.findRequiredViewAsType(source, R.id.iv_msg, "field 'mMsgImageView'", ImageView.class);
    target.mSendMsgTextView = Utils.findRequiredViewAsType(source, R.id.tv_send_msg, "field 'mSendMsgTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFragment target = this.target;
    // Guards against a second unbind. The local copy taken above is the only route to the fragment
    // once the field is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the fragment's references to the old views so they are not held after the view
    // hierarchy goes away.
    target.tabLayout = null;
    target.viewpager = null;
    target.collapsingToolbar = null;
    target.appBarLayout = null;
    target.coordinator = null;
    target.layout_title = null;
    target.headTempView = null;
    target.headLayout = null;
    target.headTitleLayout = null;
    target.nameTitleView = null;
    target.nameView = null;
    target.zanView = null;
    target.likeView = null;
    target.attentionTextView = null;
    target.back = null;
    target.settingImageview = null;
    target.edit = null;
    target.attentionView = null;
    target.llAttention = null;
    target.llLike = null;
    target.llZan = null;
    target.llAgeSex = null;
    target.llLable = null;
    target.ivSex = null;
    target.tvAge = null;
    target.tvCity = null;
    target.tvConstellation = null;
    target.tvSignature = null;
    target.myContainer = null;
    target.shareView = null;
    target.mPublishGuideImageView = null;
    target.mMsgImageView = null;
    target.mSendMsgTextView = null;

    // Detaches the share listener, which keeps the fragment reachable through its captured target,
    // and then drops the view reference.
    view7f100481.setOnClickListener(null);
    view7f100481 = null;
  }
}

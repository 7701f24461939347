/*
 * Connects VideoCardTemplate to its inflated layout: it finds each required id under the source
 * view, casts it to the field's type and assigns it to the target, and attaches debouncing click
 * listeners that call the target's handlers. Each view that gets a listener is also kept in its
 * own field. unbind can run only once: it clears the target's fields, removes those listeners and
 * drops the kept views.
 */
package com.baidu.xifan.ui.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.xifan.R;
import com.baidu.xifan.ui.widget.CardCollectButton;
import com.baidu.xifan.ui.card.CardLikeButton;
import com.baidu.xifan.ui.card.VideoAttentionButton;

public class VideoCardTemplate_ViewBinding implements Unbinder {
  private VideoCardTemplate target;

  /**
   * Each of these fields holds a view that has a click listener, so that unbind can remove it
   * later.
   */
  private View view2131297036;

  private View view2131296580;

  private View view2131296625;

  private View view2131296637;

  private View view2131296477;

  private View view2131296552;

  /**
   * The target serves both as the owner of the fields and as the search root. This works because
   * the card inflates its layout into itself.
   */
  @UiThread
  public VideoCardTemplate_ViewBinding(VideoCardTemplate target) {
    this(target, target);
  }

  @UiThread
  public VideoCardTemplate_ViewBinding(final VideoCardTemplate target, View source) {
    this.target = target;

    View view;
    target.videoCoverView = Utils.findRequiredViewAsType(source, R.id.iv_video_cover, "field 'videoCoverView'", ImageView.class);
    // The lookup and the cast are separate steps because the same view is needed both for the
    // field and as the host of the listener.
    view = Utils.findRequiredView(source, R.id.iv_profile, "field 'profileImageView' and method 'onProfileClick'");
    target.profileImageView = Utils.castView(view, R.id.iv_profile, "field 'profileImageView'", ImageView.class);
    view2131296580 = view;
    // The debouncing listener filters out rapid repeat clicks, so a quick double tap reaches the
    // handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through so that onProfileClick can tell the avatar from the
        // nickname by its id.
        target.onProfileClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_nick_name, "field 'userNameView' and method 'onProfileClick'");
    target.userNameView = Utils.castView(view, R.id.tv_user_nick_name, "field 'userNameView'", TextView.class);
    view2131297036 = view;
    // The nickname uses the same handler as the avatar, and the view id decides which listener
    // method is called.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProfileClick(p0);
      }
    });
    target.descView = Utils.findRequiredViewAsType(source, R.id.tv_video_desc, "field 'descView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_location, "field 'locationLayout' and method 'onPoiClick'");
    target.locationLayout = Utils.castView(view, R.id.ll_location, "field 'locationLayout'", LinearLayout.class);
    view2131296625 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPoiClick();
      }
    });
    target.locationView = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'locationView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_topic, "field 'topicLayout' and method 'onTopicClick'");
    target.topicLayout = Utils.castView(view, R.id.ll_topic, "field 'topicLayout'", LinearLayout.class);
    view2131296637 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTopicClick();
      }
    });
    target.topicView = Utils.findRequiredViewAsType(source, R.id.tv_topic, "field 'topicView'", TextView.class);
    target.attentionView = Utils.findRequiredViewAsType(source, R.id.btn_attention, "field 'attentionView'", VideoAttentionButton.class);
    target.likeView = Utils.findRequiredViewAsType(source, R.id.ll_bar_like, "field 'likeView'", CardLikeButton.class);
    target.collectView = Utils.findRequiredViewAsType(source, R.id.iv_bar_collection, "field 'collectView'", CardCollectButton.class);
    target.commentView = Utils.findRequiredViewAsType(source, R.id.tv_bar_comment, "field 'commentView'", TextView.class);
    // The comment bar has no field in the target. It is looked up only to attach the click
    // listener, so the error message names just the method.
    view = Utils.findRequiredView(source, R.id.fl_bar_comment, "method 'onCommentClick'");
    view2131296477 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommentClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bar_share, "method 'onShareClick'");
    view2131296552 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoCardTemplate target = this.target;
    // A second call to unbind fails here instead of dereferencing views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared first, so any later unbind call hits the check above.
    this.target = null;

    target.videoCoverView = null;
    target.profileImageView = null;
    target.userNameView = null;
    target.descView = null;
    target.locationLayout = null;
    target.locationView = null;
    target.topicLayout = null;
    target.topicView = null;
    target.attentionView = null;
    target.likeView = null;
    target.collectView = null;
    target.commentView = null;

    // Removing each listener stops the kept views from holding anonymous listeners that reference
    // the card after unbinding.
    view2131296580.setOnClickListener(null);
    view2131296580 = null;
    view2131297036.setOnClickListener(null);
    view2131297036 = null;
    view2131296625.setOnClickListener(null);
    view2131296625 = null;
    view2131296637.setOnClickListener(null);
    view2131296637 = null;
    view2131296477.setOnClickListener(null);
    view2131296477 = null;
    view2131296552.setOnClickListener(null);
    view2131296552 = null;
  }
}

/*
 * Binds the five view fields of CardVideoFragment's nested video controller by looking each one up
 * by resource id under a source view, and clears them again on unbind. The constructors fill the
 * fields. unbind can run only once, because a second call throws.
 */
package com.baidu.xifan.ui.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.baidu.xifan.R;

public class CardVideoFragment$CardVideoControllerView_ViewBinding implements Unbinder {
  private CardVideoFragment.CardVideoControllerView target;

  @UiThread
  public CardVideoFragment$CardVideoControllerView_ViewBinding(CardVideoFragment.CardVideoControllerView target) {
    // With no separate source, the controller is both the object that receives the fields and the
    // root searched for the views.
    this(target, target);
  }

  @UiThread
  public CardVideoFragment$CardVideoControllerView_ViewBinding(
      CardVideoFragment.CardVideoControllerView target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing under the source or has another
    // view type. The controller layout must therefore hold all five ids.
    target.playBtn = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'playBtn'", ImageView.class);
    target.videoCoverView = Utils.findRequiredViewAsType(source, R.id.iv_video_cover, "field 'videoCoverView'", ImageView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'loadingView'", LottieAnimationView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.animationView = Utils.findRequiredViewAsType(source, R.id.iv_video_animation, "field 'animationView'", LottieAnimationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardVideoFragment.CardVideoControllerView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means any later unbind reaches the exception above.
    this.target = null;

    target.playBtn = null;
    target.videoCoverView = null;
    target.loadingView = null;
    target.progressBar = null;
    target.animationView = null;
  }
}

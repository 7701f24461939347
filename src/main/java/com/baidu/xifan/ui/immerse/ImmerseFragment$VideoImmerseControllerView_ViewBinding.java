/*
 * Binds the video controller's play button, cover image, loading animation, progress bar and
 * double-tap animation into its fields by id, and nulls them on unbind. VideoImmerseControllerView
 * calls ButterKnife.bind(this) from initView, which reaches the single-argument constructor with
 * the controller as its own search root.
 */
package com.baidu.xifan.ui.immerse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.baidu.xifan.R;
import com.baidu.xifan.core.netimg.XifanNetImgView;

public class ImmerseFragment$VideoImmerseControllerView_ViewBinding implements Unbinder {
  private ImmerseFragment.VideoImmerseControllerView target;

  @UiThread
  public ImmerseFragment$VideoImmerseControllerView_ViewBinding(
      ImmerseFragment.VideoImmerseControllerView target) {
    this(target, target);
  }

  @UiThread
  public ImmerseFragment$VideoImmerseControllerView_ViewBinding(ImmerseFragment.VideoImmerseControllerView target,
      View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if its id is missing or the view has another
    // type, so the controller layout must contain all five ids.
    target.playBtn = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'playBtn'", ImageView.class);
    target.videoCoverView = Utils.findRequiredViewAsType(source, R.id.iv_video_cover, "field 'videoCoverView'", XifanNetImgView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'loadingView'", LottieAnimationView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.animationView = Utils.findRequiredViewAsType(source, R.id.iv_video_animation, "field 'animationView'", LottieAnimationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImmerseFragment.VideoImmerseControllerView target = this.target;
    // Unbinding twice throws, because target is set to null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.playBtn = null;
    target.videoCoverView = null;
    target.loadingView = null;
    target.progressBar = null;
    target.animationView = null;
  }
}

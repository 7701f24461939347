/*
 * Connects CardVideoControllerView's annotated fields to views in its layout and wires the mute
 * container's click to onMuteButtonClick. The constructor looks up each view in source, which is
 * the controller itself when the one-argument form is used. unbind reverses all of this, and each
 * binding object can be unbound only once.
 */
package com.baidu.xifan.ui.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.xifan.R;
import com.baidu.xifan.core.netimg.XifanNetImgView;
import com.baidu.xifan.libutils.commonview.RotaryLine;
import com.baidu.xifan.ui.card.CardMuteButton;

public class CardVideoControllerView_ViewBinding implements Unbinder {
  private CardVideoControllerView target;

  private View muteLayoutView;

  @UiThread
  public CardVideoControllerView_ViewBinding(CardVideoControllerView target) {
    this(target, target);
  }

  @UiThread
  public CardVideoControllerView_ViewBinding(final CardVideoControllerView target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field when the id is missing or the view has
    // another type, so the layout must contain all seven views.
    target.playBtn = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'playBtn'", ImageView.class);
    target.videoCoverView = Utils.findRequiredViewAsType(source, R.id.iv_video_cover, "field 'videoCoverView'", XifanNetImgView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", RotaryLine.class);
    target.muteBtn = Utils.findRequiredViewAsType(source, R.id.iv_mute, "field 'muteBtn'", CardMuteButton.class);
    target.timeView = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'timeView'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    // The container is looked up once and kept in muteLayoutView, so unbind can remove the click
    // listener after the field is cleared.
    view = Utils.findRequiredView(source, R.id.container_mute, "field 'muteLayout' and method 'onMuteButtonClick'");
    target.muteLayout = Utils.castView(view, R.id.container_mute, "field 'muteLayout'", LinearLayout.class);
    muteLayoutView = view;
    // The debouncing listener ignores repeat taps that come in quick succession, so a double tap
    // does not toggle mute twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMuteButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CardVideoControllerView target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.playBtn = null;
    target.videoCoverView = null;
    target.loadingView = null;
    target.muteBtn = null;
    target.timeView = null;
    target.progressBar = null;
    target.muteLayout = null;

    muteLayoutView.setOnClickListener(null);
    muteLayoutView = null;
  }
}

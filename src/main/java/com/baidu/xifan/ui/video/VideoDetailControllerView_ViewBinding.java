/*
 * Wires the video controller's cover, loading, seek bar and time views to
 * VideoDetailControllerView's fields, and routes taps on the play and close buttons to onPlay and
 * onClose. The two clickable views are kept, so unbind can remove their listeners after clearing
 * the fields.
 */
package com.baidu.xifan.ui.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.videoplayer.widget.SeekBarExt;
import com.baidu.xifan.R;
import com.baidu.xifan.core.netimg.XifanNetImgView;
import com.baidu.xifan.libutils.commonview.RotaryLine;

public class VideoDetailControllerView_ViewBinding implements Unbinder {
  private VideoDetailControllerView target;

  private View view2131624857;

  private View view2131624131;

  @UiThread
  public VideoDetailControllerView_ViewBinding(VideoDetailControllerView target) {
    // The controller view is its own view tree, so it is both target and source.
    this(target, target);
  }

  @UiThread
  public VideoDetailControllerView_ViewBinding(final VideoDetailControllerView target, View source) {
    this.target = target;

    View view;
    target.coverView = Utils.findRequiredViewAsType(source, R.id.iv_cover_view, "field 'coverView'", XifanNetImgView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", RotaryLine.class);
    // findRequiredView throws an exception naming the field and method when the id is missing, so
    // layout and class must stay in step.
    view = Utils.findRequiredView(source, R.id.play_btn, "field 'playView' and method 'onPlay'");
    target.playView = Utils.castView(view, R.id.play_btn, "field 'playView'", ImageView.class);
    // Kept so unbind can detach this listener.
    view2131624857 = view;
    // DebouncingOnClickListener drops a tap that comes right after another, so a fast double tap
    // calls onPlay once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlay();
      }
    });
    target.seekbarContainer = Utils.findRequiredViewAsType(source, R.id.rl_video_seekBar_container, "field 'seekbarContainer'", RelativeLayout.class);
    target.seekBarExt = Utils.findRequiredViewAsType(source, R.id.app_video_seekBar, "field 'seekBarExt'", SeekBarExt.class);
    target.endTimeView = Utils.findRequiredViewAsType(source, R.id.tv_video_endTime, "field 'endTimeView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.close_btn, "field 'closeView' and method 'onClose'");
    target.closeView = Utils.castView(view, R.id.close_btn, "field 'closeView'", ImageView.class);
    view2131624131 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoDetailControllerView target = this.target;
    // A second unbind throws instead of acting on fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coverView = null;
    target.loadingView = null;
    target.playView = null;
    target.seekbarContainer = null;
    target.seekBarExt = null;
    target.endTimeView = null;
    target.closeView = null;

    // Removing the listeners drops the anonymous classes' references to the target.
    view2131624857.setOnClickListener(null);
    view2131624857 = null;
    view2131624131.setOnClickListener(null);
    view2131624131 = null;
  }
}

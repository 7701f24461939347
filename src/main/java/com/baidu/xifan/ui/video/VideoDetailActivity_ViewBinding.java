/*
 * Binds VideoDetailActivity.videoView to the R.id.video_view view and clears it again on unbind.
 * The one-argument constructor searches the activity's decor view. findRequiredViewAsType fails at
 * once if the view is missing or has another type. unbind clears the target first, so a second
 * unbind throws IllegalStateException.
 */
package com.baidu.xifan.ui.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.videoplayer.widget.XifanVideoView;
import com.baidu.xifan.R;

public class VideoDetailActivity_ViewBinding implements Unbinder {
  private VideoDetailActivity target;

  @UiThread
  public VideoDetailActivity_ViewBinding(VideoDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoDetailActivity_ViewBinding(VideoDetailActivity target, View source) {
    this.target = target;

    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", XifanVideoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the field means any later unbind hits the check above.
    this.target = null;

    target.videoView = null;
  }
}

/*
 * Binds the three fields of FeedHorizontalImgTemp to their views by id when ButterKnife.bind(this,
 * this) runs, and clears them again in unbind.
 */
package com.baidu.xifan.ui.template;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.xifan.R;
import com.baidu.xifan.core.netimg.XifanNetImgView;

public class FeedHorizontalImgTemp_ViewBinding implements Unbinder {
  private FeedHorizontalImgTemp target;

  @UiThread
  public FeedHorizontalImgTemp_ViewBinding(FeedHorizontalImgTemp target) {
    // The target is also the view searched for the ids.
    this(target, target);
  }

  @UiThread
  public FeedHorizontalImgTemp_ViewBinding(FeedHorizontalImgTemp target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted field name
    // goes into that error.
    target.mImg = Utils.findRequiredViewAsType(source, R.id.temp_feed_horizontal_img_id, "field 'mImg'", XifanNetImgView.class);
    target.mTypeImg = Utils.findRequiredViewAsType(source, R.id.temp_feed_horizontal_type_id, "field 'mTypeImg'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.temp_feed_horizontal_txt_id, "field 'mTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedHorizontalImgTemp target = this.target;
    // A second unbind throws, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImg = null;
    target.mTypeImg = null;
    target.mTitle = null;
  }
}

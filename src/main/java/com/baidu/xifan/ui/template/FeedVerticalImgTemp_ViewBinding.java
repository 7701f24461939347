/*
 * Connects FeedVerticalImgTemp's seven view fields to views found by id under a source view.
 * Required lookups make a missing id or a wrong view type fail with an exception naming the field.
 * unbind clears the fields, and a second call throws.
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

public class FeedVerticalImgTemp_ViewBinding implements Unbinder {
  private FeedVerticalImgTemp target;

  @UiThread
  public FeedVerticalImgTemp_ViewBinding(FeedVerticalImgTemp target) {
    // The target is a View, so it acts as its own search root.
    this(target, target);
  }

  @UiThread
  public FeedVerticalImgTemp_ViewBinding(FeedVerticalImgTemp target, View source) {
    this.target = target;

    target.mImg = Utils.findRequiredViewAsType(source, R.id.temp_feed_vertical_img_id, "field 'mImg'", XifanNetImgView.class);
    target.mTypeImg = Utils.findRequiredViewAsType(source, R.id.temp_feed_vertical_type_id, "field 'mTypeImg'", ImageView.class);
    target.mViewCount = Utils.findRequiredViewAsType(source, R.id.temp_feed_view_count_txt_id, "field 'mViewCount'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.temp_feed_vertical_txt_id, "field 'mTitle'", TextView.class);
    // The overlay field is a plain View, so it is looked up without a type check.
    target.locationLayer = Utils.findRequiredView(source, R.id.location_layer_view, "field 'locationLayer'");
    target.locationIcon = Utils.findRequiredViewAsType(source, R.id.location_icon, "field 'locationIcon'", ImageView.class);
    target.deletedIcon = Utils.findRequiredViewAsType(source, R.id.temp_feed_vertical_deleted_id, "field 'deletedIcon'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedVerticalImgTemp target = this.target;
    // The target reference doubles as the bound flag, and null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImg = null;
    target.mTypeImg = null;
    target.mViewCount = null;
    target.mTitle = null;
    target.locationLayer = null;
    target.locationIcon = null;
    target.deletedIcon = null;
  }
}

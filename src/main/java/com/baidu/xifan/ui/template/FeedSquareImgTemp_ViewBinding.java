/*
 * Connects the three bound fields of FeedSquareImgTemp to views looked up by id in the card
 * itself, and releases them in unbind.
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

public class FeedSquareImgTemp_ViewBinding implements Unbinder {
  private FeedSquareImgTemp target;

  @UiThread
  public FeedSquareImgTemp_ViewBinding(FeedSquareImgTemp target) {
    // Uses the target as its own source view, matching the bind(this, this) call in onInflatView.
    this(target, target);
  }

  @UiThread
  public FeedSquareImgTemp_ViewBinding(FeedSquareImgTemp target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the quoted field if the view is absent
    // or of the wrong class.
    target.mImg = Utils.findRequiredViewAsType(source, R.id.temp_feed_square_img_id, "field 'mImg'", XifanNetImgView.class);
    target.mTypeImg = Utils.findRequiredViewAsType(source, R.id.temp_feed_square_type_id, "field 'mTypeImg'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.temp_feed_square_txt_id, "field 'mTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedSquareImgTemp target = this.target;
    // Clearing target first makes any later unbind fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImg = null;
    target.mTypeImg = null;
    target.mTitle = null;
  }
}

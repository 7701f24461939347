/*
 * Binds PoiMapActivity's six view fields to views under a root, and clears them on unbind. The
 * one-argument constructor uses the window's decor view as the root, so it works only after
 * setContentView. Each lookup fails at once on a missing id or a wrong type, and unbind may run
 * only once.
 */
package com.baidu.xifan.ui.poi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.TextureMapView;
import com.baidu.xifan.R;
import com.baidu.xifan.ui.widget.PoiCollectButton;

public class PoiMapActivity_ViewBinding implements Unbinder {
  private PoiMapActivity target;

  @UiThread
  public PoiMapActivity_ViewBinding(PoiMapActivity target) {
    // The decor view contains the content set by setContentView, so every id in that layout can be
    // found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PoiMapActivity_ViewBinding(PoiMapActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.bmapView, "field 'mMapView'", TextureMapView.class);
    target.ivCollect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'ivCollect'", PoiCollectButton.class);
    target.mapContent = Utils.findRequiredView(source, R.id.fl_map_content, "field 'mapContent'");
    target.tvPoiName = Utils.findRequiredViewAsType(source, R.id.tv_poi_name, "field 'tvPoiName'", TextView.class);
    target.tvPoiAddress = Utils.findRequiredViewAsType(source, R.id.tv_poi_address, "field 'tvPoiAddress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PoiMapActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view fields are cleared; mSearch and mBaiduMap are left as they are.
    target.ivBack = null;
    target.mMapView = null;
    target.ivCollect = null;
    target.mapContent = null;
    target.tvPoiName = null;
    target.tvPoiAddress = null;
  }
}

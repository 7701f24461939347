/*
 * ButterKnife binding for CitiesActivity. It assigns the recycler view, toolbar and load-state
 * layout from the view tree and clears them on unbind. The one-argument constructor searches the
 * window's decor view. The two-argument form searches any given root.
 */
package com.baidu.xifan.ui.citylist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.xifan.R;
import com.baidu.xifan.libutils.commonview.LoadDataLayout;
import com.baidu.xifan.ui.widget.CommonToolbar;

public class CitiesActivity_ViewBinding implements Unbinder {
  private CitiesActivity target;

  @UiThread
  public CitiesActivity_ViewBinding(CitiesActivity target) {
    // The decor view spans the whole window, so views added by setContentView are found only if
    // this runs after that call.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CitiesActivity_ViewBinding(CitiesActivity target, View source) {
    this.target = target;

    // Each lookup throws with the field name when the id is missing or the view has the wrong
    // type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.commonToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'commonToolbar'", CommonToolbar.class);
    target.loadDataLayout = Utils.findRequiredViewAsType(source, R.id.load_data_layout, "field 'loadDataLayout'", LoadDataLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CitiesActivity target = this.target;
    // Unbinding twice throws, which exposes a repeated teardown.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.commonToolbar = null;
    target.loadDataLayout = null;
  }
}

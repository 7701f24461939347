/*
 * Binds DevActivity's tab layout and toolbar. The constructor finds tab_debug and toolbar under
 * the root (the decor view when only the activity is given) and writes them into the activity's
 * fields, throwing if either is missing or of another type. unbind nulls both fields again.
 */
package com.baidu.xifan.ui.developer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.xifan.R;
import com.baidu.xifan.ui.widget.CommonToolbar;

public class DevActivity_ViewBinding implements Unbinder {
  private DevActivity target;

  @UiThread
  public DevActivity_ViewBinding(DevActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DevActivity_ViewBinding(DevActivity target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_debug, "field 'mTabLayout'", TabLayout.class);
    target.mCommonToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mCommonToolbar'", CommonToolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DevActivity target = this.target;
    // Only one unbind is allowed per binding object; a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mCommonToolbar = null;
  }
}

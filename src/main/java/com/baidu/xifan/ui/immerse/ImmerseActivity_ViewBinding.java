/*
 * Finds the required view_pager view in the activity window and stores it as mViewPager, failing
 * at bind time if the layout lacks it; unbind clears the field and throws if it is called a second
 * time.
 */
package com.baidu.xifan.ui.immerse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.xifan.R;
import com.baidu.xifan.libutils.baseui.ViewPagerFixed;

public class ImmerseActivity_ViewBinding implements Unbinder {
  private ImmerseActivity target;

  @UiThread
  public ImmerseActivity_ViewBinding(ImmerseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImmerseActivity_ViewBinding(ImmerseActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPagerFixed.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImmerseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes the next unbind hit the check above.
    this.target = null;

    target.mViewPager = null;
  }
}

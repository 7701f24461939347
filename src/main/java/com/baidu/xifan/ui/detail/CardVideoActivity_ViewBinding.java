/*
 * Binds CardVideoActivity's view pager with ButterKnife. The constructor looks up view_pager under
 * the given root (the window's decor view by default) and stores it in the activity's field,
 * throwing if it is missing or of another type. unbind clears the field again.
 */
package com.baidu.xifan.ui.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.xifan.R;

public class CardVideoActivity_ViewBinding implements Unbinder {
  private CardVideoActivity target;

  @UiThread
  public CardVideoActivity_ViewBinding(CardVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CardVideoActivity_ViewBinding(CardVideoActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardVideoActivity target = this.target;
    // A second unbind throws, because the first one has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
  }
}

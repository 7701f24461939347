/*
 * Uses ButterKnife to find MyBirthdayActivity's views by id under a root view, store them on the
 * activity, and clear them again in unbind. The one-argument constructor uses the window's decor
 * view as the root, so the content view must already be set when it runs.
 */
package com.baidu.xifan.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.xifan.R;
import com.baidu.xifan.ui.widget.CommonToolbar;

public class MyBirthdayActivity_ViewBinding implements Unbinder {
  private MyBirthdayActivity target;

  @UiThread
  public MyBirthdayActivity_ViewBinding(MyBirthdayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyBirthdayActivity_ViewBinding(MyBirthdayActivity target, View source) {
    this.target = target;

    // findRequiredView throws if the id is absent. layoutAge stays a plain View, while the next
    // three are cast to their declared types.
    target.layoutAge = Utils.findRequiredView(source, R.id.ll_age, "field 'layoutAge'");
    target.age = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'age'", TextView.class);
    target.xingzuo = Utils.findRequiredViewAsType(source, R.id.tv_xingzuo, "field 'xingzuo'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CommonToolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyBirthdayActivity target = this.target;
    // target is cleared before the fields, so a second unbind fails here instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutAge = null;
    target.age = null;
    target.xingzuo = null;
    target.toolbar = null;
  }
}

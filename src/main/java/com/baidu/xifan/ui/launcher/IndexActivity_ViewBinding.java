/*
 * Binds the left_time TextView to IndexActivity.leftTimeView. The activity constructor searches
 * the window's decor view, and unbind clears the field. A missing view throws during binding, and
 * a second unbind throws IllegalStateException.
 */
package com.baidu.xifan.ui.launcher;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.xifan.R;

public class IndexActivity_ViewBinding implements Unbinder {
  private IndexActivity target;

  @UiThread
  public IndexActivity_ViewBinding(IndexActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IndexActivity_ViewBinding(IndexActivity target, View source) {
    this.target = target;

    target.leftTimeView = Utils.findRequiredViewAsType(source, R.id.left_time, "field 'leftTimeView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexActivity target = this.target;
    // A null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftTimeView = null;
  }
}

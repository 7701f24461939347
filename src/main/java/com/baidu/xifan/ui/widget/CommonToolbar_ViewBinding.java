/*
 * Fills CommonToolbar's three optional view fields from a source view and nulls them on unbind.
 * The one-argument constructor uses the toolbar itself as the source.
 */
package com.baidu.xifan.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.xifan.R;

public class CommonToolbar_ViewBinding implements Unbinder {
  private CommonToolbar target;

  @UiThread
  public CommonToolbar_ViewBinding(CommonToolbar target) {
    this(target, target);
  }

  @UiThread
  public CommonToolbar_ViewBinding(CommonToolbar target, View source) {
    this.target = target;

    // The title lookup checks the view's type and yields null when the id is absent; close and
    // login use plain findViewById.
    target.titleView = Utils.findOptionalViewAsType(source, R.id.toolbar_title, "field 'titleView'", TextView.class);
    target.closeView = source.findViewById(R.id.close_btn);
    target.loginView = source.findViewById(R.id.toolbar_login);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonToolbar target = this.target;
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.closeView = null;
    target.loginView = null;
  }
}

/*
 * Connects a SearchHisTemp's text field and delete-icon field to views found by id under a root
 * view, and clears them again on unbind.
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

public class SearchHisTemp_ViewBinding implements Unbinder {
  private SearchHisTemp target;

  @UiThread
  public SearchHisTemp_ViewBinding(SearchHisTemp target) {
    // When no separate root is given, the template itself is the root that is searched.
    this(target, target);
  }

  @UiThread
  public SearchHisTemp_ViewBinding(SearchHisTemp target, View source) {
    this.target = target;

    target.mHisTxt = Utils.findRequiredViewAsType(source, R.id.search_his_text, "field 'mHisTxt'", TextView.class);
    target.mDelImg = Utils.findRequiredViewAsType(source, R.id.search_his_del, "field 'mDelImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchHisTemp target = this.target;
    // Because target is cleared before the fields are nulled, a second unbind throws instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHisTxt = null;
    target.mDelImg = null;
  }
}

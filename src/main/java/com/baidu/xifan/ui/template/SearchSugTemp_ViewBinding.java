/*
 * Finds the suggestion TextView by id under a root view, assigns it to the template, and clears it
 * again on unbind.
 */
package com.baidu.xifan.ui.template;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.xifan.R;

public class SearchSugTemp_ViewBinding implements Unbinder {
  private SearchSugTemp target;

  @UiThread
  public SearchSugTemp_ViewBinding(SearchSugTemp target) {
    this(target, target);
  }

  @UiThread
  public SearchSugTemp_ViewBinding(SearchSugTemp target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a TextView.
    target.mSugTxt = Utils.findRequiredViewAsType(source, R.id.search_sug_text, "field 'mSugTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchSugTemp target = this.target;
    // Because target is already null, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSugTxt = null;
  }
}

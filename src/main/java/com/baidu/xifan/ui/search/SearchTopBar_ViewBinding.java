/*
 * Binds SearchTopBar's annotated fields to child views by id. findRequiredView fails with the
 * given field description when a view is missing. unbind nulls every field and the stored target,
 * so a second unbind throws instead of silently doing nothing.
 */
package com.baidu.xifan.ui.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.xifan.R;

public class SearchTopBar_ViewBinding implements Unbinder {
  private SearchTopBar target;

  @UiThread
  public SearchTopBar_ViewBinding(SearchTopBar target) {
    // The bar itself serves as the source, since its layout is inflated into it.
    this(target, target);
  }

  @UiThread
  public SearchTopBar_ViewBinding(SearchTopBar target, View source) {
    this.target = target;

    target.mSearchRoot = Utils.findRequiredView(source, R.id.search_top_bar_root, "field 'mSearchRoot'");
    target.mSearchBox = Utils.findRequiredView(source, R.id.search_top_bar_box, "field 'mSearchBox'");
    target.mSearchIcon = Utils.findRequiredViewAsType(source, R.id.search_top_bar_icon, "field 'mSearchIcon'", ImageView.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.search_top_bar_edittext, "field 'mEditText'", EditText.class);
    target.mClearImg = Utils.findRequiredViewAsType(source, R.id.search_top_bar_clear, "field 'mClearImg'", ImageView.class);
    target.mCancelTxt = Utils.findRequiredViewAsType(source, R.id.search_top_bar_cancel, "field 'mCancelTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchTopBar target = this.target;
    // A cleared target marks the binding as already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchRoot = null;
    target.mSearchBox = null;
    target.mSearchIcon = null;
    target.mEditText = null;
    target.mClearImg = null;
    target.mCancelTxt = null;
  }
}

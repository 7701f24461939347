/*
 * Binds SearchHisHeader's text and clear-icon fields, and clears them again on unbind. The
 * single-argument constructor uses the header itself as the search root, because its children are
 * inflated into it.
 */
package com.baidu.xifan.ui.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.xifan.R;

public class SearchHisHeader_ViewBinding implements Unbinder {
  private SearchHisHeader target;

  @UiThread
  public SearchHisHeader_ViewBinding(SearchHisHeader target) {
    this(target, target);
  }

  @UiThread
  public SearchHisHeader_ViewBinding(SearchHisHeader target, View source) {
    this.target = target;

    // Throws if either id is absent or the view found is of a different class; the quoted field
    // name goes into the message.
    target.mHisTxt = Utils.findRequiredViewAsType(source, R.id.search_his_header_text, "field 'mHisTxt'", TextView.class);
    target.mClearImg = Utils.findRequiredViewAsType(source, R.id.search_his_header_clear, "field 'mClearImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchHisHeader target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHisTxt = null;
    target.mClearImg = null;
  }
}

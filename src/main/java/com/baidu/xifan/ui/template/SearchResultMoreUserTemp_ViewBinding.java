/*
 * Looks up the four views of the expanded user/place row by id, casts each one to its field type
 * and stores it on the template. On unbind it nulls those fields so the template stops referencing
 * the views.
 */
package com.baidu.xifan.ui.template;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.xifan.R;
import com.baidu.xifan.ui.widget.AttentionButton;
import com.baidu.xifan.ui.widget.PoiCollectButton;
import com.baidu.xifan.ui.widget.UserHeadLayout;

public class SearchResultMoreUserTemp_ViewBinding implements Unbinder {
  private SearchResultMoreUserTemp target;

  @UiThread
  public SearchResultMoreUserTemp_ViewBinding(SearchResultMoreUserTemp target) {
    // The one-argument form searches the template's own view tree.
    this(target, target);
  }

  @UiThread
  public SearchResultMoreUserTemp_ViewBinding(SearchResultMoreUserTemp target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has a different type, so a layout
    // mismatch shows up at bind time rather than as a later null.
    target.mUserPortrait = Utils.findRequiredViewAsType(source, R.id.search_result_user_portrait, "field 'mUserPortrait'", UserHeadLayout.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.search_result_user_name, "field 'mUserName'", TextView.class);
    target.mUserCollect = Utils.findRequiredViewAsType(source, R.id.search_result_user_collect, "field 'mUserCollect'", PoiCollectButton.class);
    target.mUserAttention = Utils.findRequiredViewAsType(source, R.id.search_result_user_attention, "field 'mUserAttention'", AttentionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchResultMoreUserTemp target = this.target;
    // Clearing target first makes any second unbind throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserPortrait = null;
    target.mUserName = null;
    target.mUserCollect = null;
    target.mUserAttention = null;
  }
}

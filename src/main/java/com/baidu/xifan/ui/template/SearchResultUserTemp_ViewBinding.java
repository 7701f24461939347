/*
 * Resolves the eight views of the grouped search-result row by id, assigns them to the template's
 * fields, and nulls all eight on unbind.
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

public class SearchResultUserTemp_ViewBinding implements Unbinder {
  private SearchResultUserTemp target;

  @UiThread
  public SearchResultUserTemp_ViewBinding(SearchResultUserTemp target) {
    // When no separate root is given, the search runs within the template itself.
    this(target, target);
  }

  @UiThread
  public SearchResultUserTemp_ViewBinding(SearchResultUserTemp target, View source) {
    this.target = target;

    // Typed lookups cast the view to the field's class, and each one throws if the id is missing
    // or the type differs.
    target.mHeadTxt = Utils.findRequiredViewAsType(source, R.id.search_result_header_view, "field 'mHeadTxt'", TextView.class);
    target.mUserPortrait = Utils.findRequiredViewAsType(source, R.id.search_result_user_portrait, "field 'mUserPortrait'", UserHeadLayout.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.search_result_user_name, "field 'mUserName'", TextView.class);
    target.mUserCollect = Utils.findRequiredViewAsType(source, R.id.search_result_user_collect, "field 'mUserCollect'", PoiCollectButton.class);
    target.mUserAttention = Utils.findRequiredViewAsType(source, R.id.search_result_user_attention, "field 'mUserAttention'", AttentionButton.class);
    target.mUserMore = Utils.findRequiredViewAsType(source, R.id.search_result_user_more, "field 'mUserMore'", TextView.class);
    // The divider and content header are needed only as plain Views, so they use the untyped
    // lookup, which still throws when the id is absent.
    target.mUserDiv = Utils.findRequiredView(source, R.id.search_result_user_div, "field 'mUserDiv'");
    target.mContentHeaderView = Utils.findRequiredView(source, R.id.search_result_content_header_view, "field 'mContentHeaderView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchResultUserTemp target = this.target;
    // Because target is nulled before the fields, a repeated unbind throws IllegalStateException
    // instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views the template was holding.
    target.mHeadTxt = null;
    target.mUserPortrait = null;
    target.mUserName = null;
    target.mUserCollect = null;
    target.mUserAttention = null;
    target.mUserMore = null;
    target.mUserDiv = null;
    target.mContentHeaderView = null;
  }
}

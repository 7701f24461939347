/*
 * Binds SearchActivity's view fields to views found by id, and clears them again. The one-argument
 * constructor searches the activity window's decor view, while the two-argument form searches any
 * given root. unbind nulls every field and may run only once.
 */
package com.baidu.xifan.ui.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.xifan.R;
import com.baidu.xifan.libutils.commonview.LoadDataLayout;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // The ids can be found only if the activity's layout is already on its window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    // findRequiredView throws if the id is absent, and the quoted field name goes into that error
    // message; the AsType calls below also throw if the view found is not of the given class.
    target.mRootView = Utils.findRequiredView(source, R.id.search_root_id, "field 'mRootView'");
    target.mSearchBar = Utils.findRequiredViewAsType(source, R.id.search_bar_id, "field 'mSearchBar'", SearchTopBar.class);
    target.mHisRecyclerView = Utils.findRequiredViewAsType(source, R.id.search_history_list, "field 'mHisRecyclerView'", RecyclerView.class);
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.search_swiperefresh_id, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    target.mResultRecyclerView = Utils.findRequiredViewAsType(source, R.id.search_result_list, "field 'mResultRecyclerView'", RecyclerView.class);
    target.mResultEmptyTxt = Utils.findRequiredViewAsType(source, R.id.search_result_empty_txt, "field 'mResultEmptyTxt'", TextView.class);
    target.mSugRecyclerView = Utils.findRequiredViewAsType(source, R.id.search_sug_list, "field 'mSugRecyclerView'", RecyclerView.class);
    target.mLoadDataLayout = Utils.findRequiredViewAsType(source, R.id.search_load_data_layout, "field 'mLoadDataLayout'", LoadDataLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that this binding no longer holds the activity.
    this.target = null;

    target.mRootView = null;
    target.mSearchBar = null;
    target.mHisRecyclerView = null;
    target.mSwipeRefresh = null;
    target.mResultRecyclerView = null;
    target.mResultEmptyTxt = null;
    target.mSugRecyclerView = null;
    target.mLoadDataLayout = null;
  }
}

/*
 * ButterKnife binding that finds SearchMoreUserActivity's toolbar, swipe-refresh layout, list and
 * load-data layout by id and stores them in the activity's fields, then nulls them on unbind. The
 * one-argument constructor searches from the window's decor view, and findRequiredViewAsType fails
 * when a view is missing or has the wrong type.
 */
package com.baidu.xifan.ui.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.xifan.R;
import com.baidu.xifan.libutils.commonview.LoadDataLayout;
import com.baidu.xifan.ui.widget.CommonToolbar;

public class SearchMoreUserActivity_ViewBinding implements Unbinder {
  private SearchMoreUserActivity target;

  @UiThread
  public SearchMoreUserActivity_ViewBinding(SearchMoreUserActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchMoreUserActivity_ViewBinding(SearchMoreUserActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CommonToolbar.class);
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.search_user_swiperefresh_id, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.search_user_result_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mLoadDataLayout = Utils.findRequiredViewAsType(source, R.id.search_user_load_data_layout, "field 'mLoadDataLayout'", LoadDataLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchMoreUserActivity target = this.target;
    // unbind works once: it clears target first, so a second call throws IllegalStateException
    // instead of touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mSwipeRefresh = null;
    target.mRecyclerView = null;
    target.mLoadDataLayout = null;
  }
}

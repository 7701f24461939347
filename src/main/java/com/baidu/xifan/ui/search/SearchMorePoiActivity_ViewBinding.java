/*
 * Binds the four views of SearchMorePoiActivity by id and clears them again. The one-argument
 * constructor searches the window's decor view; findRequiredViewAsType throws, naming the field,
 * when an id is missing or has the wrong type. unbind nulls the fields and may run only once.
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

public class SearchMorePoiActivity_ViewBinding implements Unbinder {
  private SearchMorePoiActivity target;

  @UiThread
  public SearchMorePoiActivity_ViewBinding(SearchMorePoiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchMorePoiActivity_ViewBinding(SearchMorePoiActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CommonToolbar.class);
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.search_user_swiperefresh_id, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.search_user_result_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mLoadDataLayout = Utils.findRequiredViewAsType(source, R.id.search_user_load_data_layout, "field 'mLoadDataLayout'", LoadDataLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchMorePoiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind finds null and throws.
    this.target = null;

    target.mToolbar = null;
    target.mSwipeRefresh = null;
    target.mRecyclerView = null;
    target.mLoadDataLayout = null;
  }
}

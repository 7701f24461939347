/*
 * Binds the view fields of PoiChooseActivity to views from its layout with Butter Knife, then
 * clears them again. The constructor looks up nine views by id and stores each in the activity,
 * and unbind nulls the same nine fields. The two lists must be kept in step when a view is added
 * or removed, or a field is left bound after unbind.
 */
package com.baidu.xifan.ui.poi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.xifan.R;
import com.baidu.xifan.libutils.commonview.LoadDataLayout;
import com.baidu.xifan.ui.search.SearchTopBar;
import com.baidu.xifan.ui.widget.CommonToolbar;

public class PoiChooseActivity_ViewBinding implements Unbinder {
  private PoiChooseActivity target;

  @UiThread
  public PoiChooseActivity_ViewBinding(PoiChooseActivity target) {
    // Searches the window's whole decor view, so the activity must have set its content view
    // before this runs or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PoiChooseActivity_ViewBinding(PoiChooseActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the requested class, and the
    // quoted text names the field in that error.
    target.mSugRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_sug, "field 'mSugRecyclerView'", RecyclerView.class);
    target.mSugSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_layout_sug, "field 'mSugSwipeRefresh'", SwipeRefreshLayout.class);
    target.mSugLoadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout_sug, "field 'mSugLoadLayout'", LoadDataLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CommonToolbar.class);
    target.mLayoutSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'mLayoutSearch'", ViewGroup.class);
    target.mSearchBar = Utils.findRequiredViewAsType(source, R.id.search_bar_id, "field 'mSearchBar'", SearchTopBar.class);
    target.mSearchRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_search, "field 'mSearchRecyclerView'", RecyclerView.class);
    target.mSearchSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_layout_search, "field 'mSearchSwipeRefresh'", SwipeRefreshLayout.class);
    target.mSearchLoadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout_search, "field 'mSearchLoadLayout'", LoadDataLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PoiChooseActivity target = this.target;
    // Clearing target first makes a second unbind call fail here rather than null the fields
    // again; the resets below drop the activity's references to the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSugRecyclerView = null;
    target.mSugSwipeRefresh = null;
    target.mSugLoadLayout = null;
    target.mToolbar = null;
    target.mLayoutSearch = null;
    target.mSearchBar = null;
    target.mSearchRecyclerView = null;
    target.mSearchSwipeRefresh = null;
    target.mSearchLoadLayout = null;
  }
}

/*
 * Finds MyCollectListFragment's recycler view and LoadDataLayout under a given root view and
 * stores them on the fragment, then nulls them in unbind.
 */
package com.baidu.xifan.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.xifan.R;
import com.baidu.xifan.libutils.commonview.LoadDataLayout;

public class MyCollectListFragment_ViewBinding implements Unbinder {
  private MyCollectListFragment target;

  /**
   * There is no one-argument constructor, so the caller must pass the fragment's inflated view as
   * source.
   */
  @UiThread
  public MyCollectListFragment_ViewBinding(MyCollectListFragment target, View source) {
    this.target = target;
    target.mRecyclerView = Utils.findRequiredViewAsType(
        source, R.id.my_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mLoadDataLayout = Utils.findRequiredViewAsType(
        source, R.id.load_data_layout, "field 'mLoadDataLayout'", LoadDataLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCollectListFragment target = this.target;
    // target is nulled before the fields, so a second unbind reaches this check and throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mRecyclerView = null;
    target.mLoadDataLayout = null;
  }
}

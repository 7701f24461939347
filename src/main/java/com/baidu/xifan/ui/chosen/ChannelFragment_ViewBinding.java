/*
 * Finds ChannelFragment's three bound views by id in the inflated root and stores them in its
 * fields; unbind sets them back to null.
 */
package com.baidu.xifan.ui.chosen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.xifan.R;
import com.baidu.xifan.libutils.commonview.LoadDataLayout;

public class ChannelFragment_ViewBinding implements Unbinder {
  private ChannelFragment target;

  @UiThread
  public ChannelFragment_ViewBinding(ChannelFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from the layout or its view has a
    // different type, so a layout change shows up here at bind time.
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.channel_swiperefresh_id, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.channel_recyclerview_id, "field 'mRecyclerView'", RecyclerView.class);
    target.mLoadLayout = Utils.findRequiredViewAsType(source, R.id.channel_loadlayout_id, "field 'mLoadLayout'", LoadDataLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChannelFragment target = this.target;
    // unbind works once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefresh = null;
    target.mRecyclerView = null;
    target.mLoadLayout = null;
  }
}

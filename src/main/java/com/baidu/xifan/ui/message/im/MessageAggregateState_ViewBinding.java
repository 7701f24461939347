/*
 * Looks up MessageAggregateState's four bound views by id and assigns them to its fields, then
 * clears them on unbind. The one-argument constructor searches from the window's decor view.
 * findRequiredViewAsType throws when a view is missing or of the wrong class, naming the field in
 * the message.
 */
package com.baidu.xifan.ui.message.im;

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

public class MessageAggregateState_ViewBinding implements Unbinder {
  private MessageAggregateState target;

  @UiThread
  public MessageAggregateState_ViewBinding(MessageAggregateState target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageAggregateState_ViewBinding(MessageAggregateState target, View source) {
    this.target = target;

    // The description string only feeds the error message; the id and class do the lookup.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CommonToolbar.class);
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.message_swiperefresh_id, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mLoadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'mLoadLayout'", LoadDataLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageAggregateState target = this.target;
    // A second unbind throws, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mSwipeRefresh = null;
    target.mRecyclerView = null;
    target.mLoadLayout = null;
  }
}

/*
 * Binds CardVideoFragment's views by id, wires the back button, and undoes all of it in unbind.
 * The constructor looks up the recycler view, the load layout and the back image, and each lookup
 * fails if the view is missing or of another type. It keeps view7f090123 so that unbind can clear
 * that view's click listener.
 */
package com.baidu.xifan.ui.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.xifan.R;
import com.baidu.xifan.libutils.commonview.LoadDataLayout;

public class CardVideoFragment_ViewBinding implements Unbinder {
  private CardVideoFragment target;

  private View view7f090123;

  @UiThread
  public CardVideoFragment_ViewBinding(final CardVideoFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mLoadLayout = Utils.findRequiredViewAsType(source, R.id.load_data_layout, "field 'mLoadLayout'", LoadDataLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'backImageView' and method 'close'");
    target.backImageView = Utils.castView(view, R.id.iv_back, "field 'backImageView'", ImageView.class);
    view7f090123 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, and each accepted click calls
    // target.close().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CardVideoFragment target = this.target;
    // A second unbind throws IllegalStateException, because target is null after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mLoadLayout = null;
    target.backImageView = null;

    view7f090123.setOnClickListener(null);
    view7f090123 = null;
  }
}

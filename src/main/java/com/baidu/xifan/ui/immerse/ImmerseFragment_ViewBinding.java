/*
 * Attaches ImmerseFragment's views after its layout exists and detaches them on `unbind`. The
 * constructor looks up the required views by id, wires the back button to `close()` and reads one
 * dimension in pixels. `unbind` nulls the fields and the listener, and it may run only once.
 */
package com.baidu.xifan.ui.immerse;

import android.content.Context;
import android.content.res.Resources;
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

public class ImmerseFragment_ViewBinding implements Unbinder {
  private ImmerseFragment target;

  /**
   * Keeps the back button so that `unbind` can remove its listener.
   */
  private View view2131755437;

  @UiThread
  public ImmerseFragment_ViewBinding(final ImmerseFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup fails at bind time if the id is missing or the view is not of the given
    // type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mLoadLayout = Utils.findRequiredViewAsType(source, R.id.load_data_layout, "field 'mLoadLayout'", LoadDataLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'backImageView' and method 'close'");
    target.backImageView = Utils.castView(view, R.id.iv_back, "field 'backImageView'", ImageView.class);
    view2131755437 = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    // `getDimensionPixelSize` converts the dimension to a whole number of pixels.
    target.tabIndicatorSpace = res.getDimensionPixelSize(R.dimen.dimens_3dp);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImmerseFragment target = this.target;
    // Clearing `target` first makes a second `unbind` throw instead of touching nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mLoadLayout = null;
    target.backImageView = null;

    // Removing the listener also drops the anonymous listener's reference to `target`.
    view2131755437.setOnClickListener(null);
    view2131755437 = null;
  }
}

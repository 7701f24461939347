/*
 * Binds ReportBottomSheetDialog's recycler view and wires its cancel button to onCancelClick. The
 * one-argument constructor uses the dialog window's decor view as the view tree to search. unbind
 * releases both the field and the click listener.
 */
package com.baidu.xifan.core.share;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.xifan.R;

public class ReportBottomSheetDialog_ViewBinding implements Unbinder {
  private ReportBottomSheetDialog target;

  private View view2131756424;

  @UiThread
  public ReportBottomSheetDialog_ViewBinding(ReportBottomSheetDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportBottomSheetDialog_ViewBinding(final ReportBottomSheetDialog target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.report_cancel, "method 'onCancelClick'");
    view2131756424 = view;
    // The debouncing listener drops rapid repeat taps, so one burst of clicks calls onCancelClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportBottomSheetDialog target = this.target;
    // Unbinding twice throws, because the target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    // The stored cancel view is kept only so its listener can be removed here, which drops the
    // listener's reference to the dialog.
    view2131756424.setOnClickListener(null);
    view2131756424 = null;
  }
}

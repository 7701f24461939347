/*
 * Binds ShareBottomSheetDialog's recycler view and divider, and wires its cancel button to
 * onCancelClick. The one-argument constructor searches the dialog window's decor view. Each view
 * is required, so binding fails if the layout lacks any of them. unbind reverses all of it once.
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

public class ShareBottomSheetDialog_ViewBinding implements Unbinder {
  private ShareBottomSheetDialog target;

  private View view2131756463;

  @UiThread
  public ShareBottomSheetDialog_ViewBinding(ShareBottomSheetDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareBottomSheetDialog_ViewBinding(final ShareBottomSheetDialog target, View source) {
    this.target = target;

    View view;
    target.shareRecyclerView = Utils.findRequiredViewAsType(source, R.id.share_recyclerview, "field 'shareRecyclerView'", RecyclerView.class);
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    view = Utils.findRequiredView(source, R.id.share_cancel, "method 'onCancelClick'");
    view2131756463 = view;
    // Repeat taps in quick succession are debounced into a single onCancelClick call.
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
    ShareBottomSheetDialog target = this.target;
    // A second unbind throws, because the first call nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shareRecyclerView = null;
    target.divider = null;

    // Removing the listener drops the cancel view's reference to the dialog, and the stored view
    // is then released as well.
    view2131756463.setOnClickListener(null);
    view2131756463 = null;
  }
}

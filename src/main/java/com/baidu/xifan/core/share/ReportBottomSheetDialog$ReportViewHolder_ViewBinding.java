/*
 * Binds and releases the text view of a report row. The constructor fills the holder's text field
 * from the row layout and fails if R.id.report_text is missing. unbind clears that field once.
 */
package com.baidu.xifan.core.share;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.xifan.R;

public class ReportBottomSheetDialog$ReportViewHolder_ViewBinding implements Unbinder {
  private ReportBottomSheetDialog.ReportViewHolder target;

  @UiThread
  public ReportBottomSheetDialog$ReportViewHolder_ViewBinding(ReportBottomSheetDialog.ReportViewHolder target,
      View source) {
    this.target = target;

    target.text = Utils.findRequiredViewAsType(source, R.id.report_text, "field 'text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportBottomSheetDialog.ReportViewHolder target = this.target;
    // A second unbind call throws, because the target reference is nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
  }
}

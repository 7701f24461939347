/*
 * Binds the name dialog's edit text and ok button to the fields of ChangeNameDialogView and clears
 * them again on unbind.
 */
package com.baidu.xifan.ui.my.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.xifan.R;

public class ChangeNameDialogView_ViewBinding implements Unbinder {
  private ChangeNameDialogView target;

  @UiThread
  public ChangeNameDialogView_ViewBinding(ChangeNameDialogView target) {
    // The dialog view is its own view tree, so it serves as both target and source.
    this(target, target);
  }

  @UiThread
  public ChangeNameDialogView_ViewBinding(ChangeNameDialogView target, View source) {
    this.target = target;

    target.editText = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'editText'", EditText.class);
    target.ok = Utils.findRequiredViewAsType(source, R.id.ok, "field 'ok'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeNameDialogView target = this.target;
    // A second unbind fails here rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
    target.ok = null;
  }
}

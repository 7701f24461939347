/*
 * Finds the four text views of the consent page, stores them in the activity's fields and clears
 * them again on unbind. It sets no click listeners; the activity attaches those itself in
 * onCreate.
 */
package com.baidu.xifan.ui.launcher;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.xifan.R;

public class PermissionPrivacyReminderActivity_ViewBinding implements Unbinder {
  private PermissionPrivacyReminderActivity target;

  @UiThread
  public PermissionPrivacyReminderActivity_ViewBinding(PermissionPrivacyReminderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PermissionPrivacyReminderActivity_ViewBinding(PermissionPrivacyReminderActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view is not a TextView; the
    // quoted text names the field in the error.
    target.xinfanPri = Utils.findRequiredViewAsType(source, R.id.xifan_pri, "field 'xinfanPri'", TextView.class);
    target.xinfanSer = Utils.findRequiredViewAsType(source, R.id.xifan_service, "field 'xinfanSer'", TextView.class);
    target.agree = Utils.findRequiredViewAsType(source, R.id.tv_agree, "field 'agree'", TextView.class);
    target.notagree = Utils.findRequiredViewAsType(source, R.id.tv_not_agree, "field 'notagree'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PermissionPrivacyReminderActivity target = this.target;
    // A second unbind throws here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xinfanPri = null;
    target.xinfanSer = null;
    target.agree = null;
    target.notagree = null;
  }
}

/*
 * ButterKnife Unbinder for NotifySettingActivity. The constructor looks up each bound view by id
 * under a root view and stores it in the activity's matching field; findRequiredViewAsType throws
 * if an id is missing or has the wrong type. unbind clears the target and then sets every bound
 * field to null, so the views are no longer reachable from the activity. A second unbind throws.
 */
package com.baidu.xifan.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.xifan.R;
import com.baidu.xifan.ui.widget.CommonToolbar;

public class NotifySettingActivity_ViewBinding implements Unbinder {
  private NotifySettingActivity target;

  @UiThread
  public NotifySettingActivity_ViewBinding(NotifySettingActivity target) {
    // Uses the window's decor view as root, so setContentView must already have run; onCreate
    // calls it before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotifySettingActivity_ViewBinding(NotifySettingActivity target, View source) {
    this.target = target;

    // The quoted field description is used only in the error message when the lookup fails.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CommonToolbar.class);
    target.llNotifySetting = Utils.findRequiredViewAsType(source, R.id.notify_setting, "field 'llNotifySetting'", LinearLayout.class);
    target.tvNotifyStatus = Utils.findRequiredViewAsType(source, R.id.notify_setting_status, "field 'tvNotifyStatus'", TextView.class);
    target.llNotifyLike = Utils.findRequiredViewAsType(source, R.id.notify_like, "field 'llNotifyLike'", LinearLayout.class);
    target.cbLike = Utils.findRequiredViewAsType(source, R.id.cb_like, "field 'cbLike'", CheckBox.class);
    target.tvLike = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tvLike'", TextView.class);
    target.llNotifyComment = Utils.findRequiredViewAsType(source, R.id.notify_comment, "field 'llNotifyComment'", LinearLayout.class);
    target.cbComment = Utils.findRequiredViewAsType(source, R.id.cb_comment, "field 'cbComment'", CheckBox.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.llNotifyFollow = Utils.findRequiredViewAsType(source, R.id.notify_follow, "field 'llNotifyFollow'", LinearLayout.class);
    target.cbFollow = Utils.findRequiredViewAsType(source, R.id.cb_follow, "field 'cbFollow'", CheckBox.class);
    target.tvFollow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'tvFollow'", TextView.class);
    target.llNotifyFollowContent = Utils.findRequiredViewAsType(source, R.id.notify_follow_content, "field 'llNotifyFollowContent'", LinearLayout.class);
    target.cbFollowContent = Utils.findRequiredViewAsType(source, R.id.cb_follow_content, "field 'cbFollowContent'", CheckBox.class);
    target.tvFollowContent = Utils.findRequiredViewAsType(source, R.id.tv_follow_content, "field 'tvFollowContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotifySettingActivity target = this.target;
    // Guards against a second unbind once the target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind call hits the guard above.
    this.target = null;

    target.toolbar = null;
    target.llNotifySetting = null;
    target.tvNotifyStatus = null;
    target.llNotifyLike = null;
    target.cbLike = null;
    target.tvLike = null;
    target.llNotifyComment = null;
    target.cbComment = null;
    target.tvComment = null;
    target.llNotifyFollow = null;
    target.cbFollow = null;
    target.tvFollow = null;
    target.llNotifyFollowContent = null;
    target.cbFollowContent = null;
    target.tvFollowContent = null;
  }
}

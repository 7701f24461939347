/*
 * Binds the activity's five view fields by looking up their ids under a root view, and clears
 * those fields on unbind. The one-argument constructor uses the window's decor view as the root.
 * Every lookup is required, so a view that is missing or of the wrong type fails at bind time, and
 * the failure names the field.
 */
package com.baidu.xifan.ui.message.fans;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.xifan.R;
import com.baidu.xifan.libutils.commonview.LoadDataLayout;
import com.baidu.xifan.ui.widget.CommonToolbar;

public class MessageFansActivity_ViewBinding implements Unbinder {
  private MessageFansActivity target;

  @UiThread
  public MessageFansActivity_ViewBinding(MessageFansActivity target) {
    // The decor view is used as the root so that every view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageFansActivity_ViewBinding(MessageFansActivity target, View source) {
    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CommonToolbar.class);
    target.rlvMessageFans = Utils.findRequiredViewAsType(source, R.id.rlv_message_fans, "field 'rlvMessageFans'", RecyclerView.class);
    target.swipeLayoutFans = Utils.findRequiredViewAsType(source, R.id.swipe_layout_fans, "field 'swipeLayoutFans'", SwipeRefreshLayout.class);
    target.loadDataLayout = Utils.findRequiredViewAsType(source, R.id.load_data_layout, "field 'loadDataLayout'", LoadDataLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageFansActivity target = this.target;
    // unbind works only once: target is set to null right after this check, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.rlvMessageFans = null;
    target.swipeLayoutFans = null;
    target.loadDataLayout = null;
  }
}

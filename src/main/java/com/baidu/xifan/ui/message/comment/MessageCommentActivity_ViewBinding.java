/*
 * Looks up the five views that MessageCommentActivity marks with @BindView, writes them into its
 * fields, and clears them again on unbind. Every lookup is required: ButterKnife's
 * findRequiredViewAsType throws if the id is absent or the view has another type, and the error
 * names the field.
 */
package com.baidu.xifan.ui.message.comment;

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

public class MessageCommentActivity_ViewBinding implements Unbinder {
  private MessageCommentActivity target;

  @UiThread
  public MessageCommentActivity_ViewBinding(MessageCommentActivity target) {
    // With no explicit root, the views are searched under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageCommentActivity_ViewBinding(MessageCommentActivity target, View source) {
    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CommonToolbar.class);
    target.rlvMessageComment = Utils.findRequiredViewAsType(source, R.id.rlv_message_comment, "field 'rlvMessageComment'", RecyclerView.class);
    target.swipeLayoutComment = Utils.findRequiredViewAsType(source, R.id.swipe_layout_comment, "field 'swipeLayoutComment'", SwipeRefreshLayout.class);
    target.loadDataLayout = Utils.findRequiredViewAsType(source, R.id.load_data_layout, "field 'loadDataLayout'", LoadDataLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageCommentActivity target = this.target;
    // target is cleared before the fields are nulled, so a second unbind throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.rlvMessageComment = null;
    target.swipeLayoutComment = null;
    target.loadDataLayout = null;
  }
}

/*
 * Finds the comment detail dialog's views by resource id, stores them in the dialog's fields, and
 * sends clicks on the comment hint and the emoji button to the dialog's onViewClicked. Butter
 * Knife's findRequiredView calls throw if an id is missing from the source view, so a layout
 * without any of these ids fails at construction. The two clickable views are also kept here, so
 * unbind can later null the dialog's fields and detach both listeners.
 */
package com.baidu.xifan.ui.comment.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.xifan.R;
import com.baidu.xifan.libutils.commonview.LoadDataLayout;
import com.baidu.xifan.ui.widget.input.SoftKeyboardRelativeLayout;

public class CommentDetailSheetDialog_ViewBinding implements Unbinder {
  private CommentDetailSheetDialog target;

  private View tvCommentHintView;

  private View ivEmotionButtonView;

  @UiThread
  public CommentDetailSheetDialog_ViewBinding(CommentDetailSheetDialog target) {
    // The window's decor view holds the dialog's whole content, so every id below is looked up
    // inside it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentDetailSheetDialog_ViewBinding(final CommentDetailSheetDialog target, View source) {
    this.target = target;

    View view;
    target.lvCommentList = Utils.findRequiredViewAsType(source, R.id.lv_comment_list, "field 'lvCommentList'", RecyclerView.class);
    target.rlCommentReply = Utils.findRequiredViewAsType(source, R.id.rl_comment_reply, "field 'rlCommentReply'", LinearLayout.class);
    target.loadDataLayout = Utils.findRequiredViewAsType(source, R.id.load_data_layout, "field 'loadDataLayout'", LoadDataLayout.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", SoftKeyboardRelativeLayout.class);
    target.toolbarClose = Utils.findRequiredViewAsType(source, R.id.toolbar_close, "field 'toolbarClose'", ImageView.class);
    // The view is found first and cast afterwards so the untyped reference can also be kept in
    // tvCommentHintView for listener removal in unbind.
    view = Utils.findRequiredView(source, R.id.tv_comment_hint, "field 'tvCommentHint' and method 'onViewClicked'");
    target.tvCommentHint = Utils.castView(view, R.id.tv_comment_hint, "field 'tvCommentHint'", TextView.class);
    tvCommentHintView = view;
    // Butter Knife's debouncing listener drops a click that arrives while a previous click is
    // still pending, so a double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_emotion_button, "field 'ivEmotionButton' and method 'onViewClicked'");
    target.ivEmotionButton = Utils.castView(view, R.id.iv_emotion_button, "field 'ivEmotionButton'", ImageView.class);
    ivEmotionButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentDetailSheetDialog target = this.target;
    // Clearing target before the fields means a second unbind throws here instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvCommentList = null;
    target.rlCommentReply = null;
    target.loadDataLayout = null;
    target.toolbarTitle = null;
    target.root = null;
    target.toolbarClose = null;
    target.tvCommentHint = null;
    target.ivEmotionButton = null;

    // Removing the listeners stops the views from referencing the anonymous listeners, which hold
    // the dialog.
    tvCommentHintView.setOnClickListener(null);
    tvCommentHintView = null;
    ivEmotionButtonView.setOnClickListener(null);
    ivEmotionButtonView = null;
  }
}

/*
 * Binds the comment list dialog's toolbar, list, input row and load layout to its fields by
 * resource id, and sends clicks on the emoji button and the comment hint to the dialog's
 * onViewClicked. Every lookup is required, so an id missing from the searched view makes the
 * constructor throw. The two clickable views are remembered so that unbind, which may run once,
 * can clear the dialog's nine fields and remove both listeners.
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

public class CommentListSheetDialog_ViewBinding implements Unbinder {
  private CommentListSheetDialog target;

  private View ivEmotionButtonView;

  private View tvCommentHintView;

  @UiThread
  public CommentListSheetDialog_ViewBinding(CommentListSheetDialog target) {
    // With no explicit source, lookups search the dialog window's decor view, which contains its
    // entire layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentListSheetDialog_ViewBinding(final CommentListSheetDialog target, View source) {
    this.target = target;

    View view;
    target.toolbarClose = Utils.findRequiredViewAsType(source, R.id.toolbar_close, "field 'toolbarClose'", ImageView.class);
    // Found as a plain View and then cast, so the same reference can be saved for unbinding the
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_emotion_button, "field 'ivEmotionButton' and method 'onViewClicked'");
    target.ivEmotionButton = Utils.castView(view, R.id.iv_emotion_button, "field 'ivEmotionButton'", ImageView.class);
    ivEmotionButtonView = view;
    // Debouncing drops a repeat click that arrives before the previous one has been handled, so
    // rapid taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.lvCommentList = Utils.findRequiredViewAsType(source, R.id.lv_comment_list, "field 'lvCommentList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_comment_hint, "field 'tvCommentHint' and method 'onViewClicked'");
    target.tvCommentHint = Utils.castView(view, R.id.tv_comment_hint, "field 'tvCommentHint'", TextView.class);
    tvCommentHintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rlCommentNew = Utils.findRequiredViewAsType(source, R.id.rl_comment_new, "field 'rlCommentNew'", LinearLayout.class);
    target.commonDataLayout = Utils.findRequiredViewAsType(source, R.id.common_data_layout, "field 'commonDataLayout'", LoadDataLayout.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // toolbarDiv is typed as a plain View, so no cast is needed.
    target.toolbarDiv = Utils.findRequiredView(source, R.id.toolbar_div, "field 'toolbarDiv'");
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", SoftKeyboardRelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentListSheetDialog target = this.target;
    // A null target means unbind already ran; nulling it first turns any repeat call into an
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarClose = null;
    target.ivEmotionButton = null;
    target.lvCommentList = null;
    target.tvCommentHint = null;
    target.rlCommentNew = null;
    target.commonDataLayout = null;
    target.toolbarTitle = null;
    target.toolbarDiv = null;
    target.root = null;

    // Detaching the listeners drops the views' references to the anonymous listeners and through
    // them to the dialog.
    ivEmotionButtonView.setOnClickListener(null);
    ivEmotionButtonView = null;
    tvCommentHintView.setOnClickListener(null);
    tvCommentHintView = null;
  }
}

/*
 * Binds the comment detail screen's views to CommentDetailActivity fields and sends clicks on the
 * comment hint and the emotion button to the activity's onViewClicked. The constructor looks up
 * each view by resource id under a root view. It stores the two clickable views so that unbind can
 * later detach their listeners and clear every bound field. Unbind works once per binding.
 */
package com.baidu.xifan.ui.comment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.xifan.R;
import com.baidu.xifan.libutils.commonview.LoadDataLayout;
import com.baidu.xifan.ui.widget.CommonToolbar;
import com.baidu.xifan.ui.widget.input.SoftKeyboardRelativeLayout;

public class CommentDetailActivity_ViewBinding implements Unbinder {
  private CommentDetailActivity target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View commentHintView;

  private View emotionButtonView;

  @UiThread
  public CommentDetailActivity_ViewBinding(CommentDetailActivity target) {
    // Views are searched under the window's decor view, so the activity's layout must already be
    // set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentDetailActivity_ViewBinding(final CommentDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException, naming the quoted field, when the id is
    // absent or the view has another type.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CommonToolbar.class);
    target.lvCommentList = Utils.findRequiredViewAsType(source, R.id.lv_comment_list, "field 'lvCommentList'", RecyclerView.class);
    target.rlCommentReply = Utils.findRequiredViewAsType(source, R.id.rl_comment_new, "field 'rlCommentReply'", RelativeLayout.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", SoftKeyboardRelativeLayout.class);
    target.loadDataLayout = Utils.findRequiredViewAsType(source, R.id.load_data_layout, "field 'loadDataLayout'", LoadDataLayout.class);
    // The view is fetched and cast in two steps because the uncast View is also needed to attach
    // the listener and to keep for unbind.
    view = Utils.findRequiredView(source, R.id.tv_comment_hint, "field 'tvCommentHint' and method 'onViewClicked'");
    target.tvCommentHint = Utils.castView(view, R.id.tv_comment_hint, "field 'tvCommentHint'", TextView.class);
    commentHintView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap calls onViewClicked only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Both clickable views share this handler; the activity has to tell them apart through
        // clickedView, for example by its id.
        target.onViewClicked(clickedView);
      }
    });
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_emotion_button, "field 'ivEmotionButton' and method 'onViewClicked'");
    target.ivEmotionButton = Utils.castView(view, R.id.iv_emotion_button, "field 'ivEmotionButton'", ImageView.class);
    emotionButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentDetailActivity target = this.target;
    // Target is cleared right after this check, so a second unbind throws instead of clearing
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.lvCommentList = null;
    target.rlCommentReply = null;
    target.root = null;
    target.loadDataLayout = null;
    target.tvCommentHint = null;
    target.swipeLayout = null;
    target.ivEmotionButton = null;

    // Removing the listeners drops the anonymous classes, which capture target, so the views no
    // longer hold on to the activity.
    commentHintView.setOnClickListener(null);
    commentHintView = null;
    emotionButtonView.setOnClickListener(null);
    emotionButtonView = null;
  }
}

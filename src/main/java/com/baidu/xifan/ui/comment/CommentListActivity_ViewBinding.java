/*
 * Wires the comment list screen's views into CommentListActivity's fields and routes taps on the
 * new-comment row to target.onViewClicked(). The constructor looks up each required view and
 * stores it on the activity. unbind() nulls those fields and removes the click listener, and it
 * may run only once per binding.
 */
package com.baidu.xifan.ui.comment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.xifan.R;
import com.baidu.xifan.libutils.commonview.LoadDataLayout;
import com.baidu.xifan.ui.widget.CommonToolbar;
import com.baidu.xifan.ui.widget.input.SoftKeyboardRelativeLayout;

public class CommentListActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind(). A null here is how a second unbind() call is detected.
     */
    private CommentListActivity target;

    /**
     * Kept apart from target.rlCommentNew so the listener can still be removed after that field
     * has been cleared.
     */
    private View rlCommentNewView;

    @UiThread
    public CommentListActivity_ViewBinding(CommentListActivity target) {
        // Binds against the window's decor view, so every id is searched across the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CommentListActivity_ViewBinding(final CommentListActivity target, View source) {
        this.target = target;

        // Each required lookup throws an exception naming the quoted field if the id is absent or
        // the view has another type. Layout ids and field types must stay in step.
        target.lvCommentList = Utils.findRequiredViewAsType(source, R.id.lv_comment_list, "field 'lvCommentList'", RecyclerView.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CommonToolbar.class);
        target.tvCommentHint = Utils.findRequiredViewAsType(source, R.id.tv_comment_hint, "field 'tvCommentHint'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.rl_comment_new, "field 'rlCommentNew' and method 'onViewClicked'");
        target.rlCommentNew = Utils.castView(view, R.id.rl_comment_new, "field 'rlCommentNew'", RelativeLayout.class);
        rlCommentNewView = view;
        // The debouncing listener ignores taps that arrive before the previous one has been
        // handled, so a quick double tap does not call onViewClicked() twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked();
            }
        });
        target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", SoftKeyboardRelativeLayout.class);
        target.commonDataLayout = Utils.findRequiredViewAsType(source, R.id.common_data_layout, "field 'commonDataLayout'", LoadDataLayout.class);
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommentListActivity target = this.target;
        // A second unbind() throws, because target was set to null by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lvCommentList = null;
        target.toolbarTitle = null;
        target.toolbar = null;
        target.tvCommentHint = null;
        target.rlCommentNew = null;
        target.root = null;
        target.commonDataLayout = null;
        target.swipeLayout = null;

        // The anonymous listener captures target, so detaching it stops the view from keeping the
        // activity reachable after unbinding.
        rlCommentNewView.setOnClickListener(null);
        rlCommentNewView = null;
    }
}

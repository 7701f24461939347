/*
 * Binds MessageLikeActivity's five view fields to views found by id. unbind clears them
 * afterwards. Binding must happen after the activity's layout is set, because lookups run against
 * the decor view.
 */
package com.baidu.xifan.ui.message.like;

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

public class MessageLikeActivity_ViewBinding implements Unbinder {
    private MessageLikeActivity target;

    @UiThread
    public MessageLikeActivity_ViewBinding(MessageLikeActivity target) {
        // The window's decor view is used as the search root, so all ids must exist in the
        // activity's content layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MessageLikeActivity_ViewBinding(MessageLikeActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type; the
        // quoted field name appears in that error message.
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CommonToolbar.class);
        target.rlvMessageLike = Utils.findRequiredViewAsType(source, R.id.rlv_message_like, "field 'rlvMessageLike'", RecyclerView.class);
        target.swipeLayoutLike = Utils.findRequiredViewAsType(source, R.id.swipe_layout_like, "field 'swipeLayoutLike'", SwipeRefreshLayout.class);
        target.loadDataLayout = Utils.findRequiredViewAsType(source, R.id.load_data_layout, "field 'loadDataLayout'", LoadDataLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageLikeActivity target = this.target;
        // A second unbind throws. target is nulled before the fields, so the cleared state is
        // recorded even while the fields are being reset.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarTitle = null;
        target.toolbar = null;
        target.rlvMessageLike = null;
        target.swipeLayoutLike = null;
        target.loadDataLayout = null;
    }
}

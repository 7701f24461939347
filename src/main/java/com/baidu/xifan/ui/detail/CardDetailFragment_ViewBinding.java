/*
 * Binds the three views a CardDetailFragment uses, its list, loading layout and toolbar, by
 * resource id from the inflated root, and clears them again on unbind. The binding holds a
 * reference to the fragment until unbind, which may run only once.
 */
package com.baidu.xifan.ui.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.xifan.R;
import com.baidu.xifan.libutils.commonview.LoadDataLayout;
import com.baidu.xifan.ui.widget.CommonToolbar;

/**
 * Implementation of {@link Unbinder} generated from annotations in the {@link
 * CardDetailFragment} class.
 */
public class CardDetailFragment_ViewBinding implements Unbinder {
    private CardDetailFragment target;

    @UiThread
    public CardDetailFragment_ViewBinding(CardDetailFragment target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field when the id is absent from source
        // or the view is not of the requested type.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
        target.mLoadLayout = Utils.findRequiredViewAsType(source, R.id.load_data_layout, "field 'mLoadLayout'", LoadDataLayout.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CommonToolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CardDetailFragment target = this.target;
        // A second unbind throws, since the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to the old view tree.
        target.mRecyclerView = null;
        target.mLoadLayout = null;
        target.mToolbar = null;
    }
}

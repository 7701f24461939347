/*
 * Binds the loading view of a ShareWeiboActivity by id and clears it again on unbind.
 */
package com.baidu.xifan.core.share;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.xifan.R;
import com.baidu.xifan.libutils.commonview.LoadDataLayout;

public class ShareWeiboActivity_ViewBinding implements Unbinder {
    private ShareWeiboActivity target;

    @UiThread
    public ShareWeiboActivity_ViewBinding(ShareWeiboActivity target) {
        // Uses the window's decor view as the root searched for the view id.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShareWeiboActivity_ViewBinding(ShareWeiboActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, if the layout lacks the view or it is
        // not a LoadDataLayout.
        target.mLoadDataView = Utils.findRequiredViewAsType(source, R.id.loadDataView, "field 'mLoadDataView'", LoadDataLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShareWeiboActivity target = this.target;
        // A second unbind throws, since the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLoadDataView = null;
    }
}

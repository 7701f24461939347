/*
 * Binds the server list and current-server text views of a DebugEnvironment by resource id, and
 * clears them on unbind, which may run only once per binding.
 */
package com.baidu.xifan.ui.developer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.xifan.R;

/**
 * Implementation of {@link Unbinder} generated from annotations in the {@link DebugEnvironment}
 * class.
 */
public class DebugEnvironment_ViewBinding implements Unbinder {
    private DebugEnvironment target;

    @UiThread
    public DebugEnvironment_ViewBinding(DebugEnvironment target, View source) {
        this.target = target;

        // Throws with the field name in the message if the id is missing from source or the view
        // has another type.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.developer_server_list, "field 'mRecyclerView'", RecyclerView.class);
        target.mCurTxt = Utils.findRequiredViewAsType(source, R.id.developer_server_cur, "field 'mCurTxt'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DebugEnvironment target = this.target;
        // Unbinding twice throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mCurTxt = null;
    }
}

/*
 * Fills AttentionButton's annotated fields: the loader and the text view are looked up as optional
 * views under a root, and the two loader colors are resolved from the root's context. unbind
 * clears the two view references and can run only once per binding.
 */
package com.baidu.xifan.ui.widget;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.xifan.R;
import com.baidu.xifan.libutils.commonview.RotaryLine;

public class AttentionButton_ViewBinding implements Unbinder {
    private AttentionButton target;

    @UiThread
    public AttentionButton_ViewBinding(AttentionButton target) {
        // Uses the button itself as the root for view lookups.
        this(target, target);
    }

    @UiThread
    public AttentionButton_ViewBinding(AttentionButton target, View source) {
        this.target = target;

        // An absent id yields null, not an exception, which is why the button null-checks these
        // views.
        target.mRotaryLine = Utils.findOptionalViewAsType(source, R.id.attention_loading_view, "field 'mRotaryLine'", RotaryLine.class);
        target.mTextView = Utils.findOptionalViewAsType(source, R.id.tv_follow, "field 'mTextView'", TextView.class);

        Context context = source.getContext();
        target.whiteColor = ContextCompat.getColor(context, R.color.loading_rotary_circle_color);
        target.greenColor = ContextCompat.getColor(context, R.color.loading_rotary_line_color);
    }

    @Override
    @CallSuper
    public void unbind() {
        AttentionButton target = this.target;
        // A second unbind throws. The color ints are left as they are since they hold no
        // references.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRotaryLine = null;
        target.mTextView = null;
    }
}

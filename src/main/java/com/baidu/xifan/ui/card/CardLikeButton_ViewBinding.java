/*
 * Fills CardLikeButton's icon and count fields from views found by id under a root view, and
 * clears them again in unbind. The one-argument constructor uses the button itself as that root,
 * and a second unbind throws.
 */
package com.baidu.xifan.ui.card;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.xifan.R;

public class CardLikeButton_ViewBinding implements Unbinder {
    private CardLikeButton target;

    @UiThread
    public CardLikeButton_ViewBinding(CardLikeButton target) {
        this(target, target);
    }

    @UiThread
    public CardLikeButton_ViewBinding(CardLikeButton target, View source) {
        this.target = target;

        // Each lookup needs the id to exist under source with the given type; the quoted text
        // names the field in the failure message.
        target.mImageView = Utils.findRequiredViewAsType(source, R.id.iv_bar_like, "field 'mImageView'", ImageView.class);
        target.mTextView = Utils.findRequiredViewAsType(source, R.id.tv_bar_like, "field 'mTextView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CardLikeButton target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the fields, so any later unbind call hits the check above.
        this.target = null;

        target.mImageView = null;
        target.mTextView = null;
    }
}

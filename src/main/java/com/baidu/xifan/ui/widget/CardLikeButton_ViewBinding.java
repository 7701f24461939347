/*
 * Binds the like button's views with ButterKnife: the constructor looks up the icon and the count
 * by id inside source and stores them in the target's fields, and unbind clears them again.
 */
package com.baidu.xifan.ui.widget;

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
    // With one argument the target is also the view searched, so both ids must be in
    // CardLikeButton's own hierarchy.
    this(target, target);
  }

  @UiThread
  public CardLikeButton_ViewBinding(CardLikeButton target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, and names
    // the field in its message.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.iv_bar_like, "field 'mImageView'", ImageView.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.tv_bar_like, "field 'mTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardLikeButton target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mTextView = null;
  }
}

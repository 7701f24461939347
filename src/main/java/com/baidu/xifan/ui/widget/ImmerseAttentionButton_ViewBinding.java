/*
 * Extends the parent button's binding. After the superclass binds its own fields, it binds the
 * icon and Lottie views as required views. On unbind it clears them first and then delegates to
 * the superclass.
 */
package com.baidu.xifan.ui.widget;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.baidu.xifan.R;

public class ImmerseAttentionButton_ViewBinding extends AttentionButton_ViewBinding {
  private ImmerseAttentionButton target;

  @UiThread
  public ImmerseAttentionButton_ViewBinding(ImmerseAttentionButton target) {
    this(target, target);
  }

  @UiThread
  public ImmerseAttentionButton_ViewBinding(ImmerseAttentionButton target, View source) {
    super(target, source);

    this.target = target;

    // Required lookups fail at bind time if the layout lacks either id or the view type differs.
    target.attentionView = Utils.findRequiredViewAsType(source, R.id.iv_attention, "field 'attentionView'", ImageView.class);
    target.animationView = Utils.findRequiredViewAsType(source, R.id.iv_attention_animation, "field 'animationView'", LottieAnimationView.class);
  }

  @Override
  public void unbind() {
    ImmerseAttentionButton target = this.target;
    // A repeated unbind throws here, before the superclass unbind is reached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.attentionView = null;
    target.animationView = null;

    super.unbind();
  }
}

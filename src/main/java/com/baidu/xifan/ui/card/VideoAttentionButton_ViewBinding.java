/*
 * Extends the AttentionButton binding. The super constructor binds the inherited fields, then the
 * follow icon and animation view are found by id under the same root. unbind clears these two
 * fields and then calls the parent's unbind. A second unbind throws.
 */
package com.baidu.xifan.ui.card;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.baidu.xifan.R;
import com.baidu.xifan.ui.widget.AttentionButton_ViewBinding;

public class VideoAttentionButton_ViewBinding extends AttentionButton_ViewBinding {
    private VideoAttentionButton target;

    @UiThread
    public VideoAttentionButton_ViewBinding(VideoAttentionButton target) {
        this(target, target);
    }

    @UiThread
    public VideoAttentionButton_ViewBinding(VideoAttentionButton target, View source) {
        super(target, source);
        // This class keeps its own target reference so that its cleared check does not depend on
        // the parent's state.
        this.target = target;

        target.attentionView = Utils.findRequiredViewAsType(source, R.id.iv_attention, "field 'attentionView'", ImageView.class);
        target.animationView = Utils.findRequiredViewAsType(source, R.id.iv_attention_animation, "field 'animationView'", LottieAnimationView.class);
    }

    @Override
    public void unbind() {
        VideoAttentionButton target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.attentionView = null;
        target.animationView = null;

        // The parent unbind runs last, after this class has cleared its own fields.
        super.unbind();
    }
}

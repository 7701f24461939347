/*
 * Binds and releases the views of a MessageLikeTemplate. The constructor finds eight views by id
 * under a source view and stores them in the template's fields. unbind nulls those fields and the
 * stored template, and a second call throws.
 */
package com.baidu.xifan.ui.message.template;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.xifan.R;
import com.baidu.xifan.core.netimg.XifanNetImgView;
import com.baidu.xifan.ui.widget.UserHeadLayout;

public class MessageLikeTemplate_ViewBinding implements Unbinder {
    private MessageLikeTemplate target;

    @UiThread
    public MessageLikeTemplate_ViewBinding(MessageLikeTemplate target) {
        // The template inflates into itself, so it also serves as the view in which ids are looked
        // up.
        this(target, target);
    }

    @UiThread
    public MessageLikeTemplate_ViewBinding(MessageLikeTemplate target, View source) {
        this.target = target;

        // Throws if the id is absent or the view has another type. The quoted field name is used
        // in the error message.
        target.lyMsgLikeAvatar = Utils.findRequiredViewAsType(source, R.id.iv_message_like_avatar, "field 'lyMsgLikeAvatar'", UserHeadLayout.class);
        target.tvMessageLikeName = Utils.findRequiredViewAsType(source, R.id.tv_message_like_name, "field 'tvMessageLikeName'", TextView.class);
        target.tvMessageLikeType = Utils.findRequiredViewAsType(source, R.id.tv_message_like_type, "field 'tvMessageLikeType'", TextView.class);
        target.tvMessageLikeTime = Utils.findRequiredViewAsType(source, R.id.tv_message_like_time, "field 'tvMessageLikeTime'", TextView.class);
        target.ivMessageLikeOriginal = Utils.findRequiredViewAsType(source, R.id.iv_message_like_original, "field 'ivMessageLikeOriginal'", XifanNetImgView.class);
        target.tvMessageLikeOriginal = Utils.findRequiredViewAsType(source, R.id.tv_message_like_original, "field 'tvMessageLikeOriginal'", TextView.class);
        target.ivMessageLikeType = Utils.findRequiredViewAsType(source, R.id.iv_message_like_type, "field 'ivMessageLikeType'", ImageView.class);
        target.rlMessageLikeRoot = Utils.findRequiredViewAsType(source, R.id.rl_message_like_root, "field 'rlMessageLikeRoot'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageLikeTemplate target = this.target;
        // Guards against a second unbind, since target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Releasing each bound view lets the template drop its references to the views.
        target.lyMsgLikeAvatar = null;
        target.tvMessageLikeName = null;
        target.tvMessageLikeType = null;
        target.tvMessageLikeTime = null;
        target.ivMessageLikeOriginal = null;
        target.tvMessageLikeOriginal = null;
        target.ivMessageLikeType = null;
        target.rlMessageLikeRoot = null;
    }
}

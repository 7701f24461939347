/*
 * Binds and releases the views of a MessageCommentTemplate. The constructor looks up eight views
 * by id under a source view and stores each one in the matching field of the template. unbind sets
 * those fields to null and drops the template, and it may run only once.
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
import com.baidu.xifan.ui.widget.EllipsizeTextView;
import com.baidu.xifan.ui.widget.UserHeadLayout;

public class MessageCommentTemplate_ViewBinding implements Unbinder {
    private MessageCommentTemplate target;

    @UiThread
    public MessageCommentTemplate_ViewBinding(MessageCommentTemplate target) {
        // The template inflates its layout into itself, so the template is also the view in which
        // the ids are looked up.
        this(target, target);
    }

    @UiThread
    public MessageCommentTemplate_ViewBinding(MessageCommentTemplate target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type. The
        // quoted field name appears in that error message.
        target.lyMsgCommentAvatar = Utils.findRequiredViewAsType(source, R.id.iv_message_comment_avatar, "field 'lyMsgCommentAvatar'", UserHeadLayout.class);
        target.tvMessageCommentName = Utils.findRequiredViewAsType(source, R.id.tv_message_comment_name, "field 'tvMessageCommentName'", TextView.class);
        target.tvMessageCommentType = Utils.findRequiredViewAsType(source, R.id.tv_message_comment_type, "field 'tvMessageCommentType'", TextView.class);
        target.tvMessageCommentContent = Utils.findRequiredViewAsType(source, R.id.tv_message_comment_content, "field 'tvMessageCommentContent'", EllipsizeTextView.class);
        target.tvMessageCommentTime = Utils.findRequiredViewAsType(source, R.id.tv_message_comment_time, "field 'tvMessageCommentTime'", TextView.class);
        target.ivMessageCommentOriginal = Utils.findRequiredViewAsType(source, R.id.iv_message_comment_original, "field 'ivMessageCommentOriginal'", XifanNetImgView.class);
        target.ivMessageCommentType = Utils.findRequiredViewAsType(source, R.id.iv_message_comment_type, "field 'ivMessageCommentType'", ImageView.class);
        target.rlMessageCommentRoot = Utils.findRequiredViewAsType(source, R.id.rl_message_comment_root, "field 'rlMessageCommentRoot'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageCommentTemplate target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind call fail at the check above.
        this.target = null;

        // Nulling the fields drops the template's references to its views.
        target.lyMsgCommentAvatar = null;
        target.tvMessageCommentName = null;
        target.tvMessageCommentType = null;
        target.tvMessageCommentContent = null;
        target.tvMessageCommentTime = null;
        target.ivMessageCommentOriginal = null;
        target.ivMessageCommentType = null;
        target.rlMessageCommentRoot = null;
    }
}

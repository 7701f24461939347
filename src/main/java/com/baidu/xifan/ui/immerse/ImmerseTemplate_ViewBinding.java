/*
 * Binds the views of an ImmerseTemplate layout to the template's fields and attaches its click
 * handlers, then undoes both in unbind. The constructor looks up each view by resource id inside
 * the source view with ButterKnife's Utils, which throws if a required view is missing or has the
 * wrong type. Every view that gets a click handler is also kept in one of the numbered fields, so
 * that unbind can still reach it after the target's fields are cleared. The handlers use
 * ButterKnife's debouncing listener, which drops rapid repeat clicks before they reach the
 * template's onProfileClick, onContentClick, onPoiClick, onTopicClick, onCommentClick and
 * onShareClick methods.
 */
package com.baidu.xifan.ui.immerse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.xifan.R;
import com.baidu.xifan.core.netimg.XifanNetImgView;
import com.baidu.xifan.ui.widget.CardCollectButton;
import com.baidu.xifan.ui.widget.CardLikeButton;
import com.baidu.xifan.ui.widget.CollapsibleTextView;
import com.baidu.xifan.ui.widget.ImmerseAttentionButton;

/**
 * Implements Unbinder so the owner can release every bound field and listener with a single unbind
 * call.
 */
public class ImmerseTemplate_ViewBinding implements Unbinder {
    /**
     * Holds the bound template until unbind; a null value here means the bindings were already
     * cleared.
     */
    private ImmerseTemplate target;

    /**
     * These fields hold the views that received a listener. Two of them (fl_bar_comment and
     * iv_bar_share) have no field on the target, so this is the only place unbind can find them.
     */
    private View view2131756221;
    private View view2131756235;
    private View view2131756237;
    private View view2131756242;
    private View view2131756241;
    private View view2131756238;
    private View view2131756231;
    private View view2131756226;
    private View view2131756230;

    @UiThread
    public ImmerseTemplate_ViewBinding(ImmerseTemplate target) {
        // Uses the template itself as the search root, so all ids are looked up among its own
        // descendants.
        this(target, target);
    }

    @UiThread
    public ImmerseTemplate_ViewBinding(final ImmerseTemplate target, View source) {
        this.target = target;

        View view;
        target.immerseCoverView = Utils.findRequiredViewAsType(source, R.id.iv_immerse_cover, "field 'immerseCoverView'", XifanNetImgView.class);
        // The description string names both the field and the handler; it only appears in the
        // error message when the view cannot be found.
        view = Utils.findRequiredView(source, R.id.iv_profile, "field 'profileImageView' and method 'onProfileClick'");
        target.profileImageView = Utils.castView(view, R.id.iv_profile, "field 'profileImageView'", XifanNetImgView.class);
        view2131756221 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The profile image and the nick name both route here and pass the clicked view,
                // so onProfileClick can tell the two sources apart.
                target.onProfileClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_user_nick_name, "field 'userNameView' and method 'onProfileClick'");
        target.userNameView = Utils.castView(view, R.id.tv_user_nick_name, "field 'userNameView'", TextView.class);
        view2131756235 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onProfileClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_immerse_desc, "field 'descView' and method 'onContentClick'");
        target.descView = Utils.castView(view, R.id.tv_immerse_desc, "field 'descView'", CollapsibleTextView.class);
        view2131756237 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The description text, the collapse icon and the expanded background all call
                // onContentClick without arguments, so the handler cannot tell which of them was
                // tapped.
                target.onContentClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_location, "field 'locationLayout' and method 'onPoiClick'");
        target.locationLayout = Utils.castView(view, R.id.ll_location, "field 'locationLayout'", LinearLayout.class);
        view2131756242 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPoiClick();
            }
        });
        // The location text has no listener of its own; taps on it are handled by the enclosing
        // ll_location layout bound above.
        target.locationView = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'locationView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_topic, "field 'topicLayout' and method 'onTopicClick'");
        target.topicLayout = Utils.castView(view, R.id.ll_topic, "field 'topicLayout'", LinearLayout.class);
        view2131756241 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTopicClick();
            }
        });
        target.topicView = Utils.findRequiredViewAsType(source, R.id.tv_topic, "field 'topicView'", TextView.class);
        // The attention, like, collect and comment-count views are only bound to fields here; no
        // click listener is attached to them by this binding.
        target.attentionView = Utils.findRequiredViewAsType(source, R.id.btn_attention, "field 'attentionView'", ImmerseAttentionButton.class);
        target.likeView = Utils.findRequiredViewAsType(source, R.id.ll_bar_like, "field 'likeView'", CardLikeButton.class);
        target.collectView = Utils.findRequiredViewAsType(source, R.id.iv_bar_collection, "field 'collectView'", CardCollectButton.class);
        target.commentView = Utils.findRequiredViewAsType(source, R.id.tv_bar_comment, "field 'commentView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_text_collapse, "field 'mCollapseTextView' and method 'onContentClick'");
        target.mCollapseTextView = Utils.castView(view, R.id.iv_text_collapse, "field 'mCollapseTextView'", ImageView.class);
        view2131756238 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onContentClick();
            }
        });
        target.mContentScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_content, "field 'mContentScrollView'", ScrollView.class);
        target.mRightContainer = Utils.findRequiredViewAsType(source, R.id.ll_right_container, "field 'mRightContainer'", LinearLayout.class);
        // Bound as a plain View with no cast, because the field only needs the base type.
        target.bottomTagsContainer = Utils.findRequiredView(source, R.id.ll_tag_container, "field 'bottomTagsContainer'");
        target.imageType = Utils.findRequiredViewAsType(source, R.id.tv_image_type, "field 'imageType'", ImageView.class);
        target.mExpandedImageType = Utils.findRequiredViewAsType(source, R.id.tv_image_type_expanded, "field 'mExpandedImageType'", ImageView.class);
        target.mBottomContainerView = Utils.findRequiredViewAsType(source, R.id.ll_bottom_container, "field 'mBottomContainerView'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.view_expanded_bg, "field 'mExpandedBgView' and method 'onContentClick'");
        target.mExpandedBgView = view;
        view2131756231 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onContentClick();
            }
        });
        // This view gets a listener but no field on the target; its reference is kept only in
        // view2131756226.
        view = Utils.findRequiredView(source, R.id.fl_bar_comment, "method 'onCommentClick'");
        view2131756226 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCommentClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_bar_share, "method 'onShareClick'");
        view2131756230 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onShareClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ImmerseTemplate target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.immerseCoverView = null;
        target.profileImageView = null;
        target.userNameView = null;
        target.descView = null;
        target.locationLayout = null;
        target.locationView = null;
        target.topicLayout = null;
        target.topicView = null;
        target.attentionView = null;
        target.likeView = null;
        target.collectView = null;
        target.commentView = null;
        target.mCollapseTextView = null;
        target.mContentScrollView = null;
        target.mRightContainer = null;
        target.bottomTagsContainer = null;
        target.imageType = null;
        target.mExpandedImageType = null;
        target.mBottomContainerView = null;
        target.mExpandedBgView = null;

        // Each anonymous listener captured the final target, so removing the listeners drops the
        // views' references to the template; the view fields are then nulled so this binding holds
        // nothing either.
        view2131756221.setOnClickListener(null);
        view2131756221 = null;
        view2131756235.setOnClickListener(null);
        view2131756235 = null;
        view2131756237.setOnClickListener(null);
        view2131756237 = null;
        view2131756242.setOnClickListener(null);
        view2131756242 = null;
        view2131756241.setOnClickListener(null);
        view2131756241 = null;
        view2131756238.setOnClickListener(null);
        view2131756238 = null;
        view2131756231.setOnClickListener(null);
        view2131756231 = null;
        view2131756226.setOnClickListener(null);
        view2131756226 = null;
        view2131756230.setOnClickListener(null);
        view2131756230 = null;
    }
}

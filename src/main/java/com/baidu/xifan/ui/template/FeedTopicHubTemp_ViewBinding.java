/*
 * Connects FeedTopicHubTemp's view fields to views looked up by id under a source view, and clears
 * them again. The constructor resolves each id through ButterKnife's Utils. Because the lookups
 * are "required", a missing id or a view of the wrong type stops binding with an exception that
 * names the field. ButterKnife.bind in FeedTopicHubTemp finds this class by its name, the target's
 * class name plus "_ViewBinding". unbind nulls every field it set and may be called only once per
 * binding.
 */
package com.baidu.xifan.ui.template;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.xifan.R;
import com.baidu.xifan.core.netimg.XifanNetImgView;

public class FeedTopicHubTemp_ViewBinding implements Unbinder {
  /**
   * Holds the bound object until unbind; null marks that the bindings are cleared.
   */
  private FeedTopicHubTemp target;

  @UiThread
  public FeedTopicHubTemp_ViewBinding(FeedTopicHubTemp target) {
    // The target is itself a View, so it serves as its own search root.
    this(target, target);
  }

  @UiThread
  public FeedTopicHubTemp_ViewBinding(FeedTopicHubTemp target, View source) {
    this.target = target;

    // The quoted field name appears only in the exception message when the id is missing or its
    // view has another type.
    target.mViewGroup = Utils.findRequiredViewAsType(source, R.id.topic_hub_root, "field 'mViewGroup'", ViewGroup.class);
    target.mLayoutTopicContent = Utils.findRequiredViewAsType(source, R.id.layout_topic_content, "field 'mLayoutTopicContent'", ViewGroup.class);
    target.mTopicBg = Utils.findRequiredViewAsType(source, R.id.iv_top_bg, "field 'mTopicBg'", ImageView.class);
    target.mRefreshTopics = Utils.findRequiredViewAsType(source, R.id.tv_refresh_topics, "field 'mRefreshTopics'", TextView.class);
    // The tile containers are declared as plain View, so they are looked up without a type check.
    target.mTopicLayout1 = Utils.findRequiredView(source, R.id.layout_topic_1, "field 'mTopicLayout1'");
    target.mImgTopic1 = Utils.findRequiredViewAsType(source, R.id.iv_topic_1, "field 'mImgTopic1'", XifanNetImgView.class);
    target.mImgTopicAttr1 = Utils.findRequiredViewAsType(source, R.id.iv_topic_attr_1, "field 'mImgTopicAttr1'", ImageView.class);
    target.mTxtTopic1 = Utils.findRequiredViewAsType(source, R.id.tv_topic_1, "field 'mTxtTopic1'", TextView.class);
    target.mTopicLayout2 = Utils.findRequiredView(source, R.id.layout_topic_2, "field 'mTopicLayout2'");
    target.mImgTopic2 = Utils.findRequiredViewAsType(source, R.id.iv_topic_2, "field 'mImgTopic2'", XifanNetImgView.class);
    target.mImgTopicAttr2 = Utils.findRequiredViewAsType(source, R.id.iv_topic_attr_2, "field 'mImgTopicAttr2'", ImageView.class);
    target.mTxtTopic2 = Utils.findRequiredViewAsType(source, R.id.tv_topic_2, "field 'mTxtTopic2'", TextView.class);
    target.mTopicLayout3 = Utils.findRequiredView(source, R.id.layout_topic_3, "field 'mTopicLayout3'");
    target.mImgTopic3 = Utils.findRequiredViewAsType(source, R.id.iv_topic_3, "field 'mImgTopic3'", XifanNetImgView.class);
    target.mImgTopicAttr3 = Utils.findRequiredViewAsType(source, R.id.iv_topic_attr_3, "field 'mImgTopicAttr3'", ImageView.class);
    target.mTxtTopic3 = Utils.findRequiredViewAsType(source, R.id.tv_topic_3, "field 'mTxtTopic3'", TextView.class);
    target.mTopicLayout4 = Utils.findRequiredView(source, R.id.layout_topic_4, "field 'mTopicLayout4'");
    target.mImgTopic4 = Utils.findRequiredViewAsType(source, R.id.iv_topic_4, "field 'mImgTopic4'", XifanNetImgView.class);
    target.mImgTopicAttr4 = Utils.findRequiredViewAsType(source, R.id.iv_topic_attr_4, "field 'mImgTopicAttr4'", ImageView.class);
    target.mTxtTopic4 = Utils.findRequiredViewAsType(source, R.id.tv_topic_4, "field 'mTxtTopic4'", TextView.class);
    target.mTopicLayout5 = Utils.findRequiredView(source, R.id.layout_topic_5, "field 'mTopicLayout5'");
    target.mImgTopic5 = Utils.findRequiredViewAsType(source, R.id.iv_topic_5, "field 'mImgTopic5'", XifanNetImgView.class);
    target.mImgTopicAttr5 = Utils.findRequiredViewAsType(source, R.id.iv_topic_attr_5, "field 'mImgTopicAttr5'", ImageView.class);
    target.mTxtTopic5 = Utils.findRequiredViewAsType(source, R.id.tv_topic_5, "field 'mTxtTopic5'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedTopicHubTemp target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first means any later unbind sees null and throws.
    this.target = null;

    // Nulling each field releases the target's references to the inflated view hierarchy.
    target.mViewGroup = null;
    target.mLayoutTopicContent = null;
    target.mTopicBg = null;
    target.mRefreshTopics = null;
    target.mTopicLayout1 = null;
    target.mImgTopic1 = null;
    target.mImgTopicAttr1 = null;
    target.mTxtTopic1 = null;
    target.mTopicLayout2 = null;
    target.mImgTopic2 = null;
    target.mImgTopicAttr2 = null;
    target.mTxtTopic2 = null;
    target.mTopicLayout3 = null;
    target.mImgTopic3 = null;
    target.mImgTopicAttr3 = null;
    target.mTxtTopic3 = null;
    target.mTopicLayout4 = null;
    target.mImgTopic4 = null;
    target.mImgTopicAttr4 = null;
    target.mTxtTopic4 = null;
    target.mTopicLayout5 = null;
    target.mImgTopic5 = null;
    target.mImgTopicAttr5 = null;
    target.mTxtTopic5 = null;
  }
}

/*
 * Finds sixteen views inside the fragment's inflated layout and stores each in a field of
 * TopicDetailFragment; unbind clears those fields again. No constructor looks up a view by itself,
 * so the caller must pass the root view that holds every listed id.
 */
package com.baidu.xifan.ui.topic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.xifan.R;
import com.baidu.xifan.core.netimg.XifanNetImgView;
import com.baidu.xifan.libutils.commonview.LoadDataLayout;
import com.baidu.xifan.ui.widget.TopicCollectButton;

public class TopicDetailFragment_ViewBinding implements Unbinder {
  private TopicDetailFragment target;

  @UiThread
  public TopicDetailFragment_ViewBinding(TopicDetailFragment target, View source) {
    this.target = target;

    // Each required lookup throws an exception naming the quoted field when the id is missing from
    // source or the view is not of the given class. The layout ids and these field types must
    // therefore change together.
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appBarLayout'", AppBarLayout.class);
    target.mCollapBarLayout = Utils.findRequiredViewAsType(source, R.id.collapsingToolbar, "field 'mCollapBarLayout'", CollapsingToolbarLayout.class);
    target.layout_title = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'layout_title'", RelativeLayout.class);
    target.mBarTopicName = Utils.findRequiredViewAsType(source, R.id.tv_bar_topic, "field 'mBarTopicName'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
    target.ivCollect = Utils.findRequiredViewAsType(source, R.id.iv_bar_collect, "field 'ivCollect'", TopicCollectButton.class);
    // These two fields are plain View, so no class check is made and only the id must be present.
    target.mTopicContentRoot = Utils.findRequiredView(source, R.id.topic_content_root, "field 'mTopicContentRoot'");
    target.mTopicTitleRoot = Utils.findRequiredView(source, R.id.topic_title_root, "field 'mTopicTitleRoot'");
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swiperefresh_id, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mLoadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'mLoadLayout'", LoadDataLayout.class);
    target.mTopicBg = Utils.findRequiredViewAsType(source, R.id.iv_topic_bg, "field 'mTopicBg'", XifanNetImgView.class);
    target.mTopic = Utils.findRequiredViewAsType(source, R.id.tv_topic, "field 'mTopic'", TextView.class);
    target.mTopicCount = Utils.findRequiredViewAsType(source, R.id.tv_topic_count, "field 'mTopicCount'", TextView.class);
    target.mPublishImageView = Utils.findRequiredViewAsType(source, R.id.iv_publish, "field 'mPublishImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is reset here, so a field added there needs a matching
    // line here.
    target.appBarLayout = null;
    target.mCollapBarLayout = null;
    target.layout_title = null;
    target.mBarTopicName = null;
    target.ivBack = null;
    target.ivShare = null;
    target.ivCollect = null;
    target.mTopicContentRoot = null;
    target.mTopicTitleRoot = null;
    target.mSwipeRefresh = null;
    target.mRecyclerView = null;
    target.mLoadLayout = null;
    target.mTopicBg = null;
    target.mTopic = null;
    target.mTopicCount = null;
    target.mPublishImageView = null;
  }
}

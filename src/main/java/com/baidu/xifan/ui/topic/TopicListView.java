/*
 * Callbacks through which TopicListPresenter delivers a non-empty topic page or reports none.
 */
package com.baidu.xifan.ui.topic;

import com.baidu.xifan.core.base.RxView;
import com.baidu.xifan.model.TopicBean;

import java.util.List;

/**
 * 话题列表
 */
public interface TopicListView extends RxView {

    void onTopicList(List<TopicBean> list);

    void onTopicEmpty();

}

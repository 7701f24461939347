/*
 * Carries the TopicBean that was collected; the inherited message defaults to
 * CollectTopicSuccessEvent.
 */
package com.baidu.xifan.ui.event;

import com.baidu.xifan.model.TopicBean;

/**
 *
 * 话题收藏
 */

public class CollectTopicSuccessEvent extends Event {
    public TopicBean mBean;

    public CollectTopicSuccessEvent(TopicBean bean) {
        mBean = bean;
    }
}

/*
 * Carries the FeedNote that was collected; the inherited message is the simple class name
 * CollectSuccessEvent.
 */
package com.baidu.xifan.ui.event;

import com.baidu.xifan.model.FeedNote;

/**
 *
 * 收藏成功 notebean
 */

public class CollectSuccessEvent extends Event {
    public FeedNote mBean;

    public CollectSuccessEvent(FeedNote bean) {
        mBean = bean;
    }
}

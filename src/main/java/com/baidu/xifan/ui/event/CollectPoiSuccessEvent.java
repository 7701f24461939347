/*
 * Carries the PoiBean that was collected; the message defaults to the class name.
 */
package com.baidu.xifan.ui.event;

import com.baidu.xifan.model.PoiBean;

/**
 *
 * poi收藏
 */

public class CollectPoiSuccessEvent extends Event {
    public PoiBean mBean;

    public CollectPoiSuccessEvent(PoiBean bean) {
        mBean = bean;
    }
}

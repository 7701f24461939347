/*
 * Carries the DeleteOptBean describing a deletion; the inherited message is the class name
 * DeleteSuccessEvent.
 */
package com.baidu.xifan.ui.event;

import com.baidu.xifan.model.DeleteOptBean;

/**
 *
 * 删除notebean
 */

public class DeleteSuccessEvent extends Event {
    public DeleteOptBean bean;

    public DeleteSuccessEvent(DeleteOptBean bean) {
        this.bean = bean;
    }
}

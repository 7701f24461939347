/*
 * Carries the DiggOptBean for a successful digg; the message defaults to DiggSuccessEvent.
 */
package com.baidu.xifan.ui.event;

import com.baidu.xifan.model.DiggOptBean;

/**
 *
 * 点赞
 */

public class DiggSuccessEvent extends Event {
    public DiggOptBean bean;

    public DiggSuccessEvent(DiggOptBean bean) {
        this.bean = bean;
    }
}

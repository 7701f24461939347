/*
 * Carries an updated UserBean; the inherited message defaults to UpdateUserInfoEvent.
 */
package com.baidu.xifan.ui.event;

import com.baidu.xifan.model.UserBean;

/**
 *
 * 更新用户信息
 */

public class UpdateUserInfoEvent extends Event {
    public UserBean bean;

    public UpdateUserInfoEvent(UserBean bean) {
        this.bean = bean;
    }
}

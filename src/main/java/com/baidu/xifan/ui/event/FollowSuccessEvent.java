/*
 * Carries the UserBean during a follow sequence; the message defaults to FollowSuccessEvent.
 */
package com.baidu.xifan.ui.event;

import com.baidu.xifan.model.UserBean;

/**
 *
 * 关注一些列进行时
 */

public class FollowSuccessEvent extends Event{

    public UserBean mBean;

    public FollowSuccessEvent(UserBean bean) {
        mBean = bean;
    }

}

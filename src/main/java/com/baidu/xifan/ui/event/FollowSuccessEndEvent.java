/*
 * Carries the UserBean after a follow sequence ends; the message defaults to
 * FollowSuccessEndEvent.
 */
package com.baidu.xifan.ui.event;

import com.baidu.xifan.model.UserBean;

/**
 *
 * 关注一些列结束后
 */

public class FollowSuccessEndEvent extends Event{

    public UserBean mBean;

    public FollowSuccessEndEvent(UserBean bean) {
        mBean = bean;
    }

}

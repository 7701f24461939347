/*
 * Receives a fetched UserBean, or null when the lookup failed.
 */
package com.baidu.xifan.im.callback;

import com.baidu.xifan.model.UserBean;

public interface IUserInfoCallback {
    void onUserInfo(UserBean user);
}

package com.baidu.xifan.ui.login;

import com.baidu.xifan.ui.event.Event;

/**
 * 更新昵称
 */
public class UpdateNameEvent extends Event {

    public String displayName;

    public UpdateNameEvent(String displayName) {
        this.displayName = displayName;
    }
}

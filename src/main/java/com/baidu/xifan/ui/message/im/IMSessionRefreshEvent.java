/*
 * Event subclass with no fields; its type alone signals a session refresh.
 */
package com.baidu.xifan.ui.message.im;

import com.baidu.xifan.ui.event.Event;

/**
 * 会话通知更新
 */

public class IMSessionRefreshEvent extends Event {

    public IMSessionRefreshEvent() {
        super();
    }
}

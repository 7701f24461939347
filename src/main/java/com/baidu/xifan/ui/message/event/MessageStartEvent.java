/*
 * Carries one int action, meant to be compared with the MESSAGE_TIPS_START (1) and
 * MESSAGE_TIPS_STOP (0) constants.
 */
package com.baidu.xifan.ui.message.event;

public class MessageStartEvent {

    public static final int MESSAGE_TIPS_STOP = 0;

    public static final int MESSAGE_TIPS_START = 1;

    public int action;

    public MessageStartEvent(int action) {
        this.action = action;
    }
}

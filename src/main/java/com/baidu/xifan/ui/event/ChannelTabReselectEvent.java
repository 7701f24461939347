/*
 * Empty marker type; it does not extend Event, so it carries no message.
 */
package com.baidu.xifan.ui.event;

public class ChannelTabReselectEvent {
}

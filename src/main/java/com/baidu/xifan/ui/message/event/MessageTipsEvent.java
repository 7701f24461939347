/*
 * Adds no members to Event, so only its type sets it apart from other events.
 */
package com.baidu.xifan.ui.message.event;

import com.baidu.xifan.ui.event.Event;

public class MessageTipsEvent extends Event {
}

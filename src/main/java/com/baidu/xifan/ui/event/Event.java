/*
 * Base event holding a message string; the no-argument constructor replaces it with the runtime
 * class's simple name, e.g. MuteEvent.
 */
package com.baidu.xifan.ui.event;

/**
 *
 * 普通Event
 */
public class Event {

    public String mMessage;

    public Event(String message) {
        mMessage = message;
    }

    public Event() {
        this(null);
        mMessage = getClass().getSimpleName();
    }

    public String getMessage() {
        return mMessage;
    }
}

/*
 * A plain mutable event with public fields; a chain such as new
 * MessageEvents().setType(t).setObj(o) builds it in one expression.
 */
package com.baidu.xifan.ui.videocapture;

/**
 * Event posted on the EventBus when the video kit's login state changes: an int type (10005
 * logged out, 10007 logged in) and a payload. The setters return this for chaining.
 */
public class MessageEvents {
    public int type;
    public Object obj;

    public MessageEvents setType(int type) {
        this.type = type;
        return this;
    }

    public MessageEvents setObj(Object obj) {
        this.obj = obj;
        return this;
    }
}

/*
 * A single callback with no arguments; SendMsgManager keeps one instance for touches and another
 * for scrolls.
 */
package com.baidu.sumeru.implugin.ui.fragment.observer;

/**
 * A touch on the chat list, heard by the input panel and the menus (to close themselves).
 */
public interface IOnGestureListener {
    void onGestureListener();
}

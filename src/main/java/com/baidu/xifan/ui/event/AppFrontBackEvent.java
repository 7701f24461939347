package com.baidu.xifan.ui.event;

/**
 * Event posted when App transition between foreground and background.
 *
 */

public class AppFrontBackEvent extends Event {

    /**
     * True when the app has gone to the background, false when it has come back to the foreground.
     */
    public boolean isBack;

    public AppFrontBackEvent(boolean isBackground) {
        super();
        this.isBack = isBackground;
    }
}

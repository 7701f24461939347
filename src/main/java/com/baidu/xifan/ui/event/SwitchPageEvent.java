/*
 * Requests a switch between the video page (0) and the user page (1). The constructor is private
 * and only showVideo and showUser call it, so pageIndex is always one of those two constants.
 */
package com.baidu.xifan.ui.event;

/**
 * 视频、用户主页切换事件.
 */

public class SwitchPageEvent extends Event {

    public static final int PAGE_VIDEO = 0;
    public static final int PAGE_USER = 1;

    private SwitchPageEvent(int index) {
        pageIndex = index;
    }

    public static SwitchPageEvent showVideo() {
        return new SwitchPageEvent(PAGE_VIDEO);
    }

    public static SwitchPageEvent showUser() {
        return new SwitchPageEvent(PAGE_USER);
    }

    private final int pageIndex;

    public int getPageIndex() {
        return pageIndex;
    }
}

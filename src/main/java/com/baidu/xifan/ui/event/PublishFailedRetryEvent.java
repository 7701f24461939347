/*
 * Holds a clearHeader flag for a publish retry, which can be read and changed after construction;
 * it does not extend Event.
 */
package com.baidu.xifan.ui.event;

/**
 *
 * 发布失败重试
 */

public class PublishFailedRetryEvent {

    private boolean mClearHeader;

    public PublishFailedRetryEvent(boolean clearHeader) {
        mClearHeader = clearHeader;
    }

    public boolean isClearHeader() {
        return mClearHeader;
    }

    public void setClearHeader(boolean clearHeader) {
        mClearHeader = clearHeader;
    }
}

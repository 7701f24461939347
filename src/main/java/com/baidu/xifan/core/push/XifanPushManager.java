/*
 * An eager singleton that records whether pushes are wanted; starting and stopping only flip that
 * flag and log.
 */
package com.baidu.xifan.core.push;

import timber.log.Timber;

/**
 * Starts and stops the app's push service. No push service can be had here (the push SDK's
 * stand-in never binds), so starting only records that pushes are wanted; a push that does come
 * is opened through ui.router.PushDispatchActivity with a PushCustomContent.
 */
public class XifanPushManager {

    private static final XifanPushManager INSTANCE = new XifanPushManager();

    /**
     * volatile, so a change made on one thread is seen by readers on other threads.
     */
    private volatile boolean mPushEnable;

    private XifanPushManager() {
    }

    public static XifanPushManager getInstance() {
        return INSTANCE;
    }

    public boolean isPushEnable() {
        return mPushEnable;
    }

    public void startPushService() {
        mPushEnable = true;
        Timber.d("push service started");
    }

    public void stopPushService() {
        mPushEnable = false;
        Timber.d("push service stopped");
    }
}

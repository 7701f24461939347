/*
 * Holds process-wide publish status for the app as one lazily created instance: current state, the
 * image item being published and a publish type. Its fields are read and written through plain
 * getters and setters with no synchronisation.
 */
package com.baidu.xifan.ui.publish.util;

import com.baidu.xifan.model.PublishResult;

public class XFPublishManager {
    /**
     * Starts as null, not IDLE, until some caller sets it.
     */
    private State mCurrentPublishState;
    private PublishResult mPublishingImageItem;
    private int mPublishingType = 0;

    public static XFPublishManager getInstance() {
        return XFPublishManager.SingletonHolder.INSTANCE;
    }

    public State getCurrentPublishState() {
        return mCurrentPublishState;
    }

    public void setCurrentPublishState(State mCurrentPublishState) {
        this.mCurrentPublishState = mCurrentPublishState;
    }

    public PublishResult getPublishingImageItem() {
        return mPublishingImageItem;
    }

    public void setPublishingImageItem(PublishResult mPublishingImageItem) {
        this.mPublishingImageItem = mPublishingImageItem;
    }

    public int getPublishingType() {
        return mPublishingType;
    }

    public void setPublishingType(int mPublishingType) {
        this.mPublishingType = mPublishingType;
    }

    /**
     * The holder class is loaded on the first getInstance call, and the JVM's class initialisation
     * makes that creation happen once.
     */
    static class SingletonHolder {
        private static final XFPublishManager INSTANCE = new XFPublishManager();

        private SingletonHolder() {

        }
    }

    public enum State {
        IDLE,PUBLISHING,FAILED;

    }
}

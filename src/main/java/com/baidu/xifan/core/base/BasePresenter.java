/*
 * Subclasses read the view through getView, which returns null once the view is detached or has
 * been garbage-collected.
 */
package com.baidu.xifan.core.base;

import java.lang.ref.WeakReference;

/**
 * Holds the attached view weakly, so a presenter that outlives its screen does not keep it.
 */
public abstract class BasePresenter<V extends BaseView> implements IPresenter<V> {

    private WeakReference<V> mViewRef;

    @Override
    public void attachView(V view) {
        mViewRef = new WeakReference<>(view);
    }

    @Override
    public void detachView() {
        // Calling this twice, or before any attachView, does nothing.
        if (mViewRef != null) {
            mViewRef.clear();
            mViewRef = null;
        }
    }

    /**
     * Returns true only while a view is set and still reachable.
     */
    public boolean isViewAttached() {
        return mViewRef != null && mViewRef.get() != null;
    }

    protected V getView() {
        return mViewRef == null ? null : mViewRef.get();
    }
}

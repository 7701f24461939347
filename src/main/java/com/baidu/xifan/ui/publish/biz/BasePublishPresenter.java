/*
 * Base presenter for upload screens: mHandler is bound to the main looper, so progress posted from
 * worker threads reaches the view on the main thread, and only if it is still attached.
 */
package com.baidu.xifan.ui.publish.biz;

import android.os.Handler;
import android.os.Looper;

import com.baidu.xifan.core.base.RxPresenter;

public abstract class BasePublishPresenter<V extends UploadView, M> extends RxPresenter<V, M> {

    protected Handler mHandler;

    public BasePublishPresenter() {
        mHandler = new Handler(Looper.getMainLooper());
    }

    protected void callbackProgress(int progress) {
        mHandler.post(() -> {
            if (isViewAttached()) {
                getView().onProcess(progress);
            }
        });
    }

    @Override
    public void onSuccess(final M result) {

    }
}

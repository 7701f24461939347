/*
 * Drives a repeating tick for an IntervalView. run restarts an RxJava interval timer with period
 * mInterval in milliseconds, and each emitted count reaches onSuccess, which calls the view's
 * onNext only while a view is present. Callers set the period with setInterval before calling run.
 */
package com.baidu.xifan.ui.immerse;

import com.baidu.xifan.core.base.RxPresenter;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * 轮询控制类
 *
 */
public class IntervalPresenter extends
        RxPresenter<IntervalView, Long> {
    public static final long DEFAULT_INTERVAL = 2400;
    private long mInterval;

    @Inject
    public IntervalPresenter() {
        super();
    }

    public void setInterval(long interval) {
        mInterval = interval;
    }

    public void run() {
        // Stops any earlier timer first, so each call to run starts counting again from a full
        // period. For example, with 2400 ms the first onNext arrives about 2.4 s after run and
        // then every 2.4 s.
        stop();
        subscribe(Observable.interval(mInterval, TimeUnit.MILLISECONDS));
    }

    public void stop() {
        dispose();
    }

    @Override
    public void onSuccess(Long value) {
        // The emitted count is ignored; only the tick itself matters, and it is dropped when no
        // view is present.
        if (getView() != null) {
            getView().onNext();
        }
    }
}

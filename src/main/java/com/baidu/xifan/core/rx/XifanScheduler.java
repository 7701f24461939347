/*
 * RxJava Scheduler whose workers each run on a fresh thread whose name starts with "Xifan-". The
 * constructor is private, so instances come only from create.
 */
package com.baidu.xifan.core.rx;

import io.reactivex.Scheduler;
import io.reactivex.internal.schedulers.NewThreadWorker;
import io.reactivex.internal.schedulers.RxThreadFactory;

public class XifanScheduler extends Scheduler {

    private static final String THREAD_PREFIX = "Xifan-";

    private XifanScheduler(){}


    /**
     * Creates a new instance of {@link XifanScheduler}
     * whose workers run on new threads named with the "Xifan-" prefix.
     *
     * @return Scheduler
     */
    public static XifanScheduler create() {
        return new XifanScheduler();
    }

    @Override
    public Worker createWorker() {
        // Each call builds a new worker with its own thread factory, so every worker gets its own
        // new thread rather than one from a shared pool.
        return new NewThreadWorker(new RxThreadFactory(THREAD_PREFIX));
    }
}

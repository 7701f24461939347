/*
 * Stand-in for the searchbox elastic-thread library's ExecutorUtilsExt
 * (com.baidu.searchbox.elasticthread): runs named tasks off the main thread on one shared pool;
 * each task runs on a worker thread that carries the task's name. Every priority shares the pool.
 */
package com.baidu.searchbox.elasticthread;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ExecutorUtilsExt {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    private ExecutorUtilsExt() {
    }

    public static void postOnElastic(final Runnable runnable, final String name, final int priority) {
        getElasticExecutor(name, priority).execute(runnable);
    }

    public static Executor getElasticExecutor(final String name, final int priority) {
        return new Executor() {
            @Override
            public void execute(final Runnable runnable) {
                POOL.execute(new Runnable() {
                    @Override
                    public void run() {
                        Thread thread = Thread.currentThread();
                        String oldName = thread.getName();
                        thread.setName(name);
                        try {
                            runnable.run();
                        } finally {
                            thread.setName(oldName);
                        }
                    }
                });
            }
        };
    }
}

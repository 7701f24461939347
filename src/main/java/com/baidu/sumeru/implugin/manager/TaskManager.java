/*
 * One lazily made pool of three threads serves every caller; further tasks wait in an unbounded
 * queue and start in the order given as threads free up, and nothing here shuts the pool down.
 */
package com.baidu.sumeru.implugin.manager;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the plug-in's background work (network requests, host lookups) on a small pool.
 */
public class TaskManager {
    private static volatile TaskManager sInstance;
    private final ExecutorService mExecutor = Executors.newFixedThreadPool(3);

    private TaskManager() {
    }

    public static TaskManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (TaskManager.class) {
                if (sInstance == null) {
                    sInstance = new TaskManager();
                }
            }
        }
        return sInstance;
    }

    public void addTaskRequest(Runnable task) {
        mExecutor.execute(task);
    }
}

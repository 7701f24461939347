/*
 * A Timber debug tree that passes each log call's priority, tag, message and throwable straight to
 * Logger.
 */
package com.baidu.xifan.core.log;

import com.orhanobut.logger.Logger;

import org.jetbrains.annotations.NotNull;

import timber.log.Timber;

public class LoggerDebugTree extends Timber.DebugTree {
    @Override
    protected void log(int priority, String tag, @NotNull String message, Throwable t) {
        Logger.log(priority, tag, message, t);
    }
}

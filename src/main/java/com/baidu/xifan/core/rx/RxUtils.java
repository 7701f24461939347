/*
 * Null-tolerant disposal and throwaway consumers for subscriptions whose items and errors are not
 * used.
 */
package com.baidu.xifan.core.rx;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import timber.log.Timber;

/**
 * Small helpers for subscriptions whose results are not needed.
 */
public final class RxUtils {

    private RxUtils() {
    }

    /**
     * Disposes a subscription that may be null or already disposed.
     */
    public static void dispose(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * A consumer that drops every item.
     */
    public static <T> Consumer<T> empty() {
        return item -> {
        };
    }

    /**
     * A consumer that logs an error and goes on.
     */
    public static Consumer<Throwable> ignore() {
        // Errors are logged at warning level and swallowed; because an error consumer is given,
        // RxJava's global error handler does not receive them.
        return throwable -> Timber.w(throwable, "ignored");
    }
}

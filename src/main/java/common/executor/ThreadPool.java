/*
 * Creates one cached thread pool on first use and shares it across the process for blocking work.
 * Its threads are daemons named pool-io-1, pool-io-2 and so on.
 */
package common.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Shared executors: io() for blocking work such as files and network.
 */
public final class ThreadPool {
    /**
     * volatile lets the double-checked locking below publish a fully built executor to other
     * threads.
     */
    private static volatile ExecutorService sIo;

    private ThreadPool() {
    }

    public static ExecutorService io() {
        if (sIo == null) {
            synchronized (ThreadPool.class) {
                if (sIo == null) {
                    // A cached pool starts a new thread when none is idle and reuses idle ones.
                    sIo = Executors.newCachedThreadPool(new NamedFactory("io"));
                }
            }
        }
        return sIo;
    }

    private static final class NamedFactory implements ThreadFactory {
        private final AtomicInteger mCount = new AtomicInteger(1);
        private final String mName;

        NamedFactory(String name) {
            mName = name;
        }

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "pool-" + mName + "-" + mCount.getAndIncrement());
            // Daemon threads do not keep the JVM alive when only they remain.
            thread.setDaemon(true);
            return thread;
        }
    }
}

/*
 * Runs ThreadRunnable tasks on a lazily created singleton pool of two fixed threads. The executor
 * is a ThreadPoolExecutor with an unbounded FIFO queue, and RunThreadFactory creates its threads
 * at priority 4. Before handing a task over, run rebuilds the executor if it has been shut down.
 * LIFOLinkedBlockingDeque supplies newest-first ordering when createExecutor is given a queue type
 * other than FIFO.
 */
package common.db;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPool {
    public static final String TAG = "ThreadPool";
    private static ThreadPool instance;
    /**
     * Counts calls to run since the class was loaded.
     */
    public static int runIndex = 0;

    enum QueueProcessingType {
        FIFO, LIFO
    }

    private final QueueProcessingType queueType = QueueProcessingType.FIFO;
    private Executor executor;

    private ThreadPool() {
        if (executor == null)
            executor = createExecutor("haokanThread", 2, 4, queueType);
    }

    public static ThreadPool get() {
        if (instance == null) {
            createInstance();
        }
        return instance;
    }

    private synchronized static void createInstance() {
        if (instance == null) {
            instance = new ThreadPool();
        }
    }

    /**
     * Core and maximum size are both poolSize, so the keep-alive of 0 has no effect and extra
     * tasks wait in the unbounded queue instead of creating more threads.
     */
    private static Executor createExecutor(String tag, int poolSize, int priority, QueueProcessingType queueType) {
        boolean lifo = queueType != QueueProcessingType.FIFO;
        BlockingQueue<Runnable> taskQueue = (BlockingQueue<Runnable>) (lifo ? new LIFOLinkedBlockingDeque<Runnable>() : new LinkedBlockingQueue<Runnable>());
        return new ThreadPoolExecutor(poolSize, poolSize, 0L, TimeUnit.MILLISECONDS, taskQueue, new RunThreadFactory(tag, priority));
    }

    /**
     * The tag argument is not used. The cast to ExecutorService holds because createExecutor
     * always returns a ThreadPoolExecutor.
     */
    public void run(ThreadRunnable runnable, String tag) {
        if (executor == null || ((ExecutorService) executor).isShutdown()) {
            executor = createExecutor("haokanThread", 2, 4, queueType);
        }
        ++runIndex;
        executor.execute(runnable);
    }

    /**
     * Creates named non-daemon threads with a fixed priority.
     */
    static class RunThreadFactory implements ThreadFactory {
        private static final AtomicInteger poolNumber = new AtomicInteger(1);
        private final ThreadGroup group;
        private final AtomicInteger threadNumber = new AtomicInteger(1);
        private final String namePrefix;
        private final int priority;

        public RunThreadFactory(String tag, int priority) {
            this.priority = priority;
            SecurityManager s = System.getSecurityManager();
            group = (s != null) ? s.getThreadGroup() :
                    Thread.currentThread().getThreadGroup();
            // The first factory created with tag "haokanThread" names its threads
            // "haokanThread-pool-1-thread-1", "-thread-2" and so on. poolNumber is static, so each
            // new factory gets the next pool number.
            namePrefix = tag + "-pool-" +
                    poolNumber.getAndIncrement() +
                    "-thread-";
        }

        @Override
        public Thread newThread(Runnable r) {
            // A stack size of 0 leaves the thread's stack size to the platform default.
            Thread t = new Thread(group, r,
                    namePrefix + threadNumber.getAndIncrement(),
                    0);
            // A new thread inherits daemon status from the thread that creates it, so this forces
            // pool threads to be non-daemon.
            if (t.isDaemon())
                t.setDaemon(false);
            t.setPriority(priority);
            return t;
        }
    }

    static class LIFOLinkedBlockingDeque<T> extends LinkedBlockingDeque<T> {
        private static final long serialVersionUID = -4114786347960826192L;

        private LIFOLinkedBlockingDeque() {
        }

        /**
         * ThreadPoolExecutor takes tasks from the head of the queue, so inserting at the head
         * makes the most recently offered task run first.
         */
        @Override
        public boolean offer(T e) {
            return super.offerFirst(e);
        }

        @Override
        public T remove() {
            return super.removeFirst();
        }
    }

}

package common.db;

/**
 * A task for ThreadPool.
 */
public abstract class ThreadRunnable implements Runnable {
}

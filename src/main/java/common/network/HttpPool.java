/*
 * Runs HTTP work off the caller's thread on two fixed-size pools held by a lazily created
 * singleton. Post, get, download and file-info tasks go to a pool of 3 threads at priority 9, and
 * log tasks to a pool of 2 threads at priority 4. Each submit method rebuilds its pool if it was
 * shut down, wraps the request in a new HttpRunnable and hands it to the executor. Static helpers
 * build the NameValuePair lists that callers pass as POST parameters.
 */
package common.network;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.hao123.framework.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class HttpPool {
    public static final String TAG = "HttpPool";
    /**
     * Created on the first getInstance() call; the synchronized method keeps concurrent first
     * calls to a single instance.
     */
    private static HttpPool instance;
    private Executor postExecutor;
    private Executor logExecutor;
    private HttpDownloader downloader;
    /**
     * Fixed at FIFO, so every pool built here takes queued tasks in arrival order.
     */
    private final QueueProcessingType queueType = QueueProcessingType.FIFO;
    private HttpFileInfo fileInfo;
    /**
     * Counts calls to both submitPost overloads; it only numbers the log line.
     */
    public static int postIndex = 0;

    /**
     * Starts both pools at construction: posts get 3 threads at priority 9, logs get 2 threads at
     * priority 4.
     */
    private HttpPool() {
        if (this.postExecutor == null) {
            postExecutor = createExecutor("haokanpost", 3, 9, queueType);
        }
        if (this.logExecutor == null) {
            logExecutor = createExecutor("haokanlog", 2, 4, queueType);
        }
    }

    public static synchronized HttpPool getInstance() {
        if (instance == null) {
            instance = new HttpPool();
        }
        return instance;
    }

    /**
     * Stops only the post pool and interrupts its running tasks; the next submit that needs that
     * pool builds a new executor.
     */
    public void destroyPool() {
        if (postExecutor != null && !((ExecutorService) postExecutor).isShutdown()) {
            ((ExecutorService) postExecutor).shutdownNow();
        }
    }

    /**
     * Names threads prefix-pool-N-thread-M, where N counts factories across the process and M
     * counts threads within this factory; the second thread of the first factory is
     * haokanpost-pool-1-thread-2.
     */
    static class HttpThreadFactory implements ThreadFactory {
        private static final AtomicInteger poolCounter = new AtomicInteger(1);
        private final AtomicInteger threadCounter = new AtomicInteger(1);
        private final ThreadGroup group;
        private final String namePrefix;
        private final int priority;

        public HttpThreadFactory(String threadPrefix, int threadPriority) {
            priority = threadPriority;
            SecurityManager securityManager = System.getSecurityManager();
            group = securityManager != null ? securityManager.getThreadGroup() : Thread.currentThread().getThreadGroup();
            namePrefix = threadPrefix + "-pool-" + poolCounter.getAndIncrement() + "-thread-";
            LogUtils.info(TAG, "HttpThreadFactory namePrefix: " + namePrefix);
        }

        @Override
        public Thread newThread(Runnable r) {
            // A stack size of 0 leaves the size to the runtime; the thread is made non-daemon and
            // given the factory's priority.
            Thread thread = new Thread(group, r, namePrefix + threadCounter.getAndIncrement(), 0L);
            if (thread.isDaemon())
                thread.setDaemon(false);
            thread.setPriority(priority);
            return thread;
        }
    }

    enum QueueProcessingType {
        FIFO, LIFO
    }

    /**
     * offer pushes at the head and the pool's take also reads from the head, so the newest queued
     * task runs first.
     */
    static class LIFOLinkedBlockingDeque<T> extends LinkedBlockingDeque<T> {
        private static final long serialVersionUID = -4114786347960826192L;

        private LIFOLinkedBlockingDeque() {
        }

        @Override
        public boolean offer(T e) {
            return super.offerFirst(e);
        }

        @Override
        public T remove() {
            return super.removeFirst();
        }

    }

    /**
     * Core and maximum size are both nThreads with zero keep-alive, which gives a fixed pool whose
     * unbounded queue holds every task beyond that count.
     */
    private static Executor createExecutor(String threadPrefix, int nThreads, int threadPriority, QueueProcessingType queueType) {
        boolean lifo = queueType == QueueProcessingType.LIFO;
        BlockingQueue<Runnable> blockingQueue = lifo ? new LIFOLinkedBlockingDeque<Runnable>() : new LinkedBlockingQueue<Runnable>();
        return new ThreadPoolExecutor(nThreads, nThreads, 0L, TimeUnit.MILLISECONDS, blockingQueue, new HttpThreadFactory(threadPrefix, threadPriority));
    }

    public void submitPost(Context cxt, String url, ArrayList<NameValuePair> postParams, HttpCallback cb,
                           String contentType) {
        // Rebuilds the post pool after destroyPool(), so later submits still run.
        if (postExecutor == null || ((ExecutorService) postExecutor).isShutdown()) {
            postExecutor = createExecutor("haokanpost", 3, 9, queueType);
        }

        postIndex++;
        String log = "";
        for (NameValuePair ele : postParams) {
        }
        LogUtils.info(TAG, "========= submitPost postIndex : " + postIndex + ", value: " + log);

        // Each task gets its own HttpRunnable, which receives the content type along with the URL,
        // parameters and callback.
        HttpRunnable runnable = new HttpRunnable(cxt);
        runnable.makePostRunnable(url, postParams, cb, contentType);
        postExecutor.execute(runnable);
    }

    public void submitPost(Context cxt, String url, ArrayList<NameValuePair> postParams, HttpCallback cb) {
        if (postExecutor == null || ((ExecutorService) postExecutor).isShutdown()) {
            postExecutor = createExecutor("haokanpost", 3, 9, queueType);
        }

        postIndex++;
        String log = "";
        for (NameValuePair ele : postParams) {
        }
        LogUtils.info(TAG, "========= submitPost postIndex : " + postIndex + ", value: " + log);

        HttpRunnable runnable = new HttpRunnable(cxt);
        runnable.makePostRunnable(url, postParams, cb);
        postExecutor.execute(runnable);
    }

    public void submitGet(Context cxt, String url, HttpCallback cb) {
        submitGet(cxt, url, cb, false);
    }

    public void submitGet(Context cxt, String url, HttpCallback cb, boolean withData) {
        if (postExecutor == null || ((ExecutorService) postExecutor).isShutdown()) {
            postExecutor = createExecutor("haokanpost", 3, 9, queueType);
        }
        LogUtils.info(TAG, "submitGet url: " + url);
        HttpRunnable getRunnable = new HttpRunnable(cxt);
        // Gets are prepared through makePostRunnable with null parameters and the withData flag,
        // and they run on the post pool.
        getRunnable.makePostRunnable(url, null, cb, withData);
        postExecutor.execute(getRunnable);
    }

    /**
     * Log requests use the separate two-thread pool, so they wait in their own queue rather than
     * behind posts and downloads.
     */
    public void submitLog(Context cxt, String url, ArrayList<NameValuePair> pairs, LogCallback cb) {
        if (logExecutor == null || ((ExecutorService) logExecutor).isShutdown()) {
            logExecutor = createExecutor("haokanlog", 2, 4, queueType);
        }
        HttpRunnable runnable = new HttpRunnable(cxt);
        runnable.makeLogRunnable(url, pairs, cb);
        logExecutor.execute(runnable);
    }

    public void submitDown(Context cxt, String workPath, String url, String destPath, DownCallback cb) {
        if (postExecutor == null || ((ExecutorService) postExecutor).isShutdown()) {
            postExecutor = createExecutor("haokanpost", 3, 9, queueType);
        }

        HttpRunnable runnable = new HttpRunnable(cxt);
        // One downloader is created on first use and shared by later download tasks, which is the
        // instance that cancelDownload() reaches.
        if (downloader == null) {
            downloader = new HttpDownloader(cxt);
        }

        runnable.makeDownRunnable(workPath, url, destPath, cb, downloader);
        postExecutor.execute(runnable);
    }

    public void submitHttpFileInfo(Context cxt, String workPath, String url, String destPath, DownCallback cb) {
        if (postExecutor == null || ((ExecutorService) postExecutor).isShutdown()) {
            postExecutor = createExecutor("haokanpost", 3, 9, queueType);
        }

        HttpRunnable runnable = new HttpRunnable(cxt);
        // One HttpFileInfo is created on first use and reused by later file-info tasks.
        if (fileInfo == null) {
            fileInfo = new HttpFileInfo(cxt);
        }

        runnable.makeHttpFileInfoRunnable(workPath, url, destPath, cb, fileInfo);
        postExecutor.execute(runnable);
    }

    public void cancelDownload() {
        if (downloader != null) {
            downloader.cancel();
        }
    }

    public static ArrayList<NameValuePair> makePostParams(String type) {
        return makePostParams(type, null);
    }

    /**
     * An empty type gives an empty list; otherwise the result is one pair whose null or empty ext
     * is sent as "", so ("vid", null) gives [vid=].
     */
    public static ArrayList<NameValuePair> makePostParams(String type, String ext) {
        ArrayList<NameValuePair> nvpsRet = new ArrayList<NameValuePair>();

        if (TextUtils.isEmpty(type)) {
            return nvpsRet;
        }

        if (TextUtils.isEmpty(ext)) {
            ext = "";
        }

        nvpsRet.add(new BasicNameValuePair(type, ext));
        return nvpsRet;
    }

    /**
     * Entries with an empty key are skipped, and null or empty values are sent as "". The order
     * follows the HashMap's iteration and may differ from the insertion order.
     */
    public static ArrayList<NameValuePair> makePostParams(HashMap<String, String> classInfo) {
        ArrayList<NameValuePair> nvpsRet = new ArrayList<NameValuePair>();
        String key;
        String value;

        for (Map.Entry<String, String> v : classInfo.entrySet()) {
            key = v.getKey();
            value = v.getValue();

            if (TextUtils.isEmpty(key)) {
                continue;
            }

            if (TextUtils.isEmpty(value)) {
                value = "";
            }

            nvpsRet.add(new BasicNameValuePair(key, value));
        }
        return nvpsRet;
    }

}

/*
 * A singleton Observable. Each tryLoad queues a job on ThreadPool.io that counts the attempt,
 * calls System.loadLibrary, records whether it worked and notifies observers with that Boolean.
 * The notification arrives on the worker thread, not the main thread.
 */
package common.utils;

import java.util.Observable;

import common.executor.ThreadPool;

/**
 * Loads the native signing library ("signMini") that upload signing needs. Each tryLoad tries it
 * off the main thread and tells the observers true or false.
 */
public final class Md5SoLoaderHelper extends Observable {
    public static final String LIBRARY = "signMini";
    /** Attempts made so far; callers reset it before a round of tries. */
    public static int GET_SO_COUNT = 0;

    private static final Md5SoLoaderHelper INSTANCE = new Md5SoLoaderHelper();
    private volatile boolean mLoaded;

    private Md5SoLoaderHelper() {
    }

    public static Md5SoLoaderHelper getInstance() {
        return INSTANCE;
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    public void tryLoad() {
        ThreadPool.io().execute(new Runnable() {
            @Override
            public void run() {
                GET_SO_COUNT++;
                try {
                    System.loadLibrary(LIBRARY);
                    mLoaded = true;
                } catch (UnsatisfiedLinkError | SecurityException e) {
                    mLoaded = false;
                }
                // Observable.notifyObservers does nothing unless setChanged is called first.
                setChanged();
                notifyObservers(mLoaded);
            }
        });
    }
}

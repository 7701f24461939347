/*
 * Process-wide singleton that counts started activities through ActivityLifecycleCallbacks: the
 * count going from 0 to 1 reports onFront, and going from 1 to 0 reports onBack. Example: A starts
 * (1, front), B starts (2), A stops (1), B stops (0, back). Activities started before register are
 * not counted.
 */
package com.baidu.xifan;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Tells when the app comes to the front (its first activity starts) and goes to the back (its
 * last started activity stops), by counting started activities.
 */
public class AppFrontBackHelper {

    private static final AppFrontBackHelper INSTANCE = new AppFrontBackHelper();

    private int mStartedCount;
    private AppStatusListener mListener;

    private final Application.ActivityLifecycleCallbacks mCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            mStartedCount++;
            if (mStartedCount == 1 && mListener != null) {
                mListener.onFront();
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // A stop with no counted start, such as one from an activity started before register,
            // leaves the count at 0 and reports nothing.
            if (mStartedCount > 0) {
                mStartedCount--;
                if (mStartedCount == 0 && mListener != null) {
                    mListener.onBack();
                }
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    private AppFrontBackHelper() {
    }

    public static AppFrontBackHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Registers once per application; a later call only replaces the listener.
     */
    public void register(Application application, AppStatusListener listener) {
        // The callbacks are registered only while no listener is set, so one registration serves
        // every later call.
        if (mListener == null) {
            application.registerActivityLifecycleCallbacks(mCallbacks);
        }
        mListener = listener;
    }

    public interface AppStatusListener {
        void onFront();

        void onBack();
    }
}

/*
 * Keeps one static, ordered list of live activities so all of them can be finished in one call:
 * screens register with addActivity, leave with removeActivity, and finisAll calls finish on each
 * one still listed.
 */
package com.baidu.ugc.ui.manager;

import android.app.Activity;

import java.util.LinkedList;

public class ActivityListManager {
    private static LinkedList<Activity> sActivityList = new LinkedList<Activity>();
    private static ActivityListManager mManager;

    /**
     * Lazily creates the single instance; the second null check inside the lock keeps two threads
     * that both saw null from each building one.
     */
    public static ActivityListManager getInstance() {
        if (mManager == null) {
            synchronized (ActivityListManager.class) {
                if (mManager == null) {
                    mManager = new ActivityListManager();
                }
            }
        }
        return mManager;
    }

    private ActivityListManager() {
    }

    public void finisAll() {
        for (Activity activity : sActivityList) {
            activity.finish();
        }
    }

    public void addActivity(Activity activity) {
        if (sActivityList != null) {
            sActivityList.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        if (sActivityList != null) {
            sActivityList.remove(activity);
        }
    }

}

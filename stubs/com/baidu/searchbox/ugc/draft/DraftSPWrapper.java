/*
 * Stand-in for the searchbox UGC library's DraftSPWrapper (com.baidu.searchbox.ugc.draft): the
 * preferences file ("ugc_publisher_draft") that keeps the publisher's drafts.
 */
package com.baidu.searchbox.ugc.draft;

import com.baidu.android.util.sp.SharedPrefsWrapper;

public final class DraftSPWrapper extends SharedPrefsWrapper {
    private static volatile DraftSPWrapper sInstance;

    private DraftSPWrapper() {
        super("ugc_publisher_draft");
    }

    public static DraftSPWrapper getInstance() {
        if (sInstance == null) {
            synchronized (DraftSPWrapper.class) {
                if (sInstance == null) {
                    sInstance = new DraftSPWrapper();
                }
            }
        }
        return sInstance;
    }
}

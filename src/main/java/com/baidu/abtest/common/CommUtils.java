/*
 * Shared constants and folder helpers of the A/B test client.
 */
package com.baidu.abtest.common;

import android.content.Context;

import java.io.File;

public final class CommUtils {
    /** Last upload time before any upload was scheduled. */
    public static final long LAST_UPLOAD_TIME_DEFAULT = -1L;

    private static final String CACHE_DIR = "abtest";

    private CommUtils() {
    }

    /**
     * Folder of the statistic record files, created if missing.
     */
    public static File getFileCacheDir(Context context) {
        // Lives under the app's internal files directory and holds both the record file and its
        // backups.
        File dir = new File(context.getFilesDir(), CACHE_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}

/*
 * Keeps the ids of followed users in one process-wide set, backed by a private file of
 * comma-separated numbers. The set is filled from the file once, when the singleton is first
 * built. updateCache replaces the set, rewrites the file and clears the refresh flag.
 * clearCacheFile removes only the file, so the set in memory stays until the next update. getCache
 * hands out the live set itself.
 */
package com.baidu.xifan.ui.message.im;

import android.content.Context;

import com.baidu.searchbox.common.util.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;

/**
 * 关注用户缓存管理类
 */

public class ConcernedUsersCacheManager {

    private static final String TAG = "ConcernedUsersCacheMana";

    private static final boolean DEBUG = false;

    public static final String CONCERNED_USERS_FILE = "concerned_users_file";

    /**
     * Starts true so the first reader knows the set has not yet been filled from a fresh source;
     * only updateCache or an explicit call changes it.
     */
    private boolean mNeedRefresh = true;

    /**
     * Volatile so the double-checked locking in getInstance never publishes a half-built instance.
     */
    private static volatile ConcernedUsersCacheManager instance = null;

    private HashSet<Long> mConcernedCache = new HashSet<Long>();

    private ConcernedUsersCacheManager() {
        initCache();
    }

    public static ConcernedUsersCacheManager getInstance() {
        if (instance == null) {
            synchronized (ConcernedUsersCacheManager.class) {
                if (instance == null) {
                    instance = new ConcernedUsersCacheManager();
                }
            }
        }

        return instance;
    }

    /**
     * Example: a file holding "12,34," splits into "12" and "34", because split drops the trailing
     * empty piece. Content of two characters or fewer, such as "5,", is ignored. A non-numeric
     * piece throws and ends the loop, keeping the ids already added.
     */
    private void initCache() {
        String str = null;
        InputStream fis = null;
        try {
            // Creating the file first keeps openFileInput from failing on a first run, when
            // nothing has been saved yet.
            ensureFileExist(MessageRuntime.getAppContext(), CONCERNED_USERS_FILE);
            fis = MessageRuntime.getAppContext().openFileInput(CONCERNED_USERS_FILE);
            if (fis != null && fis.available() > 0) {
                str = StringUtils.getStringFromInput(fis);
            }

            String[] users = null;

            if (str != null && str.length() > 2) {
                users = str.split(",");
            }

            if (users != null) {
                for (String user : users) {
                    mConcernedCache.add(Long.parseLong(user));
                }
            }

        } catch (Exception e) {
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public void updateCache(HashSet<Long> list) {
        // Cleared before adding, so a null or empty list leaves the set empty.
        mConcernedCache.clear();
        if (list != null) {
            mConcernedCache.addAll(list);
        }
        setNeedRefresh(false);

        // Each id gets a trailing comma, e.g. {12, 34} becomes "12,34,"; an empty list writes an
        // empty file.
        StringBuilder sb = new StringBuilder();
        if (list != null && list.size() > 0) {
            for (Long s : list) {
                sb.append(s).append(",");
            }
        }

        FileOutputStream os = null;
        try {
            // MODE_PRIVATE opens the file for overwrite, so the old contents are replaced rather
            // than appended to.
            os = MessageRuntime.getAppContext().openFileOutput(CONCERNED_USERS_FILE, Context.MODE_PRIVATE);
            os.write(sb.toString().getBytes());
            os.flush();
        } catch (Exception e) {
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                }
            }
        }
    }

    private void ensureFileExist(Context context, String filename) {
        File dir = context.getFilesDir();
        File file = new File(dir, filename);

        try {
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (IOException e) {
        }
    }

    /**
     * Only the file is removed; the in-memory set and the refresh flag are left as they are.
     */
    public void clearCacheFile() {
        File file = new File(MessageRuntime.getAppContext().getFilesDir().getPath(),
                CONCERNED_USERS_FILE);
        if (file.exists()) {
            file.delete();
        }
    }

    public boolean isNeedRefresh() {
        return mNeedRefresh;
    }

    public void setNeedRefresh(boolean needRefresh) {
        mNeedRefresh = needRefresh;
    }

    /**
     * Returns the field itself, so callers see later updates, and any change they make alters the
     * cache.
     */
    public HashSet<Long> getCache() {
        return mConcernedCache;
    }

    public boolean isConcernedUser(long uid) {
        return mConcernedCache.contains(uid);
    }

}

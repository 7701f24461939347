/*
 * Sits between the experiment config and the uploader. The config side swaps in the experiment map
 * and list, callers check membership through isInExperiment, and they report events through
 * addExperimentStatistic. A record that is added may trigger flush, which appends to the record
 * file in the cache folder and may rename that file to a backup name. All changes to mPending and
 * the record file happen under the mPending lock, and the poster is notified only after that lock
 * is released. Each record is one JSON object per line, the format AuncelDataPoster reads back.
 */
package com.baidu.abtest;

import android.content.Context;

import com.baidu.abtest.common.CommUtils;
import com.baidu.abtest.common.LogUtils;
import com.baidu.abtest.model.ExperimentInfo;
import com.baidu.abtest.statistic.BackUpFileFilter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the loaded experiments and records the statistic events of those that upload.
 * Records are kept in memory and written to the record file once the grit interval has passed;
 * a record file over the size limit, or any on a forced upload, is closed into a backup file that
 * the poster sends.
 */
public class ExperimentStatisticProcessor {
    private static final String TAG = "ExperimentStatisticProcessor";
    private static final String RECORD_FILE = "record";

    private final Context mContext;
    private final StatisticOptions mOptions;
    private final ExperimentStatisticPoster mPoster;
    /**
     * Replaced whole by setExperimentMap rather than edited, so a reader sees either the old map
     * or the new one; volatile makes the new reference visible to other threads.
     */
    private volatile Map<Integer, ExperimentInfo> mExperimentMap = new HashMap<>();
    /**
     * addStatistic matches events against each entry of this list, while the membership checks use
     * the map keyed by id.
     */
    private volatile List<ExperimentInfo> mExperimentInfoList = new ArrayList<>();
    /**
     * Holds the record lines not yet written, and is also the lock that serializes flush, so only
     * one thread appends to or renames the record file at a time.
     */
    private final List<String> mPending = new ArrayList<>();
    /**
     * Set by the constructor and then changed only inside flush, under the mPending lock.
     */
    private long mLastFlushTime;

    ExperimentStatisticProcessor(Context context, StatisticOptions options,
                                 ExperimentStatisticPoster poster) {
        mContext = context;
        mOptions = options;
        mPoster = poster;
        mLastFlushTime = System.currentTimeMillis();
    }

    void setExperimentMap(HashMap<Integer, ExperimentInfo> experimentMap) {
        mExperimentMap = experimentMap;
    }

    void setExperimentInfoList(ArrayList<ExperimentInfo> experimentInfoList) {
        mExperimentInfoList = experimentInfoList;
    }

    ExperimentInfo getExpInfo(int experimentId) {
        return mExperimentMap.get(experimentId);
    }

    /**
     * In an experiment: it is loaded, has a component key and has not expired.
     */
    boolean isInExperiment(int experimentId) {
        ExperimentInfo info = mExperimentMap.get(experimentId);
        // A component key of 0 counts as not in the experiment, whatever the expiry.
        return info != null && info.getComponentKey() != 0 && !info.isExpired();
    }

    ArrayList<ExpInfo> getExpInfoList() {
        ArrayList<ExpInfo> list = new ArrayList<>();
        for (ExperimentInfo info : mExperimentMap.values()) {
            // Filters through isInExperiment, so expired experiments and those without a component
            // key are left out.
            if (isInExperiment(info.getExperimentId())) {
                list.add(new ExpInfo(info.getExperimentId(), info.getComponentKey()));
            }
        }
        return list;
    }

    /**
     * The experiments the client is in, as a JSON array of {exp_id, components_key}.
     */
    String getExpInfos() {
        JSONArray array = new JSONArray();
        try {
            for (ExpInfo info : getExpInfoList()) {
                array.put(new JSONObject().put("exp_id", info.getExpId())
                        .put("components_key", info.getComponentKey()));
            }
        } catch (JSONException e) {
            // On a JSON failure the entries built so far are still returned, at worst an empty
            // array "[]".
            LogUtils.e(TAG, "build exp infos failed", e);
        }
        return array.toString();
    }

    void addExperimentStatistic(String event) {
        addStatistic(event, null);
    }

    void addExperimentStatistic(String event, int experimentId) {
        addStatistic(event, experimentId);
    }

    /**
     * One record per uploading, unexpired experiment that lists the event.
     */
    private void addStatistic(String event, Integer experimentId) {
        boolean added = false;
        long now = System.currentTimeMillis();
        synchronized (mPending) {
            for (ExperimentInfo info : mExperimentInfoList) {
                // Skips entries that do not upload, have expired, list another event or, when an
                // id was given, belong to another experiment; event must not be null because
                // equals is called on it.
                if (!info.isNeedUpload() || info.isExpired() || !event.equals(info.getEvent())
                        || (experimentId != null && experimentId != info.getExperimentId())) {
                    continue;
                }
                try {
                    // Each record is one line holding exp_id, components_key, event and time in
                    // milliseconds; all records from one call share the same time.
                    mPending.add(new JSONObject().put("exp_id", info.getExperimentId())
                            .put("components_key", info.getComponentKey())
                            .put("event", event).put("time", now).toString());
                    added = true;
                } catch (JSONException e) {
                    LogUtils.e(TAG, "build record failed", e);
                }
            }
            // When nothing matched, there is no flush and no notice to the poster.
            if (!added) {
                return;
            }
            // For example, with a grit interval of 60000 ms and the last flush 59 s ago, the
            // record only waits in memory; an event one second later writes everything pending.
            // While the interval is 0, every event flushes.
            if (now - mLastFlushTime >= mOptions.getGritInterval()) {
                flush(false);
            }
        }
        // Runs after the lock is released, so the poster is never called while mPending is held.
        mPoster.notifyHasDataAdded();
    }

    /**
     * Writes what is pending and closes the record file for upload.
     */
    void forceUpload() {
        synchronized (mPending) {
            // With closeFile set, a non-empty record file is renamed to a backup even when it is
            // below the size limit.
            flush(true);
        }
        // Sent whether or not flush renamed anything; flush skips its own notice when closeFile is
        // true, so the notice goes out once.
        mPoster.notifyHasFileToUpload();
    }

    private void flush(boolean closeFile) {
        File dir = CommUtils.getFileCacheDir(mContext);
        File record = new File(dir, RECORD_FILE);
        if (!mPending.isEmpty()) {
            try {
                // Opened in append mode, so lines from earlier flushes stay and the file grows
                // until it is renamed.
                FileOutputStream out = new FileOutputStream(record, true);
                try {
                    for (String line : mPending) {
                        out.write((line + "\n").getBytes("UTF-8"));
                    }
                } finally {
                    out.close();
                }
                // Cleared only after every line was written and the stream was closed.
                mPending.clear();
            } catch (IOException e) {
                LogUtils.e(TAG, "write record failed", e);
                // Returning here leaves mLastFlushTime unchanged and skips the rename, so the next
                // added event tries the write again.
                return;
            }
        }
        mLastFlushTime = System.currentTimeMillis();
        // A limit of 0 or less turns size rollover off; with a limit of 1024 bytes, a record file
        // of 1030 bytes is closed at this flush.
        boolean full = mOptions.getFileSizeLimit() > 0 && record.length() >= mOptions.getFileSizeLimit();
        if (record.length() > 0 && (closeFile || full)) {
            // The backup name is the prefix plus the current time in milliseconds, which
            // BackUpFileFilter matches when the poster lists files.
            File backup = new File(dir, BackUpFileFilter.BACKUP_PREFIX + System.currentTimeMillis());
            // If the rename fails, the record file stays and later flushes keep appending to it;
            // on a forced flush the notice is left to forceUpload.
            if (record.renameTo(backup) && !closeFile) {
                mPoster.notifyHasFileToUpload();
            }
        }
    }
}

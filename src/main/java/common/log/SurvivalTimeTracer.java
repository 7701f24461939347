/*
 * Measures how long the app process stays alive by writing its start time and a heartbeat end time
 * to a file, and reports the previous run's span at the next start. All file and span work runs in
 * order on one background handler thread. That thread first reads and deletes a leftover file,
 * then creates this run's file, then refreshes its end time every DELAY milliseconds. getInstance
 * returns null until init has been called.
 */
package common.log;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Pair;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import org.json.JSONObject;

public class SurvivalTimeTracer {

    /**
     * Heartbeat period in milliseconds; a run's recorded end time can trail its real end by up to
     * this much.
     */
    public static final int DELAY = 60000;

    public static final String TAG = "SurvivalTimeTracer";

    public static final String KEY_PERF_SURVIVAL_TIME = "perf_survival_time";
    public static final String LOG_START_TIMESTAMP = "start_timestamp";
    public static final String LOG_END_TIMESTAMP = "end_timestamp";

    private static SurvivalTimeTracer instance = null;
    private Context context = null;
    private HandlerThread handlerThread = null;
    private Handler handler = null;

    private RandomAccessFile timestampFile = null;
    private File survivalDir = null;

    /**
     * Start and end of this run in milliseconds; read and written only on the handler thread.
     */
    private Pair<Long, Long> currentSpan = null;
    /**
     * Span read from the prior run's file, kept until it has been reported once.
     */
    private Pair<Long, Long> previousSpan = null;

    public static void init(Context context) {
        instance = new SurvivalTimeTracer(context);
    }

    public static SurvivalTimeTracer getInstance() {
        return instance;
    }

    private SurvivalTimeTracer(Context c) {

        this.context = c;
        this.handlerThread = new HandlerThread(TAG);
        this.handlerThread.start();
        this.handler = new Handler(handlerThread.getLooper());

        // Each run owns one file here, named by its start time and holding its latest end time as
        // an 8-byte long at offset 0.
        this.survivalDir = new File(this.context.getFilesDir(), "survival-time");
        if (!this.survivalDir.exists()) {
            this.survivalDir.mkdirs();
        }
        File[] files = this.survivalDir.listFiles();
        if (files != null && files.length > 0) {
            // Only the first file returned by listFiles is read; the list was taken before this
            // run's file was created, so that file is never picked.
            final File oldestFile = files[0];
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        Long startTs = Long.parseLong(oldestFile.getName());
                        // The file name gives the start and the stored long gives the last
                        // heartbeat; for example, name 5000 with stored 185000 is a three-minute
                        // span.
                        RandomAccessFile file = new RandomAccessFile(oldestFile, "r");
                        Long endTs = file.readLong();
                        file.close();
                        previousSpan = new Pair<>(startTs, endTs);
                    } catch (IOException e) {
                        //ignore
                    }
                    // Deleted even when reading it failed.
                    oldestFile.delete();
                }
            });
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                final long ts = System.currentTimeMillis();
                currentSpan = new Pair<>(ts, ts);
                try {
                    // "rws" mode writes each update straight to storage, so the last heartbeat
                    // survives if the process is killed.
                    timestampFile = new RandomAccessFile(new File(survivalDir, String.valueOf(ts)), "rws");
                    // save the start time firstly
                    timestampFile.writeLong(ts);
                } catch (IOException e) {
                    //ignore
                }
            }
        });

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                currentSpan = new Pair<>(currentSpan.first, System.currentTimeMillis());
                try {
                    if (timestampFile != null) {
                        // Overwrites the same slot, so the file always holds exactly one long.
                        timestampFile.seek(0);
                        timestampFile.writeLong(currentSpan.second);
                    }
                } catch (IOException e) {
                    //ignore
                }
                // Reschedules itself for as long as the handler thread runs.
                handler.postDelayed(this, DELAY);
            }
        }, DELAY);
    }

    public void sendCurrentSurvivalTimeLog() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject content = new JSONObject();
                    content.put("k", KEY_PERF_SURVIVAL_TIME);
                    // A pending previous span is sent first and then cleared, so only a later call
                    // reports the current run.
                    if (previousSpan != null) {
                        content.put(LOG_START_TIMESTAMP, previousSpan.first);
                        content.put(LOG_END_TIMESTAMP, previousSpan.second);
                        previousSpan = null;
                    } else {
                        // Nothing to send until the start task has run.
                        if (currentSpan == null) {
                            return;
                        }
                        content.put(LOG_START_TIMESTAMP, currentSpan.first);
                        content.put(LOG_END_TIMESTAMP, currentSpan.second);
                    }
                    LogBaseUtils.logOnEvent(context, content, false, false);
                } catch (Exception e) {
                    //ignore
                }
            }
        });
    }
}

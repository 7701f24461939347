/*
 * Turns log intents sent to this Service into delayed uploads. An intent with send_log_json is
 * saved on a worker thread through LogCommit.doSaveEventLog, and scheduleSend then posts one
 * handler message for that store. An intent with forcesend_log_commit instead queues all three
 * stores. MyHandler maps message 100 to the pack store, 102 to real-time and 103 to show-log, and
 * calls LogCommit.doForceSendEventLog on the thread that constructed the service.
 */
package common.log;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import common.db.ThreadPool;
import common.db.ThreadRunnable;
import common.network.HttpCommonParams;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class LogService extends Service {

    public static final String TAG = "LogService";

    /**
     * The handler is built with the service, so its messages run on the looper of the thread that
     * created it.
     */
    private final MyHandler handler = new MyHandler(this);

    private Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            handleIntent(intent);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        if (intent.hasExtra("forcesend_log_commit")) {
            boolean force = intent.getBooleanExtra("forcesend_log_commit", false);
            if (force) {
                // Only pending pack messages are removed, so a pending real-time or show-log
                // message can still fire alongside these. The stores are then queued real-time at
                // 2 s, show-log at 4 s and pack at 6 s.
                handler.removeMessages(100);
                HttpCommonParams.resetNetType();
                handler.sendMessageDelayed(handler.obtainMessage(102, null), 2000);
                handler.sendMessageDelayed(handler.obtainMessage(103, null), 4000);
                handler.sendMessageDelayed(handler.obtainMessage(100, null), 6000);
            }
        } else {
            final String json = intent.getStringExtra("send_log_json");
            final boolean realTime = intent.getBooleanExtra("send_log_by_real_time", false);
            final boolean showLog = intent.getBooleanExtra("send_show_log", false);
            if (TextUtils.isEmpty(json)) {
                return;
            }
            // Parsing and saving run off the calling thread, and scheduling follows the save so
            // the store already holds the event when the message fires.
            ThreadPool.get().run(new ThreadRunnable() {
                @Override
                public void run() {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        boolean sendByColdStart = LogCommit.doSaveEventLog(appContext, jsonObject, showLog, realTime);
                        scheduleSend(sendByColdStart, showLog, realTime);
                    } catch (JSONException e) {
                        // 非法json直接丢弃
                    }
                }
            }, "savelog");
        }
    }

    /**
     * Delay choice: real-time waits 100 ms and show-log uses the cloud config. Pack uses the
     * cold-start config while doSaveEventLog reports no visit upload today, else 5000 ms.
     */
    private void scheduleSend(boolean isPackageByColdStart, boolean isShowLog, boolean realTime) {
        final int what;
        final long delay;
        if (realTime) {
            what = 102;
            delay = 100;
        } else if (isShowLog) {
            delay = LogCloudConfig.getLogShowDelayTime();
            what = 103;
        } else {
            what = 100;
            if (isPackageByColdStart) {
                delay = LogCloudConfig.getPackageColdDelaytime();
            } else {
                delay = 5000;
            }
        }
        // When a message for the same store is already pending, no new one is posted. A burst of
        // events thus collapses into one upload that picks up all of them.
        if (what != 0 && !handler.hasMessages(what)) {
            handler.sendMessageDelayed(handler.obtainMessage(what, null), delay);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    static class MyHandler extends Handler {

        /**
         * Through the weak reference, messages arriving after the service has been collected are
         * ignored.
         */
        private final WeakReference<LogService> serviceRef;

        public MyHandler(LogService service) {
            this.serviceRef = new WeakReference<>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            LogService service = serviceRef.get();
            if (service != null) {
                switch (msg.what) {
                    case 100:
                        LogCommit.doForceSendEventLog(service, false, false);
                        break;
                    case 102:
                        LogCommit.doForceSendEventLog(service, false, true);
                        break;
                    case 103:
                        LogCommit.doForceSendEventLog(service, true, false);
                        break;
                    default:
                        break;
                }
            }
        }
    }
}

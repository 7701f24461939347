/*
 * Measures how long each screen stays in front and reports it as a notice/staytime event. A
 * singleton keeps the current activity name with its tab and tag values, and items holds the time
 * its current interval began. parceResume closes the previous screen, records the new one and arms
 * a runnable on a dedicated HandlerThread that reports every 60 seconds while the screen stays.
 * parcePause reports the final interval and clears the state, while resetTabTag reports and
 * restarts the interval when the tab or tag changes inside one activity. Times are sent in whole
 * seconds.
 */
package common.log;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.baidu.hao123.framework.data.BaseData;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LogStayTime extends BaseData {
    private static final long DELAYTIME = 60000;
    private static final long serialVersionUID = -7241192966157773023L;
    /**
     * get creates the instance lazily with the application context, so it never keeps an activity.
     */
    private static LogStayTime _instance = null;
    private final static String TAG = "LogStayTime";
    /**
     * In resetTabTag, intervals shorter than this are not reported unless a tab was stored.
     */
    private final static long FORGIVENESS = 500L;
    private Context mContext;
    private Handler mHandler;
    private Runnable mRunable;
    private HandlerThread mHandlerThread;
    private String mOldActivityName;
    private String oldTab;
    private String oldTag;
    private String oldPreTab;
    private String oldPreTag;


    /**
     * Maps each activity name to its interval start in milliseconds; access is synchronized on the
     * map.
     */
    private HashMap<String, Long> items = new HashMap<String, Long>();

    private LogStayTime(Context context) {
        oldTab = "";
        oldTag = "";
        oldPreTab = "";
        oldPreTag = "";
        mContext = context;
        mHandlerThread = new HandlerThread("LogStayTime");
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper());
        mRunable = new Runnable() {

            @Override
            public void run() {
                reportStayTimeLog();
                // The runnable reposts itself, so reporting repeats every 60 s until callbacks are
                // removed.
                mHandler.postDelayed(this, DELAYTIME);
            }
        };
    }

    public static LogStayTime get(Context context) {
        if (_instance == null) {
            synchronized (LogStayTime.class) {
                if (_instance == null) {
                    _instance = new LogStayTime(context.getApplicationContext());
                }
            }
        }

        return _instance;
    }

    public void parceResume(Context context, String activityName, String currentTab, String currentTag, String preTab, String preTag, String extInfo) {
        if (null == context) {
            return;
        }
        // A resume that arrives without a pause for the previous screen still reports that screen
        // first.
        if (!TextUtils.isEmpty(mOldActivityName)) {
            parcePause(context, mOldActivityName, oldTab, oldTag, oldPreTab, oldPreTag);
        }
        if (null != mHandler) {
            // Clearing pending ticks restarts the 60 s period from this resume.
            mHandler.removeCallbacksAndMessages(null);
            if (null != mRunable) {
                mHandler.postDelayed(mRunable, DELAYTIME);
            }
        }
        long currentTimeMillis = System.currentTimeMillis();
        synchronized (items) {
            items.put(activityName, currentTimeMillis);
            mOldActivityName = activityName;
            oldTab = currentTab;
            oldTag = currentTag;
            oldPreTab = preTab;
            oldPreTag = preTag;
        }
    }

    public void parcePause(Context context, String activietyName, String currentTab, String currentTag, String preTab, String preTag) {
        long time = 0;
        if (TextUtils.isEmpty(activietyName)) {
            return;
        }
        mHandler.removeCallbacksAndMessages(null);
        long currentTimeMillis = System.currentTimeMillis();
        synchronized (items) {
            if (items.containsKey(activietyName)) {
                // Example: 2400 ms reports "2", while 300 ms becomes 0 and is raised to the 1
                // second minimum.
                time = currentTimeMillis - items.get(activietyName);
                items.remove(activietyName);
                time = time / 1000;
                time = time >= 1 ? time : 1;
                // Tab and tag come from the values stored at resume, with the activity name
                // standing in when no tab was stored.
                sendStayTimeLog(context, TextUtils.isEmpty(oldTab) ? activietyName : oldTab, oldTag, oldPreTab, oldPreTag, time + "");
            }
        }
        mOldActivityName = null;
        oldTab = null;
        oldTag = null;
        oldPreTab = null;
        oldPreTag = null;
    }

    public void resetTabTag(Context context, String currentTab, String currentTag, String preTab, String preTag) {
        if (null == context) {
            return;
        }
        if (TextUtils.isEmpty(mOldActivityName)) {
            return;
        }
        // The caller's class name decides whether this is the tracked screen. Any other activity
        // is handled as a pause of that activity, which sends nothing unless it is in items.
        String activityName = context.getClass().getSimpleName();
        if (mOldActivityName.equals(activityName)) {
            synchronized (items) {
                long time = 0;
                if (items.containsKey(mOldActivityName)) {
                    time = items.get(mOldActivityName);
                    long timeNow = System.currentTimeMillis();
                    time = timeNow - time;
                    // Example: 300 ms after the last mark with no tab stored, nothing is sent, but
                    // the new tab and tag below are still kept.
                    if (time >= FORGIVENESS || !TextUtils.isEmpty(oldTab)) {
                        // The interval restarts at timeNow so the next report does not count this
                        // time again.
                        items.put(mOldActivityName, timeNow);
                        time = time / 1000;
                        time = time >= 1 ? time : 1;
                        sendStayTimeLog(mContext, TextUtils.isEmpty(oldTab) ? mOldActivityName : oldTab, oldTag, oldPreTab, oldPreTag, String.valueOf(time));
                    }
                }
            }
            oldTab = currentTab;
            oldTag = currentTag;
            oldPreTab = preTab;
            oldPreTag = preTag;
        } else {
            parcePause(context, activityName, currentTab, currentTag, preTab, preTag);
        }
    }

    private void reportStayTimeLog() {
        if (TextUtils.isEmpty(mOldActivityName)) {
            return;
        }
        String activityName;
        long time = 0;
        synchronized (items) {
            activityName = mOldActivityName;
            if (!TextUtils.isEmpty(activityName) && items.containsKey(activityName)) {
                long currentTimeMillis = System.currentTimeMillis();
                time = currentTimeMillis - items.get(activityName);
                // Only intervals longer than 60 s are sent, after which the start moves to now, so
                // each tick reports only the time since the last report. For example, a tick 60010
                // ms after resume sends "60".
                if (time > DELAYTIME) {
                    items.put(activityName, currentTimeMillis);
                    time = time / 1000;
                    String tab = TextUtils.isEmpty(oldTab) ? activityName : oldTab;
                    sendStayTimeLog(mContext, tab, oldTag, oldPreTab, oldPreTag, String.valueOf(time));
                }
            }
        }
    }

    private void sendStayTimeLog(Context context, String tab, String tag, String preTab, String preTag, String time) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("k", "notice");
            jsonObject.put("v", "staytime");
            jsonObject.put("tab", tab);
            jsonObject.put("tag", tag);
            jsonObject.put("time", time);
            jsonObject.put("pretab", preTab);
            jsonObject.put("pretag", preTag);
        } catch (JSONException e) {
        }
        LogBaseUtils.logOnEvent(context, jsonObject, false, true);
    }

}

/*
 * Measures app launch durations and reports them as a perf_launchapp event. Callers mark begin and
 * end for each start type, and endTimeCalculate turns each pair into a duration. reportStartTime
 * then decides hot or cold from the gap between cold end and hot begin, and sends at most one
 * event through LogBaseUtils.logOnEvent. It then clears every field, so each measurement is
 * reported once.
 */
package common.log;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 定义支持打点的启动时长类型
 */
public class LogStartTime {

    public static final String HOT_START = "hot_start";
    public static final String COLD_START = "cold_start";

    /**
     * -1 marks a duration that has not been measured.
     */
    private static long coldDuration = -1;       // 冷启动时长
    private static long hotDuration = -1;        // 热启动时长

    private static long coldStartBegin = -1;     // 冷启动开始时的系统时间
    private static long coldStartEnd = -1;       // 冷启动结束时的系统时间
    private static long hotStartBegin = -1;      // 热启动开始时的系统时间
    private static long hotStartEnd = -1;        // 热启动结束时的系统时间


    public static void beginTimeCalculate(String startType) {
        if (LogStartTime.HOT_START.equals(startType)) {
            hotStartBegin = System.currentTimeMillis();
        } else if (LogStartTime.COLD_START.equals(startType)) {
            coldStartBegin = System.currentTimeMillis();
        }
    }

    public static void endTimeCalculate(String startType) {
        if (LogStartTime.HOT_START.equals(startType)) {
            hotStartEnd = System.currentTimeMillis();
            // A duration is stored only when the end is later than the begin; otherwise the
            // earlier duration stays.
            if (hotStartEnd > hotStartBegin) {
                hotDuration = hotStartEnd - hotStartBegin;
            }
        } else if (LogStartTime.COLD_START.equals(startType)) {
            coldStartEnd = System.currentTimeMillis();
            if (coldStartEnd > coldStartBegin) {
                coldDuration = coldStartEnd - coldStartBegin;
            }
        }
    }


    /**
     * @return 是否是热启动
     */
    public static boolean isHotStart() {

        // A start is hot when it began at least 3 s after the cold start ended. For example, cold
        // end 1000 and hot begin 2500 give 1500, so the launch counts as cold and the hot part is
        // added to it. With coldStartEnd still at -1 the difference is large, and the start counts
        // as hot.
        return (hotStartBegin - coldStartEnd) >= 3000L;

    }

    /**
     * 断定热启动/冷启动，并打点
     */
    public static void reportStartTime(Context context, boolean isSp) {

        //如果是热启动，则发起一次打点
        if (isHotStart()) {
            long hotDuration = getDuration(LogStartTime.HOT_START);
            if (hotDuration < 30000) {      //热启动耗时达到30秒，我们就不再统计
                logStartPerf(context, hotDuration, "hot", isSp);
            }
        } else {      //是冷启动
            long coldDuration = getDuration(LogStartTime.COLD_START);
            long hotDuration1 = getDuration(LogStartTime.HOT_START);

            if (hotDuration1 != -1) {
                // Example: cold 1200 ms plus hot 800 ms reports 2000 as "cold".
                long coldTotalTime = (coldDuration + hotDuration1);
                if (coldTotalTime < 50000) {      //冷启动每次上报｛coldDuration｝+｛hotDurationBeforeCold｝
                    logStartPerf(context, coldTotalTime, "cold", isSp);
                }

            } else {      //冷启动不包含热启动
                if (coldDuration < 50000) {      //冷启动耗时达到50秒，我们就不再统计
                    logStartPerf(context, coldDuration, "cold", isSp);
                }
            }
        }

        // The reset runs whether or not an event was sent, so an over-limit duration is discarded
        // too.
        resetTimes();
    }

    /**
     * @param timeType 获取时间类型标识符
     * @return 返回冷/热时间, 没有-1
     */
    public static long getDuration(String timeType) {
        if (LogStartTime.HOT_START.equals(timeType)) {
            return hotDuration;
        } else if (LogStartTime.COLD_START.equals(timeType)) {
            return coldDuration;
        }
        return -1;
    }

    private static void resetTimes() {
        coldStartBegin = -1;
        hotStartBegin = -1;
        coldStartEnd = -1;
        hotStartEnd = -1;
        coldDuration = -1;
        hotDuration = -1;
    }

    private static void logStartPerf(Context context, long startDuration, String type, boolean isSp) {
        JSONObject jsondata = new JSONObject();
        try {
            jsondata.put("k", "perf_launchapp");
            // "v" holds the duration in milliseconds.
            jsondata.put("v", startDuration);
            jsondata.put("type", type);
            jsondata.put("source", "open");
            jsondata.put("isSp", isSp ? "1" : "0");
            jsondata.put("ext", new JSONObject());
        } catch (JSONException e) {
        }
        LogBaseUtils.logOnEvent(context, jsondata, false, false);
    }


}

/*
 * Supplies the capture SDK's IReport event and performance callbacks as one shared instance per
 * process. CaptureManager.report() returns this instance, and UgcPoxy hands that same object to
 * the SDK when asked for its report callback. Every caller therefore reports through a single
 * object.
 */
package com.baidu.xifan.ui.videocapture.minivideo.plugin.capture;

import android.app.Activity;
import android.content.Context;
import android.util.Pair;

import com.baidu.ugc.api.IReport;

import java.util.AbstractMap;
import java.util.LinkedList;
import java.util.List;

/***
 * 上报接口
 */
public class ReportProvided implements IReport {
    /**
     * volatile makes the write of a fully constructed instance visible to threads that read the
     * field outside the lock.
     */
    private static volatile ReportProvided sInstance;

    private long startMixtureTime;

    /**
     * Double-checked locking: the unsynchronized first check keeps later calls lock-free. The
     * second check, inside the lock, stops two threads that both saw null from creating two
     * instances.
     */
    public static ReportProvided getInstance() {
        if (sInstance == null) {
            synchronized (ReportProvided.class) {
                if (sInstance == null) {
                    sInstance = new ReportProvided();
                }
            }
        }
        return sInstance;
    }

    @Override
    public void doReport(int event, Activity activity, String content, String s1, String s2, String s3, String s4) {
        if (activity != null) {
            String activityTip = activity.getClass().getSimpleName();
        }
    }
    @Override
    public void doReport(int i, /***自定义事件*/
                         String s, /*** 页面 tab */
                         String s1, /*** 阶段*/
                         String s2, /*** 状态 */
                         String s3, /*** 结果 */
                         String s4, /*** 失败原因 1 */
                         String s5 /*** 失败原因 2 */) {

    }

    @Override
    public void doReport(int i, String s, String s1, String s2, String s3, String s4, String s5, String s6, String s7, String s8, LinkedList<Pair<String, Object>> linkedList) {

    }
    @Override
    public void doReport(int i, String s) {

    }
    @Override
    public void sendPublishPerformance(String code, long costTime) {

    }
    @Override
    public void sendPublishPerformanceBySteps(String stage, long costTime, boolean applyForApp, boolean publish, String downcaching) {

    }

    @Override
    public void sendSyncPublishCostTime(String stage, long costTime,  String pubId, String TAG) {

    }

    @Override
    public void sendPublishStabilityLogForSucc(String type, String success, String downcaching, String applyForApp, String localvideocallback, String publishbtn, String localpicurl, String originalpicurl) {

    }

    @Override
    public void resetTabTag(Context context, String source, String value, String type, String tab) {

    }

    @Override
    public void doClickReport(String source, String value, String type, String tab, String cId, String adType, String text, List<AbstractMap.SimpleEntry<String, String>> params) {

    }

    @Override
    public void doOtherKeyReport(String page, String tab, String action, String source, String blockId, String pos, String tpl, String errId, List<AbstractMap.SimpleEntry<String, String>> params) {

    }
}

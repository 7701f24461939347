/*
 * Declares the host's reporting entry points: several doReport overloads told apart by their
 * parameters, click and other-key reports, a page context reset, and publish timing and stability
 * figures. The kit only calls these; what is sent, and where, is up to the host that implements
 * them.
 */
package com.baidu.ugc.api;

import android.app.Activity;
import android.content.Context;
import android.util.Pair;

import java.util.AbstractMap;
import java.util.LinkedList;
import java.util.List;

/** The host's statistics: the kit reports its events and timings through it. */
public interface IReport {
    /**
     * Extra values come as ordered pairs with Object values, unlike the click and other-key
     * reports, which take String-to-String entries.
     */
    void doReport(int what, String tabStr, String tagStr, String loc, String pretab, String pretag, String prevpos,
                  String aiFilter, String isAr, String isAudioChanger, LinkedList<Pair<String, Object>> pairList);

    void doReport(int typeKey, String key);

    void doReport(int what, String key, String value, String value2, String tabStr, String tagStr, String loc);

    void doReport(int what, Activity activity, String tabStr, String tagStr, String loc, String pretab, String action);

    void sendSyncPublishCostTime(String cost, long videoSize, String value, String thumbnail);

    void doClickReport(String k, String tabStr, String tagStr, String loc, String pretab, String pretag, String prevpos,
                       List<AbstractMap.SimpleEntry<String, String>> pairList);

    void doOtherKeyReport(String action, String item, String tab, String ext, String tag, String currentTab,
                          String index, String loc, List<AbstractMap.SimpleEntry<String, String>> extParams);

    void resetTabTag(Context context, String pageTab, String pageTag, String extJson, String pageLoc);

    void sendPublishStabilityLogForSucc(String key, String publishIdForSucc, String startPublishFrame,
                                        String resultMixCost, String publishBytesForSucc, String testType,
                                        String partNum, String partSize);

    void sendPublishPerformance(String key, long cost);

    /**
     * Costs are passed as long values here, while the success log takes every figure as a String.
     */
    void sendPublishPerformanceBySteps(String key, long cost, boolean containsBitrateParams,
                                       boolean containsBdCamera, String allStepCostInfo);
}

/*
 * Sends AR start-up KPI events through a shared report object. getReport hands out a
 * ReportProvided cached behind a weak reference. arReport folds an optional ext value into the
 * key/value list and reports the list under the perf_ugcstart key.
 */
package com.baidu.xifan.ui.videocapture.minivideo.third.capture.config;

import com.baidu.ugc.api.IReport;
import com.baidu.xifan.ui.videocapture.minivideo.plugin.capture.ReportProvided;

import java.lang.ref.WeakReference;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;

/**
 * AR kpi上报
 */
public final class ArKpiLog {

    private static WeakReference<ReportProvided> mReportWrf = null;

    public static final String LOG_K_PERF_ARSTART="perf_ugcstart";

    public static final String LOG_V_CHECK_DUAR_SOLOADER="checkDuArSoloader";
    public static final String LOG_V_START_SOLOADER="startSoloader";
    public static final String LOG_V_TYPE_UPDATE="type_update";
    public static final String LOG_V_SET_DATA="setdata";
    public static final String LOG_V_BACKGROUND_DUAR_SOLOADER="backgroundDuSo";

    public static final String VNAME_ARTYPE = "arType";

    /**
     * Returns the cached instance while it is still reachable. On the first call, or after the
     * instance has been collected, it builds and caches a new one, so the result is never null.
     */
    public static ReportProvided getReport() {

        ReportProvided report = null;
        if (mReportWrf != null) {
            report = mReportWrf.get();
        }
        if (report == null) {
            report = new ReportProvided();
            mReportWrf = new WeakReference<>(report);
        }

        return report;
    }

    public static void arReport(String timeStamp, String arType, String ext,
                                List<AbstractMap.SimpleEntry<String, String>> arKpis) {

        IReport report = getReport();
        if (report != null) {

            List<AbstractMap.SimpleEntry<String, String>> webArKpis = null;
            // A non-null ext is appended to the caller's own list, which is therefore modified;
            // with no list, a one-slot list is made. Example: ext "arUpdate:1" with null kpis
            // reports [("ext", "arUpdate:1")].
            if (ext != null) {
                webArKpis = arKpis != null ? arKpis : new ArrayList<AbstractMap.SimpleEntry<String, String>>(1);
                webArKpis.add(new AbstractMap.SimpleEntry<>("ext", ext));
            } else {
                webArKpis = arKpis;
            }
            // arType goes in as the second argument and timeStamp as the third; the unused slots
            // stay null.
            report.doOtherKeyReport(ArKpiLog.LOG_K_PERF_ARSTART,
                    arType, timeStamp, null, null, null, null, null, webArKpis);
        }
    }

}

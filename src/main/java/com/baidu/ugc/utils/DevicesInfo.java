/*
 * Gathers hardware facts: the CPU hardware name and count, total memory from ActivityManager, and
 * the OpenGL ES version the device reports. Each call reads the values afresh.
 */
package com.baidu.ugc.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.os.Build;

/** Hardware facts that decide which AR stickers a device may use. */
public class DevicesInfo {
    /**
     * Plain holder that createCPUInfo fills.
     */
    public static class ProcessorInfo {
        public String mHardware;
        public int mProcessorCount;
    }

    public static ProcessorInfo createCPUInfo() {
        ProcessorInfo info = new ProcessorInfo();
        info.mHardware = Build.HARDWARE;
        // Counts the processors available to the Java runtime, which can be fewer than the
        // physical cores.
        info.mProcessorCount = Runtime.getRuntime().availableProcessors();
        return info;
    }

    public static long getMemoryTotalBytes(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        // Total memory of the device in bytes, not only the memory of this app.
        return mi.totalMem;
    }

    /** The OpenGL ES version as 0xMMmm (e.g. 0x30000 for 3.0). */
    public static int geGlEsVersion(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ConfigurationInfo ci = am.getDeviceConfigurationInfo();
        // Gives 0 when the device configuration info is missing.
        return ci == null ? 0 : ci.reqGlEsVersion;
    }
}

/*
 * Detects a generic emulator image from the build fingerprint and hardware name, so the kit can
 * skip hardware acceleration.
 */
package com.baidu.ugc.app;

import android.os.Build;

/** Device-wide switches of the kit. */
public class AppConfigure {
    /** Hardware acceleration stays off on emulators' software renderers. */
    public static boolean isHardwareDisable() {
        return Build.FINGERPRINT != null && Build.FINGERPRINT.startsWith("generic") && Build.HARDWARE.contains("goldfish");
    }
}

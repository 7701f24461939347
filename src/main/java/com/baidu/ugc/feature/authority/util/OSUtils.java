/*
 * Classifies the device's vendor system by substring matches on the manufacturer and brand,
 * lowercased and joined with a space; the first matching check wins, and anything unmatched is
 * Other.
 */
package com.baidu.ugc.feature.authority.util;

import android.os.Build;

/** Which vendor system the device runs (their permission settings differ). */
public class OSUtils {
    public enum ROM { MIUI, EMUI, Flyme, ColorOS, FuntouchOS, Other }

    public static ROM getRomType() {
        // Joining both fields lets a match in either one count. For example, manufacturer "HUAWEI"
        // with brand "HONOR" gives "huawei honor", which maps to EMUI.
        String brand = (Build.MANUFACTURER + " " + Build.BRAND).toLowerCase();
        if (brand.contains("xiaomi") || brand.contains("redmi")) {
            return ROM.MIUI;
        } else if (brand.contains("huawei") || brand.contains("honor")) {
            return ROM.EMUI;
        } else if (brand.contains("meizu")) {
            return ROM.Flyme;
        } else if (brand.contains("oppo")) {
            return ROM.ColorOS;
        } else if (brand.contains("vivo")) {
            return ROM.FuntouchOS;
        }
        return ROM.Other;
    }
}

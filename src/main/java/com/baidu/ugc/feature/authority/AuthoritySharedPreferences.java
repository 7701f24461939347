/*
 * Stores one boolean flag per permission in shared preferences, under the "ugc_authority_" prefix
 * plus a short name. Each public getter and setter only picks its name and goes through the
 * private get and set. A flag that was never written reads as false.
 */
package com.baidu.ugc.feature.authority;

import com.baidu.ugc.utils.SpUtils;

/**
 * Whether the system once offered to explain a permission (camera, microphone, storage,
 * album, writing): once it stops offering, the user denied for good and the kit guides them
 * to the settings instead.
 */
public class AuthoritySharedPreferences {
    /**
     * Keys become, for example, ugc_authority_camera. Renaming the prefix or a name orphans
     * earlier stored values, and they then read as false.
     */
    private static final String PREFIX = "ugc_authority_";

    private static boolean get(String name) {
        // The false default covers both a never-asked permission and a cleared store.
        return SpUtils.getBoolean(PREFIX + name, false);
    }

    private static void set(String name, boolean value) {
        SpUtils.putBoolean(PREFIX + name, value);
    }

    public static boolean getAuthorityCameraResult() { return get("camera"); }
    public static void setAuthorityCameraResult(boolean value) { set("camera", value); }
    public static boolean getAuthorityAudioResult() { return get("audio"); }
    public static void setAuthorityAudioResult(boolean value) { set("audio", value); }
    public static boolean getAuthorityStorageResult() { return get("storage"); }
    public static void setAuthorityStorageResult(boolean value) { set("storage", value); }
    public static boolean getAuthorityAlbumResult() { return get("album"); }
    public static void setAuthorityAlbumResult(boolean value) { set("album", value); }
    public static boolean getAuthorityWriteResult() { return get("write"); }
    public static void setAuthorityWriteResult(boolean value) { set("write", value); }
}

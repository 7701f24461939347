package com.faceunity.wrapper;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the FaceUnity face-effect renderer (a native renderer, not served by any registry):
 * it leaves every frame as it is (the input texture comes back), tracks no face, and keeps the
 * items created from packages with the parameters set on them. No certificate for it exists here,
 * so it refuses every one: the system error is always the invalid-certificate error.
 */
public final class faceunity {
    private static final Map<Integer, Map<String, Object>> sItems = new HashMap<>();
    private static int sNextItem = 1;
    private static int sMaxFaces = 1;

    private faceunity() {
    }

    private static final int NAMA_ERROR_INVALID_CERTIFICATE = 21;

    /**
     * The certificate is refused (see fuGetSystemError); 0, not set up.
     */
    public static synchronized int fuSetup(byte[] data, byte[] ardata, byte[] authpack) {
        return 0;
    }

    public static int fuGetSystemError() {
        return NAMA_ERROR_INVALID_CERTIFICATE;
    }

    public static String fuGetVersion() {
        return "stand-in";
    }

    /**
     * Does nothing; the native call resets the renderer's GL state after the GL context is lost.
     */
    public static void fuOnDeviceLost() {
    }

    public static void fuOnCameraChange() {
    }

    /**
     * A handle for a new item (never 0).
     */
    public static synchronized int fuCreateItemFromPackage(byte[] data) {
        // The package bytes are not read, so any data gets a handle; the native call returns 0 for
        // a package it can't load.
        int item = sNextItem++;
        sItems.put(item, new HashMap<>());
        return item;
    }

    public static synchronized void fuDestroyItem(int item) {
        sItems.remove(item);
    }

    /**
     * 1 when the item exists and took the value, else 0.
     */
    public static synchronized int fuItemSetParam(int item, String name, double value) {
        return setParam(item, name, value);
    }

    public static synchronized int fuItemSetParam(int item, String name, String value) {
        return setParam(item, name, value);
    }

    private static int setParam(int item, String name, Object value) {
        Map<String, Object> params = sItems.get(item);
        if (params == null) {
            return 0;
        }
        params.put(name, value);
        return 1;
    }

    public static synchronized int fuSetMaxFaces(int maxFaces) {
        int old = sMaxFaces;
        sMaxFaces = maxFaces;
        return old;
    }

    /**
     * Number of faces tracked: none.
     */
    public static int fuIsTracking() {
        return 0;
    }

    /**
     * With no face tracked, nothing is written into ret; 0.
     */
    public static int fuGetFaceInfo(int faceId, String name, float[] ret) {
        return 0;
    }

    public static int fuBeautifyImage(int texId, int flags, int w, int h, int frameId, int[] items) {
        return texId;
    }

    public static int fuDualInputToTexture(byte[] img, int texId, int flags, int w, int h, int frameId,
                                           int[] items) {
        return texId;
    }
}

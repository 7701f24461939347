/*
 * Loads the nama native library on demand and caches success. A failed load leaves the flag false,
 * so the next isSoLoaded call tries again.
 */
package com.baidu.xifan.ui.videocapture.minivideo.third.capture;

/**
 * 美颜FU SDK引用
 */
public class FuHeloper {

    /***
     * 美颜SDK so Lib
     */
    public static final String NAMA_SO_NAME = "nama";
    private static boolean sIsSoLoaded = false;

    public static boolean isSoLoaded() {
        if(!sIsSoLoaded) {
            sIsSoLoaded = loadSo();
        }
        return sIsSoLoaded;
    }

    private static boolean loadSo() {
        try {
            System.loadLibrary(NAMA_SO_NAME);
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }
}

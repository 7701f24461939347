/*
 * Fixed limits of 1280 by 720 pixels, read through static getters; nothing here depends on the
 * device.
 */
package com.baidu.ugc;

/** The largest video frame the kit records and encodes (the encoder's probe never goes below it). */
public class Config {
    private static final int MAX_WIDTH = 1280;
    private static final int MAX_HEIGHT = 720;

    public static int getMaxWith() {
        return MAX_WIDTH;
    }

    public static int getMaxHeight() {
        return MAX_HEIGHT;
    }
}

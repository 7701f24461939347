/*
 * Integer ids for the two AR brands, plus -1 for a brand not yet read, with the same values as
 * ArBrandConfig.
 */
package com.baidu.xifan.ui.videocapture.minivideo.third.capture.config;

/**
 * AR_BRAND工具类
 * Faceunity对应-AR_BRAND_FU，0
 * Baidu对应-AR_BRAND_BD，1
 */
public class ArType {
    public static final int AR_BRAND_UNINIT = -1;
    public static final int AR_BRAND_FU = 0;
    public static final int AR_BRAND_BD = 1;

}

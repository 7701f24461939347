/*
 * Stand-in for the chat plug-in's copy of Universal Image Loader's ImageScaleType
 * (com.baidu.sumeru.universalimageloader): each value stands for the served one of its name
 * (com.nostra13.universalimageloader 1.9.5).
 */
package com.baidu.sumeru.universalimageloader.core.assist;

public enum ImageScaleType {
    /**
     * Only EXACTLY is given here, unlike Universal Image Loader, whose ImageScaleType also has
     * NONE, NONE_SAFE, IN_SAMPLE_POWER_OF_2, IN_SAMPLE_INT and EXACTLY_STRETCHED.
     */
    EXACTLY;

    public com.nostra13.universalimageloader.core.assist.ImageScaleType served() {
        return com.nostra13.universalimageloader.core.assist.ImageScaleType.valueOf(name());
    }
}

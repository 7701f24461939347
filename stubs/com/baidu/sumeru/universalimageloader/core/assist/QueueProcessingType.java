/*
 * Stand-in for the chat plug-in's copy of Universal Image Loader's QueueProcessingType
 * (com.baidu.sumeru.universalimageloader): each value stands for the served one of its name
 * (com.nostra13.universalimageloader 1.9.5).
 */
package com.baidu.sumeru.universalimageloader.core.assist;

public enum QueueProcessingType {
    /**
     * Only LIFO is given here, unlike Universal Image Loader, whose QueueProcessingType also has
     * FIFO.
     */
    LIFO;

    public com.nostra13.universalimageloader.core.assist.QueueProcessingType served() {
        return com.nostra13.universalimageloader.core.assist.QueueProcessingType.valueOf(name());
    }
}

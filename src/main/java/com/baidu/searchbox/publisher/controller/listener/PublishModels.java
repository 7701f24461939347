/*
 * Groups the payload types of a publish request as nested static classes with public fields.
 */
package com.baidu.searchbox.publisher.controller.listener;

/**
 * Data sent with a publish request.
 */
public class PublishModels {

    /**
     * An uploaded image: its URL and size in pixels. Sent as JSON under the request's "images".
     */
    public static class ImageData {
        public String url;
        public int width;
        public int height;
    }
}

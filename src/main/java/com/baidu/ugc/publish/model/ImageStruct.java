/*
 * Wraps a single local image path in a public, mutable field.
 */
package com.baidu.ugc.publish.model;

/** An image to upload, by its local path. */
public class ImageStruct {
    public String path;

    public ImageStruct(String path) {
        this.path = path;
    }
}

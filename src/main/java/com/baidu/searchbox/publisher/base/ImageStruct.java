/*
 * Carries one post image's local file path in a public, mutable field.
 */
package com.baidu.searchbox.publisher.base;

/**
 * One image of a post, by its local path.
 */
public class ImageStruct {
    public String path;

    public ImageStruct(String path) {
        this.path = path;
    }
}

/*
 * Holds share text with an optional list of image paths; the constructor checks neither argument,
 * so getImages returns null when null was passed.
 */
package com.baidu.xifan.core.share;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;

public class WeiboShareStatus {

    private final String status;

    private final ArrayList<String> imagePaths;

    public WeiboShareStatus(@NonNull String status, ArrayList<String> imagePaths) {
        this.status = status;
        this.imagePaths = imagePaths;
    }

    @NonNull
    public String getStatus() {
        return status;
    }

    @Nullable
    public ArrayList<String> getImages() {
        return imagePaths;
    }
}

package com.zhihu.matisse.engine;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

/**
 * Loads the picker's images into its views.
 */
public interface ImageEngine {

    /** A square thumbnail of resize pixels, showing placeholder until it is loaded. */
    void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri);

    /** A full image, scaled to resizeX x resizeY. */
    void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri);
}

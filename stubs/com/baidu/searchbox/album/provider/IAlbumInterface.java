/*
 * Stand-in for the searchbox album library's IAlbumInterface (com.baidu.searchbox.album.provider):
 * the image picker, and the images it holds as selected. Impl.get() gives the one implementation,
 * AlbumProvider, which hands the pick on to the system's image picker.
 */
package com.baidu.searchbox.album.provider;

import android.app.Activity;

import com.baidu.searchbox.album.provider.listener.OnSelectPhotoListener;
import com.baidu.searchbox.publisher.base.ImageStruct;

public interface IAlbumInterface {
    void openImagePicker(Activity activity, OnSelectPhotoListener listener);

    void clearSelectedImages();

    void setSelectedImages(ImageStruct image);

    final class Impl {
        private static final IAlbumInterface INSTANCE = new AlbumProvider();

        private Impl() {
        }

        public static IAlbumInterface get() {
            return INSTANCE;
        }
    }
}

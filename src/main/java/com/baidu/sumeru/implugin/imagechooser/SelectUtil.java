/*
 * Keeps the choice in static state that the chooser's screens share for the whole process. The
 * LinkedHashMap from path to thumbnail keeps the order of choosing, and each method on it is
 * synchronized. Choosing a path again keeps its first place and takes the newer thumbnail.
 */
package com.baidu.sumeru.implugin.imagechooser;

import android.content.Context;

import com.baidu.sumeru.implugin.R;
import com.baidu.sumeru.implugin.ui.material.app.ToastDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The pictures chosen to send, at most maxSelected, each path with its thumbnail, in the order
 * chosen; and the folder's pictures that the browse screen pages through.
 */
public class SelectUtil {
    public static final int maxSelected = 9;

    private static final Map<String, String> sSelected = new LinkedHashMap<String, String>();
    private static List<ImageGroup.ImageStruct> sImages = new ArrayList<ImageGroup.ImageStruct>();

    public static synchronized void saveSelectedImags(String path, String thumbPath) {
        // At 9 a new path is dropped without notice, which is why ImageListAdapter checks
        // getSelectedCount first; at 9 a path already chosen is not updated either.
        if (path != null && sSelected.size() < maxSelected) {
            sSelected.put(path, thumbPath);
        }
    }

    public static synchronized void removeSelectedImags(String path) {
        sSelected.remove(path);
    }

    public static synchronized boolean hasImage(String path) {
        return sSelected.containsKey(path);
    }

    public static synchronized int getSelectedCount() {
        return sSelected.size();
    }

    public static synchronized List<String> getSelectedImags() {
        // A copy of the paths in the order chosen, so a caller may keep it while the choice
        // changes.
        return new ArrayList<String>(sSelected.keySet());
    }

    public static synchronized void clearSelectedImags() {
        sSelected.clear();
    }

    public static void setmImages(List<ImageGroup.ImageStruct> images) {
        // Kept as given, not copied; null becomes an empty list so getmImages does not return
        // null.
        sImages = images == null ? new ArrayList<ImageGroup.ImageStruct>() : images;
    }

    public static List<ImageGroup.ImageStruct> getmImages() {
        return sImages;
    }

    /** Tells that no more pictures can be chosen. */
    public static void showDialog(Context context) {
        ToastDialog.getInstance().showCenterToast(context,
                context.getString(R.string.bd_im_image_max_selected, maxSelected));
    }
}

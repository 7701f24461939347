/*
 * Lists on-device debug stickers as DuFileFaceItem objects, one per entry of the sticker subfolder
 * of the AR debug folder.
 */
package com.baidu.ugc.ar;

import com.baidu.ugc.ar.duar.DuFileFaceItem;
import com.baidu.ugc.ar.fu.FuFaceItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Stickers a tester put on the device (debug mode of the DuAR engine). */
public class DuFileStickerManager {
    private static final DuFileStickerManager sInstance = new DuFileStickerManager();

    public static DuFileStickerManager getIntance() {
        return sInstance;
    }

    public List<FuFaceItem> getLocalFileFaceStickers(int arType) {
        List<FuFaceItem> list = new ArrayList<>();
        // Other brands, or debug mode off, get an empty list, so callers can always merge the
        // result.
        if (arType != ArSettings.AR_BRAND_DUAR || !ArSettings.isArFaceParamDebugModel()) {
            return list;
        }
        File[] files = new File(ArSettings.FU_FILE_FILTER_FOLDER, "sticker").listFiles();
        // listFiles returns null when the folder is missing or unreadable.
        if (files != null) {
            for (File file : files) {
                list.add(new DuFileFaceItem(file));
            }
        }
        return list;
    }
}

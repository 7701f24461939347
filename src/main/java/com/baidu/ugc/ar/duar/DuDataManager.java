/*
 * Singleton source of local engine resources: a copy of the preset face list, and filter items
 * built from the files of a folder.
 */
package com.baidu.ugc.ar.duar;

import com.baidu.ugc.ar.duar.DuFileFaceItem;
import com.baidu.ugc.ar.fu.FuFaceItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Local DuAR resources: preset face stickers and filter files found in a folder. */
public class DuDataManager {
    private static final DuDataManager sInstance = new DuDataManager();
    private final List<FuFaceItem> mPresetFaces = new ArrayList<>();

    public static DuDataManager getInstance() {
        return sInstance;
    }

    /** The preset stickers that ship with the engine (none ship here). */
    public List<FuFaceItem> loadArFaceRes() {
        // A new list each call, so callers may change it without touching the presets.
        return new ArrayList<>(mPresetFaces);
    }

    /** Every file in the folder as a filter item, named by its file name. */
    public List<FilterItem> parseFilterFromFolder(File folder) {
        List<FilterItem> list = new ArrayList<>();
        File[] files = folder == null ? null : folder.listFiles();
        if (files == null) {
            return list;
        }
        for (File file : files) {
            DuFilterItem item = new DuFilterItem();
            // Both id and localPath hold the absolute path, so two files never compare equal, and
            // getFilePath returns the local file without any download.
            item.id = file.getAbsolutePath();
            item.name = file.getName();
            item.param = file.getName();
            item.localPath = file.getAbsolutePath();
            list.add(item);
        }
        return list;
    }
}

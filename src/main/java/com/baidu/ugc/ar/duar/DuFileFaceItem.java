/*
 * A sticker backed by a local path, which getFilePath and isResLoaded use instead of a download
 * location.
 */
package com.baidu.ugc.ar.duar;

import java.io.File;

/** A DuAR sticker that is already on the device (debug folder): nothing to download. */
public class DuFileFaceItem extends DuFaceItem {
    public String localPath;

    public DuFileFaceItem() {
    }

    /**
     * The absolute path serves as the id, so each file is a distinct sticker.
     */
    public DuFileFaceItem(File file) {
        localPath = file.getAbsolutePath();
        id = localPath;
        name = file.getName();
    }

    @Override
    public String getFilePath() {
        return localPath;
    }

    @Override
    public boolean isResLoaded() {
        return localPath != null && new File(localPath).exists();
    }
}

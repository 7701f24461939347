/*
 * Picks the files that flush renamed with BACKUP_PREFIX, so the live record file is never listed
 * for upload.
 */
package com.baidu.abtest.statistic;

import java.io.File;

/**
 * Accepts the closed record files that wait for upload.
 */
public class BackUpFileFilter implements FileFilter {
    public static final String BACKUP_PREFIX = "backup_";

    @Override
    public boolean accept(File file) {
        return file.isFile() && file.getName().startsWith(BACKUP_PREFIX);
    }
}

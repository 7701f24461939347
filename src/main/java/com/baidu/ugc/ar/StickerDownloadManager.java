/*
 * Resolves a sticker or filter item to its remote URL and target path, hands a request to the
 * shared DownloadManager, and relays its events back to the caller with the item attached. Target
 * paths come from the items' own getFilePath, which builds under getStickerDir, so a finished
 * download lands where isResLoaded later checks.
 */
package com.baidu.ugc.ar;

import com.baidu.ugc.ar.duar.DuFilterItem;
import com.baidu.ugc.ar.fu.FuFaceItem;
import com.baidu.ugc.download.DownloadManager;
import com.baidu.ugc.download.DownloadRequest;
import com.baidu.ugc.download.base.DownloadCallback;
import com.baidu.ugc.download.exception.DownloadException;
import com.baidu.ugc.ui.manager.UgcFileManager;

import java.io.File;

/** Downloads a sticker's or a filter's resource into the sticker folder. */
public class StickerDownloadManager {

    public interface OnStickerDownloadCallback<T> {
        void onStarted(T item);

        void onProgress(T item, long total, long current, int progress);

        void onCompleted(T item);

        void onFailed(T item, int downloadType, int error, String message);
    }

    /**
     * Both FuFaceItem and DuFilterItem build their download paths under this folder; changing it
     * moves where finished files are expected.
     */
    public static String getStickerDir() {
        return UgcFileManager.getSandboxCaptureRootChildDir("sticker").getAbsolutePath();
    }

    /** Only a FuFaceItem or a DuFilterItem has a resource; anything else fails at once. */
    public static <T> void download(final T item, final OnStickerDownloadCallback<T> callback) {
        String url = null;
        String path = null;
        if (item instanceof FuFaceItem) {
            url = ((FuFaceItem) item).file;
            path = ((FuFaceItem) item).getFilePath();
        } else if (item instanceof DuFilterItem) {
            url = ((DuFilterItem) item).file;
            path = ((DuFilterItem) item).getFilePath();
        }
        // An item without a URL, such as a DuFileFaceItem built from a folder entry, reaches
        // onFailed with error -1 and never onStarted.
        if (url == null || path == null) {
            if (callback != null) {
                callback.onFailed(item, 0, -1, "no resource");
            }
            return;
        }
        // The path is split into parent folder and file name; e.g. dir/abc.zip gives folder dir
        // and name abc.zip.
        File target = new File(path);
        DownloadRequest request = new DownloadRequest.Builder()
                .setUri(url)
                .setFolder(target.getParentFile())
                .setName(target.getName())
                .build();
        DownloadManager.getInstance().download(request, url, new DownloadCallback() {
            @Override
            public void onStarted() {
                if (callback != null) {
                    callback.onStarted(item);
                }
            }

            @Override
            public void onProgress(long total, long current, int progress) {
                if (callback != null) {
                    callback.onProgress(item, total, current, progress);
                }
            }

            @Override
            public void onCompleted(String savePath) {
                if (callback != null) {
                    callback.onCompleted(item);
                }
            }

            @Override
            public void onFailed(DownloadException e) {
                // downloadType is always 0 here; the error code and message come from the
                // DownloadException.
                if (callback != null) {
                    callback.onFailed(item, 0, e.getErrorCode(), e.getErrorMessage());
                }
            }
        });
    }
}

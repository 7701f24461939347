/*
 * Starts and cancels music downloads through the shared DownloadManager, keyed by the music's url,
 * and mirrors their state onto the MusicData itself. startDownload sets localPath to the expected
 * file and resets mProgress first. The callback then moves mProgress and passes each event on to
 * the listener, which may be null. cancelDownloadMusic stops the download under the same url.
 */
package com.baidu.ugc.feature.music.manager;

import android.text.TextUtils;
import android.view.View;

import com.baidu.ugc.bean.MusicData;
import com.baidu.ugc.download.DownloadManager;
import com.baidu.ugc.download.DownloadRequest;
import com.baidu.ugc.download.base.DownloadCallback;
import com.baidu.ugc.download.exception.DownloadException;
import com.baidu.ugc.ui.manager.UgcFileManager;
import com.baidu.ugc.utils.Md5;

import java.io.File;

/**
 * Downloads chosen music into the current draft's folder (named by its sk, else by the url's
 * MD5). The music's mProgress follows the download (100 when done) and localPath gets the file.
 */
public class MusicDownloadManager {
    public interface DownloadStatus {
        void onProgress(long current, long total, int percent);

        void onCompleted(String path);

        void onFailed(DownloadException e);
    }

    public interface onCancelDownloadListener {
        void CancelDownload();
    }

    public static void startDownload(final MusicData data, View view, final DownloadStatus listener) {
        // Fails before touching data, so a music with no url keeps its old localPath and progress.
        if (data == null || TextUtils.isEmpty(data.url)) {
            if (listener != null) {
                listener.onFailed(new DownloadException("no music url"));
            }
            return;
        }
        // Example: an empty sk names the file by the MD5 of the url.
        String name = TextUtils.isEmpty(data.sk) ? Md5.toMd5(data.url) : data.sk;
        File folder = UgcFileManager.getDraftChildFile(UgcFileManager.getDraftFileName());
        // Set before the download starts so the path is known early; onCompleted replaces it with
        // the path the downloader reports.
        data.localPath = new File(folder, name).getAbsolutePath();
        data.mProgress = 0;
        DownloadRequest request = new DownloadRequest.Builder()
                .setUri(data.url)
                .setFolder(folder)
                .setName(name)
                .build();
        DownloadManager.getInstance().download(request, data.url, new DownloadCallback() {
            @Override
            public void onProgress(long total, long current, int progress) {
                super.onProgress(total, current, progress);
                // Held at 99 while bytes arrive, so 100 only ever means onCompleted ran; a
                // reported 100 still shows as 99.
                data.mProgress = Math.min(progress, 99);
                if (listener != null) {
                    // The callback's (total, current) order is swapped here to match
                    // DownloadStatus.
                    listener.onProgress(current, total, progress);
                }
            }

            @Override
            public void onCompleted(String savePath) {
                data.mProgress = 100;
                data.localPath = savePath;
                if (listener != null) {
                    listener.onCompleted(savePath);
                }
            }

            @Override
            public void onFailed(DownloadException e) {
                // A failed download starts over from 0, while localPath keeps the planned path.
                data.mProgress = 0;
                if (listener != null) {
                    listener.onFailed(e);
                }
            }
        });
    }

    public static void cancelDownloadMusic(MusicData data) {
        if (data != null && !TextUtils.isEmpty(data.url)) {
            // The url is the key the download was started under.
            DownloadManager.getInstance().cancel(data.url);
            data.mProgress = 0;
        }
    }
}

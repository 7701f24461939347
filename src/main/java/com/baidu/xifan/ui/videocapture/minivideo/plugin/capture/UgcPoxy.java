/*
 * Binds the host app to the capture SDK's IPoxy interface; CaptureManager.init passes an instance
 * of it to Capture.init. It returns a new CaptureProvided callback on each request, the shared
 * ReportProvided reporter, and streams over the application's assets.
 */
package com.baidu.xifan.ui.videocapture.minivideo.plugin.capture;

import com.baidu.ugc.api.IPlayer;
import com.baidu.ugc.api.IPoxy;
import com.baidu.ugc.api.IReport;
import com.baidu.ugc.api.UgcSdkCallback;
import com.baidu.xifan.XifanApplication;
import com.baidu.xifan.ui.videocapture.minivideo.third.capture.CaptureManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class UgcPoxy implements IPoxy {
    @Override
    public UgcSdkCallback initUgcSdkCallback() {
        return new CaptureProvided();
    }

    @Override
    public IReport initUgcSdkReportCallback() {
        return CaptureManager.getInstance().report();
    }

    @Override
    public InputStream getResInputStream(String name) {
        InputStream inputStream = null;
        try {
            // The caller owns the returned stream and must close it. If the asset cannot be
            // opened, the IOException is swallowed and null is returned.
            inputStream = XifanApplication.getContext().getAssets().open(name);
        } catch (IOException e) {
        }
        return inputStream;
    }

    @Override
    public IPlayer createIPlayer() {
        return null;
    }

    @Override
    public boolean isSoloader(int type) {
        // Answers true for every type value.
        return true;
    }

    @Override
    public File getArSoLoaderDir(int firstSoIfanExist) {
        return null;
    }

    @Override
    public IPlayer createIPlayers() {
        return null;
    }
}

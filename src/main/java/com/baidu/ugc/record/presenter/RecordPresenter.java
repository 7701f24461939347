/*
 * Placeholder for the record presenter contract: initialize creates a RecordManager and ignores
 * the view. Every other command does nothing, and the queries return fixed values (0 duration,
 * false, null).
 */
package com.baidu.ugc.record.presenter;

import android.graphics.SurfaceTexture;
import android.support.annotation.NonNull;
import android.view.SurfaceHolder;

import com.baidu.ugc.record.NextPageInfo;
import com.baidu.ugc.record.RecordManager;
import com.baidu.ugc.record.contract.RecordContract;

public class RecordPresenter implements RecordContract.Presenter {

    /**
     * Replaced by a new instance on each initialize call.
     */
    private RecordManager recordManager;

    @Override
    public void initialize(@NonNull RecordContract.View view) {

        recordManager = new RecordManager();

    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void setSurfaceTexture(SurfaceTexture surfaceTexture) {

    }

    @Override
    public void setSurfaceHolder(SurfaceHolder holder) {

    }

    @Override
    public void onPreviewSizeChanged(int surfaceWidth, int surfaceHeight) {

    }

    @Override
    public void startRecord(boolean fromCountingDown) {

    }

    @Override
    public void startCountingDownRecord() {

    }

    @Override
    public void stopRecord() {

    }

    @Override
    public void updateStatusAndNotify() {

    }

    @Override
    public void onRecordDone() {

    }

    @Override
    public void clickReplication() {

    }

    @Override
    public void cancelReplication(boolean shouldCancel) {

    }

    @Override
    public long getVideoDuration() {
        // Always 0, whatever has been recorded.
        return 0;
    }

    @Override
    public void delete() {

    }

    @Override
    public boolean onBackPressed() {
        // Always false, so no back press is reported as handled here.
        return false;
    }

    @Override
    public void countingDown() {

    }

    @Override
    public void confirm() {

    }

    @Override
    public boolean isInStepVideo() {
        // Fixed false; callers always see a non-step recording.
        return false;
    }

    @Override
    public NextPageInfo getJumpInfo() {
        // Returns null here and for the UUID below; callers must handle both.
        return null;
    }

    @Override
    public String getUUID() {
        return null;
    }
}

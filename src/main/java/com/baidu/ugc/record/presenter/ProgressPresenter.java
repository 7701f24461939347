/*
 * Minimal progress presenter: only the progress queries read the view's progress value. The other
 * getters return fixed values (speed 1.0, an empty path, 0, or null lists and iterator), and every
 * setter, lifecycle and status method does nothing.
 */
package com.baidu.ugc.record.presenter;

import android.support.annotation.NonNull;

import com.baidu.ugc.editvideo.data.StickerItem;
import com.baidu.ugc.editvideo.filter.BeautyLevel;
import com.baidu.ugc.editvideo.filter.FilterValue;
import com.baidu.ugc.record.OnRecordingStatusChangeObserver;
import com.baidu.ugc.record.contract.ProgressContract;

import java.util.Iterator;
import java.util.List;

public class ProgressPresenter implements OnRecordingStatusChangeObserver, ProgressContract.Presenter {

    /**
     * Set by initialize; getProgress returns 0 without it, while isProgressListEmpty requires it.
     */
    private ProgressContract.View mView;

    @Override
    public void initialize(@NonNull ProgressContract.View view) {
        mView = view;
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
    public void onStatusChanged(int status, Condition condition) {
        // The switch has only a default branch, so every status is ignored.
        switch (status) {
            default:
                break;
        }
    }

    @Override
    public float getLastRecordVideoSpeed() {
        // Constant 1.0 regardless of what was recorded.
        return 1.0f;
    }

    @Override
    public void delete() {

    }

    @Override
    public boolean isProgressListEmpty() {
        // Treats zero or negative progress as no recorded segments; FollowRecordPresenter uses
        // this to choose its initial seek.
        return mView.getProgress() <= 0;
    }

    @Override
    public String getLastVideoPath() {
        return "";
    }

    @Override
    public Iterator getListIterator() {
        // Returns null, not an empty iterator, so callers must check before iterating.
        return null;
    }

    @Override
    public int getProgress() {
        return mView != null ? mView.getProgress() : 0;
    }

    @Override
    public int getLastProgress() {
        return 0;
    }

    @Override
    public int getLastTrueVideoLength() {
        return 0;
    }

    @Override
    public List<BeautyLevel> getSelectedBeautyList() {
        // Like the other selected-list getters here, returns null rather than an empty list.
        return null;
    }

    @Override
    public List<String> getSelectedBeautyStringList() {
        return null;
    }

    @Override
    public void setSelectedBeautyListFromDraft(List<BeautyLevel> beautyList) {

    }

    @Override
    public List<FilterValue> getSelectedFilterList() {
        return null;
    }

    @Override
    public List<String> getSelectedFilterStringList() {
        return null;
    }

    @Override
    public void setSelectedFilterListFromDraft(List<FilterValue> filterList) {

    }

    @Override
    public List<StickerItem> getSelectedStickerList() {
        return null;
    }

    @Override
    public List<String> getSelectedStickerStringList() {
        return null;
    }

    @Override
    public void setSelectedStickerListFromDraft(List<StickerItem> stickerList) {

    }

    @Override
    public void setFromDraft() {

    }

    @Override
    public List<String> getSelectedSpeedList() {
        return null;
    }

    @Override
    public void setSelectedSpeedListFromDraft(List<String> speedList) {

    }

    @Override
    public void setSpeed(float speed) {

    }
}

/*
 * Defines the view and presenter pair for recorded progress. The view reports the current progress
 * and the beauty level, filter and sticker in use. The presenter keeps the recorded segments and
 * the selected speeds, beauty levels, filters and stickers, answers speed callbacks, and restores
 * all of these from a draft.
 */
package com.baidu.ugc.record.contract;

import com.baidu.ugc.editvideo.data.StickerItem;
import com.baidu.ugc.editvideo.filter.BeautyLevel;
import com.baidu.ugc.editvideo.filter.FilterValue;
import com.baidu.ugc.editvideo.listener.OnSpeedCallback;
import com.baidu.ugc.record.basevp.IPresenter;
import com.baidu.ugc.record.basevp.IView;

import java.util.Iterator;
import java.util.List;

/** The recorded-progress part of the capture screen: segments, their speeds and effects. */
public interface ProgressContract {

    interface View extends IView<Presenter> {
        int getProgress();

        BeautyLevel getCurrentBeautyItem();

        FilterValue getCurrentFilter();

        StickerItem getCurrentStickerItem();
    }

    interface Presenter extends IPresenter<View>, OnSpeedCallback {
        float getLastRecordVideoSpeed();

        void delete();

        boolean isProgressListEmpty();

        String getLastVideoPath();

        /**
         * This is a raw Iterator, so callers must cast the elements themselves, because the
         * element type is not declared.
         */
        Iterator getListIterator();

        int getProgress();

        int getLastProgress();

        int getLastTrueVideoLength();

        List<BeautyLevel> getSelectedBeautyList();

        /**
         * Each selection comes three ways: as objects, as strings, and as a setter that restores
         * the objects from a draft.
         */
        List<String> getSelectedBeautyStringList();

        void setSelectedBeautyListFromDraft(List<BeautyLevel> beautyList);

        List<FilterValue> getSelectedFilterList();

        List<String> getSelectedFilterStringList();

        void setSelectedFilterListFromDraft(List<FilterValue> filterList);

        List<StickerItem> getSelectedStickerList();

        List<String> getSelectedStickerStringList();

        void setSelectedStickerListFromDraft(List<StickerItem> stickerList);

        void setFromDraft();

        List<String> getSelectedSpeedList();

        void setSelectedSpeedListFromDraft(List<String> speedList);
    }
}

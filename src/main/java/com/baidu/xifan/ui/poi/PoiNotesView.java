/*
 * Screen contract that PoiNotesPresenter drives for paged notes about one place.
 */
package com.baidu.xifan.ui.poi;

import com.baidu.xifan.core.base.RxView;
import com.baidu.xifan.model.FeedNote;
import com.baidu.xifan.model.PoiBean;

import java.util.List;

public interface PoiNotesView extends RxView {

    /**
     * A refresh result carries the place, the total count, the first notes and whether more pages
     * exist.
     */
    void loadRefreshSuccess(PoiBean poiBean, int total, List<FeedNote> data, boolean hasMore);

    void loadRefreshFail(Throwable throwable);

    /**
     * A next-page result carries only the new notes and the more-pages flag.
     */
    void loadNextSuccess(List<FeedNote> data, boolean hasMore);

    void loadNextFail(Throwable throwable);

    /**
     * Set true when any request starts and false on each result.
     */
    void isLoading(boolean isLoading);

    /**
     * Set true only when a refresh starts.
     */
    void showRefreshing(boolean isRefresh);
}

/*
 * Callbacks a place-search screen implements for its presenter: the Result pair answers a page-1
 * search and carries the total, the Next pair answers later pages, and isLoading and
 * showRefreshing report request state.
 */
package com.baidu.xifan.ui.search;

import com.baidu.xifan.core.base.RxView;
import com.baidu.xifan.model.PoiBean;

import java.util.ArrayList;

public interface SearchMorePoiView extends RxView {
    void loadResultSuccess(int total, ArrayList<PoiBean> poiList, boolean hasMore, int pageNum);

    void loadResultFail(Throwable e);

    void loadNextSuccess(ArrayList<PoiBean> poiList, boolean hasMore, int pageNum);

    void loadNextFail(Throwable e);

    void isLoading(boolean isLoading);

    void showRefreshing(boolean showRefresh);
}

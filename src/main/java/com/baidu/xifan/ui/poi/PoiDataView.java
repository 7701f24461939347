/*
 * Callbacks a screen implements to receive place search results; the nearby variants carry the
 * requested page number back, while the text search variants carry none.
 */
package com.baidu.xifan.ui.poi;

import com.baidu.xifan.core.base.RxView;
import com.baidu.xifan.model.PoiDataList;

/**
 * location point of interest query view
 */
public interface PoiDataView extends RxView {
    void onQueryLocationPoiListSuccess(PoiDataList poiDataList, int page);

    void onQueryLocationPoiListFail(Throwable throwable, int page);

    void onQueryWordPoiListSuccess(PoiDataList poiDataList);

    void onQueryWordPoiListFail(Throwable throwable);

    void operCommonFail(String err);
}

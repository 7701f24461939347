/*
 * Callbacks that PoiDetailPresenter uses to deliver a fetched PoiDetail, or a failure message, to
 * the screen.
 */
package com.baidu.xifan.ui.poi;

import com.baidu.xifan.core.base.RxView;
import com.baidu.xifan.model.PoiDetail;

public interface PoiDetailView extends RxView {

    void onQueryPoiDetailSuccess(PoiDetail poiDetail);

    void onQueryPoiDetailFail(String msg);
}

/*
 * Callbacks for the two POI list queries, by nearby location and by keyword, each reporting a
 * parsed list on success or an error, possibly null, on failure.
 */
package com.baidu.searchbox.publisher.poiservice.listener;

import com.baidu.searchbox.publisher.poiservice.model.PoiListModel;

public interface PoiQueryListStateListener {
    void onQueryLocationPoiListSuccess(PoiListModel result);

    void onQueryLocationPoiListFail(Throwable error);

    void onQueryWordPoiListSuccess(PoiListModel result);

    void onQueryWordPoiListFail(Throwable error);
}

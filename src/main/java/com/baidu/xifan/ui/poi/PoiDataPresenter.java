/*
 * Fetches place lists for a view, either near the device position page by page or by search text,
 * and forwards each result or error to the attached view. Coordinates are read once when the
 * presenter is built and are reused for every nearby query.
 */
package com.baidu.xifan.ui.poi;

import com.baidu.xifan.core.base.RxPresenter;
import com.baidu.xifan.core.location.LocationManager;
import com.baidu.xifan.core.location.LocationResult;
import com.baidu.xifan.core.network.NetworkService;
import com.baidu.xifan.model.BaseModel;

import javax.inject.Inject;

/**
 * location point of interest query presenter
 */
public class PoiDataPresenter extends RxPresenter<PoiDataView, BaseModel> {
    private final NetworkService service;
    /**
     * Both stay null when the location manager had no result at construction time, and are then
     * passed to the nearby search as null.
     */
    private String lat = null;
    private String lng = null;

    @Inject
    public PoiDataPresenter(final NetworkService service, final LocationManager manager) {
        this.service = service;
        LocationResult locationResult = manager.getLocationResult();
        if (locationResult != null) {
            this.lat = Double.toString(locationResult.getLatitude());
            this.lng = Double.toString(locationResult.getLongitude());
        }
    }

    public void queryLocPoiList(final int page) {
        // The page number is captured and echoed back in both callbacks, so the view can tell
        // which page a result or failure belongs to.
        subscribe(service.getSearchLocPoi(lat, lng, page),
                list -> {
                    // The response can arrive after the view has detached, so it is dropped rather
                    // than delivered to a missing view.
                    if (isViewAttached()) {
                        getView().onQueryLocationPoiListSuccess(list, page);
                    }
                },
                e -> {
                    if (isViewAttached()) {
                        getView().onQueryLocationPoiListFail(e, page);
                    }
                });
    }

    public void queryWordPoiList(final String content) {
        subscribe(service.getSearchWordPoi(content),
                list -> {
                    if (isViewAttached()) {
                        getView().onQueryWordPoiListSuccess(list);
                    }
                },
                e -> {
                    if (isViewAttached()) {
                        getView().onQueryWordPoiListFail(e);
                    }
                });
    }

    @Override
    public void onSuccess(BaseModel result) {
    }

    @Override
    protected void onError(Throwable e) {
    }
}

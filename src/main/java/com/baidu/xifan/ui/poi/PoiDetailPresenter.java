/*
 * Fetches a place's detail from NetworkService and passes the result, or the error message, to the
 * attached PoiDetailView. queryPoiDetail hands its own success and failure callbacks to subscribe,
 * which is why the inherited onSuccess and onError hooks are left empty here.
 */
package com.baidu.xifan.ui.poi;

import com.baidu.xifan.core.base.RxPresenter;
import com.baidu.xifan.core.network.NetworkService;
import com.baidu.xifan.model.BaseModel;

import javax.inject.Inject;

public class PoiDetailPresenter extends RxPresenter<PoiDetailView, BaseModel> {

    private final NetworkService service;

    @Inject
    public PoiDetailPresenter(NetworkService service) {
        this.service = service;
    }

    public void queryPoiDetail(String poiId) {
        subscribe(service.getPoiDetail(poiId),
                poiDetail -> {
                    // A response that arrives with no view attached is dropped.
                    if (isViewAttached()) {
                        getView().onQueryPoiDetailSuccess(poiDetail);
                    }
                },
                throwable -> {
                    if (isViewAttached()) {
                        // Only the message string reaches the view, and Throwable.getMessage can
                        // be null.
                        getView().onQueryPoiDetailFail(throwable.getMessage());
                    }
                });
    }

    @Override
    public void onSuccess(BaseModel baseModel) {
        // no-op.
    }

    @Override
    protected void onError(Throwable t) {
        // no-op.
    }
}

/*
 * Loads a place's notes in pages and reports them to PoiNotesView. refreshData passes no
 * callbacks, so its outcome reaches the overridden onSuccess and onError. loadNext supplies its
 * own callbacks instead. Both turn the view's loading flag on at the start and off on every
 * result. poiId and icd go straight to the service.
 */
package com.baidu.xifan.ui.poi;

import com.baidu.xifan.core.base.RxPresenter;
import com.baidu.xifan.core.network.NetworkService;
import com.baidu.xifan.model.PoiFeedList;

import javax.inject.Inject;

public class PoiNotesPresenter extends RxPresenter<PoiNotesView, PoiFeedList> {

    private final NetworkService service;

    @Inject
    public PoiNotesPresenter(NetworkService service) {
        this.service = service;
    }

    public void refreshData(String poiId, long icd) {
        if (isViewAttached()) {
            getView().isLoading(true);
            getView().showRefreshing(true);
        }
        // Differs from the loadNext request only in the two integer arguments.
        subscribe(service.requestPoiNotesList(1, poiId, 1, icd));
    }

    public void loadNext(String poiId, long icd) {
        if (isViewAttached()) {
            getView().isLoading(true);
        }
        // Unlike refreshData, this does not call showRefreshing.
        subscribe(service.requestPoiNotesList(0, poiId, 0, icd),
                poiFeeds -> {
                    if (isViewAttached()) {
                        getView().isLoading(false);
                        // hasMore tells the view whether another loadNext can fetch more notes.
                        getView().loadNextSuccess(poiFeeds.feedData.mFeedNotes, poiFeeds.feedData.hasMore());
                    }
                },
                throwable -> {
                    if (isViewAttached()) {
                        getView().isLoading(false);
                        getView().loadNextFail(throwable);
                    }
                });
    }

    @Override
    public void onSuccess(PoiFeedList poiFeeds) {
        if (isViewAttached()) {
            getView().isLoading(false);
            // A null response only clears the loading flag and leaves the list unchanged.
            if (poiFeeds != null) {
                getView().loadRefreshSuccess(poiFeeds.feedData.mPoiBean, poiFeeds.feedData.mTotal, poiFeeds.feedData.mFeedNotes, poiFeeds.feedData.hasMore());
            }
        }
    }

    @Override
    protected void onError(Throwable t) {
        // Base-class error handling runs before the view is told.
        super.onError(t);
        if (isViewAttached()) {
            getView().isLoading(false);
            getView().loadRefreshFail(t);
        }
    }
}

/*
 * Drives a paged place search for a SearchMorePoiView. searchPoi always requests page 1 and passes
 * no callbacks, so its outcome is handled by the onSuccess and onError overrides below.
 * searchPoiNext requests a page the caller picks and reports through its own inline callbacks.
 * Both paths set the view's loading flag before the request and clear it on any answer, and every
 * view call is guarded by isViewAttached.
 */
package com.baidu.xifan.ui.search;

import com.baidu.xifan.core.base.RxPresenter;
import com.baidu.xifan.core.network.NetworkService;
import com.baidu.xifan.model.PoiDataList;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

public class SearchMorePoiPresenter extends RxPresenter<SearchMorePoiView, PoiDataList> {
    private static final String TAG = "SearchMorePoiPresenter";
    CompositeDisposable mSubscribes = new CompositeDisposable();
    NetworkService mService;

    @Inject
    SearchMorePoiPresenter(NetworkService service) {
        mService = service;
    }

    /**
     * Starts a fresh search from page 1; showRefreshing(true) is set only on this path, so the
     * spinner marks a full reload, never a page append.
     */
    public void searchPoi(String keyWords) {
        if (isViewAttached()) {
            getView().isLoading(true);
            getView().showRefreshing(true);
        }
        subscribe(mService.getSearchPoi(keyWords, 1));
    }

    public void searchPoiNext(String keyWords, int pageNum) {
        if (isViewAttached()) {
            getView().isLoading(true);
        }
        subscribe(mService.getSearchPoi(keyWords, pageNum), poiDataList -> {
            if (isViewAttached()) {
                getView().isLoading(false);
                // The view is given the page number echoed by the response, not the requested
                // pageNum, as the base for its next request.
                getView().loadNextSuccess(poiDataList.mPoiData.mPoiList, poiDataList.mPoiData.hasMore(),
                        poiDataList.mPoiData.mPageNum);
            }
        }, e -> {
            if (isViewAttached()) {
                getView().isLoading(false);
                getView().loadNextFail(e);
            }
        });
    }

    @Override
    public void onSuccess(PoiDataList poiDataList) {
        if (isViewAttached()) {
            getView().isLoading(false);
            // A null response or a missing mPoiData becomes a failure, so the view shows its error
            // state rather than an empty list.
            if (poiDataList != null && poiDataList.mPoiData != null) {
                getView().loadResultSuccess(poiDataList.mPoiData.mTotal, poiDataList.mPoiData.mPoiList,
                        poiDataList.mPoiData.hasMore(), poiDataList.mPoiData.mPageNum);
            } else {
                getView().loadResultFail(new Exception("列表为空"));
            }
        }
    }

    @Override
    protected void onError(Throwable e) {
        // After the base handling, the view gets the error through loadResultFail, the same method
        // used for an empty response.
        super.onError(e);
        if (isViewAttached()) {
            getView().isLoading(false);
            getView().loadResultFail(e);
        }
    }

    @Override
    public void detachView() {
        // Clears this presenter's own disposable container after the base detach; clear, unlike
        // dispose, leaves the container usable for later additions.
        super.detachView();
        if (mSubscribes != null) {
            mSubscribes.clear();
        }
    }
}

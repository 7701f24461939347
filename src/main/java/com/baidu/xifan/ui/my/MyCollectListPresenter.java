/*
 * Loads feed lists for a collection screen and passes them to a MyCollectListView. Each request
 * method builds a NetworkService call and hands it to RxPresenter's subscribe, which reports back
 * through onSuccess or onError. Both callbacks drop the outcome when no view is attached.
 */
package com.baidu.xifan.ui.my;

import com.baidu.xifan.core.base.RxPresenter;
import com.baidu.xifan.core.network.NetworkService;
import com.baidu.xifan.model.FeedDataList;

import javax.inject.Inject;

public class MyCollectListPresenter extends RxPresenter<MyCollectListView, FeedDataList> {
    private NetworkService networkService;

    @Inject
    public MyCollectListPresenter(NetworkService networkService) {
        this.networkService = networkService;
    }

    /**
     * Requests published content for uid, starting at the cursor pcurser. The remaining arguments
     * are fixed at 0, null, 0.
     */
    public void requestContentData(String uid, long pcurser) {
        subscribe(networkService.getPublishlist(uid, pcurser, 0,null,0));
    }

    public void requestLikeData(String uid, long pcurser,int type) {
        subscribe(networkService.getLikeList(null, uid, type, pcurser));
    }

    /**
     * Unlike the other two requests, this one takes no uid and passes an empty string as the last
     * argument.
     */
    public void requestCollectData(long pcurser,int type) {
        subscribe(networkService.getCollectList(pcurser, type, ""));
    }

    @Override
    public void onSuccess(FeedDataList result) {
        if (isViewAttached()) {
            getView().showData(result);
        }
    }

    @Override
    protected void onError(Throwable t) {
        if (isViewAttached()) {
            // Only the message reaches the view, and it may be null for a Throwable created
            // without one.
            getView().showError(t.getMessage());
        }
    }
}

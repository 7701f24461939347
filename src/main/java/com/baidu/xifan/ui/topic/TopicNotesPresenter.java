/*
 * Loads a topic's notes over the network and reports the results to an attached TopicNotesView.
 * refreshData and loadNext both call requestTopicNotesList with the topic id and a timestamp. They
 * differ in the first argument and in how results come back: loadNext handles its own callbacks,
 * while the refresh path is answered through onSuccess and onError. Every view call is guarded by
 * isViewAttached, so a response that arrives after the view detaches is dropped.
 */
package com.baidu.xifan.ui.topic;

import com.baidu.xifan.core.base.RxPresenter;
import com.baidu.xifan.core.network.NetworkService;
import com.baidu.xifan.model.TopicFeedList;

import javax.inject.Inject;

public class TopicNotesPresenter extends RxPresenter<TopicNotesView, TopicFeedList> {

    private final NetworkService service;

    @Inject
    public TopicNotesPresenter(NetworkService service) {
        this.service = service;
    }

    /**
     * Turns on both the loading flag and the refresh indicator, and passes no callbacks, so its
     * outcome reaches the view through the overrides below.
     */
    public void refreshData(String id, long timestamp) {
        if (isViewAttached()) {
            getView().isLoading(true);
            getView().showRefreshing(true);
        }
        subscribe(service.requestTopicNotesList(1, id, timestamp));
    }

    public void loadNext(String id, long timestamp) {
        if (isViewAttached()) {
            getView().isLoading(true);
        }
        subscribe(service.requestTopicNotesList(0, id, timestamp), feedList -> {
            if (isViewAttached()) {
                getView().isLoading(false);
                getView().loadNextSuccess(feedList.feedData.mFeedNotes, feedList.feedData.hasMore());
            }
        }, throwable -> {
            if (isViewAttached()) {
                getView().isLoading(false);
                getView().loadNextFail(throwable);
            }
        });
    }

    @Override
    public void onSuccess(TopicFeedList response) {
        if (isViewAttached()) {
            getView().isLoading(false);
            // A null response clears the loading flag but leaves the list on screen unchanged.
            if (response != null) {
                getView().loadRefreshSuccess(response.feedData.mTopicBean, response.feedData.mTotal, response.feedData.mFeedNotes, response.feedData.hasMore());
            }
        }
    }

    @Override
    protected void onError(Throwable e) {
        // The base handler runs first, even when no view is attached.
        super.onError(e);
        if (isViewAttached()) {
            getView().isLoading(false);
            getView().loadRefreshFail(e);
        }
    }


}

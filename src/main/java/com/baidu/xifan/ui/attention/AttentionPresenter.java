/*
 * Loads and caches the attention feed for an AttentionView. refreshData fetches the first page,
 * and its result arrives in the onSuccess and onError overrides. A follow-list result is shown and
 * then saved as JSON under key_attention_note_list. A recommend result is shown and then clears
 * that key. loadLocal reads the saved JSON back on an io thread and hands the notes to the view,
 * while the two loadNext methods fetch further pages with their own callbacks. Every view call is
 * guarded by isViewAttached, because results can arrive after the view has gone.
 */
package com.baidu.xifan.ui.attention;

import com.baidu.xifan.XifanApplication;
import com.baidu.xifan.core.base.RxPresenter;
import com.baidu.xifan.core.data.KvStorge;
import com.baidu.xifan.core.network.NetworkService;
import com.baidu.xifan.model.FeedDataList;
import com.baidu.xifan.model.FeedNote;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;

import javax.inject.Inject;

import timber.log.Timber;

public class AttentionPresenter extends RxPresenter<AttentionView, FeedDataList> {
    private static final String TAG = "AttentionPresenter";
    /**
     * Holds the subscriptions for reading and writing the cache, which do not go through the base
     * class's subscribe.
     */
    CompositeDisposable mSubscribes = new CompositeDisposable();

    private final NetworkService service;

    @Inject
    public AttentionPresenter(NetworkService service) {
        this.service = service;
    }


    public void loadLocal() {
        // Reading and parsing run on the io scheduler, and the result is delivered on the main
        // thread.
        Disposable disposable = Single.<ArrayList<FeedNote>>create(emitter -> {
            ArrayList<FeedNote> feedNotes;
            try {
                String value = KvStorge.getInstance(XifanApplication.getContext()
                ).getValue("key_attention_note_list");
                Timber.tag(TAG).d("=kvstorage=get=" + value);
                Type listType = new TypeToken<ArrayList<FeedNote>>() {
                }.getType();
                Gson gson = new Gson();
                // Gson returns null for a missing or empty string, and RxJava 2 turns
                // onSuccess(null) into a NullPointerException error. So an empty cache, such as
                // the "" written after a recommend refresh, reaches the error branch, and the view
                // receives an empty list.
                feedNotes = gson.fromJson(value, listType);
                emitter.onSuccess(feedNotes);
            } catch (Exception e) {
                emitter.onError(e);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(feedNotes -> {
                    Timber.tag(TAG).e("=kvstorage=get=onSuccess=");
                    if (isViewAttached()) {
                        getView().loadLocalComplete(feedNotes, true);
                    }
                }, throwable -> {
                    Timber.tag(TAG).e("=kvstorage=get=noError=" + throwable);
                    if (isViewAttached()) {
                        getView().loadLocalComplete(new ArrayList<>(), true);
                    }
                });
        mSubscribes.add(disposable);
    }

    /**
     * Sets both the loading flag and the refresh indicator before the request. The single-argument
     * subscribe leaves the result to the onSuccess and onError overrides below.
     */
    public void refreshData(long start, String tabId) {
        if (isViewAttached()) {
            getView().isLoading(true);
            getView().showRefreshing(true);
        }
        subscribe(service.getAttentionNotesRoute(1, start, tabId));
    }


    public void loadNextFollow(long start) {
        if (isViewAttached()) {
            getView().isLoading(true);
        }
        // Both callbacks clear the loading flag before reporting to the view: the notes and
        // hasMore on success, the throwable on failure.
        subscribe(service.getAttentionNotes(0, start),
                model -> {
                    if (isViewAttached()) {
                        getView().isLoading(false);
                        getView().loadNextSuccess(model.feedData.mFeedNotes, model.feedData.hasMore());
                    }
                },
                throwable -> {
                    if (isViewAttached()) {
                        getView().isLoading(false);
                        getView().loadNextFail(throwable);
                    }
                });
    }

    public void loadNextRecommend(long start) {
        if (isViewAttached()) {
            getView().isLoading(true);
        }
        // Same flow as loadNextFollow, but the page comes from getChosen.
        subscribe(service.getChosen(0, null, null),
                model -> {
                    if (isViewAttached()) {
                        getView().isLoading(false);
                        getView().loadNextSuccess(model.feedData.mFeedNotes, model.feedData.hasMore());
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
    public void onSuccess(FeedDataList model) {
        if (isViewAttached()) {
            getView().isLoading(false);
        }
        if (model != null) {
            // isFollowList selects the branch: follow results are cached, while recommend results
            // clear the cache.
            if (model.feedData.isFollowList()) {//关注页请求
                if (isViewAttached()) {
                    // The refresh time is saved only when a view is attached, just before the view
                    // is told about the result.
                    KvStorge.getInstance(XifanApplication.getContext()
                    ).setValue("key_attention_refresh_time", "" + System.currentTimeMillis());
                    getView().loadRefreshFollowSuccess(model.feedData.mTotal, model.feedData.mFeedNotes, model.feedData.topUserFeed, model.feedData.hasMore());
                }
                // The notes are serialized and stored on the io thread, so the main thread does no
                // JSON work. Errors here are only logged.
                Disposable disposable = Single.create(emitter -> {
                    try {
                        String s = new Gson().toJson(model.feedData.mFeedNotes);
                        Timber.tag(TAG).d("=kvstorage=set=" + s);
                        KvStorge.getInstance(XifanApplication.getContext()).setValue("key_attention_note_list", s);
                        emitter.onSuccess(true);
                    } catch (Exception e) {
                        emitter.onError(e);
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(id -> Timber.tag(TAG).d("=kvstorage=set=onSuccess=" + String.valueOf(id)),
                                t -> Timber.tag(TAG).d("=kvstorage=set=onError" + t));
                mSubscribes.add(disposable);
            } else {
                if (isViewAttached()) {
                    KvStorge.getInstance(XifanApplication.getContext()
                    ).setValue("key_attention_refresh_time", "" + System.currentTimeMillis());
                    getView().loadRefreshRecommendSuccess(model.feedData.mTotal, model.feedData.mFeedNotes, model.feedData.topUserFeed, model.feedData.hasMore());
                }
                // Runs whether or not a view is attached. Writing "" drops any cached follow list,
                // so a later loadLocal shows an empty list instead of old follow notes.
                KvStorge.getInstance(XifanApplication.getContext()
                ).setValue("key_attention_note_list", "");
            }
        } else if (isViewAttached()) {
            getView().loadRefreshFail(new Exception("列表为空"));
        }
    }

    @Override
    protected void onError(Throwable e) {
        // The base class's handling runs first; then the view stops loading and shows the failure.
        super.onError(e);
        if (isViewAttached()) {
            getView().isLoading(false);
            getView().loadRefreshFail(e);
        }
    }
}

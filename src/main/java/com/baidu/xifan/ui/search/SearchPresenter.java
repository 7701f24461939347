/*
 * Drives the search screen. It keeps recent search keywords as a JSON string array under one key
 * in KvStorge, and fetches suggestions, combined results and further content pages through
 * NetworkService. Each history operation does its storage work on the IO scheduler and delivers on
 * the main thread. Their disposables sit in mSubscribes, so detachView cancels any still pending.
 * Network requests go through the base class subscribe, and combined results are flattened in
 * onSuccess into one list. Every view call is guarded by isViewAttached, so results that arrive
 * after detach are dropped.
 */
package com.baidu.xifan.ui.search;

import android.text.TextUtils;

import com.baidu.xifan.XifanApplication;
import com.baidu.xifan.core.base.RxPresenter;
import com.baidu.xifan.core.data.KvStorge;
import com.baidu.xifan.core.network.NetworkService;
import com.baidu.xifan.model.SearchAllDataList;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class SearchPresenter extends RxPresenter<SearchView, SearchAllDataList> {
    private static final String TAG = SearchPresenter.class.getSimpleName();
    /**
     * Caps the history length. loadHistory keeps only the first 10 stored entries on read, and
     * addHistory keeps at most 9 older entries plus the new keyword.
     */
    static final int HISTORY_MAX_COUNT = 10;
    NetworkService mService;

    /**
     * Holds only the history subscriptions created below; network requests are handed to the base
     * class subscribe instead.
     */
    CompositeDisposable mSubscribes = new CompositeDisposable();

    @Inject
    SearchPresenter(NetworkService networkService) {
        this.mService = networkService;
    }

    //读取历史记录
    public void loadHistory() {
        // A missing or empty stored value yields an empty list rather than an error. A parse or
        // storage failure reaches the error consumer, which only logs.
        Disposable disposable = Single.create((SingleOnSubscribe<ArrayList<String>>) emitter -> {
            try {
                String key = "key_search_history";
                KvStorge kvStorge = KvStorge.getInstance(XifanApplication.getContext());
                String history = kvStorge.getValue(key);
                Timber.tag(TAG).d("=kvstorage=getHistory=" + history);
                ArrayList<String> dataList = new ArrayList<>();
                if (!TextUtils.isEmpty(history)) {
                    Gson gson = new Gson();
                    List<String> historyList = gson.fromJson(history, new TypeToken<ArrayList<String>>() {
                    }.getType());
                    // With 12 stored keywords, the first 10 are emitted; storage itself is not
                    // trimmed here.
                    if (historyList.size() > HISTORY_MAX_COUNT) {
                        dataList.addAll(historyList.subList(0, HISTORY_MAX_COUNT));
                    } else {
                        dataList.addAll(historyList);
                    }
                }
                emitter.onSuccess(dataList);
            } catch (Exception e) {
                emitter.onError(e);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(strings -> {
                    Timber.tag(TAG).d("=kvstorage=getHistory=onSuccess=");
                    if (isViewAttached()) {
                        getView().loadHistory(strings);
                    }
                }, throwable -> {
                    Timber.tag(TAG).e("=kvstorage=getHistory=noError=" + throwable);
                });
        mSubscribes.add(disposable);
    }

    // 每次添加历史记录，判断是否重复，并重新写入kv，最多只存HISTORY_MAX_COUNT个，返回merge后的List重新显示
    public void addHistory(String keyword) {
        // Read, merge and write happen inside one emitter on the IO thread, and the merged list is
        // both persisted and handed to the view.
        Disposable disposable = Single.create((SingleOnSubscribe<ArrayList<String>>) emitter -> {
            try {
                String key = "key_search_history";
                KvStorge kvStorge = KvStorge.getInstance(XifanApplication.getContext());
                String history = kvStorge.getValue(key);
                Timber.tag(TAG).d("=kvstorage=addHistory=get=" + history);
                // MERGE KEYWORD
                ArrayList<String> dataList = new ArrayList<>();
                if (!TextUtils.isEmpty(history)) {
                    Gson gson = new Gson();
                    ArrayList<String> historyList = gson.fromJson(history, new TypeToken<ArrayList<String>>() {
                    }.getType());
                    int count = historyList.size();
                    // Only the first matching entry is removed. The break keeps the loop from
                    // reading past the shrunken list.
                    for (int i = 0; i < count; i++) {
                        if (TextUtils.equals(keyword, historyList.get(i))) {
                            historyList.remove(i);
                            break;
                        }
                    }
                    // Example with 10 stored and keyword "z" not among them: nothing is removed,
                    // 10 > 9, so the first 9 are kept and the tenth is dropped. Prepending "z"
                    // gives 10 again. If "z" was stored, its removal leaves 9, all of which are
                    // kept.
                    if (historyList.size() > HISTORY_MAX_COUNT - 1) {
                        dataList.addAll(historyList.subList(0, HISTORY_MAX_COUNT - 1));
                    } else {
                        dataList.addAll(historyList);
                    }
                }
                // The newest keyword always goes to index 0, so a repeated search moves to the
                // front instead of appearing twice.
                dataList.add(0, keyword);
                if (dataList.size() > HISTORY_MAX_COUNT) {
                    List<String> count = dataList.subList(0, HISTORY_MAX_COUNT - 1);
                    dataList.clear();
                    dataList.addAll(count);
                }
                Gson gson = new Gson();
                String json = gson.toJson(dataList);
                KvStorge.getInstance(XifanApplication.getContext()).setValue(key, json);
                Timber.tag(TAG).d("=kvstorage=addHistory=set=" + history);
                emitter.onSuccess(dataList);
            } catch (Exception e) {
                emitter.onError(e);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(strings -> {
                    Timber.tag(TAG).d("=kvstorage=addHistory=onSuccess=" + String.valueOf(strings));
                    if (isViewAttached()) {
                        getView().addHistory(strings);
                    }
                }, throwable -> {
                    Timber.tag(TAG).e("=kvstorage=addHistory=onError" + throwable);
                });
        mSubscribes.add(disposable);
    }

    /**
     * Persists the given list verbatim, with no deduplication or cap; loadHistory applies the cap
     * on the next read. The outcome is only logged, never sent to the view.
     */
    public void updateHistory(ArrayList<String> list) {
        Disposable disposable = Single.create((SingleOnSubscribe<Boolean>) emitter -> {
            try {
                String key = "key_search_history";
                Gson gson = new Gson();
                String json = gson.toJson(list);
                KvStorge.getInstance(XifanApplication.getContext()).setValue(key, json);
                emitter.onSuccess(true);
            } catch (Exception e) {
                emitter.onError(e);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(aBoolean -> {
                    Timber.tag(TAG).d("=kvstorage=updateHistory=onSuccess=" + String.valueOf(aBoolean));
                }, throwable -> {
                    Timber.tag(TAG).d("=kvstorage=updateHistory=onError" + throwable);
                });
        mSubscribes.add(disposable);
    }

    /**
     * Stores an empty string, which loadHistory's isEmpty check turns into an empty list. The view
     * is not notified, so it must clear its own display.
     */
    public void clearHistory() {
        Disposable disposable = Single.create((SingleOnSubscribe<Boolean>) emitter -> {
            try {
                String key = "key_search_history";
                KvStorge.getInstance(XifanApplication.getContext()).setValue(key, "");
                emitter.onSuccess(true);
            } catch (Exception e) {
                emitter.onError(e);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(aBoolean -> {
                    Timber.tag(TAG).d("=kvstorage=deleteHistoryon=Success=" + String.valueOf(aBoolean));
                }, throwable -> {
                    Timber.tag(TAG).d("=kvstorage=deleteHistory=onError=" + throwable);
                });
        mSubscribes.add(disposable);
    }

    @Override
    public void onSuccess(SearchAllDataList data) {
        if (isViewAttached()) {
            // The loading flag is reset before the null check, so it is switched off on the
            // empty-result path as well.
            getView().isLoading(false);
        }
        if (data == null || data.mSearchAllData == null) {
            if (isViewAttached()) {
                getView().loadResultFail(new Exception("列表为空"));
            }
            return;
        }
        ArrayList<Object> mergedList = new ArrayList<>();
        SearchAllDataList.SearchAllData allData = data.mSearchAllData;
        boolean hasMoreUser = false;
        boolean hasMorePoi = false;
        int contentSum = 0;
        // If the response has no content block, hasMoreContent stays true while contentSum stays
        // 0.
        boolean hasMoreContent = true;
        // The order of these three blocks fixes the merged list order: users first, then mPoiList
        // entries, then feed notes. All three go into one Object list that the view must tell
        // apart by type.
        if (allData.mUserData != null) {
            mergedList.addAll(allData.mUserData.mUserList);
            hasMoreUser = allData.mUserData.hasMore();
        }
        if (allData.mPoiData != null) {
            mergedList.addAll(allData.mPoiData.mPoiList);
            hasMorePoi = allData.mPoiData.hasMore();
        }
        if (allData.mContentData != null) {
            mergedList.addAll(allData.mContentData.mFeedNotes);
            contentSum = allData.mContentData.mTotal;
            hasMoreContent = allData.mContentData.hasMore();
        }

        if (isViewAttached()) {
            getView().loadResultSuccess(contentSum, mergedList, hasMoreContent, hasMoreUser, hasMorePoi);
        }
    }

    @Override
    protected void onError(Throwable e) {
        // The base handling runs first; then the view's loading flag is cleared and the error is
        // passed on.
        super.onError(e);
        if (isViewAttached()) {
            getView().isLoading(false);
            getView().loadResultFail(e);
        }
    }

    public void loadSug(String keyword) {
        // On failure an empty list goes through loadSugSuccess, so to the view a failed lookup
        // looks the same as having no suggestions.
        subscribe(mService.getSearchSug(keyword), sugData -> {
            if (isViewAttached()) {
                getView().loadSugSuccess(sugData.mSearchSugData.mSearchSugList);
            }
        }, err -> {
            if (isViewAttached()) {
                getView().loadSugSuccess(new ArrayList<>());
            }
        });
    }

    //请求数据
    public void loadSearch(String keyword) {
        // A fresh search raises both the loading flag and the refresh indicator, while paging in
        // loadSearchNext raises only the loading flag.
        if (isViewAttached()) {
            getView().isLoading(true);
            getView().showRefreshing(true);
        }
        subscribe(mService.getSearchAll(keyword));
    }

    public void loadSearchNext(String keyword, int page) {
        if (isViewAttached()) {
            getView().isLoading(true);
        }
        subscribe(mService.getSearchContent(keyword, page), feedSearchResult -> {
            if (isViewAttached()) {
                getView().isLoading(false);
                // mHasMore is an int flag, and only the value 1 counts as having more pages. The
                // page number is passed through as the server returned it.
                getView().loadNextSuccess(feedSearchResult.feedData.mFeedNotes,
                        feedSearchResult.feedData.mHasMore == 1, feedSearchResult.feedData.mPageNum);
            }
        }, err -> {
            if (isViewAttached()) {
                getView().isLoading(false);
                getView().loadNextFail(err);
            }
        });
    }

    @Override
    public void detachView() {
        super.detachView();
        // clear disposes the pending history work but leaves the container usable, so history
        // calls after a later attach still register.
        if (mSubscribes != null) {
            mSubscribes.clear();
        }
    }
}

/*
 * Runs the paged user search behind SearchMoreUserActivity. searchUser requests page 1 with no
 * callbacks, so its outcome reaches the view through the onSuccess and onError overrides.
 * searchUserNext requests a chosen page with inline callbacks that report to loadNextSuccess or
 * loadNextFail. Both set the view's loading flag before the request and clear it on any answer,
 * and each view call first checks isViewAttached.
 */
package com.baidu.xifan.ui.search;

import com.baidu.xifan.core.base.RxPresenter;
import com.baidu.xifan.core.network.NetworkService;
import com.baidu.xifan.model.UserDataList;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

public class SearchMoreUserPresenter extends RxPresenter<SearchMoreUserView, UserDataList> {
    private static final String TAG = "SearchMoreUserPresenter";
    CompositeDisposable mSubscribes = new CompositeDisposable();
    NetworkService mService;

    @Inject
    SearchMoreUserPresenter(NetworkService service) {
        mService = service;
    }

    public void searchUser(String keyWords) {
        if (isViewAttached()) {
            getView().isLoading(true);
            getView().showRefreshing(true);
        }
        subscribe(mService.getSearchUser(keyWords, 1));
    }

    /**
     * The activity passes its stored page plus one, e.g. 3 after page 2 has loaded.
     */
    public void searchUserNext(String keyWords, int pageNum) {
        if (isViewAttached()) {
            getView().isLoading(true);
        }
        subscribe(mService.getSearchUser(keyWords, pageNum), userDataList -> {
            if (isViewAttached()) {
                getView().isLoading(false);
                // The view stores the server's mPageNum, not the requested one, as the base for
                // the following request.
                getView().loadNextSuccess(userDataList.mUserData.mUserList, userDataList.mUserData.hasMore(),
                        userDataList.mUserData.mPageNum);
            }
        }, e -> {
            if (isViewAttached()) {
                getView().isLoading(false);
                getView().loadNextFail(e);
            }
        });
    }

    @Override
    public void onSuccess(UserDataList userDataList) {
        if (isViewAttached()) {
            getView().isLoading(false);
            // A null body or a missing mUserData becomes an error, so the view shows its failure
            // state rather than an empty grid.
            if (userDataList != null && userDataList.mUserData != null) {
                getView().loadResultSuccess(userDataList.mUserData.mTotal, userDataList.mUserData.mUserList,
                        userDataList.mUserData.hasMore(), userDataList.mUserData.mPageNum);
            } else {
                getView().loadResultFail(new Exception("列表为空"));
            }
        }
    }

    @Override
    protected void onError(Throwable e) {
        super.onError(e);
        if (isViewAttached()) {
            getView().isLoading(false);
            getView().loadResultFail(e);
        }
    }

    @Override
    public void detachView() {
        super.detachView();
        if (mSubscribes != null) {
            mSubscribes.clear();
        }
    }
}

/*
 * Fetches the logged-in user's info through NetworkService and passes each successful FeedDataList
 * to the attached MyView; RxPresenter's subscribe runs the request, and this class's onSuccess
 * override receives the result.
 */
package com.baidu.xifan.ui.login;

import com.baidu.xifan.core.base.RxPresenter;
import com.baidu.xifan.core.network.NetworkService;
import com.baidu.xifan.model.FeedDataList;
import com.baidu.xifan.ui.my.MyView;

import javax.inject.Inject;

public class LoginMyInfoPresenter extends RxPresenter<MyView, FeedDataList> {

    private NetworkService networkService;

    @Inject
    public LoginMyInfoPresenter(NetworkService networkService) {
        this.networkService = networkService;
    }

    public void requestData() {
        subscribe(networkService.getLoginUserInfo("", 0));
    }

    @Override
    public void onSuccess(FeedDataList feedDataList) {
        // A response can arrive after the view has detached, and in that case it is dropped.
        if (isViewAttached()) {
            getView().showData(feedDataList);
        }
    }
}

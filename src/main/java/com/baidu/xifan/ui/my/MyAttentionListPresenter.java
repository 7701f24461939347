/*
 * Requests either the attention list or the fans list, depending on the type set by the activity,
 * and subscribes through RxPresenter. It forwards each successful UserDataList to the view only
 * while one is attached.
 */
package com.baidu.xifan.ui.my;

import com.baidu.xifan.core.base.RxPresenter;
import com.baidu.xifan.core.network.NetworkService;
import com.baidu.xifan.model.UserDataList;

import javax.inject.Inject;

public class MyAttentionListPresenter extends RxPresenter<MyAttentionListView, UserDataList> {

    private NetworkService networkService;
    private int type;

    @Inject
    public MyAttentionListPresenter(NetworkService networkService) {
        this.networkService = networkService;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void requestData(String auth_id, Long first_time, String offset, String auth_type, String third_id) {
        // Only type 1 selects the attention request, which uses auth_id and a fixed 1. Every other
        // value, including the default 0 when setType was not called, takes the paged fans
        // request.
        if (type == 1) {
            //关注
            subscribe(networkService.getAttentionList(auth_id, 1));
        } else {
            //粉丝
            subscribe(networkService.getFansList(auth_id, offset, first_time, auth_type, third_id));
        }

    }

    @Override
    public void onSuccess(UserDataList data) {
        // Drops results that arrive after detachView.
        if (isViewAttached()) {
            getView().showData(data);
        }
    }
}

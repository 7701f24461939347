/*
 * Loads and saves the user's notification settings through NetworkService and reports each outcome
 * to a NotifySettingView. Both requests go through the inherited subscribe, each with its own
 * success and error lambdas, so the class-level onSuccess and onError hooks stay empty. Every
 * callback first checks isViewAttached, so a response that arrives after the view detaches is
 * dropped.
 */
package com.baidu.xifan.ui.my;

import com.baidu.xifan.core.base.RxPresenter;
import com.baidu.xifan.core.network.NetworkService;
import com.baidu.xifan.model.BaseModel;

import javax.inject.Inject;

public class NotifySettingPresenter extends RxPresenter<NotifySettingView, BaseModel> {
    public static final String CONTENT = "content";
    public static final String COMMENT = "comment";
    public static final String ZAN = "zan";
    public static final String FOLLOW_CONTENT = "follow_content";
    public static final String FOLLOW = "follow";

    private final NetworkService service;

    @Inject
    public NotifySettingPresenter(NetworkService service) {
        this.service = service;
    }


    public void getNotifySettingData() {
        subscribe(service.getNotifySettingData(),
                result -> {
                    if (isViewAttached()) {
                        getView().onGetNotifyDataSuccess(result.data);
                    }
                },
                e -> {
                    if (isViewAttached()) {
                        getView().onGetNotifyDataFail(e);
                        // The error goes to the inherited accept only while a view is attached,
                        // and only after the view has been told.
                        accept(e);
                    }
                });
    }


    public void setNotifySetting(String type, int setting) {
        subscribe(service.setNotifySettingData(type, setting),
                model -> {
                    if (isViewAttached()) {
                        // Reports back the type and setting that were sent, not data from the
                        // response.
                        getView().onSetNotifySettingSuccess(type, setting);
                    }
                },
                e -> {
                    if (isViewAttached()) {
                        getView().onSetNotifySettingFail(e);
                        accept(e);
                    }
                });
    }

    @Override
    public void onSuccess(BaseModel baseModel) {


    }

    @Override
    protected void onError(Throwable error) {

    }
}

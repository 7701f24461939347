/*
 * Turns MessageService list requests into view callbacks. The two public methods make the same
 * request and differ only in which pair of IMessageFans callbacks gets the result: the first-page
 * pair or the next-page pair. Every callback checks isViewAttached first, so results that arrive
 * after detachView are dropped.
 */
package com.baidu.xifan.ui.message.fans;

import com.baidu.xifan.core.base.RxPresenter;
import com.baidu.xifan.model.message.MessageCommonBean;
import com.baidu.xifan.ui.message.MessageService;

import javax.inject.Inject;

import retrofit2.Retrofit;

/**
 * 我的消息-粉丝
 */
public class MessageFansPresenter extends RxPresenter<IMessageFans, MessageCommonBean> {
    private final MessageService service;

    @Inject
    public MessageFansPresenter(Retrofit retrofit) {
        // The service is built once from the injected Retrofit and shared by both request methods.
        service = retrofit.create(MessageService.class);
    }

    public void getFansList(String type, long nextStart) {
        subscribe(service.getMessagesList(type, nextStart), bean -> {
            if (isViewAttached()) {
                getView().getFansList(bean);
            }
        }, throwable -> {
            if (isViewAttached()) {
                getView().getFansListFailure(throwable);
            }
        });
    }

    public void getFansListNext(String type, long nextStart) {
        subscribe(service.getMessagesList(type, nextStart), bean -> {
            if (isViewAttached()) {
                getView().getFansNextList(bean);
            }
        }, throwable -> {
            if (isViewAttached()) {
                getView().getFansNextListFailure(throwable);
            }
        });
    }

    /**
     * Left empty; results reach the view through the lambdas passed to subscribe.
     */
    @Override
    public void onSuccess(MessageCommonBean data) {
    }
}

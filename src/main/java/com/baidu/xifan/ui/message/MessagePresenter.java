package com.baidu.xifan.ui.message;

import com.baidu.xifan.core.base.RxPresenter;
import com.baidu.xifan.model.message.MessageTipsBean;

import javax.inject.Inject;

import retrofit2.Retrofit;

/**
 * Asks the backend for the unread message counts behind the message tab's badge.
 */
public class MessagePresenter extends RxPresenter<IMessageView, MessageTipsBean> {
    private final MessageService service;

    @Inject
    public MessagePresenter(Retrofit retrofit) {
        service = retrofit.create(MessageService.class);
    }

    public void getMessageTips() {
        subscribe(service.getMessageTips());
    }

    @Override
    public void onSuccess(MessageTipsBean data) {
        getView().getMessageTips(data);
    }

    /**
     * The counts are polled in the background; a failed poll keeps the badge as it is.
     */
    @Override
    protected void onError(Throwable throwable) {
    }
}

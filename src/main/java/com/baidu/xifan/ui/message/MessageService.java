package com.baidu.xifan.ui.message;

import com.baidu.xifan.model.message.MessageCommonBean;
import com.baidu.xifan.model.message.MessageTipsBean;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The message endpoints of the backend.
 */
public interface MessageService {

    /**
     * One page of received messages whose action starts with type ("zan", "comment", "follow"),
     * newest first, from the offset nextStart; the first page marks them read.
     */
    @FormUrlEncoded
    @POST("xfapp/message/messagelist")
    Observable<MessageCommonBean> getMessagesList(@Field("type") String type,
            @Field("next_start") long nextStart);

    /**
     * Unread likes, comments and follows, and the new notes of followed users.
     */
    @POST("xfapp/message/msgtips")
    Observable<MessageTipsBean> getMessageTips();
}

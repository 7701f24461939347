/*
 * Retrofit declaration of a form-encoded POST to the topic list endpoint, which sends action, page
 * and num as form fields and emits the parsed TopicList.
 */
package com.baidu.xifan.ui.topic;

import com.baidu.xifan.model.TopicList;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface TopicService {

    @FormUrlEncoded
    @POST("xfapp/topic/topiclist")
    Observable<TopicList> topicList(@Field("action") int action,
                                    @Field("page") int page,
                                    @Field("num") int num);

}

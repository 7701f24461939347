/*
 * Retrofit interface that posts a form-encoded publish request with five fields and returns the
 * parsed ContentPublishResult as an Observable; Retrofit omits any field whose value is null.
 */
package com.baidu.xifan.ui.publish.biz;

import com.baidu.xifan.model.ContentPublishResult;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface PublishService {

    @POST("xfapp/content/publish")
    @FormUrlEncoded
    Observable<ContentPublishResult> publish(@Field("content") String content,
                                             @Field("poi_id") String poiId,
                                             @Field("images") String images,
                                             @Field("videos") String videos,
                                             @Field("target") String target);
}

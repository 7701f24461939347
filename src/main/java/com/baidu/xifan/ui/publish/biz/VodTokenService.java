/*
 * Retrofit interface that asks for an upload token with a GET request and three query parameters;
 * it returns a Call that the caller executes or enqueues.
 */
package com.baidu.xifan.ui.publish.biz;

import com.baidu.xifan.model.VodToken;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface VodTokenService {

    @GET("xfapp/bos/gettoken")
    Call<VodToken> getVodToken(@Query(value = "type") int type,
                               @Query(value = "oname_list") String oname,
                               @Query(value = "source") String source);
}

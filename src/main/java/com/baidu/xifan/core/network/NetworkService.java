/*
 * Declares the app's HTTP API as a Retrofit interface, where each method maps to one relative
 * endpoint path and returns an RxJava Observable of the parsed response model. Most calls are
 * form-encoded POSTs that put their arguments in the body as @Field values, and the search,
 * point-of-interest detail and push-setting reads are GETs that put them in the query string.
 * Retrofit skips a @Field or @Query whose value is null, so boxed and String parameters may be
 * left out of a request, while int and long parameters are always sent. Some endpoints are
 * declared twice with different field sets. Log calls return Response<Void>, which keeps only
 * status and headers.
 */
package com.baidu.xifan.core.network;

import com.baidu.xifan.model.AppInitModel;
import com.baidu.xifan.model.AttentionOptBean;
import com.baidu.xifan.model.BaseModel;
import com.baidu.xifan.model.ChosenChannelBean;
import com.baidu.xifan.model.CityListBean;
import com.baidu.xifan.model.CollectOptBean;
import com.baidu.xifan.model.DeleteOptBean;
import com.baidu.xifan.model.DiggOptBean;
import com.baidu.xifan.model.FeedDataList;
import com.baidu.xifan.model.MyEditInfoBean;
import com.baidu.xifan.model.NotifySettingResult;
import com.baidu.xifan.model.PoiDataList;
import com.baidu.xifan.model.PoiDetail;
import com.baidu.xifan.model.PoiFeedList;
import com.baidu.xifan.model.SearchAllDataList;
import com.baidu.xifan.model.SearchSugDataList;
import com.baidu.xifan.model.TopicFeedList;
import com.baidu.xifan.model.UserDataList;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface NetworkService {

    /**
     * Base address that the relative paths in the annotations are meant to be joined to.
     */
    String BASE_URL = "https://api.example";
    /**
     * The boxed action and type and the String nid are dropped from the body when null, so callers
     * can send only the fields they have.
     */
    @FormUrlEncoded
    @POST("xfapp/feed/feedlist")
    Observable<FeedDataList> getChosen(@Field("action") Integer action,
            @Field("nid") String nid,
            @Field("type") Integer type);

    /**
     * Overload for the same feed path that sends only the action field.
     */
    @FormUrlEncoded
    @POST("xfapp/feed/feedlist")
    Observable<FeedDataList> getChosen(@Field("action") String action);

    /**
     * Coordinates and city go over the wire as strings, and any null field is left out of the
     * body.
     */
    @FormUrlEncoded
    @POST("xfapp/feed/feedlist")
    Observable<FeedDataList> getLocal(@Field("action") String action,
        @Field("cate_id") Long cateId,
        @Field("city_id") String cityId,
        @Field("lat") String latitude,
        @Field("lng") String longitude);

    @FormUrlEncoded
    @POST("xfapp/common/appinit")
    Observable<AppInitModel> getAppInit(@Field("cuid") String cuid,
        @Field("action") String action,
        @Field("userflag_num") Integer userflag_num,
        @Field("zid") String zid);

    /**
     * Same endpoint as the overload above, but without userflag_num.
     */
    @FormUrlEncoded
    @POST("xfapp/common/appinit")
    Observable<AppInitModel> getAppInit(@Field("cuid") String cuid,
        @Field("action") String action,
        @Field("zid") String zid);

    /**
     * The paging cursor nextStart is a Long, so a null value sends no next_start field.
     */
    @FormUrlEncoded
    @POST("xfapp/collect/collectlist")
    Observable<FeedDataList> getCollectList(@Field("next_start") Long nextStart,
        @Field("action") Integer action,
        @Field("nid") String nid);

    @FormUrlEncoded
    @POST("xfapp/praise/praiselist")
    Observable<FeedDataList> getLikeList(@Field("nid") String nid,
        @Field("auth_id") String authId,
        @Field("action") Integer action,
        @Field("next_start") Long nextStart);

    /**
     * has_counts is a primitive int, so it is always present, and the reply is parsed as a
     * FeedDataList.
     */
    @FormUrlEncoded
    @POST("xfapp/user/userdetail")
    Observable<FeedDataList> getLoginUserInfo(@Field("auth_id") String auth_id,
        @Field("has_counts") int hasCounts);

    @FormUrlEncoded
    @POST("xfapp/user/contentlist")
    Observable<FeedDataList> getPublishlist(@Field("auth_id") String authId,
        @Field("next_start") Long nextStart,
        @Field("has_user") Integer hasUser,
        @Field("nid") String nid,
        @Field("action") Integer action);

    @FormUrlEncoded
    @POST("xfapp/follow/followlist")
    Observable<UserDataList> getAttentionList(@Field("auth_id") String auth_id,
        @Field("has_detail") int hasDetail);

    /**
     * Both fields are primitives and are always posted, so callers must pass an explicit cursor
     * such as 0.
     */
    @FormUrlEncoded
    @POST("xfapp/feed/followlist")
    Observable<FeedDataList> getAttentionNotes(@Field("action") int action,
        @Field("next_start") long next_start);

    /**
     * Same paging as getAttentionNotes, with an extra context string that is left out when null.
     */
    @FormUrlEncoded
    @POST("xfapp/feed/followlistroute")
    Observable<FeedDataList> getAttentionNotesRoute(@Field("action") int action, @Field("next_start") long next_start,
        @Field("context") String context);

    /**
     * start is a String cursor here, and firstTime is a nullable Long.
     */
    @FormUrlEncoded
    @POST("xfapp/follow/fanslist")
    Observable<UserDataList> getFansList(@Field("auth_id") String authId, @Field("start") String start,
        @Field("first_time") Long firstTime, @Field("type") String type, @Field("third_id") String thirdId);

    /**
     * Fields passed as null are left out of the body, so one call can change any subset of the
     * profile values.
     */
    @FormUrlEncoded
    @POST("xfapp/user/usermodify")
    Observable<MyEditInfoBean> changeName(@Field("nickname") String nickname, @Field("birth") String birth,
        @Field("sign") String sign, @Field("gender") Integer gender, @Field("city_id") String cityId);

    @FormUrlEncoded
    @POST("xfapp/user/citylist")
    Observable<CityListBean> getCityList(@Field("city_id") String cityId, @Field("lat") String lat,
        @Field("lng") String lng, @Field("type") int city);

    @FormUrlEncoded
    @POST("xfapp/feed/poilist")
    Observable<PoiFeedList> requestPoiNotesList(@Field("action") int action, @Field("poi_id") String poi_id,
        @Field("has_poi") int has_poi, @Field("next_start") long next_start);

    @FormUrlEncoded
    @POST("xfapp/follow/follow")
    Observable<AttentionOptBean> postFollowOper(@Field("auth_id") String auth_id, @Field("action") int action,
        @Field("type") String type, @Field("third_id") String third_id, @Field("source") String source);

    @FormUrlEncoded
    @POST("xfapp/user/loginstatus")
    Observable<BaseModel> postLoginStatus(@Field("status") int status);

    @FormUrlEncoded
    @POST("xfapp/topic/topicdtlist")
    Observable<TopicFeedList> requestTopicNotesList(@Field("action") int action, @Field("topic_id") String topic_id,
        @Field("next_start") long next_start);

    /**
     * POST with no parameters, so no form body fields are sent.
     */
    @POST("xfapp/common/catelist")
    Observable<ChosenChannelBean> getChannelCateList();

    @FormUrlEncoded
    @POST
    Observable<Response<Void>> sendThunderLog(@Url String url, @Query("ct") String httpMethod,
        @Query("flow") int usePost, @Field("zdata") String zdata);

    /**
     * Only the status of the returned Response is visible, because the body type is Void.
     */
    @FormUrlEncoded
    @POST("xfapp/common/instantlog")
    Observable<Response<Void>> sendStrategyLog(@Field("xfv") String bdboxVar);

    /**
     * GET, so poi_id is put in the query string.
     */
    @GET("xfapp/poi/querypoidetail")
    Observable<PoiDetail> getPoiDetail(@Query("poi_id") String poiId);

    @FormUrlEncoded
    @POST("xfapp/praise/pointpraise")
    Observable<DiggOptBean> postCardLike(@Field("nid") String nid,
        @Field("rtype") int rtype,
        @Field("cuid") String cuid,
        @Field("action") int action,
        @Field("source") String source,
        @Field("count") int count);

    @FormUrlEncoded
    @POST("xfapp/collect/collect")
    Observable<CollectOptBean> postCardCollect(@Field("source_id") String source_id, @Field("rtype") int rtype,
        @Field("action") int action);

    @FormUrlEncoded
    @POST("xfapp/content/delete")
    Observable<DeleteOptBean> postContentDelete(@Field("nid") String source_id);

    @GET("xfapp/search/indexlist")
    Observable<SearchAllDataList> getSearchAll(@Query("word") String query);

    /**
     * page_num is a primitive and is always sent; the search endpoints that follow use the same
     * word plus page_num shape.
     */
    @GET("xfapp/search/userlist")
    Observable<UserDataList> getSearchUser(@Query("word") String query, @Query("page_num") int pageNum);

    @GET("xfapp/search/poilist")
    Observable<PoiDataList> getSearchPoi(@Query("word") String query, @Query("page_num") int pageNum);

    @GET("xfapp/search/contentlist")
    Observable<FeedDataList> getSearchContent(@Query("word") String query, @Query("page_num") int pageNum);

    /**
     * Suggestion lookup sends only the word, with no paging.
     */
    @GET("xfapp/search/sug")
    Observable<SearchSugDataList> getSearchSug(@Query("word") String query);

    @GET("xfapp/user/getpush")
    Observable<NotifySettingResult> getNotifySettingData();

    /**
     * enable is an int flag, and type names which push setting to change.
     */
    @FormUrlEncoded
    @POST("xfapp/user/setpush")
    Observable<BaseModel> setNotifySettingData(@Field("type") String type, @Field("enable") int enable);

    String URL_THUNDER_ONLINE = "https://log.example/c.jpg";
    String URL_THUNDER_OFFLINE = "http://10.95.184.123:8481/c.jpg";
}

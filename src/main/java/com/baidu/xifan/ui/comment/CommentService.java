/*
 * Declares the Retrofit endpoints for comments: listing, detail, upvote, delete, report and two
 * kinds of reply. Every method is a form-encoded POST whose path is resolved against the Retrofit
 * base URL, and each parameter is sent as the named form field. Each returns an RxJava Observable
 * of the response bean, and the HTTP call runs only when that Observable is subscribed.
 */
package com.baidu.xifan.ui.comment;

import com.baidu.xifan.model.comment.CommentCommonBean;
import com.baidu.xifan.model.comment.CommentListBean;
import com.baidu.xifan.model.comment.CommentReplyBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface CommentService {

    /**
     * 拉取评论列表详情
     */
    @POST("xfapp/comment/commentlist")
    @FormUrlEncoded
    Observable<CommentListBean> getCommentList(@Field("nid") String nid,
                                               @Field("next_start") int nextStart,
                                               @Field("use_list") int useList);
    /**
     * Fetches a single comment's data. reply_id selects the comment, and the same next_start and
     * use_list fields as the list call are sent alongside it.
     */
    @POST("xfapp/comment/commentdetail")
    @FormUrlEncoded
    Observable<CommentListBean> getCommentDetail(@Field("nid") String nid,
                                                 @Field("reply_id") String reply_id,
                                                 @Field("next_start") int nextStart,
                                                 @Field("use_list") int useList);

    /**
     * 点赞评论
     */
    @POST("xfapp/comment/commentupvote")
    @FormUrlEncoded
    Observable<CommentCommonBean> likeComment(@Field("nid") String nid,
                                              @Field("reply_id") String replyId,
                                              @Field("action") int action);

    /**
     * 删除对某个评论的回复
     */
    @POST("xfapp/comment/commentdelete")
    @FormUrlEncoded
    Observable<CommentCommonBean> deleteComment(@Field("nid") String nid,
                                                @Field("reply_id") String replyId);

    /**
     * 举报对某个评论的回复
     */
    @POST("xfapp/comment/commentreport")
    @FormUrlEncoded
    Observable<CommentCommonBean> reportComment(@Field("nid") String nid,
                                                @Field("reply_id") String replyId,
                                                @Field("reason") int reason);

    /**
     * 添加某个笔记的评论或某个评论的回复
     */
    @POST("xfapp/comment/commentreply")
    @FormUrlEncoded
    Observable<CommentReplyBean> addCommentReply(@Field("nid") String nid,
                                                 @Field("content") String content,
                                                 @Field("reply_id") String replyId);

    /**
     * Posts to the same commentreply path as addCommentReply but sends no reply_id field, so the
     * server receives only nid and content.
     */
    @POST("xfapp/comment/commentreply")
    @FormUrlEncoded
    Observable<CommentReplyBean> addComment(@Field("nid") String nid,
                                            @Field("content") String content);

}

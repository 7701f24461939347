/*
 * Gson model of one page of comments. DataBean carries the page in list, the paging values hasmore
 * and nextStart, the total count, and, for a detail request, the parent comment. Each ListBean is
 * one comment, and its replyList nests further ListBeans of the same shape, so comments and
 * replies share one type at any depth.
 */
package com.baidu.xifan.model.comment;

import com.baidu.xifan.model.BaseModel;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * description: 评论列表（xfapp/comment/commentlist）与评论详情（xfapp/comment/commentdetail）的响应bean
 */
public class CommentListBean extends BaseModel {

    @SerializedName("data")
    DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        @SerializedName("list")
        List<ListBean> list;

        /**
         * 1 while more pages follow.
         */
        @SerializedName("hasmore")
        int hasmore;

        /**
         * Read together with hasmore when asking for the following page; it has no meaning once
         * hasmore is no longer 1.
         */
        @SerializedName("nextStart")
        int nextStart;

        /**
         * Total for the whole thread, which can exceed the size of list, because list holds only
         * the current page.
         */
        @SerializedName("commentCount")
        int commentCount;

        /**
         * The comment whose replies the list holds; only in a comment detail.
         */
        @SerializedName("commentDetail")
        ListBean commentDetail;

        public List<ListBean> getList() {
            return list;
        }

        public int getHasmore() {
            return hasmore;
        }

        public int getNextStart() {
            return nextStart;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public ListBean getCommentDetail() {
            return commentDetail;
        }

        /**
         * One comment. Its JSON names are those of ui.comment.bean.NoteComment, which the screens
         * build from it by a JSON round trip.
         */
        public static class ListBean {
            /**
             * The public fields are read directly, with no getters. Their Java names may differ
             * from the JSON names, as with authorId and status. Renaming a field is harmless, but
             * changing an annotation breaks the round trip into NoteComment.
             */
            @SerializedName("user_type")
            public String userType;

            @SerializedName("user_name")
            public String userName;

            @SerializedName("user_pic")
            public String userPic;

            @SerializedName("auth_id")
            public String authorId;

            @SerializedName("support_count")
            public String supportCount;

            @SerializedName("ts")
            public long ts;

            @SerializedName("reply_id")
            public String replyId;

            /**
             * The JSON is_delete value lands in an int named status. A JSON true or false here
             * would make Gson fail the whole parse.
             */
            @SerializedName("is_delete")
            public int status;

            @SerializedName("text")
            public String text;

            @SerializedName("voted")
            public boolean voted;

            @SerializedName("is_author")
            public boolean isAuthor;

            @SerializedName("is_note_author")
            public boolean isNoteAuthor;

            @SerializedName("reply_count")
            public String replyCount;

            @SerializedName("reply_to_uname")
            public String replyToName;

            @SerializedName("share_url")
            public String shareUrl;

            /**
             * Null when the JSON has no reply_list, so readers must check it before iterating.
             */
            @SerializedName("reply_list")
            public List<ListBean> replyList;
        }
    }
}

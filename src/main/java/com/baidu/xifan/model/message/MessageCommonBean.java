/*
 * Gson model of one page of the like, comment and follower message lists. DataBean gives the
 * page's ListBean items plus hasMore and offset for paging. Each item pairs the acting user (a
 * UserBean) and the note concerned (a FeedNote) with an action string, a time and text. tid and
 * tmpCommentId let a comment message point at both the comment and the thread it sits in.
 */
package com.baidu.xifan.model.message;

import com.baidu.xifan.model.BaseModel;
import com.baidu.xifan.model.FeedNote;
import com.baidu.xifan.model.UserBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * description: 消息列表（点赞、评论、粉丝）的响应bean
 */
public class MessageCommonBean extends BaseModel {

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
        @SerializedName("hasMore")
        int hasMore;

        /**
         * Where the next page starts.
         */
        @SerializedName("offset")
        long offset;

        public List<ListBean> getList() {
            return list;
        }

        public int getHasMore() {
            return hasMore;
        }

        public long getOffset() {
            return offset;
        }

        /**
         * One message: who did what (action, e.g. "comment", "comment_reply", "zan_comment",
         * "follow") to which note or comment, and when.
         */
        public static class ListBean {
            @SerializedName("messageId")
            String messageId;

            /**
             * Kept as a raw string, so an action outside the known values still parses, and code
             * that branches on it needs a fallback.
             */
            @SerializedName("action")
            String action;

            /**
             * The time stays as the server's string; nothing here parses or converts it.
             */
            @SerializedName("mtime")
            String mtime;

            @SerializedName("content")
            String content;

            @SerializedName("relatedAuthor")
            UserBean relatedAuthor;

            /**
             * Null whenever the JSON carries no resources object; Gson does not substitute an
             * empty note.
             */
            @SerializedName("resources")
            FeedNote resources;

            /**
             * The comment the message is about.
             */
            @SerializedName("tid")
            String tid;

            /**
             * The top comment of the thread that comment is in.
             */
            @SerializedName("tmpCommentId")
            String tmpCommentId;

            public String getMessageId() {
                return messageId;
            }

            public String getAction() {
                return action;
            }

            public String getMtime() {
                return mtime;
            }

            public String getContent() {
                return content;
            }

            public UserBean getRelatedAuthor() {
                return relatedAuthor;
            }

            public FeedNote getResources() {
                return resources;
            }

            public String getTid() {
                return tid;
            }

            public String getTmpCommentId() {
                return tmpCommentId;
            }
        }
    }
}

package com.baidu.xifan.model.comment;

import com.baidu.xifan.model.BaseModel;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A page of comments (xfapp/comment/commentlist) or one comment with a page of its replies
 * (xfapp/comment/commentdetail). The comments carry NoteComment's JSON names, so the presenters can
 * turn them into NoteComment through Gson.
 */
public class CommentListBean extends BaseModel {
    @SerializedName("data")
    DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        @SerializedName("list")
        private List<ListBean> list;
        @SerializedName("hasmore")
        private int hasmore;
        @SerializedName("nextStart")
        private int nextStart;
        @SerializedName("commentCount")
        private int commentCount;
        @SerializedName("commentDetail")
        private ListBean commentDetail;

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
         * One comment as the server sends it.
         */
        public static class ListBean {
            @SerializedName("user_type")
            public String userType;
            @SerializedName("user_name")
            public String userName;
            @SerializedName("user_pic")
            public String userPic;
            @SerializedName("auth_id")
            public String authId;
            @SerializedName("support_count")
            public String supportCount;
            @SerializedName("ts")
            public long ts;
            @SerializedName("reply_id")
            public String replyId;
            @SerializedName("is_delete")
            public int isDelete;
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
            public String replyToUname;
            @SerializedName("share_url")
            public String shareUrl;
            @SerializedName("reply_list")
            public List<ListBean> replyList;
        }
    }
}

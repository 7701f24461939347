/*
 * Comment or reply record shared by Gson parsing, Java serialization and sorting. Server keys map
 * through SerializedName, while flags such as isThirdReply, isFake and isLookAll have no
 * annotation and are set locally or matched by field name. Identity rests on replyId alone, and
 * natural order puts newer timestamps first, so a sorted list shows the latest comment on top.
 */
package com.baidu.xifan.ui.comment.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class NoteComment implements Serializable, Comparable {

    /**
     * 删除状态
     */
    public static final int STATUS_DELETE = 1;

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

    public boolean isThirdReply;

    /**
     * 删除状态，1为删除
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
     * Nested replies of the same type; the list may be absent, which StarManager.merge checks
     * before walking it.
     */
    @SerializedName("reply_list")
    public ArrayList<NoteComment> replyList;

    public boolean isLookAll = false;

    public boolean isDelete = false;

    public boolean isFake = false;

    /**
     * "1" for a reply, as the local comment cache stores it.
     */
    public String isReply;

    /**
     * Two comments are equal whenever replyId matches, whatever their text or counts; two comments
     * both lacking a replyId are also equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        NoteComment that = (NoteComment) o;

        if (replyId != null) {
            return replyId.equals(that.replyId);
        } else {
            return that.replyId == null;
        }
    }

    /**
     * Kept consistent with equals by hashing replyId only, with 0 for a null id.
     */
    @Override
    public int hashCode() {
        return replyId != null ? replyId.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "NoteComment{"
                + "userType='" + userType + '\''
                + ", supportCount='" + supportCount + '\''
                + ", ts=" + ts
                + ", replyId='" + replyId + '\''
                + ", text='" + text + '\''
                + ", voted=" + voted
                + ", isAuthor=" + isAuthor
                + ", replyCount='" + replyCount + '\''
                + ", replyToName='" + replyToName + '\''
                + ", replyList=" + replyList
                + '}';
    }

    /**
     * Sorts descending by ts: a comment with ts 200 compared with one at 100 returns -1 and comes
     * first. Anything that is not a NoteComment compares as equal.
     */
    @Override
    public int compareTo(Object another) {
        if (another instanceof NoteComment) {
            if (this.ts < ((NoteComment) another).ts) {
                return 1;
            } else if (this.ts > ((NoteComment) another).ts) {
                return -1;
            } else {
                return 0;
            }
        }
        return 0;
    }


    /**
     * Only the exact value 1 counts as deleted; the local isDelete flag is separate and not
     * consulted here.
     */
    public boolean isCommentDelete() {
        return this.status == STATUS_DELETE;
    }
}

/*
 * Gson-mapped result of a comment list request, plus static helpers that convert between JSON and
 * comment models and create local comments. toModel and toCommentModel turn JSON into models and
 * return null after reporting any failure, while modelToString serializes any object back to JSON.
 * The buildComment overloads all end in the three-argument form, which fills a placeholder comment
 * from the current user's profile; buildCommentReply decides the reply target name before
 * delegating.
 */
package com.baidu.xifan.ui.comment.bean;

import android.text.TextUtils;

import com.baidu.xifan.libutils.crab.CrabUtils;
import com.baidu.xifan.ui.my.MyUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentListBuild {

    /**
     * These fields carry no SerializedName annotations, so Gson matches JSON keys by the field
     * names themselves.
     */
    public int commentCount;

    public int commentTotalCount;

    public boolean isOver;

    public List<NoteComment> comments = new ArrayList<>();

    @Override
    public String toString() {
        return "CommentListBuild{"
                + "commentCount=" + commentCount
                + ", commentTotalCount=" + commentTotalCount
                + ", isOver=" + isOver
                + ", comments=" + comments
                + '}';
    }

    /**
     * Reads data.replyId from a response such as {"data":{"replyId":"42"}}; a missing key or
     * malformed JSON is printed and yields an empty string rather than null.
     */
    public static String getReplyId(String data) {
        try {
            JSONObject object = new JSONObject(data);
            object = object.getJSONObject("data");
            return object.getString("replyId");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Any parse failure is printed, passed to CrabUtils.uploadException and turned into a null
     * return, so callers must null-check.
     */
    public static CommentListBuild toModel(String json) {
        try {
            Gson gson = new Gson();
            return gson.fromJson(json, CommentListBuild.class);
        } catch (Exception e) {
            e.printStackTrace();
            CrabUtils.uploadException(e);
        }
        return null;
    }

    public static NoteComment toCommentModel(String json) {
        try {
            Gson gson = new Gson();
            return gson.fromJson(json, NoteComment.class);
        } catch (Exception e) {
            e.printStackTrace();
            CrabUtils.uploadException(e);
        }
        return null;
    }

    public static String modelToString(Object commentList) {
        Gson gson = new Gson();
        return gson.toJson(commentList);
    }

    public static NoteComment buildComment(String text) {
        return buildComment(text, "", "");
    }

    public static NoteComment buildComment(String text, String replyId) {
        return buildComment(text, replyId, "");
    }

    /**
     * Marked isFake, stamped with the current time, zero counts and an empty share URL, so the
     * comment can be shown before the server answers.
     */
    public static NoteComment buildComment(String text, String replyId, String replyToName) {
        NoteComment noteComment = new NoteComment();

        noteComment.userName = MyUtils.getUserName();
        noteComment.userPic = MyUtils.getUserHeadUrl();
        noteComment.userType = "0";
        noteComment.supportCount = "0";
        noteComment.ts = System.currentTimeMillis();
        noteComment.replyId = replyId;
        noteComment.text = text;
        noteComment.voted = false;
        noteComment.isAuthor = true;
        noteComment.replyCount = "0";
        noteComment.replyToName = replyToName;
        noteComment.shareUrl = "";
        noteComment.isFake = true;
        noteComment.authorId = MyUtils.getUserAuthId();
        return noteComment;
    }


    public static NoteComment buildCommentReply(String txt, String replyId, NoteComment comment,
            String currentAuthorId) { //二级区回复或一级区回复
        // Mutates the passed comment: when its authorId matches currentAuthorId, isThirdReply is
        // cleared and no target name is attached. Otherwise the target name is comment.userName
        // only if isThirdReply was already true; a null comment gives an empty name.
        if (comment != null && TextUtils.equals(comment.authorId, currentAuthorId)) {
            comment.isThirdReply = false;
        }
        return buildComment(txt, replyId, comment != null && comment.isThirdReply ? comment.userName : "");
    }

}

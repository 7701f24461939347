/*
 * Holds one entry of a user's comment and reply feed, either parsed from a JSON object or filled
 * field by field with the no-argument constructor, as CommentCacheManager does for locally stored
 * rows. Parsing reads the flat fields with defaults, then turns a nested reply array into further
 * instances of this class. Instances sort newest first by timestamp and are equal when their cid
 * matches.
 */
package com.baidu.xifan.ui.comment.bean;

import android.support.annotation.NonNull;

import com.baidu.xifan.ui.adapter.NoteRecyclerAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserReplyComment implements Comparable<UserReplyComment>{

    /**
     * Set only by code that builds entries from locally stored rows; the JSON constructor leaves
     * it false.
     */
    public boolean isFake;
    public String mAction;
    public String mCid;
    public String mText;
    public String mUName;
    public String mUPic;
    public long mTimestamp;
    public UserReplyComment mReply;
    public NoteRecyclerAdapter mNews;
    public String mShareUrl;
    public String authorId;

    /**
     * Selectors for getContent: the entry's own text, or the text of its nested reply.
     */
    public static final int TYPE_COMMENT = 1;
    public static final int TYPE_REPLY = 2;

    /**
     * optString yields "" and optLong yields 0 for absent keys, so only the "reply" and "news"
     * lookups can throw.
     */
    public UserReplyComment(JSONObject jobj) {
        try {
            mAction = jobj.optString("action");
            mCid = jobj.optString("cid");
            mText = jobj.optString("text");
            mUName = jobj.optString("userName");
            mUPic = jobj.optString("userPic");
            mTimestamp = jobj.optLong("ts");
            mShareUrl = jobj.optString("shareUrl");
            authorId = jobj.optString("authorId");
            try {
                // Each element is parsed in turn and assigned to mReply, so after the loop it
                // holds the last element; a missing array is caught here and parsing goes on.
                JSONArray jarray = jobj.getJSONArray("reply");
                int num = jarray.length();
                for (int i = 0; i < num; i++) {
                    JSONObject json = jarray.getJSONObject(i);
                    mReply = new UserReplyComment(json);
                }
            } catch (JSONException jse) {
                jse.printStackTrace();
            }
            // Fetched only for its exception: an absent "news" object is caught below, after every
            // field is already set.
            jobj.getJSONObject("news");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public UserReplyComment() {

    }
    /**
     * Only the exact action "2" counts; empty or any other value returns false.
     */
    public boolean isZan() {
        if ("2".equals(mAction)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns "" for an unknown type, or for TYPE_REPLY when there is no nested reply.
     */
    public String getContent(int type) {
        String content = "";
        switch (type) {
            case TYPE_COMMENT:
                content = mText;
                break;
            case TYPE_REPLY:
                if (mReply != null) {
                    content = mReply.mText;
                }
                break;
            default:
                break;
        }
        return content;
    }

    @Override
    public int compareTo(@NonNull UserReplyComment userReplyComment) {
        if (this.mTimestamp > userReplyComment.mTimestamp) {
            return -1;
        } else if (this.mTimestamp < userReplyComment.mTimestamp) {
            return 1;
        }
        return 0;
    }

    @Override
    public String toString() {
        return "[ nid =  cid = " + mCid + ", text = " + mText + " ]";
    }

    /**
     * Only cid is compared; entries with different text or timestamps but the same cid are equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        UserReplyComment comment = (UserReplyComment) obj;
        return comment.mCid.equals(this.mCid);
    }
}

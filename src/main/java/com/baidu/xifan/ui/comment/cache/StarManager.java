/*
 * Keeps a local record of which comments the user has liked and applies it to loaded comment
 * trees. Records live in shared preferences as the int 1 under "star_" plus the replyId.
 * getInstance must run before isStar, star or merge, because it sets the static preferences
 * wrapper they all read.
 */
package com.baidu.xifan.ui.comment.cache;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.android.util.sp.SharedPrefsWrapper;
import com.baidu.xifan.ui.comment.bean.NoteComment;

import java.util.List;

/**
 * 对点赞数据的一个维护
 *
 */

public class StarManager {
    private static final String PREFIX = "star_";

    private static StarManager sInstance = new StarManager();

    private static SharedPrefsWrapper mSharedPrefsWrapper;

    private StarManager() {
    }

    /**
     * Returns the one eager instance but builds a fresh wrapper named after the package on every
     * call, replacing the shared static one.
     */
    public static StarManager getInstance(Context context) {
        mSharedPrefsWrapper = new SharedPrefsWrapper(context.getPackageName());
        return sInstance;
    }

    public boolean isStar(String replyId) {
        // A null id is never liked; an empty id is looked up under the bare prefix, which star
        // never writes.
        if (replyId == null) {
            return false;
        }
        return mSharedPrefsWrapper.getInt(PREFIX + replyId, 0) == 1;
    }

    public void star(String replyId) {
        if (TextUtils.isEmpty(replyId)) {
            return;
        }
        mSharedPrefsWrapper.putInt(PREFIX + replyId, 1);
    }

    /**
     * 根据本地保存的点赞记录，修改一二级评论的点赞状态
     */
    public void merge(List<NoteComment> comments) {
        if (comments == null) {
            return;
        }
        // Overwrites voted from the local record in both directions, so a server value of true
        // becomes false when no local entry exists.
        for (NoteComment comment : comments) {
            comment.voted = isStar(comment.replyId);
            if (comment.voted) {
                // A liked comment must show at least one like: a count that parses to zero or
                // less, or fails to parse because it is null or non-numeric, becomes "1".
                int supportCount = 0;
                try {
                    supportCount = Integer.parseInt(comment.supportCount);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (supportCount <= 0) {
                    comment.supportCount = "1";
                }
            }
            if (comment.replyList == null) {
                continue;
            }
            // Only first- and second-level comments are walked; replies nested deeper keep their
            // server state.
            for (NoteComment second : comment.replyList) {
                second.voted = isStar(second.replyId);
                if (second.voted) {
                    int supportCount = 0;
                    try {
                        supportCount = Integer.parseInt(second.supportCount);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (supportCount <= 0) {
                        second.supportCount = "1";
                    }
                }
            }
        }
    }
}

/*
 * Copies one user's follow state onto every feed note written by that user, matched by authId, and
 * reports whether any note changed so the caller can refresh its list.
 */
package com.baidu.xifan.util;

import android.text.TextUtils;

import com.baidu.xifan.model.FeedNote;
import com.baidu.xifan.model.UserBean;

import java.util.List;

public class FeedDataUtil {
    public static boolean updateFollowState(List<FeedNote> feedNoteList, UserBean userBean) {
        boolean needNotifyDataSetChanged = false;
        // Returns false for a null or empty list or a null user; several notes by the same author
        // are all updated in one pass.
        if (feedNoteList != null && feedNoteList.size() > 0 && userBean != null) {
            for (FeedNote feedNote : feedNoteList) {
                if (TextUtils.equals(feedNote.mUserBean.authId, userBean.authId)) {
                    if (feedNote.mUserBean.followState != userBean.followState) {
                        feedNote.mUserBean.followState = userBean.followState;
                        needNotifyDataSetChanged = true;
                    }
                }
            }
        }
        return needNotifyDataSetChanged;
    }
}

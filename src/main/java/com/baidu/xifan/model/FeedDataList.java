/*
 * Maps one page of a feed reply. It holds the paging values, the list of FeedNote items, and
 * optional author, top-feed, share and statistic blocks that Gson fills when the reply has them.
 */
package com.baidu.xifan.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FeedDataList extends BaseModel {
    @SerializedName("data")
    public FeedData feedData;

    public static class FeedData {
        @SerializedName("hasmore")
        public int mHasMore;

        /**
         * Cursor to send with the next page request; it is only meaningful while hasMore returns
         * true.
         */
        @SerializedName("next_start")
        public long next_start;

        @SerializedName("total")
        public int mTotal;

        @SerializedName("data_from")
        public String dataFrom;

        @SerializedName("list")
        public ArrayList<FeedNote> mFeedNotes;

        @SerializedName("page_num")
        public int mPageNum;

        @SerializedName("user_info")
        public UserBean userinfo;

        @SerializedName("top")
        public TopUserFeedNoteList topUserFeed;

        @SerializedName("share_info")
        public ShareBean shareInfo;

        @SerializedName("resetUp")
        public boolean mResetUp;

        @SerializedName("statistic")
        public UserInfoStatisticCount statistic;

        /**
         * Only a value of exactly 1 means there are more pages; 0, a missing key or any other
         * number reads as the end.
         */
        public boolean hasMore() {
            return mHasMore == 1;
        }

        public boolean isFollowList() {
            // TextUtils.equals accepts a null dataFrom and returns false instead of throwing.
            return TextUtils.equals("follow", dataFrom);
        }
    }
}

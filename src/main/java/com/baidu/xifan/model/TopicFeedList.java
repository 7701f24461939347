/*
 * Gson target for a topic page: data holds the TopicBean, a page of FeedNote items, a total and a
 * hasmore flag.
 */
package com.baidu.xifan.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TopicFeedList extends BaseModel {

    @SerializedName("data")
    public FeedData feedData;

    public static class FeedData {
        @SerializedName("topic")
        public TopicBean mTopicBean;

        @SerializedName("list")
        public ArrayList<FeedNote> mFeedNotes;

        @SerializedName("hasmore")
        public int mHasMore;

        @SerializedName("total")
        public int mTotal;

        /**
         * Only 1 means more pages.
         */
        public boolean hasMore() {
            return mHasMore == 1;
        }
    }

}

/*
 * One page of a user-list response. The data object carries the users together with paging fields:
 * a has-more flag, the page number, the total and a first_time value.
 */
package com.baidu.xifan.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class UserDataList extends BaseModel {

    @SerializedName("data")
    public UserData mUserData;

    public static class UserData {
        @SerializedName("hasmore")
        public int mHasMore;
        @SerializedName("page_num")
        public int mPageNum;
        @SerializedName("list")
        public ArrayList<UserBean> mUserList;
        @SerializedName("total")
        public int mTotal;
        @SerializedName("first_time")
        public Long first_time;

        /**
         * Only the value 1 means more pages; 0 or any other value gives false.
         */
        public boolean hasMore() {
            return mHasMore == 1;
        }
    }
}

/*
 * Gson target for a combined search response. Its data object holds user, content and POI result
 * blocks, and each block reuses the inner data type of the matching list model.
 */
package com.baidu.xifan.model;

import com.google.gson.annotations.SerializedName;

public class SearchAllDataList extends BaseModel {

    @SerializedName("data")
    public SearchAllData mSearchAllData;

    public static class SearchAllData {
        /**
         * 用户列表
         */
        @SerializedName("userlist")
        public UserDataList.UserData mUserData;

        /**
         * 帖子列表
         */
        @SerializedName("contentlist")
        public FeedDataList.FeedData mContentData;

        /**
         * POI列表
         */
        @SerializedName("poilist")
        public PoiDataList.PoiData mPoiData;
    }
}

/*
 * Gson target for search suggestions: data holds plain strings under list, plus a total count.
 */
package com.baidu.xifan.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SearchSugDataList extends BaseModel {

    @SerializedName("data")
    public SearchSugData mSearchSugData;

    public static class SearchSugData {

        @SerializedName("list")
        public ArrayList<String> mSearchSugList;

        @SerializedName("total")
        public int mTotal;
    }
}

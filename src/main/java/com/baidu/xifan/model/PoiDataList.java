/*
 * Gson target for a paged list of PoiBean results under data, with hasmore, total and page number
 * beside the list.
 */
package com.baidu.xifan.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PoiDataList extends BaseModel {

    @SerializedName("data")
    public PoiData mPoiData;

    /**
     * Returns true when data is missing, the list is missing, or the list has no items, so callers
     * need only one check.
     */
    public boolean isEmpty() {
        return mPoiData == null || mPoiData.mPoiList == null || mPoiData.mPoiList.isEmpty();
    }

    public static class PoiData {

        @SerializedName("list")
        public ArrayList<PoiBean> mPoiList;

        @SerializedName("hasmore")
        public int mHasMore;

        @SerializedName("total")
        public int mTotal;


        @SerializedName("page_num")
        public int mPageNum;


        public boolean hasMore() {
            return mHasMore == 1;
        }

    }

}

/*
 * One page of query results: the parsed POIs plus server counters, where hasMore is true only when
 * the flag equals 1.
 */
package com.baidu.searchbox.publisher.poiservice.model;

import java.util.ArrayList;

public class PoiListModel {
    public ArrayList<PoiModel> mPoiList;
    public int mTotal;
    public int mPageNum;
    public int mHasMore;
    
    public boolean hasMore() {
        return mHasMore == 1;
    }
}

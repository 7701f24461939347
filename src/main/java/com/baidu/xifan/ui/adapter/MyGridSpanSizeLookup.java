/*
 * Makes header and footer rows fill the whole grid row, while every other item takes one span.
 */
package com.baidu.xifan.ui.adapter;

import android.support.v7.widget.GridLayoutManager;

public class MyGridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    BaseRecyclerViewAdapter mAdapter;
    GridLayoutManager mLayoutManager;
    public MyGridSpanSizeLookup(BaseRecyclerViewAdapter adapter, GridLayoutManager layoutManager) {
        mAdapter = adapter;
        mLayoutManager = layoutManager;
    }
    @Override
    public int getSpanSize(int position) {
        int spanSize = mLayoutManager.getSpanCount();
        // With a span count of 3, a header or footer takes 3 spans, and a normal item takes 1.
        if (mAdapter.getHeaderIndex(position) != -1 || mAdapter.getFooterIndex(position) != -1){
            return spanSize;
        }
        return 1;
    }
}

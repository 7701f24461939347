/*
 * Tells a GridLayoutManager how many columns each search row spans. Header and footer rows of the
 * adapter, plus rows with the user or POI view types from SearchResultAdapter, fill the whole row;
 * content rows and any other type take one column, so content cards sit side by side.
 */
package com.baidu.xifan.ui.adapter;

import android.support.v7.widget.GridLayoutManager;

public class SearchGridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    BaseRecyclerViewAdapter mAdapter;
    GridLayoutManager       mLayoutManager;

    public SearchGridSpanSizeLookup(BaseRecyclerViewAdapter adapter,
                                    GridLayoutManager layoutManager) {
        mAdapter       = adapter;
        mLayoutManager = layoutManager;
    }

    @Override
    public int getSpanSize(int position) {
        final int spanCount = mLayoutManager.getSpanCount();
        final int headIndex = mAdapter.getHeaderIndex(position);
        final int footIndex = mAdapter.getFooterIndex(position);

        // A value other than -1 from either lookup marks a header or footer row, which spans every
        // column.
        if (headIndex != -1 || footIndex != -1) {
            return spanCount;
        }

        switch (mAdapter.getItemViewType(position)) {
            case SearchResultAdapter.TYPE_SEARCH_USER:
            case SearchResultAdapter.TYPE_SEARCH_POI:
                return spanCount;
            case SearchResultAdapter.TYPE_SEARCH_CONTENT:
            default:
                return 1;
        }
    }
}

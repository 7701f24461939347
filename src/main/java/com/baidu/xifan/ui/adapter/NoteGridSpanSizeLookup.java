/*
 * Chooses how many grid spans each row takes, based on whether it is a header or footer and on its
 * view type.
 */
package com.baidu.xifan.ui.adapter;

import android.support.v7.widget.GridLayoutManager;

public class NoteGridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    BaseRecyclerViewAdapter mAdapter;
    GridLayoutManager mLayoutManager;

    public NoteGridSpanSizeLookup(BaseRecyclerViewAdapter adapter, GridLayoutManager layoutManager) {
        mAdapter = adapter;
        mLayoutManager = layoutManager;
    }

    @Override
    public int getSpanSize(int position) {
        int spanSize = mLayoutManager.getSpanCount();
        // Headers and footers always fill the whole row, whatever their view type.
        if (mAdapter.getHeaderIndex(position) != -1 || mAdapter.getFooterIndex(position) != -1) {
            return spanSize;
        }
        int viewType = mAdapter.getItemViewType(position);
        switch (viewType) {
            case 0:
                return 1;
            case 1:
                // With a span count of 3, a type 1 item takes 2 spans and a type 2 item takes all
                // 3. Type 0 and any unknown type take 1 span.
                return spanSize - 1;
            case 2:
                return spanSize;
            default:
                return 1;
        }
    }

}

/*
 * Supplies the layout and the ids of its three states for the nearby places list's load-more
 * footer; the adapter library shows the view that matches its current state.
 */
package com.baidu.searchbox.publisher.poiservice.view;

import com.baidu.searchbox.publisher.poiservice.R;
import com.chad.library.adapter.base.loadmore.LoadMoreView;

/**
 * Footer of the nearby places list: loading, failed (tap to retry) or no more places.
 */
public class PoiLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.poi_load_more_view;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.poi_load_more_loading;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.poi_load_more_fail;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.poi_load_more_end;
    }
}

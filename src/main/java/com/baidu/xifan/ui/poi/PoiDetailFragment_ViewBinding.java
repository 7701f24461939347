/*
 * Wires a PoiDetailFragment's view fields to views found under a given root by resource id, and
 * clears them again on unbind. The constructor looks up each id under source and assigns the
 * result to the matching field. Any missing view, or one of the wrong type, fails the whole bind
 * at once. unbind nulls the same fields and drops the target, so it must follow construction and
 * may run only once per binding.
 */
package com.baidu.xifan.ui.poi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.TextureMapView;
import com.baidu.xifan.R;
import com.baidu.xifan.libutils.commonview.LoadDataLayout;
import com.baidu.xifan.ui.widget.PoiCollectButton;

public class PoiDetailFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind; unbind treats null as the marker that
     * bindings are already cleared.
     */
    private PoiDetailFragment target;

    @UiThread
    public PoiDetailFragment_ViewBinding(PoiDetailFragment target, View source) {
        this.target = target;

        // ButterKnife's Utils throws IllegalStateException, naming the quoted field, when the id
        // is absent under source or the view cannot be cast to the requested class.
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appBarLayout'", AppBarLayout.class);
        target.layout_title = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'layout_title'", RelativeLayout.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
        target.ivCollect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'ivCollect'", PoiCollectButton.class);
        target.ivBarCollect = Utils.findRequiredViewAsType(source, R.id.iv_bar_collect, "field 'ivBarCollect'", PoiCollectButton.class);
        // mapContent is declared as a plain View, so this lookup only checks that the id exists
        // and does no type cast.
        target.mapContent = Utils.findRequiredView(source, R.id.fl_map_content, "field 'mapContent'");
        target.tvPoi = Utils.findRequiredViewAsType(source, R.id.tv_poi, "field 'tvPoi'", TextView.class);
        target.tvPoiName = Utils.findRequiredViewAsType(source, R.id.tv_poi_name, "field 'tvPoiName'", TextView.class);
        target.tvPoiAddress = Utils.findRequiredViewAsType(source, R.id.tv_poi_address, "field 'tvPoiAddress'", TextView.class);
        target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swiperefresh_id, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
        target.mLoadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'mLoadLayout'", LoadDataLayout.class);
        target.mMapView = Utils.findRequiredViewAsType(source, R.id.bmapView, "field 'mMapView'", TextureMapView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PoiDetailFragment target = this.target;
        // A second unbind throws rather than silently doing nothing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so any later call stops at the check above.
        this.target = null;

        // Nulling every bound field leaves the fragment holding no references into the view tree
        // it was bound to.
        target.appBarLayout = null;
        target.layout_title = null;
        target.ivBack = null;
        target.ivShare = null;
        target.ivCollect = null;
        target.ivBarCollect = null;
        target.mapContent = null;
        target.tvPoi = null;
        target.tvPoiName = null;
        target.tvPoiAddress = null;
        target.mSwipeRefresh = null;
        target.mRecyclerView = null;
        target.mLoadLayout = null;
        target.mMapView = null;
    }
}

/*
 * Shows one place on a Baidu map with its name, address and a collect button. onCreate fills
 * mPoiBean from the route, binds the views and creates a GeoCoder that reports back to this
 * activity. loadPoiView then fills the texts and starts a reverse geocode from the place's
 * coordinates. onGetReverseGeoCodeResult drops a marker at the returned location and zooms to it.
 * The map view, the geocoder and shareManager follow the activity lifecycle through onResume,
 * onPause and onDestroy.
 */
package com.baidu.xifan.ui.poi;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.xifan.R;
import com.baidu.xifan.XifanApplication;
import com.baidu.xifan.core.base.BaseDaggerActivity;
import com.baidu.xifan.core.network.NetworkService;
import com.baidu.xifan.core.share.ShareManager;
import com.baidu.xifan.libutils.toast.ToastUtils;
import com.baidu.xifan.model.PoiBean;
import com.baidu.xifan.ui.widget.PoiCollectButton;

import javax.inject.Inject;

@Route(path = "/route/poi/map")
public class PoiMapActivity extends BaseDaggerActivity implements View.OnClickListener, OnGetGeoCoderResultListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.bmapView)
    TextureMapView mMapView;

    @Inject
    ShareManager shareManager;

    @BindView(R.id.iv_collect)
    PoiCollectButton ivCollect;

    @BindView(R.id.fl_map_content)
    View mapContent;

    // 位置模块
    @BindView(R.id.tv_poi_name)
    TextView tvPoiName;
    @BindView(R.id.tv_poi_address)
    TextView tvPoiAddress;

    /**
     * Created in onCreate and destroyed in onDestroy; it also delivers results to this activity as
     * its listener.
     */
    GeoCoder mSearch = null;
    BaiduMap mBaiduMap = null;

    /**
     * Set by ARouter inject from the route extra; it is null when the activity is launched without
     * that extra.
     */
    @Autowired(name = "key_poi_bean")
    PoiBean mPoiBean;
    @Inject
    NetworkService mNetworkService;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.fragment_poi_map);
        // Must run before loadPoiView, which reads mPoiBean.
        ARouter.getInstance().inject(this);
        // shareManager has to be injected already at this point; it is detached again in
        // onDestroy.
        shareManager.attach(this);
        // setContentView above must come first so the ids exist, and this bind must come before
        // any view field is used, starting with ivBack below.
        ButterKnife.bind(this);
        ivBack.setOnClickListener(this);

        mMapView.showZoomControls(false);
        mBaiduMap = mMapView.getMap();

        // 拦截滑动事件
        mBaiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent event) {
                // Every touch action except lifting the finger tells the parent not to intercept,
                // so a scrolling parent does not steal map drags. ACTION_UP hands touch handling
                // back to the parent.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        mMapView.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                    default:
                        mMapView.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                }
            }
        });

        // 1. 初始化检索对象
        mSearch = GeoCoder.newInstance();

        // 2. 设置地理编码检索监听者
        mSearch.setOnGetGeoCodeResultListener(this);
        // Called after the listener is set, so the reverse-geocode result started from here
        // reaches this activity.
        loadPoiView();
    }

    @Override
    public void onPanelOpened(View panel) {
        super.onPanelOpened(panel);
    }


    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mSearch.destroy();
        mMapView.onDestroy();
        shareManager.detach();
    }

    private void loadPoiView() {
        // With no place, the texts stay empty and no map search runs.
        if (mPoiBean != null) {
            tvPoiName.setText(mPoiBean.poiName);
            tvPoiAddress.setText(mPoiBean.address);
            ivCollect.setDataSource(mNetworkService, this);
            // The callback stores each new collect state back into mPoiBean.
            ivCollect.bind(mPoiBean, state -> mPoiBean.mState = state);
            searchPoiInMap();
        }
    }

    public void searchPoiInMap() {
        // Both coordinate strings must parse as floats, or a NumberFormatException is thrown. For
        // example "39.9" becomes 39.9f and is then widened to double for LatLng.
        LatLng latlng = new LatLng(Float.valueOf(mPoiBean.locLat).floatValue(), Float.valueOf(mPoiBean.locLng).floatValue());
        // The search is asynchronous, with radius 500 around the point; the answer arrives in
        // onGetReverseGeoCodeResult.
        mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(latlng).newVersion(1).radius(500));
    }

    /**
     * Only reverseGeoCode is ever requested, so no forward result needs handling.
     */
    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {


    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // A null result or any error code shows a toast and leaves the map as it was.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            ToastUtils.showToast(XifanApplication.getContext(), "抱歉，未能找到结果");
        } else {
            // Clearing first keeps a single marker when several results arrive.
            mBaiduMap.clear();
            // The marker uses the location returned by the search, not the raw coordinates from
            // mPoiBean.
            mBaiduMap.addOverlay(new MarkerOptions().position(result.getLocation()).icon(BitmapDescriptorFactory.fromResource(R.drawable.location_ic_map)));
            // Centres the camera on that location at zoom level 16.
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(result.getLocation(), 16));
        }
    }

    @Override
    public void onClick(View view) {
        // Only the back button is registered with this listener.
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
        }
    }
}

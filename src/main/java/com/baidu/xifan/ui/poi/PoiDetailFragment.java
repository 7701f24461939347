/*
 * Shows a point-of-interest detail screen: a header with the place name, address, collect buttons
 * and a small map, above a paged list of notes about that place. The place id or bean comes from
 * the fragment arguments. onViewCreated wraps the RecyclerView in a PullToRefreshAbility, builds
 * the adapter over the shared mList and asks PoiNotesPresenter for the first page; the
 * PoiNotesView callbacks below fill the list and may replace the bean. The bean's coordinates go
 * through a reverse geocode, and its result places a marker on the map. An app-bar offset listener
 * fades the map out and the title bar in as the header collapses, while event-bus subscriptions
 * keep collect and follow state in step with other screens.
 */
package com.baidu.xifan.ui.poi;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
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
import com.baidu.xifan.core.EventBus;
import com.baidu.xifan.core.base.BaseCardListFragment;
import com.baidu.xifan.core.network.NetworkService;
import com.baidu.xifan.core.share.ActionType;
import com.baidu.xifan.core.share.ShareBottomSheetDialog;
import com.baidu.xifan.core.share.ShareContentFactory;
import com.baidu.xifan.core.share.ShareManager;
import com.baidu.xifan.core.strategylog.StrategyLog;
import com.baidu.xifan.libutils.commonview.LoadDataLayout;
import com.baidu.xifan.libutils.toast.ToastUtils;
import com.baidu.xifan.model.FeedNote;
import com.baidu.xifan.model.PoiBean;
import com.baidu.xifan.ui.adapter.CardRecyclerAdapter;
import com.baidu.xifan.ui.event.CollectPoiSuccessEvent;
import com.baidu.xifan.ui.event.FollowSuccessEvent;
import com.baidu.xifan.ui.video.VideoLogUtils;
import com.baidu.xifan.ui.widget.PoiCollectButton;
import com.baidu.xifan.ui.widget.PullToRefreshAbility;
import com.baidu.xifan.util.FeedDataUtil;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Handles clicks for the back and share buttons, receives the geocoder's results, and is the view
 * that the notes presenter reports to.
 */
public class PoiDetailFragment extends BaseCardListFragment
        implements View.OnClickListener, OnGetGeoCoderResultListener, PoiNotesView {

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.load_layout)
    LoadDataLayout mLoadLayout;

    @BindView(R.id.appbar)
    AppBarLayout appBarLayout;
    @BindView(R.id.bmapView)
    TextureMapView mMapView;

    @BindView(R.id.iv_collect)
    PoiCollectButton ivCollect;

    @BindView(R.id.rl_title)
    RelativeLayout layout_title;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.iv_bar_collect)
    PoiCollectButton ivBarCollect;

    @BindView(R.id.tv_poi)
    TextView tvPoi;
    @BindView(R.id.tv_poi_name)
    TextView tvPoiName;
    @BindView(R.id.tv_poi_address)
    TextView tvPoiAddress;

    @BindView(R.id.swiperefresh_id)
    SwipeRefreshLayout mSwipeRefresh;

    @BindView(R.id.fl_map_content)
    View mapContent;

    CardRecyclerAdapter mAdapter;
    PullToRefreshAbility mPullToRefreshAbility;

    /**
     * Created in onCreateView and destroyed in onDestroyView; its results arrive at
     * onGetReverseGeoCodeResult.
     */
    GeoCoder mSearch = null;
    BaiduMap mBaiduMap = null;
    /**
     * The nid argument, handed to VideoLogUtils while this screen is resumed and cleared again on
     * pause.
     */
    String mNid;

    /**
     * Place id passed to every presenter call; it is read from the arguments but overridden by the
     * bean's poiId when a bean is supplied.
     */
    private String mPoiId;
    private PoiBean mPoiBean;
    /**
     * Half the app bar's total scroll range, computed once after layout; it stays 0 until then and
     * is not recomputed once it is non-zero.
     */
    private float maxOffset;
    /**
     * Last coordinates sent to the geocoder, used to skip a repeat request for the same place.
     */
    private double mLocLat;
    private double mLocLng;

    @Inject
    ShareManager shareManager;

    @Inject
    PoiNotesPresenter mPoiNotesPresenter;

    @Inject
    NetworkService mNetworkService;

    @Inject
    StrategyLog strategyLog;

    public static Fragment create() {
        return new PoiDetailFragment();
    }

    /**
     * Handed to the adapter by reference, so it is changed in place with clear and addAll and
     * never reassigned; a new list would leave the adapter showing the old one.
     */
    ArrayList<FeedNote> mList = new ArrayList<FeedNote>();
    /**
     * Read by the pull-to-refresh ability to decide whether another page may be requested; each
     * presenter result updates it.
     */
    boolean mHasMore = true;
    boolean mIsLoading = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is used without a null check, so the fragment must be created with an
        // arguments bundle or this line throws.
        mNid = getArguments().getString("nid");
        mPoiId = getArguments().getString("key_poi_id");
        mPoiBean = getArguments().getParcelable("key_poi_bean");
        // A passed bean takes precedence over a bare id, so both fields describe the same place.
        if (mPoiBean != null) {
            mPoiId = mPoiBean.poiId;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_poi_detail, container, false);
        ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroyView, so the subscriptions below last as
        // long as the view.
        registerEvent();
        ivBack.setOnClickListener(this);
        ivShare.setOnClickListener(this);

        mLoadLayout.setScreenClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reloads the first page for the current place id, with 0 as the cursor.
                mPoiNotesPresenter.refreshData(mPoiId, 0);
            }
        });

        mMapView.showZoomControls(false);
        mBaiduMap = mMapView.getMap();
        // While a finger is on the map, the parent is told not to intercept touches, so panning
        // the map is not taken over by the scrolling layout around it; on ACTION_UP interception
        // is allowed again.
        mBaiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
            public void onTouch(MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    mMapView.getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    mMapView.getParent().requestDisallowInterceptTouchEvent(true);
                }
            }
        });
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            /**
             * 地图单击事件回调函数
             * @param point 点击的地理坐标
             */
            public void onMapClick(LatLng point) {
                goToMapActivity();
            }
            /**
             * 地图内 Poi 单击事件回调函数
             * @param poi 点击的 poi 信息
             */
            public boolean onMapPoiClick(MapPoi poi) {
                goToMapActivity();
                return false;
            }

            // Opens the full map screen only when a bean is known; with only an id, map taps do
            // nothing.
            private void goToMapActivity() {
                if (mPoiBean != null) {
                    ARouter.getInstance().build("/route/poi/map").withParcelable("key_poi_bean", mPoiBean).navigation(getContext());

                }
            }
        });

        // 初始化搜索模块，注册事件监听
        mSearch = GeoCoder.newInstance();
        // The listener is set before loadPoiView in onViewCreated can issue the first reverse
        // geocode.
        mSearch.setOnGetGeoCodeResultListener(this);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is attached before refreshData below, so its callbacks have a view to
        // report to.
        shareManager.attach(this);
        mPoiNotesPresenter.attachView(this);

        // Pull-down refresh is turned off. The first page comes from the call at the end of this
        // method, and a reload comes from the load layout's retry click.
        mSwipeRefresh.setEnabled(false);
        mPullToRefreshAbility = new PullToRefreshAbility() {
            @Override
            public RecyclerView getRecyclerView() {
                return mRecyclerView;
            }

            @Override
            protected SwipeRefreshLayout getSwipeRefresh() {
                return mSwipeRefresh;
            }

            @Override
            protected LoadDataLayout getLoadDataLayout() {
                return mLoadLayout;
            }

            @Override
            protected LayoutInflater getXmlLayoutInflater() {
                return getLayoutInflater();
            }

            @Override
            protected boolean getCanLoadNext() {
                return mHasMore;
            }

            @Override
            protected boolean isLoadingNext() {
                return mIsLoading;
            }

            @Override
            protected void startLoadNext() {
                // The publish time of the last loaded note is the paging cursor, and it is 0 for
                // an empty list. For example, a list ending with mPublishTime 1500 requests
                // loadNext(mPoiId, 1500).
                long time = (mList != null && mList.size() > 0) ? mList.get(mList.size() - 1).mPublishTime : 0;
                mPoiNotesPresenter.loadNext(mPoiId, time);
            }

            @Override
            protected void sendRealShowLog() {
                sendDisplayRealShowLog("location", "other", null, mRecyclerView, mAdapter);
            }

            @Override
            protected void startRefresh(boolean showLoad) {
            }
        };
        mPullToRefreshAbility.setupViews(2);
        mSwipeRefresh.setColorSchemeResources(R.color.refresh_color);
        mSwipeRefresh.setDistanceToTriggerSync(300); // 当拉动距离超过300时触发刷新(以像素为单位)
        mSwipeRefresh.setProgressBackgroundColorSchemeResource(R.color.refresh_bg_color);
        mSwipeRefresh.setSize(SwipeRefreshLayout.DEFAULT); // 刷新指示器尺寸

        // The adapter is built before refreshData, so presenter callbacks do not find mAdapter
        // null.
        mAdapter = new CardRecyclerAdapter(mNetworkService, mList, this, this, 2);
        mAdapter.setLogFrom("poi");
        mPullToRefreshAbility.setAdapter(mAdapter);
        onAdapterCreated();
        mPoiNotesPresenter.refreshData(mPoiId, 0);
        // With a bean from the arguments the header is filled at once; otherwise it waits for the
        // bean returned with the first page.
        if (mPoiBean != null) {
            loadPoiView();
        }
    }

    private void loadPoiView() {
        if (mPoiBean != null) {
            tvPoi.setText(mPoiBean.poiName);
            tvPoiName.setText(mPoiBean.poiName);
            tvPoiAddress.setText(mPoiBean.address);
            ivCollect.setDataSource(mNetworkService, this);
            // The callback writes the new collect state into whichever bean mPoiBean refers to
            // when it fires, so the field stays in step with what the buttons show.
            ivCollect.bind(mPoiBean, state -> mPoiBean.mState = state);
            ivCollect.setSource("xifan_locdetail");
            ivBarCollect.setDataSource(mNetworkService, this);
            ivBarCollect.bind(mPoiBean, state -> mPoiBean.mState = state);
            // loadPoiView can run twice, first for the argument bean and then for the server bean;
            // searchPoiInMap skips the request when the coordinates have not changed.
            searchPoiInMap(mPoiBean.locLat, mPoiBean.locLng);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mFrom = "poi";

        // Posted so the scroll range is read after the app bar has been laid out. The integer
        // division truncates, so a range of 401 gives 200.
        appBarLayout.post(new Runnable() {
            @Override
            public void run() {
                //获取appbarlayout全部滑动需滑行的距离的一半
                if (maxOffset == 0)
                    maxOffset = appBarLayout.getTotalScrollRange() / 2;

                appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                    @Override
                    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

                        int appBarLayoutHeight = appBarLayout.getHeight();
                        int half_maxOffset = (int) maxOffset;

                        setHeaderViewAlpha(appBarLayoutHeight, half_maxOffset, verticalOffset);
                        setTopViewAlpha(appBarLayoutHeight, half_maxOffset, verticalOffset);
                    }

                    /**
                     * 设置poi头图视图透明度设值
                     */
                    private void setHeaderViewAlpha(int appBarLayoutHeight, int half_maxOffset, int verticalOffset) {
                        float alpha;
                        // Threshold T = (int)(height − 1.5 × half range). For height 600 and range
                        // 400, the half range is 200 and T is 300. At offset 0 alpha is 1.5,
                        // clamped to 1; at −100 it is (1 − 100/300) × 1.5 = 1.0; at −200 it is
                        // 0.5; from −300 on, the map is fully transparent.
                        if ((int) (appBarLayoutHeight - (half_maxOffset * 1.5)) + verticalOffset <= 0) {
                            alpha = 0;
                        } else {
                            alpha = (1 - Math.abs(verticalOffset) * 1.0f / (appBarLayoutHeight - (half_maxOffset * 1.5f))) * 1.5f;
                            if (alpha > 1.0f)
                                alpha = 1.0f;
                        }

                        if (mapContent != null)
                            mapContent.setAlpha(alpha);
                    }

                    /**
                     * 设置poi标题头的透明度
                     */
                    private void setTopViewAlpha(int appBarLayoutHeight, int half_maxOffset, int verticalOffset) {
                        float alpha;

                        // Uses the same threshold T, so the title starts to appear where the map
                        // has finished fading. With T at 300 and a half range of 200, offset −350
                        // gives 50 / 100 = 0.5 and −400 gives 1.0. Above the threshold the title
                        // is transparent.
                        if ((int) (appBarLayoutHeight - (half_maxOffset * 1.5)) + verticalOffset >= 0) {
                            alpha = 0;
                        } else {
                            alpha = Math.abs((int) (appBarLayoutHeight - (half_maxOffset * 1.5)) + verticalOffset) * 1.0f / (half_maxOffset * 0.5f);
                        }

                        if (layout_title != null) {
                            // Visibility is forced on each time, so only the alpha decides whether
                            // the title is seen.
                            layout_title.setVisibility(View.VISIBLE);
                            layout_title.setAlpha(alpha);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The fragment's resume, pause and destroy are forwarded to the map view here and in the
        // two methods below.
        mMapView.onResume();
        VideoLogUtils.setFromNid(mNid);
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
        // Logs the cards on display each time the screen leaves the foreground.
        sendDisplayRealShowLog("location", "other", null, mRecyclerView, mAdapter);
        VideoLogUtils.setFromNid(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the setup: the geocoder and map come from onCreateView, and share and presenter
        // were attached in onViewCreated. The event bus registration from onCreateView is dropped
        // last.
        mSearch.destroy();
        mMapView.onDestroy();
        shareManager.detach();
        mPoiNotesPresenter.detachView();
        unRegisterEvent();
    }

    //设置是否在加载中
    @Override
    public void isLoading(boolean isLoading) {
        // Read through the ability's isLoadingNext, so a page is not requested while another is in
        // flight.
        this.mIsLoading = isLoading;
    }

    //显示正在加载
    @Override
    public void showRefreshing(boolean isShow) {
        mPullToRefreshAbility.showRefreshing(isShow);
    }

    //初始化页面数据
    @Override
    public void loadRefreshSuccess(PoiBean poiBean, int total, List<FeedNote> data, boolean hasMore) {
        // A bean from the server replaces the argument bean and refreshes the header; a null bean
        // keeps the current one.
        if (poiBean != null) {
            this.mPoiBean = poiBean;
            loadPoiView();
        }
        this.mHasMore = hasMore;
        this.mRecyclerView.setVisibility(View.VISIBLE);
        // The first page replaces the whole list in place, because the adapter shares this list.
        mList.clear();
        mList.addAll(data);
        mAdapter.notifyDataChanged();
        mPullToRefreshAbility.loadComplete(0, false, 11);
        sendDisplayRealShowLog("location", "down", data, mRecyclerView, mAdapter);
    }

    @Override
    public void loadRefreshFail(Throwable tr) {
        mPullToRefreshAbility.loadComplete(0, 14);
        showError(tr.getMessage());
    }

    @Override
    public void loadNextSuccess(List<FeedNote> data, boolean hasMore) {
        // The size is taken before appending, so the inserted range starts at the old end. With 10
        // items and 5 new ones, positions 10 to 14 are notified.
        int current = mList.size();
        this.mHasMore = hasMore;
        mPullToRefreshAbility.loadNextComplete(false);
        mList.addAll(data);
        mAdapter.notifyItemRangeInserted(current, data.size());
        sendDisplayRealShowLog("location", "up", data, mRecyclerView, mAdapter);
    }

    @Override
    public void loadNextFail(Throwable tr) {
        showError(tr.getMessage());
        mPullToRefreshAbility.loadNextComplete(true);
    }

    /**
     * 数据为空时显示空视图
     */
    @Override
    public void showEmptyView() {
        if (mPullToRefreshAbility != null) {
            mPullToRefreshAbility.setupEmpty();
        }
    }

    @Override
    public CardRecyclerAdapter getAdapter() {
        // Returns null until onViewCreated has built the adapter.
        return mAdapter;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    /**
     * 发起反地理编码请求(经纬度 --> 地址信息)
     */
    public void searchPoiInMap(String lat, String lng) {
        // A null or non-numeric string throws during parsing. The exception is caught and printed,
        // no request is made, and the map keeps its previous state.
        try {
            double latd = Double.valueOf(lat);
            double lngd = Double.valueOf(lng);
            // The same coordinates as the last request return early. The stored values change only
            // after both strings have parsed.
            if (latd == mLocLat && lngd == mLocLng) {
                return;
            }
            mLocLat = latd;
            mLocLng = lngd;
            LatLng latLng = new LatLng(mLocLat, mLocLng);
            mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(latLng).newVersion(1).radius(500));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
    }

    /**
     * 反编码结果监听回调
     */
    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // A null result or any error code shows a toast and leaves the map as it was.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            // 错误处理
            ToastUtils.showToast(XifanApplication.getContext(), "抱歉，未能找到结果");
            return;
        }
        // Clearing first leaves a single marker. The marker and the zoom-16 camera use the
        // geocoded location, not the input coordinates.
        mBaiduMap.clear();
        mBaiduMap.addOverlay(new MarkerOptions().position(result.getLocation())
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.location_ic_map)));
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(result.getLocation(), 16));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // The back tap is logged only when a log instance was injected; the activity's
                // back handling then runs.
                if (strategyLog != null) {
                    strategyLog.userActionContentDetailOp("", "return_click", "location");
                }
                getActivity().onBackPressed();
                break;
            case R.id.iv_share:
                onShareClick();
                break;
        }
    }

    /**
     * 点击分享
     */
    private void onShareClick() {
        // Without a bean or its share info, the tap does nothing.
        if (mPoiBean == null || mPoiBean.shareInfo == null)
            return;
        new ShareBottomSheetDialog.Builder(getActivity()).actionType(ShareManager.createShareMoreActionTypes())
                .itemClickListener((dialog, view1, which) -> {
                    // A share content factory is built on each item tap from the current bean's
                    // share info.
                    ShareContentFactory factory = shareContentFactory(mPoiBean.shareInfo, 3);
                    switch (view1) {
                        case R.id.id_share_qq:
                            shareManager.share(factory, ActionType.QQ);
                            break;
                        case R.id.id_share_wechat_session:
                            shareManager.share(factory, ActionType.WECHAT_SESSION);
                            break;
                        case R.id.id_share_wechat_timeline:
                            shareManager.share(factory, ActionType.WECHAT_TIMELINE);
                            break;
                        case R.id.id_share_qzone:
                            shareManager.share(factory, ActionType.QZONE);
                            break;
                        case R.id.id_share_weibo:
                            shareManager.share(factory, ActionType.WEIBO);
                            break;
                        case R.id.id_menu_copy_url:
                            // Copy link uses the share URL directly rather than the factory.
                            shareManager.copyUrl(mPoiBean.shareInfo.url);
                            break;
                        case R.id.id_share_more:
                            shareManager.share(factory, ActionType.MORE);
                            break;
                        default:
                            break;
                    }
                    // The dialog is dismissed after every item, including ids not handled above.
                    dialog.dismiss();
                }).build().show();
    }

    private void registerEvent() {
        EventBus.get().register(this);
    }

    @Subscribe
    public void onEventMainThread(CollectPoiSuccessEvent event) {
        // Applies only when the event names a non-empty poiId equal to this screen's place; both
        // collect buttons then show the new state.
        if ((event != null) && (event.mBean != null) && (mPoiBean != null)
                && (!TextUtils.isEmpty(event.mBean.poiId)) && (TextUtils.equals(event.mBean.poiId, mPoiBean.poiId))) {
            mPoiBean.mState = event.mBean.mState;
            ivCollect.setSelected(mPoiBean.isCollect());
            ivBarCollect.setSelected(mPoiBean.isCollect());
        }
    }

    /**
     * 当用户关注或取消关注作者时更新列表中的关注状态
     */
    @Subscribe
    public void onEventMainThread(FollowSuccessEvent event) {
        // Events without a bean or an author id are ignored; otherwise the follow state is updated
        // in the shared list.
        if ((event == null) || (event.mBean == null) || (TextUtils.isEmpty(event.mBean.authId)))
            return;
        FeedDataUtil.updateFollowState(mList, event.mBean);
    }

    private void unRegisterEvent() {
        EventBus.get().unregister(this);
    }
}

/*
 * Lets the user pick a location: it shows a paged list of places returned for the device's
 * latitude and longitude, switches to paged keyword search while the search box has text, and
 * hands the choice back to the caller as an activity result. A caller starts it through
 * startActivityForResult, which packs the current selection and a preloaded recommendation list
 * into the intent. onApplyData unpacks them and either renders that list at once or fetches the
 * location and requests the first page. Recommendation and search share one adapter, page counter,
 * has-more flag and load-more footer, and mCurrentRequestType decides which request a retry or a
 * scroll to the footer sends again. Late responses are dropped when the activity is finishing or
 * the search text no longer matches them.
 */
package com.baidu.ugc.location;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.hao123.framework.utils.NetworkUtil;
import com.baidu.hao123.framework.utils.OSUtils;
import com.baidu.ugc.R;
import com.baidu.ugc.UgcSdk;
import com.baidu.ugc.publish.utils.StringUtils;
import com.baidu.ugc.ui.activity.BaseActivity;
import com.baidu.ugc.ui.widget.LoadMoreView;
import com.baidu.ugc.ui.widget.LoadingView;
import com.baidu.ugc.utils.MToast;

import common.lbs.LocationEntity;
import common.lbs.LocationManager;
import common.network.HttpCallback;
import common.network.HttpPool;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * LBS地址选择页
 */
public class SelectLocationActivity extends BaseActivity implements View.OnClickListener,
        SelectLocationAdapter.OnLocationSelectedListener {

    /**
     * Result extra holding the chosen model as a JSON string, or an empty string when nothing is
     * selected; it is also the request extra for the current selection.
     */
    public static final String EXTRA_SELECTED_MODEL = "selected_location_model";
    public static final String EXTRA_RECOMMEND_LIST = "recommend_list";
    /**
     * Result extra carrying goBack's flag: true when a list item or the "no display" header was
     * tapped, false for close or back.
     */
    public static final String EXTRA_HIDDEN_LOCATION_TAG = "hidden_location_tag";
    public static final String EXTRA_BUNDLE = "bundle";
    private static final String EXTRA_REGION = "region";
    private static final String EXTRA_RECOMMEND_HAS_MORE = "has_more";
    private static final String EXTRA_PAGE_PRE_TAB = "page_pre_tab";
    /**
     * The four PAGE_STATUS values are only compared by setPageStatus, which shows the one matching
     * view.
     */
    private static final int PAGE_STATUS_SUCCESS = 0xff03;
    private static final int PAGE_STATUS_EMPTY = 0xff02;
    private static final int PAGE_STATUS_ERROR = 0xff04;
    /**
     * Recorded in mCurrentRequestType so that retry and load-more know whether to page the
     * recommendation list or the keyword search.
     */
    private static final int TYPE_REQUEST_RECOMMEND = 0;
    private static final int TYPE_REQUEST_SEARCH = 1;
    public static final int PAGE_STATUS_LOADING = 0xff01;
    public static final int SELECT_REQUEST_CODE = 1;

    private LinearLayout mLlErrorLayout;
    private LinearLayout mLlEmptyLayout;
    private Button mBtnErrorRetry;
    private Button mBtnCheckNetwork;
    private ImageView mIvClose;
    private EditText mEtSearch;
    private ImageView mIvClear;

    private ListView mListView;
    private TextView mTvNoDisplayLocation;
    private LoadMoreView mLoadMoreView;
    private View mDivideLine;
    private LoadingView mLoadingView;

    private SelectLocationAdapter mAdapter;
    private LocationSearchManager mSearchManager;

    private LocationEntity mLbsLocationInfo;

    private String mRegion;
    /**
     * Has-more flag for the first recommendation page, taken from the intent or the latest page-0
     * response; initRecommendList restores mHasMore from it when the search box is cleared.
     */
    private boolean mExtraHasMore;
    private boolean mHasMore;
    /**
     * Set while a load-more request is in flight, so the scroll listener does not send a second
     * one for the same page.
     */
    private boolean mIsLoadMore;
    /**
     * Zero-based index of the next page to request; dealRecommendList and the search listener
     * raise it by one after each page is rendered.
     */
    private int mPageNum = 0;
    /**
     * Cached first page of recommendations, reused whenever the search text becomes empty so the
     * list can be rebuilt without a network call.
     */
    private List<LocationInfoModel> mRecommendList = new ArrayList<>();
    private LocationInfoModel mSelectedLocationModel;
    private int mCurrentRequestType = TYPE_REQUEST_RECOMMEND;
    /**
     * Ensures the city entry is inserted into a first page only once during the activity's
     * lifetime.
     */
    private boolean mIsAddCity;

    public static void startActivityForResult(Context context, List<LocationInfoModel> recommendList,
                                              boolean hasMore, LocationInfoModel selectedModel, String region, String pagePreTab) {
        // The selection and the list travel as JSON strings, the list inside a nested Bundle under
        // EXTRA_BUNDLE, and onApplyData parses them back.
        Intent intent = new Intent(context, SelectLocationActivity.class);
        intent.putExtra(EXTRA_REGION, region);
        if (selectedModel != null) {
            intent.putExtra(EXTRA_SELECTED_MODEL, selectedModel.toJson().toString());
        }
        intent.putExtra(EXTRA_RECOMMEND_HAS_MORE, hasMore);
        intent.putExtra(EXTRA_PAGE_PRE_TAB, pagePreTab);
        Bundle bundle = new Bundle();
        if (recommendList != null) {
            bundle.putString(EXTRA_RECOMMEND_LIST, LocationInfoModel.toJson(recommendList));
        }
        intent.putExtra(EXTRA_BUNDLE, bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Launches from the real activity behind the given context so that onActivityResult
        // arrives with SELECT_REQUEST_CODE.
        BaseActivity.toRealActivity(context).startActivityForResult(intent, SELECT_REQUEST_CODE);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_location);
        applyTint();
    }

    @Override
    protected void onFindView() {
        mIvClose = (ImageView) findViewById(R.id.close);
        mEtSearch = (EditText) findViewById(R.id.search_edit_text);
        mIvClear = (ImageView) findViewById(R.id.iv_clear);
        mLlErrorLayout = (LinearLayout) findViewById(R.id.ll_error_layout);
        mBtnErrorRetry = (Button) findViewById(R.id.btn_error_retry);
        mBtnCheckNetwork = (Button) findViewById(R.id.btn_check_network);
        mLlEmptyLayout = (LinearLayout) findViewById(R.id.ll_empty_layout);
        mListView = (ListView) findViewById(R.id.list_view);
        mLoadingView = (LoadingView) findViewById(R.id.loading_view);
        mDivideLine = findViewById(R.id.view_divide);
        initHeaderAndFooter();
    }

    @Override
    protected void onBindListener() {
        mIvClose.setOnClickListener(this);
        mIvClear.setOnClickListener(this);
        mBtnErrorRetry.setOnClickListener(this);
        mBtnCheckNetwork.setOnClickListener(this);
        mListView.setOnScrollListener(mScrollListener);
        mEtSearch.addTextChangedListener(mTextWatcher);
        mEtSearch.setOnFocusChangeListener(mFocusChangeListener);
        mEtSearch.setOnEditorActionListener(mEditorActionListener);
    }

    @Override
    protected void onApplyData() {
        // Any parsing failure is only printed, and the remaining fields keep their defaults; for
        // example, a missing bundle leaves mRecommendList as the empty list, so the location is
        // fetched instead.
        try {
            Intent intent = getActivity().getIntent();
            mPagePreTab = intent.getStringExtra(EXTRA_PAGE_PRE_TAB);
            mRegion = intent.getStringExtra(EXTRA_REGION);
            mExtraHasMore = intent.getBooleanExtra(EXTRA_RECOMMEND_HAS_MORE, false);
            mHasMore = mExtraHasMore;
            String selectedModel = intent.getStringExtra(EXTRA_SELECTED_MODEL);
            mSelectedLocationModel = new LocationInfoModel();
            mSelectedLocationModel.parse(selectedModel);
            Bundle bundle = intent.getBundleExtra(EXTRA_BUNDLE);
            if (bundle != null) {
                String jsonList = bundle.getString(EXTRA_RECOMMEND_LIST);
                mRecommendList = LocationInfoModel.parseArray(jsonList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // mPageTab and mPagePreTab are passed to the report callbacks for focus and no-result
        // events.
        mPageTab = "video_location";

        // The adapter, search manager and footer must all exist before initRecommendList, which
        // sets pages on the adapter and resets the footer.
        mAdapter = new SelectLocationAdapter(getActivity(), mSelectedLocationModel, this);
        mListView.setAdapter(mAdapter);

        mSearchManager = new LocationSearchManager(mLoadListener, getActivity(), mRegion);

        initRecommendList();
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        if (v == mIvClose) {
            goBack(false);
        } else if (v == mIvClear) {
            // Clearing the text fires the TextWatcher, which hides this button and rebuilds the
            // recommendation list.
            mEtSearch.setText("");
        } else if (v == mBtnErrorRetry) {
            // Retry repeats whichever request kind last ran, always from the first page, and only
            // when the network is up.
            if (!NetworkUtil.isNetworkAvailable(this)) {
                MToast.showToastMessage(R.string.no_network);
                return;
            }
            if (mCurrentRequestType == TYPE_REQUEST_RECOMMEND) {
                initRecommendList();
            } else {
                doSearch(false);
            }
        } else if (v == mBtnCheckNetwork) {
            // Opens the system settings screen; a failure to start it is swallowed so the button
            // does nothing.
            try {
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                mContext.startActivity(intent);
            } catch (Exception ignored) {
            }
        } else if (v == mTvNoDisplayLocation) {
            // Choosing "no display" clears the selection, so the result carries an empty model
            // string with the flag set to true.
            mSelectedLocationModel = null;
            goBack(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mSearchManager != null) {
            // Clears pending search requests so their callbacks do not touch views after
            // destruction.
            mSearchManager.clearRequest();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns a result just as the close button does, instead of finishing without
        // setting a result.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack(false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onSelectedItem(LocationInfoModel selectModel) {
        mSelectedLocationModel = selectModel;
        goBack(true);
    }

    /**
     * With a cached list, renders it at once and takes the location from the location manager, so
     * a later city entry or footer page-load can use it; otherwise it resets paging and fetches
     * the location.
     */
    private void initRecommendList() {
        if (mRecommendList == null || mRecommendList.isEmpty()) {
            getLongitudeAndLatitude(false);
        } else {
            setPageStatus(PAGE_STATUS_SUCCESS);
            mCurrentRequestType = TYPE_REQUEST_RECOMMEND;
            mIsLoadMore = false;
            mPageNum = 0;
            mLbsLocationInfo = LocationManager.get(getActivity()).getCurrentLocation();
            mHasMore = mExtraHasMore;
            refreshLoadMoreView(true, mExtraHasMore);
            dealRecommendList(mRecommendList);
        }
    }

    private void goBack(boolean isDisplay) {
        Intent intent = new Intent();
        // setResult comes before finish so the caller receives the selection.
        intent.putExtra(EXTRA_SELECTED_MODEL, mSelectedLocationModel != null ? mSelectedLocationModel.toJson().toString() : "");
        intent.putExtra(EXTRA_HIDDEN_LOCATION_TAG, isDisplay);
        setResult(RESULT_OK, intent);
        finish();
        closeAnim();
    }

    private void initHeaderAndFooter() {
        // The header row is the "no display" option, whose click is handled in onClick; the footer
        // holds the load-more view that shows the no-more and error labels.
        View headerView = View.inflate(getActivity(), R.layout.header_location_no_diaplay, null);
        mTvNoDisplayLocation = (TextView) headerView.findViewById(R.id.tv_no_display_location);
        mTvNoDisplayLocation.setOnClickListener(this);
        mListView.addHeaderView(headerView);

        View footer = View.inflate(getActivity(), R.layout.footer_no_more_location, null);
        mLoadMoreView = (LoadMoreView) footer.findViewById(R.id.load_more_view);
        mListView.addFooterView(footer);
        // Tapping the footer in its error state requests the same page again for the current
        // request kind, after resetting the footer.
        mLoadMoreView.setLoadMoreErrorListener(new LoadMoreView.OnLoadMoreErrorListener() {
            @Override
            public void loadMoreError() {
                if (!NetworkUtil.isNetworkAvailable(SelectLocationActivity.this)) {
                    MToast.showToastMessage(R.string.no_network);
                    return;
                }
                mLoadMoreView.reset();
                if (mCurrentRequestType == TYPE_REQUEST_RECOMMEND) {
                    getLongitudeAndLatitude(true);
                } else {
                    doSearch(true);
                }
            }
        });
    }

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (TextUtils.isEmpty(s)) {
                mIvClear.setVisibility(View.GONE);
            } else {
                mIvClear.setVisibility(View.VISIBLE);
            }
            if (mAdapter != null) {
                mAdapter.setSearchWord((s != null) ? s.toString() : "");
            }
            if (TextUtils.isEmpty(s)) {
                initRecommendList();
            } else {
                doSearch(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    private View.OnFocusChangeListener mFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Reports a search-box click each time the box gains focus, only when a report
            // callback is registered.
            if (hasFocus && UgcSdk.getInstance().getUgcSdkReportCallback() != null)
                UgcSdk.getInstance().getUgcSdkReportCallback().doClickReport("video_location_searchbox", mPageTab, null,
                        null, mPagePreTab, null, null, null);
        }
    };

    private TextView.OnEditorActionListener mEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // The keyboard's search key repeats the TextWatcher logic and returns true so the
            // action is consumed.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String text = mEtSearch.getText().toString();
                if (TextUtils.isEmpty(text)) {
                    initRecommendList();
                } else {
                    doSearch(false);
                }
                return true;
            }
            return false;
        }
    };

    /**
     * Shows exactly the view matching the status and hides the other three; a value that matches
     * none hides all four.
     */
    public void setPageStatus(int pageStatus) {
        mLoadingView.setVisibility(pageStatus == PAGE_STATUS_LOADING ? View.VISIBLE : View.GONE);
        mLlErrorLayout.setVisibility(pageStatus == PAGE_STATUS_ERROR ? View.VISIBLE : View.GONE);
        mLlEmptyLayout.setVisibility(pageStatus == PAGE_STATUS_EMPTY ? View.VISIBLE : View.GONE);
        mListView.setVisibility(pageStatus == PAGE_STATUS_SUCCESS ? View.VISIBLE : View.GONE);
    }

    /**
     * A fresh search resets paging and the footer and sends the keyword, while load-more asks the
     * search manager for the current mPageNum.
     */
    private void doSearch(boolean isLoadMore) {
        mCurrentRequestType = TYPE_REQUEST_SEARCH;
        String keyWord = mEtSearch.getText().toString();
        if (!isLoadMore) {
            mPageNum = 0;
            mIsLoadMore = false;
            mHasMore = false;
            mLoadMoreView.reset();
            mSearchManager.request(keyWord);
        } else {
            mSearchManager.loadMore(mPageNum);
        }
    }

    /**
     * Reuses a location already known to the activity. Without one it shows the error page when
     * offline, or asks the location manager, whose failure shows the error page only when the
     * adapter holds an empty list.
     */
    private void getLongitudeAndLatitude(boolean isLoadMore) {
        mCurrentRequestType = TYPE_REQUEST_RECOMMEND;
        if (!isLoadMore) {
            mPageNum = 0;
            mIsLoadMore = false;
            mHasMore = false;
            mLoadMoreView.reset();
        }

        if (mLbsLocationInfo != null && !mLbsLocationInfo.isEmpty()) {
            loadRecommendLocation(mLbsLocationInfo);
            return;
        }

        if (!NetworkUtil.isNetworkAvailable(this)) {
            setPageStatus(PAGE_STATUS_ERROR);
            return;
        }

        LocationManager.get(getActivity()).fetchLocation(new LocationManager.LocationCallback() {

            @Override
            public void onSuccess(LocationEntity info) {

                // The callback may arrive after the user has left, so it does nothing once the
                // activity is finishing.
                if (isFinishing()) {
                    return;
                }

                if (info != null && !info.isEmpty()) {
                    mLbsLocationInfo = info;
                    loadRecommendLocation(mLbsLocationInfo);
                } else {
                    if (mAdapter.getData() != null && mAdapter.getData().isEmpty()) {
                        setPageStatus(PAGE_STATUS_ERROR);
                    }
                }
            }

            @Override
            public void onFail(String errorMsg) {
                if (mAdapter.getData() != null && mAdapter.getData().isEmpty()) {
                    setPageStatus(PAGE_STATUS_ERROR);
                }
            }
        });

    }

    private void loadRecommendLocation(LocationEntity info) {
        // Without an API base from the SDK callback the method returns silently and the page
        // status stays as it was.
        String base = "";
        if (UgcSdk.getInstance().getUgcSdkCallback() != null) {
            base = UgcSdk.getInstance().getUgcSdkCallback().getApiBase();
        }
        if (TextUtils.isEmpty(base)) {
            return;
        }
        // Example: latitude 39.9, longitude 116.4 on the first page gives
        // "lat=39.9&lng=116.4&page_num=0", posted as the "poisByLocation" method.
        String param = String.format("lat=%s&lng=%s&page_num=%s", String.valueOf(info.getLatitude()), String.valueOf(info.getLongitude()), String.valueOf(mPageNum));
        HttpPool.getInstance().submitPost(this, base, HttpPool.makePostParams("poisByLocation", param), new HttpCallback() {
            @Override
            public void onload(JSONObject json) {

                try {
                    if (isFinishing()) {
                        return;
                    }

                    // Text in the search box means the user switched to search after this request
                    // was sent, so the recommendation result would overwrite search results and is
                    // dropped.
                    String text = mEtSearch.getText().toString();
                    if (!TextUtils.isEmpty(text)) {
                        return;
                    }

                    mIsLoadMore = false;
                    mHasMore = LocationParseJsonHelper.recommendHasMore(json);

                    // Only a first-page response updates mExtraHasMore, so clearing the search
                    // later restores the footer state of page 0.
                    if (mPageNum == 0) {
                        mExtraHasMore = mHasMore;
                    }

                    refreshLoadMoreView(true, mHasMore);
                    setPageStatus(PAGE_STATUS_SUCCESS);

                    if (LocationParseJsonHelper.isRecommendSuccess(json)) {
                        // A returned region is passed to the search manager so that later keyword
                        // searches use it.
                        String region = LocationParseJsonHelper.parseRegion(json);
                        if (!TextUtils.isEmpty(region)) {
                            mRegion = region;
                            if (mSearchManager != null) {
                                mSearchManager.setRegion(mRegion);
                            }
                        }

                        List<LocationInfoModel> list = LocationParseJsonHelper.parseRecommendList(json);
                        if (list == null || list.isEmpty()) {
                            // An empty or failed first page hides the list after the success
                            // status was set, leaving none of the four status views visible; on
                            // later pages the list already shown stays.
                            if (mPageNum == 0) {
                                mListView.setVisibility(View.GONE);
                            }
                            return;
                        }
                        // Only the first page is cached; dealRecommendList then edits this same
                        // list in place.
                        if (mPageNum == 0) {
                            mRecommendList = list;
                        }
                        dealRecommendList(list);
                    } else {
                        if (mPageNum == 0) {
                            mListView.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailed(String errorMsg) {
                dealFail();
            }
        });
    }

    /**
     * On the first page the list becomes selection first, then city, then recommendations.
     * Example: selected S, city C not equal to S, results [r1, S, r2] give [S, C, r1, r2]; with no
     * selection they give [C, r1, S, r2]. Later pages are appended as they arrive.
     */
    private void dealRecommendList(List<LocationInfoModel> list) {
        dealInvalidList(list);
        if (mPageNum == 0) {
            if (mSelectedLocationModel != null && !mSelectedLocationModel.isEmpty()) {
                list.add(0, mSelectedLocationModel);
            }

            if (!mIsAddCity) {
                if (mSelectedLocationModel != null && !mSelectedLocationModel.isEmpty()) {

                    LocationInfoModel locationInfoModel = getCity();
                    // The city is skipped when it equals the selection, which would otherwise
                    // appear twice at the top.
                    if (locationInfoModel != null && !mSelectedLocationModel.equals(getCity())) {
                        list.add(1, getCity());
                        mIsAddCity = true;
                    }
                } else {
                    if (getCity() != null) {
                        list.add(0, getCity());
                        mIsAddCity = true;
                    }
                }
            }

            mAdapter.setList(list);
        } else {
            mAdapter.addList(list);
        }
        mAdapter.notifyDataSetChanged();
        // Advancing only after rendering means a failed request retries the same page.
        mPageNum++;
    }

    /**
     * Removes only the first item equal to the selection so that re-inserting the selection at
     * index 0 does not duplicate it; this is a no-op for an empty list or no selection.
     */
    private void dealInvalidList(List<LocationInfoModel> dataList) {
        if (dataList == null || dataList.isEmpty()) {
            return;
        }
        if (mSelectedLocationModel == null || mSelectedLocationModel.isEmpty()) {
            return;
        }

        int tag = -1;
        for (int i = 0; i < dataList.size(); i++) {
            LocationInfoModel item = dataList.get(i);
            if (mSelectedLocationModel.equals(item)) {
                tag = i;
                break;
            }
        }
        if (tag != -1) {
            dataList.remove(tag);
        }
    }

    /**
     * A failure while the adapter is empty on page 0 shows the full error page; otherwise the
     * footer shows the error label, which the footer's error listener retries.
     */
    private void dealFail() {
        mIsLoadMore = false;
        if (mPageNum == 0 && mAdapter.getData() != null && mAdapter.getData().isEmpty()) {
            setPageStatus(PAGE_STATUS_ERROR);
        } else {
            refreshLoadMoreView(false, false);
        }
    }

    /**
     * Success with more pages resets the footer, success without more shows the no-more label, and
     * failure shows the error label; both labels hide the loading animation.
     */
    private void refreshLoadMoreView(boolean success, boolean hasMore) {
        if (success) {
            if (hasMore) {
                mLoadMoreView.reset();
            } else {
                mLoadMoreView.setAnimViewVisibility(View.GONE);
                mLoadMoreView.setLoadMoreLabel(R.string.ugc_no_more_label);
            }
        } else {
            mLoadMoreView.setAnimViewVisibility(View.GONE);
            mLoadMoreView.setLoadMoreLabel(R.string.ugc_error_label);
        }
    }

    /**
     * Prefers the location fetched by this activity, then the location manager's current one;
     * returns null when neither has a city name. Each call builds a new model.
     */
    private LocationInfoModel getCity() {
        LocationEntity mapLocation = LocationManager.get(getActivity()).getCurrentLocation();
        LocationInfoModel model = null;
        if ((mLbsLocationInfo != null && !mLbsLocationInfo.isEmpty()) && !StringUtils.isEmpty(mLbsLocationInfo.getCity())) {
            model = new LocationInfoModel();
            model.setLng(String.valueOf(mLbsLocationInfo.getLongitude()));
            model.setLat(String.valueOf(mLbsLocationInfo.getLatitude()));
            model.setName(mLbsLocationInfo.getCity());

        } else if ((mapLocation != null && !mapLocation.isEmpty()) && !StringUtils.isEmpty(mapLocation.getCity())) {

            model = new LocationInfoModel();
            model.setLng(String.valueOf(mapLocation.getLongitude()));
            model.setLat(String.valueOf(mapLocation.getLatitude()));
            model.setName(mapLocation.getCity());
        }

        return model;
    }

    private AbsListView.OnScrollListener mScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Any scroll state change takes focus off the search box, and a touch scroll also
            // hides the keyboard.
            mEtSearch.clearFocus();

            if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                OSUtils.hideSoftInput(SelectLocationActivity.this);
            }

            if (scrollState == SCROLL_STATE_IDLE) {
                // Positions count the header, so the footer sits at the adapter count plus the
                // header count; with one header and 20 rows it is position 21, and reaching it
                // when the list settles triggers load-more.
                if (mListView.getLastVisiblePosition() == (mAdapter.getCount() + mListView.getHeaderViewsCount())) {
                    // Skips when a page is already loading or the last response reported no more
                    // pages.
                    if (mIsLoadMore || !mHasMore) {
                        return;
                    } else {
                        mIsLoadMore = true;
                        if (mCurrentRequestType == TYPE_REQUEST_RECOMMEND) {
                            getLongitudeAndLatitude(true);
                        } else {
                            doSearch(true);
                        }
                    }
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // The divider shows only once the first row has scrolled off the top.
            if (mListView.getFirstVisiblePosition() != 0) {
                mDivideLine.setVisibility(View.VISIBLE);
            } else {
                mDivideLine.setVisibility(View.GONE);
            }
        }
    };

    private void closeAnim() {

    }

    private LocationSearchManager.OnLoadListener mLoadListener = new LocationSearchManager.OnLoadListener() {
        @Override
        public void onSuccess(String keyword, List<LocationInfoModel> dataList, boolean hasMore) {
            // A response is dropped if the activity is finishing, the box is now empty, or the
            // keyword differs from the current text, so results from an earlier keystroke cannot
            // replace newer ones.
            if (isFinishing()) {
                return;
            }
            String inputText = mEtSearch.getText().toString();
            if (TextUtils.isEmpty(inputText)) {
                return;
            }
            if (!inputText.equals(keyword)) {
                return;
            }
            mIsLoadMore = false;
            mHasMore = hasMore;
            refreshLoadMoreView(true, hasMore);

            // An empty first page shows the empty layout and sends the no-result report, while an
            // empty later page keeps the rows already shown.
            if (dataList == null || dataList.isEmpty()) {
                setPageStatus(mPageNum == 0 ? PAGE_STATUS_EMPTY : PAGE_STATUS_SUCCESS);

                if (mPageNum == 0) {
                    if (UgcSdk.getInstance().getUgcSdkReportCallback() != null) {
                        UgcSdk.getInstance().getUgcSdkReportCallback().doOtherKeyReport("notice", "video_location_no_return", mPageTab,
                                null, null, mPagePreTab, null, null, null);
                    }
                }
                return;
            }

            setPageStatus(PAGE_STATUS_SUCCESS);

            // Page 0 replaces whatever the adapter held, including recommendations, and later
            // pages are appended.
            if (mPageNum == 0) {
                mAdapter.setList(dataList);
            } else {
                mAdapter.addList(dataList);
            }
            mAdapter.notifyDataSetChanged();
            mPageNum++;
        }

        @Override
        public void onFail() {
            dealFail();
        }
    };
}

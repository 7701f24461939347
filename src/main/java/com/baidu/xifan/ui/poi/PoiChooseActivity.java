/*
 * Lets the user pick a point of interest and returns it to the caller as an activity result. On
 * creation it reads the device location without cache and requests a paged list of nearby POIs. A
 * tap highlights one, and the publish button returns it. Tapping the header opens a search
 * overlay, where typed text is debounced through a Handler and sent as a keyword query. Tapping a
 * search result returns it straight away. The activity is the listener for both queries, so nearby
 * and search results arrive through its Success and Fail callbacks and update the shared fields.
 */
package com.baidu.xifan.ui.poi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.searchbox.publisher.poiservice.listener.PoiQueryListStateListener;
import com.baidu.searchbox.publisher.poiservice.manager.PoiServiceDataManager;
import com.baidu.searchbox.publisher.poiservice.model.PoiListModel;
import com.baidu.searchbox.publisher.poiservice.model.PoiModel;
import com.baidu.xifan.R;
import com.baidu.xifan.XifanApplication;
import com.baidu.xifan.core.base.BaseDaggerActivity;
import com.baidu.xifan.core.location.LocationManager;
import com.baidu.xifan.core.location.LocationResult;
import com.baidu.xifan.libutils.common.XFFileUtils;
import com.baidu.xifan.libutils.commonview.LoadDataLayout;
import com.baidu.xifan.model.PoiBean;
import com.baidu.xifan.ui.search.SearchTopBar;
import com.baidu.xifan.ui.widget.CommonToolbar;
import com.baidu.xifan.ui.widget.PullToRefreshAbility;
import com.baidu.xifan.util.Utils;
import com.baidubce.util.StringUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The activity is the listener for text edits, clicks, IME actions, POI query results and
 * search-bar buttons, so all the callbacks below work on the same fields.
 */
@Route(path = "/route/poi/choose")
public class PoiChooseActivity extends BaseDaggerActivity implements TextWatcher, View.OnClickListener,
        TextView.OnEditorActionListener, PoiQueryListStateListener, SearchTopBar.OnSearchTopBarClickListener {

    /**
     * The what value of the delayed Message posted by afterTextChanged and doPoiSearch;
     * SearchHandler turns it into a keyword query.
     */
    public static final int MSG_GET_SEARCH_LIST = 1;
    /**
     * Tag put on the search bar just before code writes its text, so afterTextChanged skips that
     * one edit instead of scheduling another query.
     */
    public static final String NO_USER_INPUT = "no_user_input";
    /**
     * Extras that close puts on the result Intent: the whole PoiBean, plus its name and id on
     * their own.
     */
    public static final String KEY_SELECT_POI = "key_select_poi";
    public static final String KEY_SELECT_POI_NAME = "key_select_poi_name";
    public static final String KEY_SELECT_POI_ID = "key_select_poi_id";

    @BindView(R.id.toolbar)
    CommonToolbar mToolbar;

    @Inject
    LocationManager locationManager;

    // 附近列表
    @BindView(R.id.recyclerview_sug)
    RecyclerView mSugRecyclerView;
    @BindView(R.id.swipe_layout_sug)
    SwipeRefreshLayout mSugSwipeRefresh;
    @BindView(R.id.load_layout_sug)
    LoadDataLayout mSugLoadLayout;
    private PoiRecyclerAdapter mSugAdapter;
    private PullToRefreshAbility mSugRefreshAbility;
    private List<PoiModel> mSugPoiList = new ArrayList<>();
    /**
     * Current pick in the nearby list. The position stays -1 and the bean stays null until the
     * user taps an item, and a null bean makes publish return RESULT_CANCELED.
     */
    private PoiModel mSugCurrentSltBean;
    private int mSugCurrentSltPos = -1;
    /**
     * Paging state for the nearby list. requestSugPoiList sends nothing while a request is pending
     * or after a response said there is no more. The page counter only advances on a successful
     * response.
     */
    boolean mSugHasMore = true;
    private int mSugRequestPage = 0;
    boolean mSugIsLoading = false;

    // 搜索列表
    @BindView(R.id.recyclerview_search)
    RecyclerView mSearchRecyclerView;
    @BindView(R.id.swipe_layout_search)
    SwipeRefreshLayout mSearchSwipeRefresh;
    @BindView(R.id.load_layout_search)
    LoadDataLayout mSearchLoadLayout;
    private TextView mSearchNone;
    private PoiRecyclerAdapter mSearchAdapter;
    private PullToRefreshAbility mSearchRefreshAbility;
    private List<PoiModel> mSearchPoiList = new ArrayList<>();
    /**
     * Read by the search refresh helper to decide on loading more; requestSchPoiList does not
     * change them.
     */
    boolean mSearchHasMore = false;
    boolean mSearchIsLoading = false;

    /**
     * Coordinates as decimal strings from the location manager. They stay null when no location
     * was available, and are then passed as null to the nearby query.
     */
    private String mLatitude = null;
    private String mLongitude = null;

    @BindView(R.id.search_bar_id)
    SearchTopBar mSearchBar;
    @BindView(R.id.ll_search)
    ViewGroup mLayoutSearch;

    private Handler mHandler;

    private String mKeyword;


    /**
     * Order matters here. Views are bound before setupViews uses them, the handler exists before
     * setupViews registers the text listener, and the location is read before the first nearby
     * request sends it.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poi_choose);

        ButterKnife.bind(this);

        ARouter.getInstance().inject(this);

        mHandler = new SearchHandler(this);

        setupViews();

        getCurrentLocation();

        requestSugPoiList();
    }


    /**
     * Builds both lists. Each gets an adapter over its own model list, a header view, and a
     * PullToRefreshAbility that reads that list's loading flags. Swipe-to-refresh is turned off
     * for both.
     */
    private void setupViews() {
        findViewById(R.id.tv_cancel).setOnClickListener(view -> {
            finish();
        });
        findViewById(R.id.tv_publish).setOnClickListener(view -> {
            // Publishing with nothing picked returns RESULT_CANCELED with no data; otherwise it
            // returns RESULT_OK with the picked POI.
            close(mSugCurrentSltBean == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, mSugCurrentSltBean);
        });

        int screenWidth = Utils.getScreenWidth(getApplicationContext());
        int headerHeight = getResources().getDimensionPixelSize(R.dimen.poi_header_height);

        // define SugHeader
        ViewGroup headerSugView = (ViewGroup) getLayoutInflater().inflate(R.layout.layout_poi_sug_header, null);
        // The header spans the full screen width at the fixed poi_header_height.
        headerSugView.setLayoutParams(new AbsListView.LayoutParams(screenWidth, headerHeight));
        // Every part of the header's search box opens the search overlay, and tv_poi_hide closes
        // with no POI (see onClick).
        headerSugView.findViewById(R.id.search_top_bar_box).setOnClickListener(this);
        headerSugView.findViewById(R.id.search_top_bar_icon).setOnClickListener(this);
        headerSugView.findViewById(R.id.search_top_bar_edittext).setOnClickListener(this);
        headerSugView.findViewById(R.id.tv_poi_hide).setOnClickListener(this);

        mSugAdapter = new PoiRecyclerAdapter(this, mSugPoiList, 0);
        mSugAdapter.setOnPoiClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each item view carries its adapter position as an Integer tag. Here the pick is
                // only stored and highlighted; it is returned later by publish.
                mSugCurrentSltPos = (int) view.getTag();
                mSugCurrentSltBean = mSugAdapter.getItemObject(mSugCurrentSltPos);
                mSugAdapter.setCurrentSelectPos(mSugCurrentSltPos);
            }
        });
        mSugSwipeRefresh.setEnabled(false);
        // When the helper asks for the next page, requestSugPoiList fetches it. The helper reads
        // mSugHasMore and mSugIsLoading to decide whether to ask.
        mSugRefreshAbility = new PullToRefreshAbility() {
            @Override
            public RecyclerView getRecyclerView() {
                return mSugRecyclerView;
            }

            @Override
            protected SwipeRefreshLayout getSwipeRefresh() {
                return mSugSwipeRefresh;
            }

            @Override
            protected LoadDataLayout getLoadDataLayout() {
                return mSugLoadLayout;
            }

            @Override
            protected LayoutInflater getXmlLayoutInflater() {
                return PoiChooseActivity.this.getLayoutInflater();
            }

            @Override
            protected boolean getCanLoadNext() {
                return mSugHasMore;
            }

            @Override
            protected boolean isLoadingNext() {
                return mSugIsLoading;
            }

            @Override
            protected void startLoadNext() {
                requestSugPoiList();
            }

            @Override
            protected void startRefresh(boolean bRefresh) {

            }
        };
        mSugRefreshAbility.setupViews(8);
        mSugAdapter.addHeaderView(headerSugView);
        mSugRefreshAbility.setAdapter(mSugAdapter);


        // define SearchHeader
        ViewGroup headerSearchView = (ViewGroup) getLayoutInflater().inflate(R.layout.layout_poi_search_header, null);
        mSearchNone = (TextView) headerSearchView.findViewById(R.id.tv_poi_search_none);
        // The search bar feeds the debounce with text changes, triggers an IME search, and reports
        // clear and cancel buttons back to this activity.
        mSearchBar.setOnSearchTopBarClickListener(this);
        mSearchBar.addTextChangedListener(this);
        mSearchBar.setOnEditorActionListener(this);

        mSearchAdapter = new PoiRecyclerAdapter(this, mSearchPoiList, 1);
        mSearchAdapter.setOnPoiClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = (int) view.getTag();
                PoiModel poiBean = mSearchAdapter.getItemObject(position);
                // Search results are returned as soon as they are tapped, unlike the nearby list,
                // which waits for publish.
                if (poiBean != null) {
                    close(Activity.RESULT_OK, poiBean);
                }
            }
        });

        mSearchSwipeRefresh.setEnabled(false);
        mSearchRefreshAbility = new PullToRefreshAbility() {
            @Override
            public RecyclerView getRecyclerView() {
                return mSearchRecyclerView;
            }

            @Override
            protected SwipeRefreshLayout getSwipeRefresh() {
                return mSearchSwipeRefresh;
            }

            @Override
            protected LoadDataLayout getLoadDataLayout() {
                return mSearchLoadLayout;
            }

            @Override
            protected LayoutInflater getXmlLayoutInflater() {
                return PoiChooseActivity.this.getLayoutInflater();
            }

            @Override
            protected boolean getCanLoadNext() {
                return mSearchHasMore;
            }

            @Override
            protected boolean isLoadingNext() {
                return mSearchIsLoading;
            }

            @Override
            protected void startLoadNext() {
            }

            @Override
            protected void startRefresh(boolean bRefresh) {
            }
        };
        mSearchRefreshAbility.setupViews(8);
        mSearchAdapter.addHeaderView(headerSearchView);
        mSearchRefreshAbility.setAdapter(mSearchAdapter);
    }

    /**
     * Takes a fresh location instead of a cached one; if none is available the coordinates stay
     * null.
     */
    private void getCurrentLocation() {
        LocationResult locationResult = locationManager.getLocationResultWithoutCache();
        if (locationResult != null) {
            mLatitude = Double.toString(locationResult.getLatitude());
            mLongitude = Double.toString(locationResult.getLongitude());
        }
    }

    /**
     * Stops a duplicate request while one is pending and any request past the last page.
     * mSugIsLoading is cleared again in both nearby-query callbacks.
     */
    private void requestSugPoiList() {
        if (!mSugHasMore || mSugIsLoading) {
            return;
        }
        mSugIsLoading = true;
        PoiServiceDataManager.getInstance(this).getSearchLocationPoi(mLongitude, mLatitude, mSugRequestPage, this);
    }

    /**
     * The keyword is kept so the result adapter can highlight it when results arrive. No loading
     * flag guards this call, and each response replaces the current search list.
     */
    private void requestSchPoiList(String text) {
        mKeyword = text;
        PoiServiceDataManager.getInstance(this).getSearchWordPoi(mKeyword, this);
    }

    /**
     * This always finishes the activity. With a POI, the Intent carries it three ways; without
     * one, only the result code is set. For example, tv_poi_hide gives RESULT_OK with null data.
     */
    private void close(int result, PoiModel poi) {
        PoiBean poiBean = convertPoiModel(poi);
        if (poiBean != null) {
            Intent intent = new Intent();
            intent.putExtra(KEY_SELECT_POI, poiBean);
            intent.putExtra(KEY_SELECT_POI_NAME, poiBean.poiName);
            intent.putExtra(KEY_SELECT_POI_ID, poiBean.poiId);

            setResult(result, intent);
        } else {
            setResult(result, null);
        }
        finish();
    }

    /**
     * Copies field by field into the app's own PoiBean, and returns null for a null model.
     */
    private PoiBean convertPoiModel(PoiModel poi) {
        PoiBean poiBean = null;
        if (poi != null) {
            poiBean = new PoiBean();
            poiBean.province = poi.province;
            poiBean.poiName = poi.poiName;
            poiBean.poiId = poi.poiId;
            poiBean.mState = poi.mState;
            poiBean.mPoiIcon = poi.mPoiIcon;
            poiBean.locLng = poi.locLng;
            poiBean.locLat = poi.locLat;
            poiBean.city = poi.city;
            poiBean.area = poi.area;
            poiBean.address = poi.address;
        }

        return poiBean;
    }

    @Override
    public void onBackPressed() {
        // Back first closes the search overlay and brings the toolbar back. Only when the overlay
        // is already hidden does it leave the screen.
        if (mLayoutSearch.getVisibility() == View.GONE) {
            super.onBackPressed();
        } else {
            Utils.hideInputMethod(this);
            mToolbar.setVisibility(View.VISIBLE);
            mLayoutSearch.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showError(@NonNull String toast) {
        super.showError(toast);
    }


    /**
     * An empty first page falls back to the bundled default list. An empty later page only records
     * hasMore and ends the load without adding items. For example, if page 0 comes back empty, the
     * default list becomes page 0 and mSugRequestPage moves to 1.
     */
    @Override
    public void onQueryLocationPoiListSuccess(PoiListModel poiListBean) {
        mSugIsLoading = false;

        if (poiListBean == null || poiListBean.mPoiList == null || poiListBean.mPoiList.isEmpty()) {
            if (mSugRequestPage != 0) {
                // hasMore counts as false when the response itself is null.
                mSugHasMore = poiListBean != null && poiListBean.hasMore();
                mSugRefreshAbility.loadComplete(0, false, 11);
                return;
            } else {
                poiListBean = getDefaultPoiList();
            }
        }
        // Still null here only when the default asset could not be read or parsed.
        if (poiListBean != null) {
            // The first page replaces any old items; later pages are appended.
            if (mSugRequestPage == 0) {
                mSugPoiList.clear();
            }

            // The page number only grows after a success, so a failed page is asked for again with
            // the same number.
            mSugRequestPage++;
            mSugHasMore = poiListBean.hasMore();
            mSugRecyclerView.setVisibility(View.VISIBLE);

            mSugPoiList.addAll(poiListBean.mPoiList);
            mSugRefreshAbility.loadComplete(poiListBean.mTotal, false, 11);
            mSugAdapter.notifyDataChanged();
        }
    }


    /**
     * A failed first page is handled like an empty success, using the default list. A failed later
     * page shows a toast and leaves the page number unchanged.
     */
    @Override
    public void onQueryLocationPoiListFail(Throwable error) {
        mSugIsLoading = false;
        if (mSugRequestPage == 0) {
            // first page failed: fall back to the bundled default list
            onQueryLocationPoiListSuccess(getDefaultPoiList());
        } else {
            showError(getResources().getString(R.string.toast_fail_network));
            mSugRefreshAbility.loadNextComplete(true);
        }
    }

    @Override
    public void onQueryWordPoiListSuccess(PoiListModel poiListBean) {
        // A null list is dropped without any feedback. An empty list still clears the results and
        // shows the "none" header.
        if (poiListBean == null || poiListBean.mPoiList == null) {
            return;
        }
        // If the user cleared the box while the query was in flight, the late response is dropped
        // and the overlay goes back to transparent.
        String drainageText = mSearchBar.getText();
        if (TextUtils.isEmpty(drainageText) || TextUtils.isEmpty(drainageText.trim())) {
            mSearchPoiList.clear();
            mSearchAdapter.notifyDataChanged();
            mSearchRecyclerView.setVisibility(View.INVISIBLE);
            mLayoutSearch.setBackgroundColor(getResources().getColor(R.color.poi_search_bg_transparent));
            return;
        }
        mSearchPoiList.clear();
        mSearchRecyclerView.setVisibility(View.VISIBLE);
        mLayoutSearch.setBackgroundColor(getResources().getColor(R.color.poi_search_bg_white));
        mSearchPoiList.addAll(poiListBean.mPoiList);
        mSearchRefreshAbility.loadComplete(poiListBean.mTotal, 11);
        // The "none" header shows only when the response held no POIs.
        if (mSearchPoiList.size() > 0) {
            mSearchNone.setVisibility(View.GONE);
        } else {
            mSearchNone.setVisibility(View.VISIBLE);
        }
        mSearchAdapter.setKeyWord(mKeyword);
        mSearchAdapter.notifyDataChanged();
    }

    /**
     * Reads poi/poilist.json from assets. An empty file gives null, and so does any read or parse
     * error, after printing its stack trace.
     */
    private PoiListModel getDefaultPoiList() {
        try {
            String poiListString = XFFileUtils.readText(
                    XifanApplication.getContext().getAssets().open("poi/poilist.json"));
            if (!TextUtils.isEmpty(poiListString)) {
                return PoiServiceDataManager.parsePoiListAndData(poiListString);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A failed search keeps the previous results on screen.
     */
    @Override
    public void onQueryWordPoiListFail(Throwable error) {
        showError(getResources().getString(R.string.toast_fail_network));
        mSearchRefreshAbility.loadNextComplete(true);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Debounces typing. Each edit cancels the pending query and, for non-blank text, schedules a
     * new one 100 ms later, so a burst of keystrokes sends only the last text. Blank text clears
     * the results at once. An edit written by doPoiSearch carries the NO_USER_INPUT tag; it is
     * skipped once and the tag is reset to empty.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String tag = (String) mSearchBar.getTag();
        if (!StringUtils.isEmpty(tag) && NO_USER_INPUT.equals(tag)) {
            mSearchBar.setTag("");
            return;
        }
        if (mHandler != null) {
            mHandler.removeMessages(MSG_GET_SEARCH_LIST);
        }
        String text = s.toString();
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) {
            mSearchPoiList.clear();
            mSearchAdapter.notifyDataChanged();
            mSearchRecyclerView.setVisibility(View.INVISIBLE);
            mLayoutSearch.setBackgroundColor(getResources().getColor(R.color.poi_search_bg_transparent));
        } else {
            if (mHandler != null) {
                mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_GET_SEARCH_LIST, text.trim()), 100);
            }
        }
    }

    /**
     * Returns true for every editor action, not only search, so all of them count as handled here.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            Utils.hideInputMethod(this);
            doPoiSearch(v.getText().toString());
        }
        return true;
    }

    @Override
    public void onClearClick() {
        Utils.showInputMethod(this);
    }

    /**
     * With isQuitSearch the overlay closes; otherwise the cancel button acts as a search button
     * for the current text.
     */
    @Override
    public void onCancelClick(boolean isQuitSearch) {
        if (isQuitSearch) {
            Utils.hideInputMethod(this);
            mToolbar.setVisibility(View.VISIBLE);
            mLayoutSearch.setVisibility(View.GONE);
        } else {
            // cancel box is a search action button
            Utils.hideInputMethod(this);
            doPoiSearch(mSearchBar.getText());
        }
    }

    @Override
    public void onEditTextClick() {
        Utils.showInputMethod(this);
    }

    /**
     * Runs an explicit search. It cancels any pending debounce, rejects an empty key with a toast,
     * and writes the key back into the bar. It then schedules the query with the same 100 ms
     * delay. A key of only spaces passes the first check and closes the overlay instead.
     */
    private void doPoiSearch(String searchKey) {
        if (mHandler != null) {
            mHandler.removeMessages(MSG_GET_SEARCH_LIST);
        }
        if (TextUtils.isEmpty(searchKey)) {
            Utils.showToast(R.string.search_key_empty);
            return;
        }
        // The tag is set first, so if the text change that follows reaches afterTextChanged, it is
        // skipped rather than queued as a second query.
        mSearchBar.setTag(NO_USER_INPUT);
        mSearchBar.setSearchText(searchKey);
        mSearchBar.setStateForResult();

        if (TextUtils.isEmpty(searchKey) || TextUtils.isEmpty(searchKey.trim())) {
            Utils.hideInputMethod(this);
            mToolbar.setVisibility(View.VISIBLE);
            mLayoutSearch.setVisibility(View.GONE);
        } else {
            if (mHandler != null) {
                mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_GET_SEARCH_LIST, searchKey.trim()), 100);
            }
        }
    }

    /**
     * Header taps open the search overlay with a transparent, empty result area and show the
     * keyboard. tv_poi_hide returns RESULT_OK with no POI.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_top_bar_box:
            case R.id.search_top_bar_icon:
            case R.id.search_top_bar_edittext:
                mToolbar.setVisibility(View.GONE);
                mLayoutSearch.setVisibility(View.VISIBLE);
                mSearchRecyclerView.setVisibility(View.INVISIBLE);
                mLayoutSearch.setBackgroundColor(getResources().getColor(R.color.poi_search_bg_transparent));
                mSearchBar.requestEditTextFoucus();
                Utils.showInputMethod(PoiChooseActivity.this);
                break;
            case R.id.tv_poi_hide:
                close(Activity.RESULT_OK, null);
                break;
            default:
                break;
        }
    }

    /**
     * Passes the debounced keyword to the activity through a weak reference, and drops the message
     * once the activity is gone or finishing.
     */
    class SearchHandler extends Handler {
        WeakReference<PoiChooseActivity> mActivityRefer;

        SearchHandler(PoiChooseActivity activity) {
            mActivityRefer = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if(msg == null) {
                return;
            }
            if(mActivityRefer == null || mActivityRefer.get() == null || mActivityRefer.get().isFinishing()) {
                return;
            }
            // Only a String payload under MSG_GET_SEARCH_LIST starts a search; other messages are
            // ignored.
            if(msg.what == MSG_GET_SEARCH_LIST && msg.obj != null && msg.obj instanceof String) {
                mActivityRefer.get().requestSchPoiList((String) msg.obj);
            }
        }
    }
}

/*
 * Lets the user pick a place (POI) for a post, from a paged suggestion list near the given
 * coordinates or from a keyword search. Coordinates arrive as fragment arguments, and the first
 * suggestion page is requested once the activity exists. Later pages load through the adapter's
 * load-more callback, with the page counter advancing on each non-empty reply. Tapping the search
 * header lazily builds the search list and a handler; typed text is debounced through that handler
 * before a keyword request. Every path ends in close(), which reports the chosen model (or null)
 * to the registered listener and backs out of the activity.
 */
package com.baidu.searchbox.publisher.poiservice;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.baidu.searchbox.publisher.poiservice.listener.PoiQueryListStateListener;
import com.baidu.searchbox.publisher.poiservice.listener.PoiSelectedStateListener;
import com.baidu.searchbox.publisher.poiservice.manager.PoiServiceDataManager;
import com.baidu.searchbox.publisher.poiservice.model.PoiListModel;
import com.baidu.searchbox.publisher.poiservice.model.PoiModel;
import com.baidu.searchbox.publisher.poiservice.utils.Utils;
import com.baidu.searchbox.publisher.poiservice.view.PoiLoadMoreView;
import com.baidu.searchbox.publisher.poiservice.view.PoiRecyclerViewAdapter;
import com.baidu.searchbox.publisher.poiservice.view.PoiSearchTopBar;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Acts as its own click listener, the data manager's result listener for both location and keyword
 * queries, and the suggestion adapter's load-more listener, so all network replies land back in
 * this class.
 */
public class PoiServiceFragment extends Fragment implements View.OnClickListener,
        PoiQueryListStateListener,
        BaseQuickAdapter.RequestLoadMoreListener {
    private static final String LATITUDE_KEY = "latitude";
    private static final String LONGITUDE_KEY = "longitude";
    private static final String TAG = "PoiServiceFragment";

    private View mLayoutSearch;
    private Toolbar mToolbar;
    private PoiSearchTopBar mSearchBar;
    private TextView mNoSearchPoiTipsView;             // 调用搜索poi接口后无poi时
    private RecyclerView mSearchRecyclerView;
    private PoiRecyclerViewAdapter mSearchAdapter;     // 搜索poi
    private PoiRecyclerViewAdapter mSugAdapter;        // 推荐/sug poi
    private PoiSearchHandler mHandler;
    /**
     * The only message type; it carries the trimmed keyword as msg.obj.
     */
    private static final int MSG_GET_SEARCH_LIST = 1;
    /**
     * Static and holding only a weak reference, so a queued delayed message does not keep the
     * fragment alive; onDestroyView also clears the reference.
     */
    static class PoiSearchHandler extends Handler {
        WeakReference<PoiServiceFragment> mFragmentRefer;
        PoiSearchHandler(PoiServiceFragment fragment) {
            mFragmentRefer = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg == null || mFragmentRefer == null || mFragmentRefer.get() == null) {
                return;
            }

            // A search that fires after the fragment is detached or while it is not visible is
            // dropped, not queued for later.
            if (mFragmentRefer.get().isDetached() || !mFragmentRefer.get().isVisible()) {
                return;
            }

            switch (msg.what) {
                case MSG_GET_SEARCH_LIST:
                    if (msg.obj instanceof String) {
                        mFragmentRefer.get().requestSearchPoiData((String) msg.obj);
                    }
                    break;
            }
        }
    }

    private String mKeyword;
    private String mLatitude;
    private String mLongitude;
    /**
     * Next page to request. It stays 0 until the first non-empty reply, and values below 1 mean
     * the list is reset, not appended.
     */
    private int mCurrentPoiPage = 0;
    /**
     * Updated from each non-empty reply's hasMore(); once false, load-more requests end the list
     * without a network call.
     */
    private boolean mSugPoiHasMore = true;         // 推荐/sug poi分页相关的参数

    private PoiSelectedStateListener mPoiSelectedStateListener;
    /**
     * With one header, tapping the second row gives position 1, and the adapter is then told to
     * highlight row 2.
     */
    private int mSelectedPosition = -1;             // mSelectedPosition变量定义的是从SUG列表中选择的Poi下标，不包含Header，默认是-1，即不选择。


    /**
     * The arguments survive fragment recreation; they are read back in onActivityCreated, not in
     * onCreate.
     */
    public static PoiServiceFragment newInstance(@NonNull String longitude, @NonNull String latitude) {
        PoiServiceFragment fragment = new PoiServiceFragment();
        Bundle bundle = new Bundle();
        bundle.putString(LONGITUDE_KEY, longitude);
        bundle.putString(LATITUDE_KEY, latitude);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.poi_choose_fragment, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_publish).setOnClickListener(this);
        mToolbar = view.findViewById(R.id.toolbar);
        mLayoutSearch = view.findViewById(R.id.ll_search);
        mSearchBar = view.findViewById(R.id.poi_search_bar);
        initSugRecyclerView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without arguments no suggestion request is made and the coordinates stay null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mLatitude = bundle.getString(LATITUDE_KEY);
            mLongitude = bundle.getString(LONGITUDE_KEY);
            requestSugPoiData(mLongitude, mLatitude, mCurrentPoiPage);
        }
        Activity activity = getActivity();
        if (activity != null) {
            // Keeps the keyboard hidden on entry and pans instead of resizing when it appears.
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The handler exists only after the search page has been opened once, so it may be null
        // here.
        if (mHandler != null) {
            // Pending debounced searches are removed and the weak reference is cut so no search
            // runs against a destroyed view.
            mHandler.removeMessages(MSG_GET_SEARCH_LIST);
            mHandler.mFragmentRefer.clear();
            mHandler.mFragmentRefer = null;
            mHandler = null;
        }

        // Nulling these makes the late network callbacks that check them (the keyword success and
        // location failure handlers) return early.
        mSearchRecyclerView = null;
        mSearchAdapter = null;
        mSugAdapter = null;
        mPoiSelectedStateListener = null;
    }

    public void setPoiSelectedStateListener(PoiSelectedStateListener l) {
        this.mPoiSelectedStateListener = l;
    }

    /**
     * Meant to be called by the host on back press; returns true when it consumed the press by
     * leaving the search page and restoring the toolbar.
     */
    public boolean onBackPressedInFragment() {
        if (mLayoutSearch.getVisibility() == View.VISIBLE) {
            Utils.hideInputMethod(getActivity());
            mToolbar.setVisibility(View.VISIBLE);
            mLayoutSearch.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    /**
     * The page number is passed through unchanged; the counter advances only in the success
     * callback, so a failed request retries the same page on the next load-more.
     */
    private void requestSugPoiData(String longitude, String latitude, int page) {
        if (!isAdded()) {
            return;
        }

        Context context = getContext();
        if (context != null) {
            PoiServiceDataManager.getInstance(context).getSearchLocationPoi(longitude, latitude, page, this);
            Log.e(TAG, "requestSugPoiData");
        }
    }

    /**
     * mKeyword records the keyword of the latest request; the success handler passes it to the
     * adapter when showing results.
     */
    private void requestSearchPoiData(String keyWord) {
        if (!isAdded()) {
            return;
        }

        mKeyword = keyWord;
        Context context = getContext();
        if (context != null) {
            PoiServiceDataManager.getInstance(context).getSearchWordPoi(keyWord, this);
            Log.e(TAG, "requestSearchPoiData");
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // These ids belong to the suggestion list header, whose search box opens the search page.
        if (id == R.id.search_top_bar_box || id == R.id.search_top_bar_edittext) {
            showSearchPoiPage();
        } else if (id == R.id.tv_poi_hide || id == R.id.tv_cancel) {
            close(null);
        } else if (id == R.id.tv_publish) {   // 选择poi后的完成按钮
            // Uses the suggestion row last tapped; mSelectedPosition stays -1 when none was
            // tapped.
            close(mSugAdapter.getPoiDataByPosition(mSelectedPosition));
        }
    }

    /**
     * A null model means nothing was chosen; the listener is called before the activity backs out.
     */
    private void close(PoiModel poiModel) {
        if (mPoiSelectedStateListener != null) {
            mPoiSelectedStateListener.onPoiSelectedCallback(poiModel);
        }

        Activity activity = getActivity();
        if (activity != null) {
            Utils.hideInputMethod(activity);
            activity.onBackPressed();
        }
    }

    private void showSearchPoiPage() {
        // 采用懒加载的初始化方案
        if (mSearchRecyclerView == null) {
            initSearchRecyclerView();
        }
        // The list starts invisible and is shown only when a keyword reply arrives with non-empty
        // input.
        mSearchRecyclerView.setVisibility(View.INVISIBLE);
        mToolbar.setVisibility(View.GONE);
        mLayoutSearch.setVisibility(View.VISIBLE);
        mSearchBar.requestEditTextFocus();
        Utils.showInputMethod(getActivity());
    }

    /**
     * Called from onViewCreated, where the root view is already available; it returns early if the
     * view or context is missing.
     */
    private void initSugRecyclerView() {
        View rootView = getView();
        Context context = getContext();
        if (rootView == null || context == null) {
            return;
        }

        RecyclerView sugRecyclerView = rootView.findViewById(R.id.recyclerview_sug);
        sugRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        sugRecyclerView.setItemAnimator(null);

        mSugAdapter = new PoiRecyclerViewAdapter(R.layout.poi_item_view, PoiRecyclerViewAdapter.AdapterType.SUG);
        mSugAdapter.bindToRecyclerView(sugRecyclerView);

        // Load-more for this list calls back into onLoadMoreRequested.
        mSugAdapter.setOnLoadMoreListener(this, sugRecyclerView);
        mSugAdapter.setUpFetchEnable(false);
        mSugAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 不允许重复选中同一个位置的item
                if (mSelectedPosition == position) {
                    return;
                }
                mSelectedPosition = position;
                // The adapter counts header rows while click positions do not, so the header count
                // is added.
                mSugAdapter.setCurrentSelectedPoi(mSelectedPosition + mSugAdapter.getHeaderLayoutCount());
            }
        });
        mSugAdapter.setLoadMoreView(new PoiLoadMoreView());
        // The header holds the search entry and the hide button, all routed to onClick.
        addSugAdapterHeader();
    }

    private void initSearchRecyclerView() {
        final View rootView = getView();
        final Context context = getContext();
        if (rootView == null || context == null) {
            return;
        }

        // Created here and not in onCreate, so debounced searching works only after the search
        // page has been opened.
        mHandler = new PoiSearchHandler(this);
        mSearchRecyclerView = rootView.findViewById(R.id.recyclerview_search);
        mSearchRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mSearchRecyclerView.setItemAnimator(null);
        mSearchAdapter = new PoiRecyclerViewAdapter(R.layout.poi_item_view, PoiRecyclerViewAdapter.AdapterType.SEARCH);
        mSearchAdapter.bindToRecyclerView(mSearchRecyclerView);
        mSearchAdapter.setUpFetchEnable(false);
        // Keyword results arrive as a single list, replaced on each reply.
        mSearchAdapter.setEnableLoadMore(false);                // 搜索Poi列表不支持加载更多
        mSearchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Hides the search page before close() reports the tapped result.
                mLayoutSearch.setVisibility(View.GONE);
                close(mSearchAdapter.getPoiDataByPosition(position));
            }
        });

        addSearchAdapterHeader();

        mSearchBar.setOnSearchTopBarClickListener(new PoiSearchTopBar.OnSearchTopBarClickListener() {
            @Override
            public void onClearClick() {
                Utils.showInputMethod(getActivity());
            }

            @Override
            public void onCancelClick(boolean isActive) {
                // isActive为true时关闭搜索界面回到前一个界面；为false时按当前输入内容搜索
                if (isActive) {
                    Utils.hideInputMethod(getActivity());
                    mToolbar.setVisibility(View.VISIBLE);
                    mLayoutSearch.setVisibility(View.GONE);
                } else {
                    searchPoiByClick(mSearchBar.getText());
                }
            }

            @Override
            public void onEditTextClick() {
                Utils.showInputMethod(getActivity());
            }

        });

        mSearchBar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, including clearing the field, goes through the debounce path.
                searchPoiByTextChange(s.toString());
            }
        });
        mSearchBar.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchPoiByClick(v.getText().toString());
                }
                // Returning true consumes every editor action, not just search.
                return true;
            }
        });
    }

    private void addSugAdapterHeader() {
        // Inflated without a parent; the adapter adds it as the first row, which is why click
        // positions are offset by the header count.
        View headerView = getLayoutInflater().inflate(R.layout.poi_sug_header_layout, null);
        if (headerView != null) {
            headerView.findViewById(R.id.search_top_bar_box).setOnClickListener(this);
            headerView.findViewById(R.id.search_top_bar_edittext).setOnClickListener(this);
            headerView.findViewById(R.id.tv_poi_hide).setOnClickListener(this);
            mSugAdapter.addHeaderView(headerView);
        }
    }

    private void addSearchAdapterHeader() {
        View headerView = getLayoutInflater().inflate(R.layout.poi_search_header_layout, null);
        if (headerView != null) {
            // Kept so the keyword reply can show or hide the "no results" tip inside the header.
            mNoSearchPoiTipsView = headerView.findViewById(R.id.tv_poi_search_none);
            mSearchAdapter.addHeaderView(headerView);
        }
    }

    private void searchPoiByClick(String keyword) {
        Utils.hideInputMethod(getActivity());
        // Blank or whitespace-only input shows a toast and sends nothing; the keyboard is hidden
        // either way.
        if (TextUtils.isEmpty(keyword) || TextUtils.isEmpty(keyword.trim())) {
            Utils.showToast(getContext(), getResources().getString(R.string.poi_search_null_tips));
            return;
        }

        mSearchBar.setActive(false);
        sendPoiSearchMessage(keyword);
    }

    private void searchPoiByTextChange(String keyword) {
        if (TextUtils.isEmpty(keyword) || TextUtils.isEmpty(keyword.trim())) {
            // Clearing the field empties and hides the results at once, without waiting for a
            // request.
            mSearchAdapter.setNewData(null);
            mSearchRecyclerView.setVisibility(View.INVISIBLE);
            mLayoutSearch.setBackgroundColor(getResources().getColor(R.color.poi_list_empty_bg));
        } else { // 输入文字时，延时100ms发起搜索请求
            // A keyword equal to the one last sent is skipped inside sendPoiSearchMessage.
            sendPoiSearchMessage(keyword);
        }
        mSearchBar.setActive(true);
    }

    private void sendPoiSearchMessage(String keyword) {
        // The search bar's tag holds the last keyword sent, untrimmed; for example, typing "caf"
        // then "cafe" within 100 ms removes the "caf" message so only "cafe" is requested.
        if (!keyword.equals(mSearchBar.getTag())) {
            mHandler.removeMessages(MSG_GET_SEARCH_LIST);
            mSearchBar.setTag(keyword);
            // The trimmed keyword is what reaches requestSearchPoiData.
            Message msg = mHandler.obtainMessage(MSG_GET_SEARCH_LIST, keyword.trim());
            mHandler.sendMessageDelayed(msg, 100);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        if (!mSugPoiHasMore) {
            // Marks the end of the list instead of issuing a request.
            mSugAdapter.loadMoreEnd();
        } else {
            requestSugPoiData(mLongitude, mLatitude, mCurrentPoiPage);
        }
    }

    @Override
    public void onQueryLocationPoiListSuccess(@Nullable PoiListModel poiList) {
        if (!isAdded()) {
            return;
        }
        // An empty or null reply replaces the list with the default cities only on the first page;
        // on later pages nothing changes.
        if (poiList == null || poiList.mPoiList == null || poiList.mPoiList.isEmpty()) {
            insertDefaultPoiList();
        } else {
            // 如果是首页数据，则通过setNewData重置列表，否则通过addData方法追加到后尾
            if (mCurrentPoiPage < 1) {
                mSugAdapter.setNewData(poiList.mPoiList);
                // If the first page does not fill the screen, load-more is switched off so it is
                // not triggered at once.
                mSugAdapter.disableLoadMoreIfNotFullPage();
            } else {
                mSugAdapter.addData(poiList.mPoiList);
            }
            mSugPoiHasMore = poiList.hasMore();
            // After page 0 succeeds the counter becomes 1, so the next load-more asks for page 1
            // and appends.
            mCurrentPoiPage++;
            mSugAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onQueryLocationPoiListFail(@Nullable Throwable t) {
        if (mSugAdapter == null) {
            return;
        }
        // A first-page failure still shows the default cities; the adapter then shows its
        // load-more failure state.
        insertDefaultPoiList();
        mSugAdapter.loadMoreFail();
    }

    @Override
    public void onQueryWordPoiListSuccess(@Nullable PoiListModel wordPoiList) {
        if (mSearchAdapter == null || mSearchRecyclerView == null) {
            return;
        }
        // The input may have changed or been cleared while the request was in flight, so the
        // current text decides what is shown.
        String curText = mSearchBar.getText();
        boolean curTextIsEmpty = TextUtils.isEmpty(curText) || TextUtils.isEmpty(curText.trim());
        boolean wordPoiIsEmpty = (wordPoiList == null || wordPoiList.mPoiList == null || wordPoiList.mPoiList.isEmpty());
        // 查询返回时输入框已为空，则隐藏搜索列表
        if (curTextIsEmpty) {
            mSearchAdapter.setNewData(null);
            mSearchRecyclerView.setVisibility(View.INVISIBLE);
            mLayoutSearch.setBackgroundColor(getResources().getColor(R.color.poi_list_empty_bg));
        } else {
            mLayoutSearch.setBackgroundColor(Color.WHITE);
            mSearchRecyclerView.setVisibility(View.VISIBLE);
            // Poi列表为空，展示没有搜索到Poi的提示
            if (wordPoiIsEmpty) {
                mSearchAdapter.setNewData(null);
                // The search adapter's header stays as a row, so the tip inside it is visible even
                // with an empty list.
                mNoSearchPoiTipsView.setVisibility(View.VISIBLE);
            } else {
                mSearchAdapter.setKeyWord(mKeyword);
                if (wordPoiList != null && wordPoiList.mPoiList != null) {
                    mSearchAdapter.setNewData(wordPoiList.mPoiList);
                }
                mNoSearchPoiTipsView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onQueryWordPoiListFail(@Nullable Throwable t) {
        // Keyword failures only show a toast; the current search list is left unchanged.
        showNetWorkErrorTips();
    }

    private void insertDefaultPoiList() {
        // Defaults are used only before any page has loaded, so a failure while loading more keeps
        // the rows already shown.
        if (mCurrentPoiPage < 1) {
            mSugAdapter.setNewData(getDefaultPoiList());
            mSugAdapter.disableLoadMoreIfNotFullPage();
        }
    }

    // 推荐poi请求失败或无数据时展示的默认城市列表
    private ArrayList<PoiModel> getDefaultPoiList() {
        // Four fixed city entries with names, addresses, ids and coordinates; they are rebuilt on
        // each call.
        ArrayList<PoiModel> models = new ArrayList<>();
        PoiModel mode1 = new PoiModel();
        mode1.address = "北京市";
        mode1.poiName = "北京市";
        mode1.poiId = "1f062db5bf2e12b5b04c49e6";
        mode1.locLat = "39.910923647958";
        mode1.locLng = "116.41338729035";
        models.add(mode1);

        PoiModel mode2 = new PoiModel();
        mode2.address = "广东省广州市";
        mode2.poiName = "广州市";
        mode2.poiId = "f39897a115f7134fc2f1cfe7";
        mode2.locLat = "23.13533647286";
        mode2.locLng = "113.27142900887";
        models.add(mode2);

        PoiModel mode3 = new PoiModel();
        mode3.address = "上海市";
        mode3.poiName = "上海市";
        mode3.poiId = "8eb697c2bdf8bae8b6f42fe7";
        mode3.locLat = "31.235929196635";
        mode3.locLng = "121.48054002797";
        models.add(mode3);

        PoiModel mode4 = new PoiModel();
        mode4.address = "广东省深圳市";
        mode4.poiName = "深圳市";
        mode4.poiId = "f9404d1640a0a7beacee7ae7";
        mode4.locLat = "22.548455970418";
        mode4.locLng = "114.06455192642";
        models.add(mode4);
        return models;
    }

    private void showNetWorkErrorTips() {
        // Skipped when the fragment has no context, such as after detaching.
        Context context = getContext();
        if (context != null) {
            Utils.showToast(context, getResources().getString(R.string.net_work_error_tips));
        }
    }
}

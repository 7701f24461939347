/*
 * Runs a search screen that switches between three lists: saved search history shown as wrapping
 * chips, keyword suggestions while typing, and a paged three-column result grid that mixes users,
 * places and notes. Text edits, keyboard search actions, top-bar buttons and list taps all lead to
 * doNewsSearch or switchUIStatus. switchUIStatus records the state in mUIStatus and sets the
 * visibility of every list and overlay. The injected presenter does the loading and reports back
 * through the SearchView methods, which mutate the shared lists in place and check mUIStatus so a
 * response that arrives after the user has moved to another state is ignored. Result exposure and
 * clicks are logged, and otto events for collecting a place or following a user patch matching
 * result items in place.
 */
package com.baidu.xifan.ui.search;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.xifan.R;
import com.baidu.xifan.core.EventBus;
import com.baidu.xifan.core.base.BaseDaggerActivity;
import com.baidu.xifan.core.network.NetworkService;
import com.baidu.xifan.core.strategylog.LogHelper;
import com.baidu.xifan.core.strategylog.StrategyLog;
import com.baidu.xifan.libutils.commonview.LoadDataLayout;
import com.baidu.xifan.libutils.widget.AppDialog;
import com.baidu.xifan.model.FeedNote;
import com.baidu.xifan.model.PoiBean;
import com.baidu.xifan.model.UserBean;
import com.baidu.xifan.ui.adapter.BaseRecyclerViewAdapter;
import com.baidu.xifan.ui.adapter.NoteRecyclerAdapter;
import com.baidu.xifan.ui.adapter.SearchGridSpanSizeLookup;
import com.baidu.xifan.ui.adapter.SearchHisAdapter;
import com.baidu.xifan.ui.adapter.SearchResultAdapter;
import com.baidu.xifan.ui.adapter.SearchSugAdapter;
import com.baidu.xifan.ui.event.CollectPoiSuccessEvent;
import com.baidu.xifan.ui.event.FollowSuccessEvent;
import com.baidu.xifan.ui.my.MyUtils;
import com.baidu.xifan.ui.widget.PullToRefreshAbility;
import com.baidu.xifan.util.Utils;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * Reached through ARouter at this path. The activity is also the text watcher, editor action
 * listener, top-bar listener and presenter view, all wired in onCreate and setupView.
 */
@Route(path = "/router/search")
public class SearchActivity extends BaseDaggerActivity implements TextWatcher,
        TextView.OnEditorActionListener,
        SearchTopBar.OnSearchTopBarClickListener, SearchView {

    /**
     * Tag value placed on the search bar just before the activity writes text into it itself, so
     * afterTextChanged can tell that change from typing and skip it once.
     */
    static final String NO_USER_INPUT = "no_user_input";

    /**
     * Screen states set by switchUIStatus: 1 shows history only, 2 the suggestion list, 3 the
     * result area covered by the loading layout, 4 the result grid, 5 the empty-result text.
     * Result callbacks and event handlers compare mUIStatus against these values.
     */
    static final int UI_STATUS_DEFAULT = 1;
    static final int UI_STATUS_SUG_LIST = 2;
    static final int UI_STATUS_RESULT_LIST_LOADING = 3;
    static final int UI_STATUS_RESULT_LIST = 4;
    static final int UI_STATUS_RESULT_NULL = 5;

    @Inject
    NetworkService mService;

    @Inject
    SearchPresenter mSearchPresenter;

    @Inject
    StrategyLog mLog;

    @Inject
    LogHelper mLogHelper;

    @BindView(R.id.search_root_id)
    View mRootView;

    @BindView(R.id.search_bar_id)
    SearchTopBar mSearchBar;

    @BindView(R.id.search_history_list)
    RecyclerView mHisRecyclerView;

    @BindView(R.id.search_sug_list)
    RecyclerView mSugRecyclerView;

    @BindView(R.id.search_result_list)
    RecyclerView mResultRecyclerView;

    @BindView(R.id.search_swiperefresh_id)
    SwipeRefreshLayout mSwipeRefresh;

    @BindView(R.id.search_result_empty_txt)
    TextView mResultEmptyTxt;

    @BindView(R.id.search_load_data_layout)
    LoadDataLayout mLoadDataLayout;

    /**
     * Item-decoration spacing in pixels, read from dimension resources in setupView. The first
     * pair spaces history chips and the second pair spaces result grid cells.
     */
    int mHisHoriSpace;
    int mHisVerSpace;
    int mHoriSpace;
    int mVerSpace;

    SearchHisAdapter mHisAdapter;

    SearchSugAdapter mSugAdapter;

    SearchResultAdapter mResultAdapter;

    SearchHisHeader mHisHeader;

    /**
     * Keyword of the current search, reused by pull-to-refresh, load-next and result clicks.
     * doNewsSearch assigns it before its empty check, so even a rejected key replaces it.
     */
    String mKeyWord;
    PullToRefreshAbility mPullToRefreshAbility;

    /**
     * Backing lists given to the three adapters at construction. The code only mutates them in
     * place (clear, addAll, remove) and then notifies the adapter; the fields are never
     * reassigned.
     */
    ArrayList<String> mHisList = new ArrayList<>();
    ArrayList<String> mSugList = new ArrayList<>();
    ArrayList<Object> mResultList = new ArrayList<>();

    /**
     * Paging state for the result grid. mHasMore and mIsLoading gate load-next in the
     * pull-to-refresh helper, and mPageNum is the last page loaded: a fresh result resets it to 1
     * and loadNextSuccess advances it.
     */
    boolean mHasMore = true;
    int mPageNum;
    boolean mIsLoading = false;
    Handler mHandler = new Handler();

    /**
     * Starts in the default state; only switchUIStatus changes it afterwards.
     */
    private int mUIStatus = UI_STATUS_DEFAULT;
    SearchLogUtil searchLogUtil;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Views are bound before the presenter is attached and before the pull-to-refresh helper
        // and setupView use them. The default state is set before history loading starts, so
        // loadHistory sees that state when it decides visibility.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        mSearchPresenter.attachView(this);

        // Connects the generic pull-to-refresh helper to this screen. It exposes the result views,
        // answers whether another page may load from mHasMore and mIsLoading, and sends refresh
        // and load-next requests to the presenter with the current keyword.
        mPullToRefreshAbility = new PullToRefreshAbility() {
            @Override
            public RecyclerView getRecyclerView() {
                return mResultRecyclerView;
            }

            @Override
            protected SwipeRefreshLayout getSwipeRefresh() {
                return mSwipeRefresh;
            }

            @Override
            protected LoadDataLayout getLoadDataLayout() {
                return mLoadDataLayout;
            }

            @Override
            protected LayoutInflater getXmlLayoutInflater() {
                return SearchActivity.this.getLayoutInflater();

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
            protected void startRefresh(boolean isClick) {
                // A refresh reloads the search from scratch for the current keyword, so
                // loadResultSuccess resets paging.
                mSearchPresenter.loadSearch(mKeyWord);
            }

            @Override
            protected void startLoadNext() {
                // Requests the page after the last one loaded. After a fresh result mPageNum is 1,
                // so the first load-next asks for page 2.
                mSearchPresenter.loadSearchNext(mKeyWord, mPageNum + 1);
            }

            @Override
            protected void sendRealShowLog() {
                /**看到列表上的真实曝光数据**/
                searchLogUtil.getAdapterBean();
                searchLogUtil.sendDisplayRealShowLog("other");
            }
        };

        // Called before setupView creates the result adapter, which is handed to the helper later
        // through setAdapter.
        mPullToRefreshAbility.setupViews(7);

        setupView();

        switchUIStatus(UI_STATUS_DEFAULT);

        registerEvent();
        mSearchPresenter.loadHistory();
        // Opens the soft keyboard after a 400 ms delay on the main-thread handler instead of
        // during creation.
        mHandler.postDelayed(() -> {
            Utils.showInputMethod(this);
        }, 400);

        // Start time for the search duration that endSearchDurationLog reports in onDestroy.
        mLogHelper.searchStartTime=System.currentTimeMillis();
        // Created after setupView because it needs the result adapter built there.
        searchLogUtil = new SearchLogUtil(mLog,mResultAdapter);
    }

    private void setupView() {
        // A touch anywhere on the root hides an open keyboard. Returning false leaves the touch
        // unconsumed, so normal handling continues.
        mRootView.setOnTouchListener((v, event) -> {
            if (Utils.isShowInputMethod(SearchActivity.this)) {
                Utils.hideInputMethod(SearchActivity.this);
            }
            return false;
        });

        mSearchBar.setOnSearchTopBarClickListener(this);
        mSearchBar.addTextChangedListener(this);
        mSearchBar.setOnEditorActionListener(this);

        mHisHeader = new SearchHisHeader(SearchActivity.this);
        mHisHeader.setOnClearListener(v -> {
            showClearHisDialog();
        });

        // Tapping a history chip runs a search with its text. A long press switches the adapter
        // into delete mode once, and the delete listener below then removes single entries.
        mHisAdapter = new SearchHisAdapter(SearchActivity.this, mHisList);
        mHisAdapter.setOnItemClickListener(new NoteRecyclerAdapter.OnRecyclerItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Positions outside the adapter's inner item count are ignored before mHisList is
                // indexed.
                if (position >= 0 && position < mHisAdapter.getInnerItemCount()) {
                    Utils.hideInputMethod(SearchActivity.this);
                    String key = mHisList.get(position);
                    doNewsSearch(key);
                    mLog.userActionSearchClick(key, "history");
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
                if (!mHisAdapter.mIsDelMode()) {
                    mHisAdapter.setDelMode(true);
                    mHisAdapter.notifyDataChanged(false);
                }
            }
        });

        // Removing one entry shrinks the list and refreshes the chips. The history block is hidden
        // if the list is now empty or the screen is not in the default state, and the remaining
        // list is saved through the presenter.
        mHisAdapter.setOnDelClickListener((position, view) -> {
            if (position >= 0 && position < mHisList.size()) {
                mHisList.remove(position);
                mHisAdapter.notifyDataChanged(false);
                setHisRecyclerViewVisible(mUIStatus);
                mSearchPresenter.updateHistory(mHisList);
                mLog.userActionSearchRemove("single");
            }
        });
        mHisRecyclerView.setAdapter(mHisAdapter);
        mHisAdapter.addHeaderView(mHisHeader);
        // A Flexbox row layout with wrapping lets chips of different widths flow onto new lines.
        FlexboxLayoutManager his_flexboxLayoutManager = new FlexboxLayoutManager(this);
        his_flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        his_flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        mHisRecyclerView.setLayoutManager(his_flexboxLayoutManager);
        mHisVerSpace = getResources().getDimensionPixelSize(R.dimen.feed_triple_space);
        mHisHoriSpace = getResources().getDimensionPixelSize(R.dimen.dimens_4dp);
        // Every chip gets the same gap on both sides and a gap below only, so two neighbouring
        // chips sit 2 × mHisHoriSpace apart.
        mHisRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                    @NonNull RecyclerView parent,
                    @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.left = mHisHoriSpace;
                outRect.right = mHisHoriSpace;
                outRect.top = 0;
                outRect.bottom = mHisVerSpace;
            }
        });


        mSugAdapter = new SearchSugAdapter(SearchActivity.this, mSugList);
        // Tapping a suggestion hides the keyboard and searches for that text, logged as a related
        // click. Long presses do nothing.
        mSugAdapter.setOnItemClickListener(new NoteRecyclerAdapter.OnRecyclerItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (position >= 0 && position < mSugAdapter.getInnerItemCount()) {

                    Utils.hideInputMethod(SearchActivity.this);
                    String key = mSugList.get(position);
                    doNewsSearch(key);
                    mLog.userActionSearchClick(key, "related");
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        mSugRecyclerView.setAdapter(mSugAdapter);
        mSugRecyclerView.setLayoutManager(
                new LinearLayoutManager(SearchActivity.this, LinearLayoutManager.VERTICAL,
                        false));


        // Pull distance needed to trigger a refresh is set to 300, with the app's colours for the
        // spinner.
        mSwipeRefresh.setColorSchemeResources(R.color.color_primary);
        mSwipeRefresh.setDistanceToTriggerSync(300);
        mSwipeRefresh.setProgressBackgroundColorSchemeResource(R.color.refresh_bg_color);
        mSwipeRefresh.setSize(SwipeRefreshLayout.DEFAULT);

        // Uses the same mResultList that paging and the event handlers change. It also receives
        // the network service and this activity.
        mResultAdapter = new SearchResultAdapter<Object>(SearchActivity.this, mResultList,
                1, mService, SearchActivity.this) {
            @Override
            public void onBindInnerViewHolder(BaseRecyclerViewAdapter.RecyclerViewHolder viewHolder, int position) {
                super.onBindInnerViewHolder(viewHolder, position);

            }
        };
        mPullToRefreshAbility.setAdapter(mResultAdapter);
        // Three-column grid. SearchGridSpanSizeLookup decides which items take one cell and which
        // take more, and the decoration below reads those span sizes.
        GridLayoutManager glm = new GridLayoutManager(this, 3,
                LinearLayoutManager.VERTICAL, false);
        glm.setSpanSizeLookup(new SearchGridSpanSizeLookup(mResultAdapter, glm));
        mResultRecyclerView.setLayoutManager(glm);
        mVerSpace = getResources().getDimensionPixelOffset(R.dimen.feed_triple_space);
        mHoriSpace = getResources().getDimensionPixelOffset(R.dimen.feed_triple_half_space);
        // Puts gaps only on the inner edges of single-cell items. With mHoriSpace = 6 px, column 0
        // gets right 6, column 1 gets 6 on both sides and column 2 gets left 6, which gives 12 px
        // between neighbouring cells and none at the outer edges. Items spanning several cells get
        // no side gap, and every item gets mVerSpace below it.
        mResultRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

            int mPos;
            int mSpanCount;
            int mSpanIndex;
            int mSpanSize;
            int mLeft = 0;
            int mRight = 0;
            GridLayoutManager mGLM;

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                    @NonNull RecyclerView parent,
                    @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                // Recomputed for each view; the fields only hold the numbers of the latest item
                // measured.
                mGLM = (GridLayoutManager) parent.getLayoutManager();
                mSpanCount = mGLM.getSpanCount();
                mPos = parent.getChildAdapterPosition(view);
                mSpanIndex = mGLM.getSpanSizeLookup().getSpanIndex(mPos, mSpanCount);
                mSpanSize = mGLM.getSpanSizeLookup().getSpanSize(mPos);

                mLeft = 0;
                mRight = 0;

                if (mSpanSize == 1) {
                    if (mSpanIndex == 0) {
                        mLeft = 0;
                        mRight = mHoriSpace;
                    } else if (mSpanIndex == 1) {
                        mLeft = mHoriSpace;
                        mRight = mHoriSpace;
                    } else if (mSpanIndex == 2) {
                        mLeft = mHoriSpace;
                        mRight = 0;
                    }
                } else {
                    mLeft = 0;
                    mRight = 0;
                }

                outRect.left = mLeft;
                outRect.right = mRight;
                outRect.top = 0;
                outRect.bottom = mVerSpace;
            }
        });
        // Result taps inside the inner item range are passed with the current keyword to
        // clickResultItem, which chooses the action by item type.
        mResultAdapter.setOnItemClickListener(new NoteRecyclerAdapter.OnRecyclerItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (position >= 0 && position < mResultAdapter.getInnerItemCount()) {
                    Object item = mResultList.get(position);
                    clickResultItem(mKeyWord, position, item);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });

        // The more button on a user or place section opens a separate search page for the current
        // keyword and logs which section was expanded. Null items and other types are ignored.
        mResultAdapter.setOnMoreClickListener((item, position, view) -> {
            if (item == null) {
                return;
            }
            if (item instanceof UserBean) {
                ARouter.getInstance().build("/router/search/poi")
                        .withString("search_word", mKeyWord)
                        .navigation(this);
                mLog.userActionSearchResultClick("all_user");
            } else if (item instanceof PoiBean) {
                ARouter.getInstance().build("/router/search/user")
                        .withString("search_word", mKeyWord)
                        .navigation(this);
                mLog.userActionSearchResultClick("all_location");
            }
        });

        mSearchBar.requestEditTextFoucus();
    }

    /**
     * History is shown only in the default state with at least one entry; any other state, or an
     * empty list, hides it.
     */
    private void setHisRecyclerViewVisible(int uiStatus) {
        if (uiStatus == UI_STATUS_DEFAULT && mHisList != null && !mHisList
                .isEmpty()) {
            mHisRecyclerView.setVisibility(View.VISIBLE);
        } else {
            mHisRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the state first so the history check reads the new value, then sets every list and
     * overlay for that state. An unknown value changes only mUIStatus and history visibility.
     */
    private void switchUIStatus(int status) {
        mUIStatus = status;
        setHisRecyclerViewVisible(mUIStatus);
        switch (status) {
            case UI_STATUS_DEFAULT:
                mResultEmptyTxt.setVisibility(View.GONE);
                mSugRecyclerView.setVisibility(View.GONE);
                mSwipeRefresh.setVisibility(View.INVISIBLE);
                mResultRecyclerView.setVisibility(View.INVISIBLE);
                mLoadDataLayout.setVisibility(View.GONE);
                break;
            case UI_STATUS_SUG_LIST:
                mResultEmptyTxt.setVisibility(View.GONE);
                mSugRecyclerView.setVisibility(View.VISIBLE);
                mSwipeRefresh.setVisibility(View.INVISIBLE);
                mResultRecyclerView.setVisibility(View.INVISIBLE);
                mLoadDataLayout.setVisibility(View.GONE);
                break;
            case UI_STATUS_RESULT_LIST_LOADING:
                mResultEmptyTxt.setVisibility(View.GONE);
                mSugRecyclerView.setVisibility(View.GONE);
                mSwipeRefresh.setVisibility(View.VISIBLE);
                mResultRecyclerView.setVisibility(View.INVISIBLE);
                mLoadDataLayout.setVisibility(View.VISIBLE);
                mLoadDataLayout.setStatus(10);
                break;
            case UI_STATUS_RESULT_LIST:
                mResultEmptyTxt.setVisibility(View.GONE);
                mSugRecyclerView.setVisibility(View.GONE);
                mSwipeRefresh.setVisibility(View.VISIBLE);
                mResultRecyclerView.setVisibility(View.VISIBLE);
                mLoadDataLayout.setVisibility(View.GONE);
                mLoadDataLayout.setStatus(11);
                break;
            case UI_STATUS_RESULT_NULL:
                mResultEmptyTxt.setVisibility(View.VISIBLE);
                mSugRecyclerView.setVisibility(View.GONE);
                mSwipeRefresh.setVisibility(View.INVISIBLE);
                mResultRecyclerView.setVisibility(View.INVISIBLE);
                mLoadDataLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Called by the presenter; the pull-to-refresh helper reads this flag through isLoadingNext.
     */
    @Override
    public void isLoading(boolean isLoading) {
        mIsLoading = isLoading;
    }

    @Override
    public void showRefreshing(boolean show) {
        mPullToRefreshAbility.showRefreshing(show);
    }

    @Override
    public void loadHistory(ArrayList<String> his) {
        if (!mHisList.isEmpty()) {
            mHisList.clear();
        }
        mHisList.addAll(his);
        setHisRecyclerViewVisible(mUIStatus);
        mHisAdapter.notifyDataChanged(true);
    }

    @Override
    public void addHistory(ArrayList<String> data) {
        if (!mHisList.isEmpty()) {
            mHisList.clear();
        }
        mHisList.addAll(data);
        mHisAdapter.notifyDataChanged(true);
    }

    @Override
    public void loadSugSuccess(ArrayList<String> data) {
        if (!mSugList.isEmpty()) {
            mSugList.clear();
        }
        mSugList.addAll(data);
        mSugAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadResultSuccess(int total, ArrayList<Object> data, boolean hasMore,
            boolean hasPrevious, boolean hasNext) {
        mHasMore = hasMore;
        mPageNum = 1;

        if (data != null && (mUIStatus == UI_STATUS_RESULT_LIST_LOADING
                || mUIStatus == UI_STATUS_RESULT_LIST)) {
            if (!mResultList.isEmpty()) {
                mResultList.clear();
            }
            mResultList.addAll(data);
            mResultAdapter.setMoreInfo(hasPrevious, hasNext);
            mResultAdapter.notifyDataChanged();
            if (data.isEmpty()) {
                mPullToRefreshAbility.loadComplete(0, false, 12);
                switchUIStatus(UI_STATUS_RESULT_NULL);
            } else {
                switchUIStatus(UI_STATUS_RESULT_LIST);
                mPullToRefreshAbility.loadComplete(data.size(), false, 11);
                loadResultSuccessLog(data);
            }
        } else {
            mPullToRefreshAbility.loadComplete(0, false, 12);
        }
    }

    /**
     * load获取成功的统计
     */
    private void loadResultSuccessLog(ArrayList<Object> data) {
        searchLogUtil.getAdapterBean();
        searchLogUtil.getDisplayBean(data);
        searchLogUtil.sendDisplayRealShowLog("down");
    }

    @Override
    public void loadResultFail(Throwable error) {
        mPullToRefreshAbility.loadComplete(0, 13);
        if (mUIStatus != UI_STATUS_RESULT_LIST_LOADING) {
            return;
        }
        switchUIStatus(UI_STATUS_RESULT_NULL);
    }

    @Override
    public void loadNextSuccess(ArrayList<FeedNote> data, boolean hasMore, int page) {
        int lastSize = mResultList.size();
        mHasMore = hasMore;
        mPageNum = page;
        mPullToRefreshAbility.loadNextComplete(false);
        if (data == null) {
            return;
        }
        mResultList.addAll(data);
        mResultAdapter.notifyItemRangeInserted(lastSize, data.size());
        loadNextSuccessLog(data);
    }

    /**
     * loadnext获取成功的统计
     */
    private void loadNextSuccessLog(ArrayList<FeedNote> data) {
        searchLogUtil.getAdapterBean();
        searchLogUtil.sendFeedNoteShowLog("up",data);
    }

    @Override
    public void loadNextFail(Throwable error) {
        mPullToRefreshAbility.loadNextComplete(true);
        showError(error.getMessage());
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        onPauseListLog();
    }

    /**
     * Exposure is logged on pause only while the result grid is showing.
     */
    private void onPauseListLog() {
        if (UI_STATUS_RESULT_LIST == mUIStatus) {
            /**离开列表进行的真实曝光数据**/
            searchLogUtil.getAdapterBean();
            searchLogUtil.sendDisplayRealShowLog("other");
        }
    }

    /**
     * Two-button confirmation. The clearing runs in the listener set as mCancelListener, whose
     * button shows the clear-action text. It empties the in-memory list, asks the presenter to
     * clear stored history and hides the history block, and does nothing when the list is already
     * empty.
     */
    private void showClearHisDialog() {
        AppDialog.AppDialogParams clearCacheParams = new AppDialog.AppDialogParams();
        clearCacheParams.mBtnCount = 2;
        clearCacheParams.mCancelListener = v -> {
            if (!mHisList.isEmpty()) {
                mHisList.clear();
                mHisAdapter.notifyDataSetChanged();
                mSearchPresenter.clearHistory();
                setHisRecyclerViewVisible(mUIStatus);
                mLog.userActionSearchRemove("batch");
            }
        };
        clearCacheParams.mContent = getResources().getString(R.string.dialog_content_clear_search_history);
        clearCacheParams.mCancelText = getResources()
                .getString(R.string.dialog_operate_clear_cache_do);
        new AppDialog.Builder(SearchActivity.this).create(clearCacheParams)
                .show();
    }

    @Override
    public void onClearClick() {
        Utils.showInputMethod(this);
    }

    @Override
    public void onCancelClick(boolean isClose) {
        if (isClose) {
            switchUIStatus(UI_STATUS_DEFAULT);
            Utils.hideInputMethod(this);
            doClose();
        } else {
            Utils.hideInputMethod(this);
            String text = mSearchBar.getText();
            doNewsSearch(text);
            mLog.userActionSearchClick(text, "input_no_recommand");
        }
    }

    @Override
    public void onEditTextClick() {
        Utils.showInputMethod(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String tag = (String) mSearchBar.getTag();
        if (!TextUtils.isEmpty(tag) && NO_USER_INPUT.equals(tag)) {
            mSearchBar.setTag("");
            return;
        }
        String key = s.toString();
        mSugAdapter.setKeyWord(key);
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(key.trim())) {
            mSearchPresenter.loadHistory();
            switchUIStatus(UI_STATUS_DEFAULT);
        } else {
            switchUIStatus(UI_STATUS_SUG_LIST);
            mSearchPresenter.loadSug(key.trim());
        }
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            Utils.hideInputMethod(this);
            String key = view.getText().toString();
            doNewsSearch(key);
            mLog.userActionSearchClick(key, "input_no_recommand");
        }
        return true;
    }

    /**
     * Common entry for searches from history, suggestions, the bar and the keyboard. Only a null
     * or zero-length key is rejected, so a whitespace key still searches. The tag is set before
     * setSearchText so the resulting text change is not treated as typing and does not open
     * suggestions. Old results are cleared and the loading state is shown, which loadResultSuccess
     * requires before it accepts data.
     */
    private void doNewsSearch(String key) {
        mKeyWord = key;
        if (TextUtils.isEmpty(mKeyWord)) {
            Utils.showToast(R.string.search_key_empty);
            return;
        }
        mSearchPresenter.addHistory(key);
        mSearchBar.setTag(NO_USER_INPUT);
        mSearchBar.setSearchText(key);
        mSearchBar.setStateForResult();
        mSearchPresenter.loadSearch(key);
        if (!mResultList.isEmpty()) {
            mResultList.clear();
        }
        mResultAdapter.notifyDataChanged();
        switchUIStatus(UI_STATUS_RESULT_LIST_LOADING);

    }

    /**
     * Opens the page for the tapped result type: a user's personal center, a place detail with its
     * id and bean, or the immersive note view. Null and other types do nothing, and each opening
     * is logged by type.
     */
    private void clickResultItem(String keyword, int index, Object data) {
        if (data == null) {
            return;
        }
        if (data instanceof UserBean) {
            MyUtils.startPersonalCenterActivity(((UserBean) data).authId);
            mLog.userActionSearchResultClick("user_click");
        } else if (data instanceof PoiBean) {
            ARouter.getInstance().build("/route/poi/detail")
                    .withString("key_poi_id", ((PoiBean) data).poiId)
                    .withParcelable("key_poi_bean", ((PoiBean) data))
                    .navigation(this);
            mLog.userActionSearchResultClick("location_click");
        } else if (data instanceof FeedNote) {
            FeedNote feedNote = (FeedNote) data;
            // Item type 2 is logged through the sink-click variant, and any other type through the
            // plain detail click.
            if (feedNote.getItemType() == 2) {
                mLog.userActionContentDetailSinkClick("search", "", "click", feedNote);
            } else {
                mLog.userActionContentDetailClick("search","click", feedNote);
            }
            ARouter.getInstance().build("/route/immerse")
                    .withParcelable("cardFeedNote", feedNote)
                    .withString("cardTitle", "相关内容")
                    .withString("cardFrom", "search")
                    .withInt("type", feedNote.mType)
                    .withString("nid", feedNote.mNid)
                    .navigation(this);
            mLog.userActionSearchResultClick("detail_click");
        }
    }

    public void doClose() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mSearchPresenter.detachView();
        unRegisterEvent();
        mLogHelper.endSearchDurationLog();
    }

    private void registerEvent() {
        EventBus.get().register(this);
    }

    @Subscribe
    public void onEventMainThread(CollectPoiSuccessEvent event) {
        if (mUIStatus != UI_STATUS_RESULT_LIST) {
            return;
        }
        if (event == null || event.mBean == null || TextUtils.isEmpty(event.mBean.poiId)) {
            return;
        }
        boolean ans = false;
        for (Object obj : mResultList) {
            if (obj instanceof PoiBean) {
                PoiBean bean = (PoiBean) obj;
                if (TextUtils.equals(bean.poiId, event.mBean.poiId)) {
                    bean.mState = event.mBean.mState;
                    ans = true;
                    break;
                }
            }
        }
        if (ans && mResultAdapter != null) {
            mResultAdapter.notifyDataChanged();
        }
    }

    @Subscribe
    public void onEventMainThread(FollowSuccessEvent event) {
        if (mUIStatus != UI_STATUS_RESULT_LIST) {
            return;
        }
        if (event == null || event.mBean == null || TextUtils.isEmpty(event.mBean.authId)) {
            return;
        }
        boolean ans = false;
        for (Object obj : mResultList) {
            if (obj instanceof UserBean) {
                UserBean bean = (UserBean) obj;
                if (TextUtils.equals(bean.authId, event.mBean.authId)) {
                    bean.followState = event.mBean.followState;
                    ans = true;
                    break;
                }
            }
        }
        if (ans && mResultAdapter != null) {
            mResultAdapter.notifyDataChanged();
        }
    }

    private void unRegisterEvent() {
        EventBus.get().unregister(this);
    }
}

/*
 * Shows a four-column grid of music entries loaded by MusicDataManager, with a search box that
 * switches among panes: the grid, a suggestion list fed by MusicSugManager, the MusicSearchLayout
 * results, and an error layer with retry and settings buttons. Typing sends suggestion requests
 * through the text watcher. Tapping a suggestion or pressing the keyboard search action runs a
 * keyword search, and the clean and cancel buttons undo it. Most pane switches go through
 * changeViewStatus, which also hides the loading indicator. The data manager answers through two
 * EventListeners, and scrolling to the footer calls loadMore; onApplyData relies on the views that
 * onFindView finds, and the EventBus registration made in onCreate is undone in onDestroy.
 */
package com.baidu.ugc.feature.music;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.hao123.framework.utils.LogUtils;
import com.baidu.hao123.framework.utils.NetworkUtil;
import com.baidu.hao123.framework.utils.OSUtils;
import com.baidu.ugc.R;
import com.baidu.ugc.UgcMessageEvents;
import com.baidu.ugc.UgcSdk;
import com.baidu.ugc.bean.MusicBaseBean;
import com.baidu.ugc.download.exception.DownloadException;
import com.baidu.ugc.feature.music.adapter.MusicMenuAdapter;
import com.baidu.ugc.feature.music.adapter.MusicSugAdapter;
import com.baidu.ugc.feature.music.bean.MusicSugBean;
import com.baidu.ugc.feature.music.holder.MenuSelectHolder;
import com.baidu.ugc.feature.music.holder.MusicCommonHolder;
import com.baidu.ugc.feature.music.holder.MusicMoreHolder;
import com.baidu.ugc.feature.music.manager.MusicDataManager;
import com.baidu.ugc.feature.music.manager.MusicDownloadManager;
import com.baidu.ugc.feature.music.manager.MusicSugManager;
import com.baidu.ugc.feature.music.net.EventListener;
import com.baidu.ugc.ui.activity.BaseActivity;
import com.baidu.ugc.utils.MToast;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * onApplyData hands this activity to the grid adapter as its select, download-status and
 * cancel-download listener, and to the suggestion adapter as its item click listener, so those
 * callbacks arrive on the methods below.
 */
public class MusicMenuActivity extends BaseActivity implements OnItemClickListener,
        MenuSelectHolder.OnSelectClickListener,
        MusicDownloadManager.DownloadStatus, MusicDownloadManager.onCancelDownloadListener {

    public static final String TAG = "MusicMenuTag";
    /**
     * Intent extra key shared by launchActivity and onCreate; mSourceType stays 0 when the extra
     * is absent and is passed to the search layout in onFindView.
     */
    public static final String SOURCE_TYPE_KEY = "source_type";
    public int mSourceType = 0;

    public static final String PAGE_TAB = "video_music";
    public static final String PAGE_TAG_SEARCH = "search";
    public static final String PAGE_TAG_COLLECT = "collect";
    public static final String PAGE_TAG_HOT = "hot";

    public static final int REQ_CODE_CLIP_MUSIC = 1;
    public static final int REQ_CODE_SORT_MUSIC = 2;

    /**
     * Values for changeViewStatus: 1 and 2 show the error layer, 3 shows the grid, 4 the
     * suggestions, 5 the search results, and 6 hides grid, suggestions and results together.
     */
    public static final int STATUS_NO_NET = 1;
    public static final int STATUS_NO_RESULT = 2;

    public static final int STATUS_SHOW_RECOMMEND = 3;
    public static final int STATUS_SHOW_SUG = 4;
    public static final int STATUS_SHOW_SEARCH = 5;
    public static final int STATUS_SHOW_EMPTY = 6;

    /**
     * 歌单数据管理者
     */
    private MusicDataManager mDataManager;

    private GridLayoutManager mLayoutManager;

    private MusicMenuAdapter mAdapter;

    private RecyclerView mRecyclerView;

    //recyclerView联想词 列表
    private LinearLayoutManager mSugLayoutManager;
    private MusicSugAdapter mSugAdapter;
    private RecyclerView mSugRecycler;

    private View mSearchLine;
    private ImageView mBtnSearchCancel;
    private EditText mEditView;
    private ImageView mCleanView;
    private TextView mCancelView;

    /**
     * onItemClick clears this just before it writes the picked suggestion into the edit box, so
     * the watcher skips that one change instead of requesting suggestions for it; the skipped call
     * sets it back to true.
     */
    private boolean isDoSugSearch = true;
    private TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            if (!isDoSugSearch) {
                isDoSugSearch = true;
                return;
            }

            // Empty text, including the setText("") done by the clean and cancel buttons, hides
            // the clean icon and blanks the panes instead of requesting suggestions.
            if (s == null || s.length() == 0) {
                mCleanView.setVisibility(View.GONE);
                changeViewStatus(STATUS_SHOW_EMPTY);
                return;
            }

            // Any non-empty text shows both the clean and the cancel button; each change then
            // sends a suggestion request whose answer arrives in mSugDataListener.
            if (mCleanView.getVisibility() == View.GONE) {
                mCleanView.setVisibility(View.VISIBLE);
            }
            if (mCancelView.getVisibility() != View.VISIBLE) {
                mCancelView.setVisibility(View.VISIBLE);
            }
            mSugDataManager.request(s.toString());
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private View.OnFocusChangeListener mFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Losing focus, for example through clearFocus in the cancel branch, reports the
            // search box click, blanks the panes and hides the keyboard.
            if (!hasFocus) {

                if(UgcSdk.getInstance().getUgcSdkReportCallback() != null){
                    UgcSdk.getInstance().getUgcSdkReportCallback().doClickReport("music_searchbox", PAGE_TAB, null, null, mPagePreTab, null, UgcSdk.getInstance().getStartData().mPreLoc, null);
                }

                changeViewStatus(STATUS_SHOW_EMPTY);

                OSUtils.hideSoftInput(MusicMenuActivity.this, v);

            } else {
                // Gaining focus stops the play status of the current grid holder and pauses the
                // adapter before blanking the panes and showing the keyboard, then switches the
                // report tag to search.
                mCancelView.setVisibility(View.VISIBLE);
                stopCurrentPlayStatus();
                mAdapter.onPause();
                changeViewStatus(STATUS_SHOW_EMPTY);
                OSUtils.showSoftInput(MusicMenuActivity.this, v);

                if(UgcSdk.getInstance().getUgcSdkReportCallback() != null){
                    UgcSdk.getInstance().getUgcSdkReportCallback().resetTabTag(MusicMenuActivity.this, mPageTab, PAGE_TAG_SEARCH, mPagePreTab, mPagePreTag);
                }

            }
        }
    };

    /**
     * Attached to the suggestion list in onApplyData; only the DRAGGING state hides the keyboard,
     * while the SETTLING and IDLE states leave it as it is.
     */
    private RecyclerView.OnScrollListener mSugScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                // 当屏幕滚动且用户使用的触碰或手指还在屏幕上
                OSUtils.hideSoftInput(MusicMenuActivity.this);
            }
        }

    };


    private LinearLayout mErrorRecommend;
    private Button mBtnErrorRetry;
    private Button mBtnErrorNetwork;
    private LinearLayout mSearchLayout;
    private MusicSearchLayout mMusicSearchLayout;

    /**
     * Last non-empty suggestion list received; onItemClick indexes into it by the tapped position,
     * so it is replaced together with the adapter's list.
     */
    private List<MusicSugBean> mSugList;

    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

            // Only the keyboard search action is handled, and returning true consumes it; any
            // other action returns false and keeps its default behaviour.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                // The report's type entry is "content" for a non-empty box and "blank" for an
                // empty one; a blank box only hides the keyboard and reports, with no search.
                String query = "content";

                OSUtils.hideSoftInput(MusicMenuActivity.this);

                if(TextUtils.isEmpty(mEditView.getText().toString())){

                    query = "blank";

                } else {
                    // A suggestion answer still out would hide the search results.
                    mSugDataManager.clearRequest();
                    changeViewStatus(STATUS_SHOW_SEARCH);
                    // clearDatas runs before doMusicSearchByKeyWord, so the results of an earlier
                    // query are dropped before the new one starts.
                    mMusicSearchLayout.clearDatas();
                    mMusicSearchLayout.doMusicSearchByKeyWord(mEditView.getText().toString());

                }


                if(UgcSdk.getInstance().getUgcSdkReportCallback() != null){

                    List<AbstractMap.SimpleEntry<String, String>> entries = new ArrayList<>();
                    entries.add(new AbstractMap.SimpleEntry<>("type", query));
                    UgcSdk.getInstance().getUgcSdkReportCallback().doClickReport("music_search", PAGE_TAB, null, null, mPagePreTab, null, UgcSdk.getInstance().getStartData().mPreLoc, entries);

                }



                return true;

            }
            return false;
        }
    };

    private MusicSugManager mSugDataManager;

    private MusicSugManager.MusicSugListener mSugDataListener = new MusicSugManager.MusicSugListener() {
        @Override
        public void onResponse(boolean isSuccess, String errorInfo, ArrayList<MusicSugBean> sugBeanList) {

            // Only a non-empty list is used; a null or empty answer leaves mSugList, the adapter
            // and the current pane unchanged.
            if (sugBeanList != null && sugBeanList.size() > 0) {
                mSugList = sugBeanList;
                mSugAdapter.setSugList(sugBeanList);
                mSugAdapter.notifyDataSetChanged();
                changeViewStatus(STATUS_SHOW_SUG);
            }
        }
    };


    /**
     * Receives grid results from mDataManager; the status values 1, 2 and 3 equal STATUS_NO_NET,
     * STATUS_NO_RESULT and STATUS_SHOW_RECOMMEND and lead to those panes.
     */
    private EventListener mEventListener = new EventListener() {

        @Override
        public void onRequestBefore(boolean isMore) {
            // The loading indicator shows only for load-more requests; changeViewStatus hides it
            // again when the response arrives.
            if (isMore) {
                showLoading();
            }
        }

        @Override
        public void onResponse(int status, ArrayList<MusicBaseBean> list) {
            switch (status) {

                case 1:
                    changeViewStatus(STATUS_NO_NET);
                    break;

                case 2:
                    changeViewStatus(STATUS_NO_RESULT);
                    break;

                case 3:
                    // An empty page means nothing more to load: when the footer is the visible
                    // last item it switches to its no-more look, except while the adapter shows
                    // the my-music tab.
                    if (list == null || list.size() == 0) {
                        // 处理尾巴状态
                        if (mLayoutManager.findLastVisibleItemPosition() == mLayoutManager.getItemCount() - 1) {
                            RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(mLayoutManager.getItemCount() - 1);
                            if (holder != null && holder instanceof MusicMoreHolder && !mAdapter.mIsShowMyMusicTab) {
                                ((MusicMoreHolder) holder).setNoMoreStatus();
                            }
                        }
                    }
                    changeViewStatus(STATUS_SHOW_RECOMMEND);

                    // notifyDataSetChanged runs for every status-3 answer, empty or not, so the
                    // grid redraws from the manager's current list.
                    mAdapter.notifyDataSetChanged();
                    break;

                default:
                    break;
            }
        }
    };


    /**
     * 监听 进入我的音乐tab
     */
    private EventListener mMyMusicEventListener = new EventListener() {
        @Override
        public void onRequestBefore(boolean isByMore) {

        }

        @Override
        public void onResponse(int status, ArrayList<MusicBaseBean> arrayList) {
            // Any answer for the my-music tab, whatever its status, only redraws the grid; no pane
            // switch or error handling happens here.
            mAdapter.notifyDataSetChanged();
        }
    };

    private RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            // Load-more fires only when no request is running, the manager allows more, the last
            // adapter position is visible and its holder is the MusicMoreHolder footer not showing
            // retry; with 21 items that means findLastVisibleItemPosition returns 20.
            if (!mDataManager.isLoading() && mDataManager.isCanLoadMore()) {
                // 判断当前是否浏览最后
                int lastPosition = mLayoutManager.findLastVisibleItemPosition();
                if (lastPosition != RecyclerView.NO_POSITION && lastPosition == mLayoutManager.getItemCount() - 1) {
                    RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForAdapterPosition(lastPosition);
                    if (viewHolder instanceof MusicMoreHolder) {
                        // 防止网络超时的重复请求
                        if (!((MusicMoreHolder) viewHolder).isShowRetry()) {
                            mDataManager.loadMore();
                        }
                    }
                }
            }

            // The divider under the search bar is visible only while the grid can still scroll up,
            // that is, when it is not at its top; INVISIBLE keeps the divider's space in the
            // layout.
            if (mRecyclerView.canScrollVertically(-1)) {
                mSearchLine.setVisibility(View.VISIBLE);
            } else {
                mSearchLine.setVisibility(View.INVISIBLE);
            }
        }
    };

    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            if (v == null) {
                return;

            }
            if (v == mBtnErrorRetry) {
                // Retry checks the network first: with none, only a toast shows and the error
                // layer stays; otherwise loading shows until changeViewStatus hides it when the
                // answer arrives.
                if (!NetworkUtil.isNetworkAvailable(mContext)) {
                    MToast.showToastMessage(R.string.no_network);
                    return;
                }
                showLoading();
                mDataManager.request();

            } else if (v == mBtnErrorNetwork) {
                // The catch-all around startActivity keeps the page from crashing when no activity
                // handles the settings intent.
                try {
                    Intent systemPanel = new Intent(Settings.ACTION_SETTINGS);
                    getActivity().startActivity(systemPanel);

                } catch (Exception e) {
                }
            } else if (v == mBtnSearchCancel) {
                // The back arrow closes the activity; requests and listeners are released in
                // onDestroy.
                finish();

            } else if (v == mCleanView) {

                // Clearing the text fires the watcher's empty branch, which hides the clean icon
                // and blanks the panes; focus and the cancel button stay, so the user can type
                // again at once.
                mEditView.setText("");
                mSugDataManager.clearRequest();
                mSugRecycler.setVisibility(View.GONE);
                mMusicSearchLayout.onPause();

                // When the search layout reports collected music, the grid's list is reloaded
                // through refreshMusicList before the search layout is cancelled.
                if(mMusicSearchLayout.isCollectMusic()){
                    mDataManager.refreshMusicList();
                }

                mMusicSearchLayout.cancelSearchLayout();

                if(UgcSdk.getInstance().getUgcSdkReportCallback() != null){
                    UgcSdk.getInstance().getUgcSdkReportCallback().resetTabTag(MusicMenuActivity.this, mPageTab, mMusicSearchLayout.isCollectMusic() ? PAGE_TAG_COLLECT : PAGE_TAG_HOT, mPagePreTab, mPagePreTag);
                }


            } else if (v == mCancelView) {

                // Cancel leaves search mode entirely. clearFocus fires mFocusChangeListener, whose
                // STATUS_SHOW_EMPTY hides the grid, so making mRecyclerView visible has to stay
                // after it.
                mCleanView.setVisibility(View.GONE);
                mCancelView.setVisibility(View.GONE);
                OSUtils.hideSoftInput(MusicMenuActivity.this, v);
                mEditView.setText("");
                mEditView.clearFocus();

                mSugDataManager.clearRequest();
                mSugRecycler.setVisibility(View.GONE);

                // Unlike the clean button, this branch also drops the search layout's own request
                // and hides it with GONE.
                mMusicSearchLayout.clearRequest();
                mMusicSearchLayout.setVisibility(View.GONE);
                mMusicSearchLayout.onPause();

                if(mMusicSearchLayout.isCollectMusic()){
                    mDataManager.refreshMusicList();
                }
                mMusicSearchLayout.cancelSearchLayout();

                mRecyclerView.setVisibility(View.VISIBLE);

                if(UgcSdk.getInstance().getUgcSdkReportCallback() != null){
                    UgcSdk.getInstance().getUgcSdkReportCallback().resetTabTag(MusicMenuActivity.this, mPageTab, mMusicSearchLayout.isCollectMusic() ? PAGE_TAG_COLLECT : PAGE_TAG_HOT, mPagePreTab, mPagePreTag);

                }

            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The report tab and tag start at the music page and the hot tag; focus, clean, cancel and
        // tab clicks later change the tag through resetTabTag.
        mPageTab = PAGE_TAB;
        mPageTag = PAGE_TAG_HOT;

        // mSourceType is read here ahead of setContentView; onFindView passes it to the search
        // layout with setPageInfo.
        if (getIntent() != null) {
            mPagePreTab = getIntent().getStringExtra("pretab");

            mSourceType = getIntent().getIntExtra(SOURCE_TYPE_KEY, 0);

        }

        setContentView(R.layout.ugc_music_activity_menu_layout);

        // Needed for the two onEventMainThread subscribers; the matching unregister is in
        // onDestroy.
        EventBus.getDefault().register(this);
        applyTint();
    }

    @Override
    protected void onFindView() {

        mBtnSearchCancel = (ImageView) findViewById(R.id.music_search_finish);
        mEditView = (EditText) findViewById(R.id.search_edit_text);
        mCleanView = (ImageView) findViewById(R.id.music_edit_clean);
        mCancelView = (TextView) findViewById(R.id.music_search_cancel);
        mSearchLine = findViewById(R.id.search_line);

        mRecyclerView = (RecyclerView) findViewById(R.id.music_content_recycler);
        mErrorRecommend = (LinearLayout) findViewById(R.id.layer_error_recommend);
        mSearchLayout = (LinearLayout) findViewById(R.id.search_layout);
        mBtnErrorRetry = (Button) findViewById(R.id.recommend_error_btn_retry);
        mBtnErrorNetwork = (Button) findViewById(R.id.recommend_error_btn_network);

        // The grid starts GONE and becomes visible only through
        // changeViewStatus(STATUS_SHOW_RECOMMEND) once data arrives, or through the cancel button.
        mRecyclerView.setVisibility(View.GONE);

        mMusicSearchLayout = (MusicSearchLayout) findViewById(R.id.music_search_layout);
        mMusicSearchLayout.setPageInfo(getPreTab(), mSourceType);


        mSugRecycler = (RecyclerView) findViewById(R.id.music_sug_recycler);
    }

    @Override
    protected void onResume() {
        // Redraws the grid and resumes the search layout; both are null-checked since they are
        // only set by onApplyData and onFindView.
        super.onResume();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        if (mMusicSearchLayout != null) {
            mMusicSearchLayout.onResume();
        }
    }

    @Override
    protected void onApplyData() {

        // An existing data manager is kept, while the layout managers, the adapters and the
        // suggestion manager are created anew on each call.
        if (mDataManager == null) {
            mDataManager = new MusicDataManager();
        }

        // Four spans per row. Each item's width comes from the span size at the same position in
        // the manager's type list: span 4 fills a row and span 1 takes a quarter, so four span-1
        // items make one row.
        mLayoutManager = new GridLayoutManager(getActivity(), 4);
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The type list must hold an entry for every adapter position, because it is
                // indexed directly here.
                int spanSize = mDataManager.getMusicTypeList().get(position).getSpanSize();
                return spanSize;
            }
        });

        // adapter
        mAdapter = new MusicMenuAdapter(this, mDataManager, getPreTab());
        mAdapter.setDownloadStatusListener(this);
        mAdapter.setCancelDownloadListener(this);
        mAdapter.setOnSelectClickListener(this);


        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);

            mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

                        mDataManager.getExpandedStatus();
                        // Only positions 0 to 3 get a 10-pixel top gap, which is the first row
                        // when each takes one span; later items get no extra offset.
                        int itemPosition = parent.getChildAdapterPosition(view);
                        // 第一行的顶部间距
                        if (itemPosition < 4) {
                            outRect.top = 10;
                        }

                }
            });

        mRecyclerView.addOnScrollListener(mScrollListener);


        // Listeners are attached before the first request, so its answer reaches mEventListener.
        mDataManager.setEventListener(mEventListener);

        mDataManager.setMyMusicEventListener(mMyMusicEventListener);

        // request data
        if (!NetworkUtil.isNetworkAvailable(this)) {
            changeViewStatus(STATUS_NO_NET);
        } else {
            mDataManager.request();
        }

        mBtnErrorNetwork.setOnClickListener(mClickListener);
        mBtnErrorRetry.setOnClickListener(mClickListener);
        mBtnSearchCancel.setOnClickListener(mClickListener);
        mCleanView.setOnClickListener(mClickListener);
        mCancelView.setOnClickListener(mClickListener);

        // Focus is cleared before the focus listener is attached, so this call does not start the
        // switch into search mode.
        mEditView.clearFocus();
        mEditView.addTextChangedListener(mTextWatcher);
        mEditView.setOnFocusChangeListener(mFocusChangeListener);
        mEditView.setOnEditorActionListener(editorActionListener);

        /**
         * 联想词 启动
         */
        mSugAdapter = new MusicSugAdapter(getActivity());
        mSugAdapter.setOnItemClickListener(this);

        mSugLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);

        mSugRecycler.setAdapter(mSugAdapter);
        mSugRecycler.addOnScrollListener(mSugScrollListener);
        mSugRecycler.setLayoutManager(mSugLayoutManager);

        // Its answers arrive in mSugDataListener; the watcher and the click handlers call this
        // manager once it is set.
        mSugDataManager = new MusicSugManager(mSugDataListener);

    }


    /**
     * The extras written here are the ones onCreate reads: pretab and SOURCE_TYPE_KEY.
     */
    public static void launchActivity(Activity context, String preTab, int sourceType) {
        Intent intent = new Intent(context, MusicMenuActivity.class);
        intent.putExtra(SOURCE_TYPE_KEY, sourceType);
        intent.putExtra("pretab", preTab);
        context.startActivity(intent);
    }

    @Override
    public void onDestroy() {
        // Pending grid and suggestion requests are dropped and the grid listener is detached, so
        // late answers do not reach the views of a destroyed page.
        super.onDestroy();
        if (mDataManager != null) {
            mDataManager.clearRequest();
            mDataManager.setEventListener(null);
        }
        if(mSugDataManager != null){
            mSugDataManager.clearRequest();
            mSugDataManager.onDestroy();
        }
        if (mMusicSearchLayout != null) {
            mMusicSearchLayout.onDestroy();
        }
        EventBus.getDefault().unregister(this);
    }

    private void changeViewStatus(int status) {
        // Sets which pane is visible for a status and ends by hiding the loading indicator, even
        // for an unknown status.
        switch (status) {
            case STATUS_NO_NET:
                // Error states act only while the layer is GONE: for example, STATUS_NO_NET then
                // STATUS_NO_RESULT leaves the settings button visible, since the second call
                // changes nothing.
                if (mErrorRecommend.getVisibility() == View.GONE) {
                    mErrorRecommend.setVisibility(View.VISIBLE);
                    mBtnErrorNetwork.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                    mSearchLayout.setVisibility(View.GONE);
                }
                break;
            case STATUS_NO_RESULT:
                if (mErrorRecommend.getVisibility() == View.GONE) {
                    mErrorRecommend.setVisibility(View.VISIBLE);
                    mBtnErrorNetwork.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.GONE);
                    mSearchLayout.setVisibility(View.GONE);
                }
                break;
            case STATUS_SHOW_RECOMMEND:
                // The recommend state shows the grid and search bar and hides the error layer; the
                // suggestion and search panes keep their visibility.
                mErrorRecommend.setVisibility(View.GONE);
                mBtnErrorNetwork.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
                mSearchLayout.setVisibility(View.VISIBLE);
                break;
            case STATUS_SHOW_SEARCH:
                // The search, suggestion and empty states swap panes with INVISIBLE rather than
                // GONE, and change only views whose visibility differs.
                if(mSugRecycler.getVisibility() == View.VISIBLE){
                    mSugRecycler.setVisibility(View.INVISIBLE);
                }

                if(mRecyclerView.getVisibility() == View.VISIBLE){
                    mRecyclerView.setVisibility(View.INVISIBLE);
                }

                if(mMusicSearchLayout.getVisibility() != View.VISIBLE){
                    mMusicSearchLayout.setVisibility(View.VISIBLE);
                }

                break;
            case STATUS_SHOW_SUG:
                if(mMusicSearchLayout.getVisibility() == View.VISIBLE){
                    mMusicSearchLayout.setVisibility(View.INVISIBLE);
                }

                if(mRecyclerView.getVisibility() == View.VISIBLE){
                    mRecyclerView.setVisibility(View.INVISIBLE);
                }

                if(mSugRecycler.getVisibility() != View.VISIBLE){
                    mSugRecycler.setVisibility(View.VISIBLE);
                }

                if(mErrorRecommend.getVisibility() != View.GONE){
                    mErrorRecommend.setVisibility(View.GONE);
                }

                //联想词
                if(UgcSdk.getInstance().getUgcSdkReportCallback() != null){
                    UgcSdk.getInstance().getUgcSdkReportCallback().doOtherKeyReport("display", "music_sug", PAGE_TAB, null, null, mPagePreTab, null, UgcSdk.getInstance().getStartData().mPreLoc, null);
                }

                break;
            case STATUS_SHOW_EMPTY:
                // The empty state hides the grid, suggestions and results, and leaves the error
                // layer and mSearchLayout untouched.
                if(mSugRecycler.getVisibility() == View.VISIBLE){
                    mSugRecycler.setVisibility(View.INVISIBLE);
                }

                if(mRecyclerView.getVisibility() == View.VISIBLE){
                    mRecyclerView.setVisibility(View.INVISIBLE);
                }

                if(mMusicSearchLayout.getVisibility() == View.VISIBLE){
                    mMusicSearchLayout.setVisibility(View.INVISIBLE);
                }
                break;

            default:
                break;
        }
        hideLoading();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the grid adapter and the search layout; the null checks cover a pause that comes
        // before they were set.
        if (mAdapter != null) {
            mAdapter.onPause();
        }
        if (mMusicSearchLayout != null) {

                mMusicSearchLayout.onPause();
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        int viewId = view.getId();
        // Only taps on a suggestion row act, and the position is checked against mSugList, so an
        // index past its end is ignored.
        if (viewId == R.id.sug_item_layout) {

            if(mMusicSearchLayout != null) {
                if(mSugList != null && mSugList.size() > position){


                    mSugDataManager.clearRequest();
                    changeViewStatus(STATUS_SHOW_SEARCH);
                    OSUtils.hideSoftInput(this, view);

                    // For a non-empty name, isDoSugSearch is cleared first so setText starts no
                    // new suggestion request, then the cursor goes to the end (setSelection(3) for
                    // "abc") and the search runs. For an empty name the search pane still shows,
                    // but no search runs.
                    if (!TextUtils.isEmpty(mSugList.get(position).name)) {
                        isDoSugSearch = false;
                        mEditView.setText(mSugList.get(position).name);
                        mEditView.setSelection(mSugList.get(position).name.length());
                        mMusicSearchLayout.doMusicSearchByKeyWord(mSugList.get(position).name);
                    }

                    if(UgcSdk.getInstance().getUgcSdkReportCallback() != null){
                        UgcSdk.getInstance().getUgcSdkReportCallback().doClickReport("music_sug", PAGE_TAB, null, null, mPagePreTab, null, UgcSdk.getInstance().getStartData().mPreLoc, null);
                    }

                }

            }
        }

    }


    /**
     * ================软键盘切换 tab各种情况 歌曲播放暂停以及进度条动画 状态切换==============
     */

    public void stopCurrentPlayStatus() {
        // Only the holder at the adapter's current position is reset, and only when it is laid out
        // as a MusicCommonHolder, with play status 0.
        RecyclerView.ViewHolder holder = getCurrentHolder();
        if (holder != null && holder instanceof MusicCommonHolder) {
            ((MusicCommonHolder) holder).changePlayStatus(0);

        }
    }

    private RecyclerView.ViewHolder getCurrentHolder() {
        if (mAdapter != null) {
            int position = mAdapter.getCurrentPosition();
            LogUtils.info(TAG, "getCurrentHolder = " + position);
            // A negative current position means no item is current;
            // findViewHolderForAdapterPosition also returns null when the item is not laid out, so
            // callers must null-check.
            if (position >= 0) {
                return mRecyclerView.findViewHolderForAdapterPosition(position);
            }
        }
        return null;
    }

    @Override
    public void onCompleted(String path) {
        // When a download completes, the current holder, if it is shown, gets play status 2.
        RecyclerView.ViewHolder holder = getCurrentHolder();
        if (holder != null && holder instanceof MusicCommonHolder) {
            ((MusicCommonHolder) holder).changePlayStatus(2);
        }
    }

    @Override
    public void onFailed(DownloadException e) {

    }


    @Override
    public void onProgress(long currentBytes, long totalBytes, int percent) {

    }

    @Override
    public void CancelDownload() {
        // A cancelled download hides the progress animation on the current holder.
        RecyclerView.ViewHolder holder = getCurrentHolder();
        if (holder != null && holder instanceof MusicCommonHolder) {
            ((MusicCommonHolder) holder).setMusicProgressAnimVisibility(View.GONE);
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * ================ other ==============
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UgcMessageEvents event) {
        // A first_shoot_guide event shows a centred toast only when obj is "no_first_shoot_user";
        // any other event type is handled by the intType check below.
        if ("first_shoot_guide".equals(event.type)) {
            if ("no_first_shoot_user".equals(event.obj)) {
                MToast.showToastMessage(R.string.ugc_first_shoot_guide, 1, Gravity.CENTER);
            }
        } else {
            // For intType 2, an obj of "login_error" or a missing adapter ends the handling;
            // otherwise mIsClickCollect picks between loginSucRequestCollect and
            // loginSucRequestCollectList.
            if (2 == event.intType) {
                if ("login_error".equals(event.obj)) {
                    return;
                }

                if (mAdapter == null) {
                    return;
                }

                if (mAdapter.mIsClickCollect) {
                    mAdapter.loginSucRequestCollect();
                } else {
                    mAdapter.loginSucRequestCollectList();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MusicMessageEvents event) {
        // Type 101 reloads the grid through refreshMusicList; other types are ignored.
        if (101 == event.type) {
            if (mDataManager != null) {
                mDataManager.refreshMusicList();
            }
        }
    }

    @Override
    public void onHotMusicClick() {
        // Reporting runs only when a report callback is set: the tag is first reset to hot, then
        // the tag click is reported with PAGE_TAG_HOT.
        if(UgcSdk.getInstance().getUgcSdkReportCallback() != null){

            UgcSdk.getInstance().getUgcSdkReportCallback().resetTabTag(MusicMenuActivity.this, mPageTab, PAGE_TAG_HOT, mPagePreTab, mPagePreTag);

            UgcSdk.getInstance().getUgcSdkReportCallback().doClickReport("tag", PAGE_TAB, PAGE_TAG_HOT, null, mPagePreTab, mPagePreTag, UgcSdk.getInstance().getStartData().mPreLoc, null);

        }
    }

    @Override
    public void onMyMusicClick() {
        // Same steps as onHotMusicClick, but with PAGE_TAG_COLLECT.
        if(UgcSdk.getInstance().getUgcSdkReportCallback() != null){

            UgcSdk.getInstance().getUgcSdkReportCallback().resetTabTag(MusicMenuActivity.this, mPageTab, PAGE_TAG_COLLECT, mPagePreTab, mPagePreTag);

            UgcSdk.getInstance().getUgcSdkReportCallback().doClickReport("tag", PAGE_TAB, PAGE_TAG_COLLECT, null, mPagePreTab, mPagePreTag, UgcSdk.getInstance().getStartData().mPreLoc, null);

        }
    }
}

/*
 * Lists a card's detail feed: the card passed in is shown at once as the first row, then the
 * presenter's refresh fills or replaces the list and later pages append to it. Arguments from
 * create are read in onActivityCreated and passed to the presenter as request parameters. The
 * adapter is wired before the first request, and the presenter answers through the refresh and
 * next-page callbacks. One list backs the adapter; exposure logs go out on refresh, paging and
 * pause, and follow events from the event bus update that list.
 */
package com.baidu.xifan.ui.detail;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.xifan.R;
import com.baidu.xifan.core.EventBus;
import com.baidu.xifan.core.base.BaseCardListFragment;
import com.baidu.xifan.core.base.BasePullToRefreshView;
import com.baidu.xifan.core.network.NetworkService;
import com.baidu.xifan.core.strategylog.LogHelper;
import com.baidu.xifan.core.strategylog.StrategyLog;
import com.baidu.xifan.libutils.commonview.LoadDataLayout;
import com.baidu.xifan.libutils.toast.ToastUtils;
import com.baidu.xifan.model.FeedNote;
import com.baidu.xifan.ui.adapter.CardRecyclerAdapter;
import com.baidu.xifan.ui.event.FollowSuccessEvent;
import com.baidu.xifan.ui.video.VideoLogUtils;
import com.baidu.xifan.ui.widget.CommonToolbar;
import com.baidu.xifan.util.FeedDataUtil;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONArray;

public class CardDetailFragment extends BaseCardListFragment implements BasePullToRefreshView<List<FeedNote> > {
    @Inject
    CardDetailPresenter mPresenter;

    @Inject
    NetworkService mNetworkService;


    @Inject
    StrategyLog strategyLog;

    @BindView(R.id.toolbar)
    CommonToolbar mToolbar;

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    @BindView(R.id.load_data_layout)
    LoadDataLayout mLoadLayout;


    private CardRecyclerAdapter mAdapter;
    /**
     * Backing list shared with CardRecyclerAdapter; every change to it here is followed by an
     * adapter notify call.
     */
    private ArrayList<FeedNote> mList = new ArrayList<>();
    /**
     * Bound to the looper of the thread that constructs the fragment; used to defer
     * refreshComplete.
     */
    private Handler mHandler = new Handler();

    private FeedNote mFeedNote;
    private String mTitle;
    private String mNid;
    private int mType;
    private long mLastTime;
    private String mAuthId;


    public static Fragment create(FeedNote feedNote, String title, String from, String nid, int type, long lastTime, String authId) {
        Fragment fragment = new CardDetailFragment();
        Bundle bundle = new Bundle();
        // The card is stored only when non-null; otherwise getParcelable returns null later and
        // request shows status 10 instead of an initial row.
        if (feedNote != null) {
            bundle.putParcelable("cardFeedNote", feedNote);
        }
        bundle.putString("cardTitle", title);
        bundle.putString("cardFrom", from);
        bundle.putString("nid", nid);
        bundle.putInt("type", type);
        bundle.putLong("last_time", lastTime);
        bundle.putString("auth_id", authId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_card_detail, container, false);
        ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroyView, so follow events arrive only while
        // the view exists.
        registerEvent();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mFeedNote = bundle.getParcelable("cardFeedNote");
            // A null or absent title falls back to the fragment_attention string.
            mTitle = bundle.getString("cardTitle", getResources().getString(R.string.fragment_attention));
            mFrom = bundle.getString("cardFrom");
            mNid = bundle.getString("nid");
            mType = bundle.getInt("type");
            mLastTime = bundle.getLong("last_time");
            mAuthId = bundle.getString("auth_id");
        }
        // Order matters: the view and the parameters reach the presenter, the adapter is created
        // and handed to it, and only then does request start the refresh.
        mPresenter.attachView(this);
        mPresenter.setRequestParams(mFrom, mNid, mAuthId, mType, mLastTime);
        setupViews();
        onAdapterCreated();
        request();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Sends an exposure log tagged other on each pause and clears the video source nid that
        // onResume sets.
        sendShowLog("other", null);
        VideoLogUtils.setFromNid(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        VideoLogUtils.setFromNid(mNid);
    }

    private void setupViews() {
        mToolbar.setTitle(mTitle);
        mToolbar.setNavigationIcon(R.drawable.common_top_bar_back_ic);
        mToolbar.setupToolbar(v -> {
            getActivity().finish();
            strategyLog.userActionContentDetailOp("", "return_click", LogHelper.getLogFrom(mFrom));
        });

        mAdapter = new CardRecyclerAdapter(mNetworkService, mList, this, this);
        mAdapter.setLogFrom(mFrom);
        mPresenter.setAdapter(mRecyclerView, mAdapter);
        mRecyclerView.setItemAnimator(null);

    }

    private void request() {
        // Without a card that has an nid the load layout gets status 10; otherwise the card
        // becomes row 0 so loadRefreshSuccess can match it. In both cases the presenter refresh
        // runs.
        if (mFeedNote == null || TextUtils.isEmpty(mFeedNote.mNid)) {
            mLoadLayout.setStatus(10);
        } else {
            mList.add(mFeedNote);
            mAdapter.notifyDataChanged();
            sendShowLog("other", null);
        }
        mPresenter.onRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mPresenter.detachView();
        unRegisterEvent();
    }

    @Override
    public void loadRefreshSuccess(List<FeedNote> data) {
        // If the response starts with the same nid as row 0, that row is replaced in place with a
        // payload and the rest of the response is appended; a different first nid rebuilds the
        // list. Example: list [A] and response [A', B, C] give [A', B, C], with one change at 0
        // and two inserts from 1.
        if (data != null && !data.isEmpty()) {
            if (!mList.isEmpty()) {
                final FeedNote firstItem = mList.get(0);
                FeedNote responseFirstItem = data.get(0);
                if (TextUtils.equals(firstItem.mNid, responseFirstItem.mNid)) {
                    mList.set(0, responseFirstItem);
                    mAdapter.notifyItemRangeChanged(0, 1, "firstItem");
                    if (data.size() > 1) {
                        mList.addAll(data.subList(1, data.size()));
                        mAdapter.notifyItemRangeInserted(1, mList.size() - 1);
                    }
                } else {
                    mList.clear();
                    mList.addAll(data);
                    mAdapter.notifyDataSetChanged();
                }
            } else {
                mList.addAll(data);
                mAdapter.notifyDataSetChanged();
            }
        }
        // The status is chosen from the list after merging, so an empty response still shows
        // status 11 when the initial card is present.
        if (mList.isEmpty()) {
            mLoadLayout.setStatus(12);
            mLoadLayout.setEmpthBtnVisible(false);
        } else {
            mLoadLayout.setStatus(11);
        }
        // Posted to the handler, so refreshComplete runs on a later message, after this callback
        // returns.
        mHandler.post(() -> {
            if (mPresenter != null) {
                mPresenter.refreshComplete();
            }
        });
        sendShowLog("down", data);
    }

    @Override
    public void loadRefreshFail(Throwable e) {
        showError(e.getMessage());
        // The retry button is set only when nothing is listed; it reruns request, which re-adds
        // the initial card, if any, before refreshing.
        if (mList == null || mList.isEmpty()) {
            mLoadLayout.setStatus(14);
            mLoadLayout.setBtnClickListener((v) -> request());
        } else {
            mLoadLayout.setStatus(11);
        }
    }

    @Override
    public void loadNextSuccess(List<FeedNote> data) {
        // startPos is the old size, so new rows are announced at the end; an empty page still
        // sends an up log with that data.
        int startPos = mList.size();
        if (data != null && !data.isEmpty()) {
            mList.addAll(data);
            mAdapter.notifyItemRangeInserted(startPos, data.size());
        }
        sendShowLog("up", data);
    }

    @Override
    public void loadNextFail(Throwable e) {
        ToastUtils.showToast(getContext(), e.getMessage());
    }

    @Override
    public CardRecyclerAdapter getAdapter() {
        return mAdapter;
    }

    private void registerEvent() {
        EventBus.get().register(this);
    }

    @Subscribe
    public void onEventMainThread(FollowSuccessEvent event) {
        // Events with no author id are ignored; otherwise the list and the event's bean go to
        // FeedDataUtil.
        if (event != null && event.mBean != null && !TextUtils.isEmpty(event.mBean.authId)) {
            FeedDataUtil.updateFollowState(mList, event.mBean);
        }
    }

    private void unRegisterEvent() {
        EventBus.get().unregister(this);
    }

    @Override
    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    @Override
    public void showEmptyView() {
        if (mLoadLayout != null) {
            mLoadLayout.setStatus(12);
            mLoadLayout.setEmpthBtnVisible(false);
        }
    }

    public void sendShowLog(String refreshType, List<FeedNote> refreshList) {
        // Logging needs a source, an adapter and an nid, and sends nothing if any is missing. The
        // exposed list comes from the adapter's notes, and the displayed list is refreshList,
        // which is null for the pause and initial logs.
        if (!TextUtils.isEmpty(mFrom) && mAdapter != null && !TextUtils.isEmpty(mNid)) {
            JSONArray exposeArray = LogHelper.getListRealShow(mAdapter.getNoteList());
            JSONArray displayArray = LogHelper.getListDisplay(refreshList);
            mLog.userActionContentDetailRefresh(refreshType, LogHelper.getLogFrom(mFrom), mNid, exposeArray,
                    displayArray);
        }
    }
}

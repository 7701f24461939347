/*
 * Shows one topic's detail screen: a collapsing header with the topic's name, count, background
 * image and collect button, above a paged list of feed note cards. onCreate reads the arguments,
 * onCreateView binds the views and registers for bus events, and onViewCreated wires the
 * presenter, the pull-to-refresh helper and the adapter before requesting the first page. Results
 * arrive through the TopicNotesView callbacks, which fill mList, the list the adapter also holds,
 * and update mHasMore and mIsLoading; the helper reads these two flags to decide when to ask for
 * the next page. An app bar offset listener cross-fades the header content against the compact
 * title bar. Bus events keep the collect and follow state in sync until onDestroyView unregisters.
 */
package com.baidu.xifan.ui.topic;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.xifan.R;
import com.baidu.xifan.XifanApplication;
import com.baidu.xifan.core.EventBus;
import com.baidu.xifan.core.base.BaseCardListFragment;
import com.baidu.xifan.core.netimg.NetImgUtils;
import com.baidu.xifan.core.netimg.XifanNetImgView;
import com.baidu.xifan.core.network.NetworkService;
import com.baidu.xifan.core.share.ActionType;
import com.baidu.xifan.core.share.ShareBottomSheetDialog;
import com.baidu.xifan.core.share.ShareContentFactory;
import com.baidu.xifan.core.share.ShareManager;
import com.baidu.xifan.core.strategylog.StrategyLog;
import com.baidu.xifan.core.thunderlog.ThunderHelper;
import com.baidu.xifan.libutils.commonview.LoadDataLayout;
import com.baidu.xifan.model.FeedNote;
import com.baidu.xifan.model.ImageBean;
import com.baidu.xifan.model.TopicBean;
import com.baidu.xifan.ui.adapter.BaseRecyclerViewAdapter;
import com.baidu.xifan.ui.adapter.CardRecyclerAdapter;
import com.baidu.xifan.ui.event.CollectTopicSuccessEvent;
import com.baidu.xifan.ui.event.FollowSuccessEvent;
import com.baidu.xifan.ui.publish.ISelectorParent;
import com.baidu.xifan.ui.publish.PublishSelectorPopWindow;
import com.baidu.xifan.ui.publish.util.PublishUtils;
import com.baidu.xifan.ui.video.VideoLogUtils;
import com.baidu.xifan.ui.widget.PullToRefreshAbility;
import com.baidu.xifan.ui.widget.TopicCollectButton;
import com.baidu.xifan.util.FeedDataUtil;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Fragment for the topic page that acts as the notes view for the presenter and as the publish
 * selector's parent, whose navigation callback opens the publish flow.
 */
public class TopicDetailFragment extends BaseCardListFragment implements View.OnClickListener, ISelectorParent, TopicNotesView {

    @BindView(R.id.swiperefresh_id)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.load_layout)
    LoadDataLayout mLoadLayout;
    @BindView(R.id.appbar)
    AppBarLayout appBarLayout;
    @BindView(R.id.collapsingToolbar)
    CollapsingToolbarLayout mCollapBarLayout;
    @BindView(R.id.iv_bar_collect)
    TopicCollectButton ivCollect;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rl_title)
    RelativeLayout layout_title;
    @BindView(R.id.tv_bar_topic)
    TextView mBarTopicName;
    @BindView(R.id.tv_topic)
    TextView mTopic;
    @BindView(R.id.tv_topic_count)
    TextView mTopicCount;
    @BindView(R.id.iv_topic_bg)
    XifanNetImgView mTopicBg;
    @BindView(R.id.topic_title_root)
    View mTopicTitleRoot;
    @BindView(R.id.topic_content_root)
    View mTopicContentRoot;
    @BindView(R.id.iv_publish)
    ImageView mPublishImageView;

    /**
     * Created in onViewCreated; several overrides return or use it, so it is null before that
     * point.
     */
    CardRecyclerAdapter mAdapter;

    /**
     * The adapter is built around this same list, so clearing or appending here changes what the
     * cards show once the adapter is notified.
     */
    ArrayList<FeedNote> mList = new ArrayList<>();
    PullToRefreshAbility mPullToRefreshAbility;
    /**
     * Set from each page result's hasMore; the pull-to-refresh helper reads it through
     * getCanLoadNext.
     */
    boolean mHasMore = true;
    /**
     * Set by the presenter's isLoading callback and read through isLoadingNext, so a second
     * next-page request is not started while one is running.
     */
    boolean mIsLoading = false;
    String mNid;
    /**
     * Refresh kind sent with the new-data log: "3" for the first load, "1" or "4" for a pull
     * refresh, and "2" after a next-page request.
     */
    private String mRefreshType = "3";

    @Inject
    TopicNotesPresenter mTopicNotesPresenter;
    @Inject
    NetworkService mNetworkService;
    @Inject
    StrategyLog strategyLog;
    @Inject
    ShareManager shareManager;

    /**
     * Id used for every presenter request; it is replaced by the topic bean's id when a bean is
     * passed in.
     */
    private String mTopicId;
    /**
     * Header data, either from the arguments or from the latest refresh result; it may stay null
     * until the first refresh succeeds.
     */
    private TopicBean mTopicBean;

    /**
     * Returns an instance with no arguments attached; onCreate reads getArguments(), so the caller
     * must set a bundle before the fragment is created.
     */
    public static Fragment create() {
        return new TopicDetailFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mNid = getArguments().getString("nid");
        mTopicId = getArguments().getString("key_topic_id");
        // A passed bean lets the header fill before the network answers, and its id then wins over
        // the plain "key_topic_id" argument.
        mTopicBean = getArguments().getParcelable("key_topic_bean");
        if (mTopicBean != null) {
            mTopicId = mTopicBean.id;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_topic_detail, container, false);
        ButterKnife.bind(this, view);
        // Registration here is paired with unRegisterEvent in onDestroyView, so each created view
        // subscribes exactly once.
        registerEvent();

        ivBack.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        mPublishImageView.setOnClickListener(this);
        // Clicks on the load layout screen are ignored; the second listener retries the first page
        // from a zero publish-time cursor.
        mLoadLayout.setScreenClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //do nothing
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTopicNotesPresenter.refreshData(mTopicId, 0L);
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        shareManager.attach(this);
        // The view is attached before any request, so results from the refreshData call below have
        // a view to reach.
        mTopicNotesPresenter.attachView(TopicDetailFragment.this);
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
            protected void startRefresh(boolean requestFocusContent) {
                // Only records the refresh kind: "4" when content focus is requested, otherwise
                // "1"; no request is issued here.
                mRefreshType = requestFocusContent ? "4" : "1";
            }

            @Override
            protected void startLoadNext() {
                // The next-page cursor is the publish time of the last note shown, or 0 when the
                // list is empty; with 20 notes whose last has publish time T, loadNext gets
                // (mTopicId, T).
                long publishTime = mList != null && mList.size() > 0 ? mList.get(mList.size() - 1).mPublishTime : 0L;
                mTopicNotesPresenter.loadNext(mTopicId, publishTime);
                // Set after the request so that loadNextSuccess logs the new items as kind "2".
                mRefreshType = "2";
            }

            @Override
            protected void sendRealShowLog() {
                sendDisplayRealShowLog("topic", "other", null, mRecyclerView
                        , mAdapter);
            }
        };

        mPullToRefreshAbility.setupViews(2);
        mSwipeRefresh.setColorSchemeResources(R.color.refresh_color);
        // The swipe must travel 300 pixels before a refresh is triggered.
        mSwipeRefresh.setDistanceToTriggerSync(300);
        mSwipeRefresh.setProgressBackgroundColorSchemeResource(R.color.refresh_bg_color);
        mSwipeRefresh.setSize(SwipeRefreshLayout.DEFAULT);
        // The adapter shares mList instead of copying it, which is why the callbacks below mutate
        // mList and then notify.
        mAdapter = new CardRecyclerAdapter(mNetworkService, mList, this, this, 3);
        mAdapter.setCurPage("topic");
        mAdapter.setLogFrom("topic");
        mPullToRefreshAbility.setAdapter(mAdapter);
        onAdapterCreated();

        // Resets the refresh kind so the first page is logged as the initial load even if the view
        // is being recreated.
        mRefreshType = "3";
        mTopicNotesPresenter.refreshData(mTopicId, 0L);

        if (mTopicBean != null) {
            updateTopicInfo();
        }
    }

    /**
     * Fills the header from mTopicBean and picks its layout by title length: names of up to 8
     * characters stay on one line with the shorter background, longer names get the taller
     * background. A name of 9 to 11 characters whose 4th- and 3rd-from-last characters are both
     * Chinese is broken before its last three characters; for a 10-character name, index 6 and 7
     * are tested and "\n" goes in at index 7. Other long names are left for the view to wrap.
     */
    private void updateTopicInfo() {
        if (mTopicBean != null) {
            mBarTopicName.setText(mTopicBean.getAppendName());
            mTopicCount.setText(getResources().getString(R.string.topic_count, mTopicBean.totalNum));
            ivCollect.setDataSource(mNetworkService, TopicDetailFragment.this);
            // The collect button writes its new state back into the bean, so isCollect stays in
            // step with the button.
            ivCollect.bind(mTopicBean, state -> mTopicBean.mState = state);
            ivCollect.setSource("xifan_topic_detail");

            String topicName = mTopicBean.getAppendName();
            String topicBgUrl = "";
            // Only the first big image is used; with none the URL stays empty and the default
            // topic background drawable is shown.
            if (mTopicBean.bigImgs != null && mTopicBean.bigImgs.size() > 0) {
                ImageBean imageBean = mTopicBean.bigImgs.get(0);
                if (imageBean != null) {
                    topicBgUrl = imageBean.getImgUrl();
                }
            }
            int topicNameLength = TextUtils.isEmpty(topicName) ? 0 : topicName.length();
            boolean singlelineTitle = topicNameLength <= 8;
            // here need newline the title
            if (singlelineTitle) {
                // do nothing
            } else if (topicNameLength <= 11 && isChinese(topicName.charAt(topicNameLength - 4))
                    && isChinese(topicName.charAt(topicNameLength - 3))) {
                StringBuilder sb = new StringBuilder(topicName);
                sb.insert(topicNameLength - 3, "\n");
                topicName = sb.toString();
            }

            // Both branches differ only in the background height resource; the same image and text
            // are applied either way.
            ViewGroup.LayoutParams layoutParams = mTopicBg.getLayoutParams();
            if (singlelineTitle) {
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = XifanApplication.getContext().getResources().getDimensionPixelOffset(R.dimen.topic_bg_height_1);
                mTopicBg.setLayoutParams(layoutParams);
                NetImgUtils.getInstance(XifanApplication.getContext()).displayImage(topicBgUrl, mTopicBg, R.drawable.topic_bg_default);

                mTopic.setText(topicName);
            } else {
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = XifanApplication.getContext().getResources().getDimensionPixelOffset(R.dimen.topic_bg_height_2);
                mTopicBg.setLayoutParams(layoutParams);
                NetImgUtils.getInstance(XifanApplication.getContext()).displayImage(topicBgUrl, mTopicBg, R.drawable.topic_bg_default);

                mTopic.setText(topicName);
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Inherited fields read by the base class's logging.
        mFrom = "topic";
        mCurPage = "topic";
        // Posting defers adding the listener until the app bar's message queue runs, after the
        // view is attached.
        appBarLayout.post(new Runnable() {
            @Override
            public void run() {
                appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

                    @Override
                    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                        int baseHeight = appBarLayout.getHeight();
                        int topBarHeight = mCollapBarLayout.getMinimumHeight();
                        Log.d("TMS===", "appbarHeight ====" + baseHeight + ", minHeight===" + topBarHeight + ", verticalOffset===" + verticalOffset);

                        // verticalOffset is 0 when fully expanded and grows negative while
                        // collapsing. With an app bar 600 high, a 150 minimum height and offset
                        // -225, percent is 225/450 = 0.5, so fixAlphaPercent is 0.5; the clamps
                        // keep percent within 0 to 1.
                        float percent = (float) Math.abs(verticalOffset) / (baseHeight - topBarHeight);
                        if (percent < 0) {
                            percent = 0;
                        }
                        if (percent > 1) {
                            percent = 1;
                        }
                        float fixAlphaPercent = 1.0f - percent;

                        // Past 10% collapse the dark icons fade in with percent; up to that point
                        // the white icons are shown and fade out, e.g. percent 0.05 gives white
                        // icons at alpha 0.95.
                        if (fixAlphaPercent < 0.9f) {
                            ivBack.setImageResource(R.drawable.common_top_bar_back_ic);
                            ivShare.setImageResource(R.drawable.my_share_ic);
                            ivCollect.setImageResource(R.drawable.template_collect_selector);
                            ivBack.setAlpha(percent);
                            ivShare.setAlpha(percent);
                            ivCollect.setAlpha(percent);
                        } else {
                            ivBack.setImageResource(R.drawable.common_top_bar_back_white_ic);
                            ivShare.setImageResource(R.drawable.my_share_white_ic);
                            ivCollect.setImageResource(R.drawable.template_collect_white_selector);
                            ivBack.setAlpha(fixAlphaPercent);
                            ivShare.setAlpha(fixAlphaPercent);
                            ivCollect.setAlpha(fixAlphaPercent);
                        }

                        // Header content fades out as the compact title bar fades in, their alphas
                        // always summing to 1.
                        mTopicContentRoot.setAlpha(fixAlphaPercent);
                        layout_title.setAlpha(percent);
                    }

                });
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The topic's nid is set as the video log source only while this page is resumed and
        // cleared again in onPause.
        VideoLogUtils.setFromNid(mNid);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Sends the show log for items still on screen before the page is left.
        sendDisplayRealShowLog("topic", "other", null, mRecyclerView, mAdapter);
        VideoLogUtils.setFromNid(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases in the reverse of onViewCreated so no presenter or share result reaches a
        // destroyed view.
        shareManager.detach();
        mTopicNotesPresenter.detachView();
        unRegisterEvent();
    }

    @Override
    public void isLoading(boolean isLoading) {
        mIsLoading = isLoading;
    }

    @Override
    public void showRefreshing(boolean show) {
        mPullToRefreshAbility.showRefreshing(show);
    }

    /**
     * A full refresh replaces the list wholesale and shows the publish button; feedNotes must be
     * non-null because it is passed to addAll.
     */
    @Override
    public void loadRefreshSuccess(TopicBean topic, int followState, List<FeedNote> feedNotes, boolean hasMore) {
        if (topic != null) {
            // A non-null topic from the server replaces the passed-in bean and redraws the header.
            mTopicBean = topic;
            updateTopicInfo();
        }
        mHasMore = hasMore;
        mRecyclerView.setVisibility(View.VISIBLE);
        mList.clear();
        mList.addAll(feedNotes);
        mAdapter.notifyDataChanged();
        mPullToRefreshAbility.loadComplete(0, false, 11);
        sendDisplayRealShowLog("topic", "down", feedNotes, mRecyclerView, mAdapter);

        showPublishButton(true);

        sendNewDataLog(feedNotes, mRefreshType);
    }

    @Override
    public void loadRefreshFail(Throwable throwable) {
        mPullToRefreshAbility.loadComplete(0, 14);
        // The publish button is hidden after a failed refresh and shown again by the next
        // successful one.
        showError(throwable.getMessage());

        showPublishButton(false);
    }

    @Override
    public void loadNextSuccess(List<FeedNote> feedNotes, boolean hasMore) {
        // The size is taken before appending so the inserted range starts at the old end: 20 shown
        // plus 10 new gives notifyItemRangeInserted(20, 10).
        int oldSize = mList.size();
        mHasMore = hasMore;
        // Success passes false here and loadNextFail passes true, so the helper can tell the two
        // outcomes apart.
        mPullToRefreshAbility.loadNextComplete(false);
        mList.addAll(feedNotes);
        mAdapter.notifyItemRangeInserted(oldSize, feedNotes.size());
        sendDisplayRealShowLog("topic", "up", feedNotes, mRecyclerView, mAdapter);

        sendNewDataLog(feedNotes, mRefreshType);
    }

    @Override
    public void loadNextFail(Throwable throwable) {
        showError(throwable.getMessage());
        mPullToRefreshAbility.loadNextComplete(true);
    }

    @Override
    public CardRecyclerAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // The return click is logged before leaving, because onBackPressed may finish the
                // activity.
                if (strategyLog != null) {
                    strategyLog.userActionContentDetailOp("", "return_click", "topic", "topic");
                }
                getActivity().onBackPressed();
                break;
            case R.id.iv_share:
                onShareClick();
                break;
            case R.id.iv_publish:
                if (getActivity() == null) {
                    return;
                }

                logTopicInteractionOp("join");
                // This fragment is passed as the selector's parent; the chosen publish type comes
                // back through navigation.
                PublishSelectorPopWindow.launch(getActivity(), this, null);
                XifanApplication.from(XifanApplication.getContext()).getThunderLog()
                        .topicClickLog("10573", "topic_page", "publish_click", mTopicId);
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing until a topic bean with share info is known. The dialog builds a share content
     * factory for each item click and dismisses itself after any item, including unknown ids.
     */
    private void onShareClick() {
        if (mTopicBean == null || mTopicBean.shareInfo == null) {
            return;
        }
        logTopicInteractionOp("relay");
        new ShareBottomSheetDialog.Builder(getActivity())
                .actionType(ShareManager.createShareMoreActionTypes())
                .itemClickListener((dialog, id, flag) -> {
                    ShareContentFactory factory = shareContentFactory(mTopicBean.shareInfo, 2);
                    switch (id) {
                        case R.id.id_menu_copy_url:
                            // Copying the link uses the share info's URL directly, without the
                            // factory.
                            shareManager.copyUrl(mTopicBean.shareInfo.url);
                            break;
                        case R.id.id_share_qq:
                            shareManager.share(factory, ActionType.QQ);
                            break;
                        case R.id.id_share_qzone:
                            shareManager.share(factory, ActionType.QZONE);
                            break;
                        case R.id.id_share_wechat_session:
                            shareManager.share(factory, ActionType.WECHAT_SESSION);
                            break;
                        case R.id.id_share_wechat_timeline:
                            shareManager.share(factory, ActionType.WECHAT_TIMELINE);
                            break;
                        case R.id.id_share_weibo:
                            shareManager.share(factory, ActionType.WEIBO);
                            break;
                        case R.id.id_share_more:
                            shareManager.share(factory, ActionType.MORE);
                            break;
                        default:
                            break;
                    }
                    dialog.dismiss();
                }).build().show();
        // The forward click is logged as soon as the dialog is shown, whether or not the user then
        // shares.
        XifanApplication.from(XifanApplication.getContext()).getThunderLog()
                .topicClickLog("10577", "topic_page", "topic_forward_click"
                        , mTopicBean.id);
    }

    /**
     * Skipped while mTopicBean is null, since the log needs the topic's name and id.
     */
    private void logTopicInteractionOp(String opType) {
        if (mTopicBean != null) {
            XifanApplication.from(XifanApplication.getContext()).getLog().userActionTopicInteractionOp(opType, mTopicBean.name, mTopicBean.id);
        }
    }

    private void registerEvent() {
        EventBus.get().register(this);
    }

    /**
     * Only a collect event for this same topic id is applied; it updates the bean's state and the
     * button's selected look.
     */
    @Subscribe
    public void onEventMainThread(CollectTopicSuccessEvent event) {
        if (event == null || event.mBean == null || TextUtils.isEmpty(event.mBean.id)
                || mTopicBean == null || !TextUtils.equals(event.mBean.id, mTopicBean.id)) {
            return;
        }
        mTopicBean.mState = event.mBean.mState;
        ivCollect.setSelected(mTopicBean.isCollect());
    }

    @Subscribe
    public void onEventMainThread(FollowSuccessEvent event) {
        // Events without an author id are dropped; otherwise the follow state is updated in the
        // shared list entries.
        if (event == null || event.mBean == null || TextUtils.isEmpty(event.mBean.authId)) {
            return;
        }
        FeedDataUtil.updateFollowState(mList, event.mBean);
    }

    private void unRegisterEvent() {
        EventBus.get().unregister(this);
    }

    @Override
    public void showEmptyView() {
        // The helper is only created in onViewCreated, so this callback is ignored before then.
        if (mPullToRefreshAbility != null) {
            mPullToRefreshAbility.setupEmpty();
        }
    }

    @Override
    protected String thunderLogFrom() {
        return "topic_page";
    }

    @Override
    public void navigation(int type) {
        if (getActivity() == null) {
            return;
        }
        // The current topic bean is passed with the chosen publish type so the new note is tied to
        // this topic.
        PublishUtils.launchPublishWithTopic(getActivity(), type, mTopicBean, 1);
    }

    private void showPublishButton(boolean isShow) {
        mPublishImageView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    private void sendNewDataLog(List<FeedNote> feedNotes, String refreshType) {
        // Reports the given notes as new data together with the refresh kind recorded in
        // mRefreshType.
        mThunderLog.topicDetailLogNewData("topic_page", "10556"
                , ThunderHelper.getNewDataLogExtra(feedNotes, 0), refreshType);
    }

    @Override
    protected void sendDisplayRealShowLog(final String curPage, final String position
            , final List<FeedNote> sendList, final RecyclerView recyclerView, final BaseRecyclerViewAdapter adapter) {
        // After the base class's own show log, a second one is posted so it runs after the list
        // has laid out the current data. It computes the visible items from the recyclerView and
        // adapter passed in, but posts on mRecyclerView.
        super.sendDisplayRealShowLog(curPage, position, sendList, recyclerView, adapter);

        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                mThunderLog.listShow("10555", "topic_page"
                        , "item_show",
                        getThunderRealShow(recyclerView, adapter, 0), 0);
            }
        });
    }

    /**
     * True only for characters in the CJK Unified Ideographs range U+4E00 to U+9FA5; Latin
     * letters, digits and full-width punctuation all give false, which blocks the title line
     * break.
     */
    public boolean isChinese(char c) {
        if (c >= 0x4e00 && c <= 0x9fa5) {
            return true;
        }
        return false;
    }
}

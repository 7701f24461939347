/*
 * Shows a paged list of topics and lets the user pick one, returning the choice to the caller
 * through the activity result. TopicListPresenter fetches pages and reports back through the
 * TopicListView callbacks, which fill TopicListAdapter. A PullToRefreshAbility drives
 * swipe-to-refresh and load-more, asking the presenter whether more pages exist and whether a load
 * is running. A topic passed in the launch intent, as an object or by name, is preselected, and
 * the complete button writes the current selection into the result extras.
 */
package com.baidu.xifan.ui.topic;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.xifan.R;
import com.baidu.xifan.core.base.BaseDaggerActivity;
import com.baidu.xifan.libutils.commonview.LoadDataLayout;
import com.baidu.xifan.model.TopicBean;
import com.baidu.xifan.ui.topic.adapter.TopicListAdapter;
import com.baidu.xifan.ui.widget.PullToRefreshAbility;
import com.baidu.xifan.util.ViewUtils;

import java.util.List;

import javax.inject.Inject;

@Route(path = "/router/topic/select")
public class TopicListActivity extends BaseDaggerActivity implements TopicListView {

    @Inject TopicListPresenter mTopicListPresenter;

    @BindView(R.id.refresh) SwipeRefreshLayout mRefreshView;
    @BindView(R.id.list) RecyclerView mTopListRecyclerView;
    @BindView(R.id.loading) LoadDataLayout mLoadingView;

    private TopicListAdapter mAdapter;
    private PullToRefreshAbility mRefreshAbility;
    private TopicBean mSelectedTopic;
    private String mSelectedTopicName = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Order matters. The presenter is attached before the first request so its callbacks reach
        // this view. The extras are read before setupViews, which uses them to mark the
        // preselected topic. setupViews must run before refresh, which uses mRefreshAbility.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_list);
        ButterKnife.bind(this);
        mTopicListPresenter.attachView(this);
        mSelectedTopic = getIntent().getParcelableExtra("key_select_topic");
        // getStringExtra returns null when the extra is absent, replacing the empty default; the
        // later TextUtils.isEmpty checks cover both cases.
        mSelectedTopicName = getIntent().getStringExtra("key_select_topic_name");
        setupViews();
        refresh();
    }

    private void setupViews(){
        findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            onBackPressed();
        });
        findViewById(R.id.tv_complete).setOnClickListener(v -> {
            onCompleteClicked();
        });
        ViewUtils.setupSwipeRefresh(mRefreshView);

        mAdapter = new TopicListAdapter()
                .setOnItemClickListener(this::onTopicSelected);
        // A preselected topic object wins over a name; the name is used only when no object was
        // passed.
        if(mSelectedTopic != null){
            mAdapter.setSelectId(mSelectedTopic.id);
        } else if(!TextUtils.isEmpty(mSelectedTopicName)){
            mAdapter.setSelectName(mSelectedTopicName);
        }
        mTopListRecyclerView.setAdapter(mAdapter);

        mRefreshAbility = new PullToRefreshAbility() {
            @Override
            protected SwipeRefreshLayout getSwipeRefresh() {
                return mRefreshView;
            }

            @Override
            public RecyclerView getRecyclerView() {
                return mTopListRecyclerView;
            }

            @Override
            protected LoadDataLayout getLoadDataLayout() {
                return mLoadingView;
            }

            @Override
            protected LayoutInflater getXmlLayoutInflater() {
                return TopicListActivity.this.getLayoutInflater();
            }

            @Override
            protected boolean getCanLoadNext() {
                return mTopicListPresenter.hasMore();
            }

            @Override
            protected boolean isLoadingNext() {
                return mTopicListPresenter.isLoading();
            }

            @Override
            protected void startRefresh(boolean fromSwipe) {
                TopicListActivity.this.refresh();
            }

            @Override
            protected void startLoadNext() {
                TopicListActivity.this.loadNext();
            }
        };
        mRefreshAbility.setupViews(9);
        mRefreshAbility.setAdapter(mAdapter);
    }

    private void refresh(){
        mRefreshAbility.showRefreshing(true);
        mTopicListPresenter.refresh();
    }

    private void loadNext(){
        mTopicListPresenter.loadNext();
    }

    @Override
    public void onTopicList(List<TopicBean> topicBeans) {
        // The presenter calls this before advancing its page counter. After a refresh the result
        // sees page 1 and replaces the list, and the counter moves to 2. The next loadNext result
        // then sees page 2 and is appended.
        if(mTopicListPresenter.isFirstPage()){
            mAdapter.setTopics(topicBeans);
        } else {
            mAdapter.addTopics(topicBeans);
        }

        mRefreshAbility.loadComplete(topicBeans.size(),
                false, 11);
    }

    @Override
    public void onTopicEmpty() {
        if(mTopicListPresenter.isFirstPage()){
            mAdapter.removeAllData();
        }
        mRefreshAbility.loadComplete(1, false,
                11);
    }

    @Override
    public void showError(@NonNull String message) {
        // Runs the empty path first, so the list is cleared on the first page and mRefreshAbility
        // is told the load ended before the message is shown.
        onTopicEmpty();
        super.showError(message);
    }

    /**
     * With no selection the screen returns RESULT_OK with no data. Callers must treat missing
     * extras as "no topic". A topic preselected by name alone and left as it is closes the screen
     * with no result, so the caller keeps its topic.
     */
    private void onCompleteClicked(){
        if(mSelectedTopic == null){
            if(TextUtils.isEmpty(mSelectedTopicName)){
                onUnSelectClick();
            } else {
                onBackPressed();
            }
            return;
        }
        // The launching intent is reused as the result, so any extras it carried come back too,
        // with the three selection keys overwritten.
        Intent intent = getIntent();
        intent.putExtra("key_select_topic", mSelectedTopic);
        intent.putExtra("key_select_topic_name", mSelectedTopic.name);
        intent.putExtra("key_select_topic_id", mSelectedTopic.id);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void onTopicSelected(TopicBean bean){
        // A null item clears the selection, and the screen closes with RESULT_OK and no extras.
        if(bean == null){
            onUnSelectClick();
            return;
        }
        mSelectedTopic = bean;
        mAdapter.setSelectId(bean.id);
        mAdapter.notifyDataSetChanged();
    }

    private void onUnSelectClick(){
        // The result is set before onBackPressed so it is already in place when back handling
        // closes the screen.
        setResult(RESULT_OK);
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Detaching first makes the presenter's isViewAttached check fail for responses that
        // arrive later, so they no longer reach this activity.
        mTopicListPresenter.detachView();
        super.onDestroy();
    }
}

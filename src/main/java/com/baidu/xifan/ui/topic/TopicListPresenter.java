/*
 * Keeps the paging state for the topic list and turns service responses into view callbacks.
 * refresh restarts at page 1, and loadNext requests the current page. onSuccess advances the page
 * only after a non-empty list is delivered, so after an empty or failed response the next loadNext
 * would ask for the same page again.
 */
package com.baidu.xifan.ui.topic;

import com.baidu.xifan.core.base.RxPresenter;
import com.baidu.xifan.model.TopicBean;
import com.baidu.xifan.model.TopicList;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * 话题列表
 */
public class TopicListPresenter extends RxPresenter<TopicListView, TopicList> {

    public static final int ACTION_PAGE = 0;   // 话题列表翻页
    public static final int ACTION_REFRESH = 1;   // 话题列表刷新

    public static final int PAGE_NUM = 20;

    private TopicService mTopicService;

    private boolean isLoading;
    private int mCurPage = 1;
    private boolean hasMore;

    @Inject
    public TopicListPresenter(TopicService topicService){
        this.mTopicService = topicService;
    }

    public void refresh(){
        isLoading = true;
        mCurPage = 1;
        // Both requests ask for PAGE_NUM (20) topics; only the action code differs between a
        // refresh and a page load.
        subscribe(mTopicService.topicList(ACTION_REFRESH, mCurPage, PAGE_NUM));
    }

    public void loadNext(){
        isLoading = true;
        subscribe(mTopicService.topicList(ACTION_PAGE, mCurPage, PAGE_NUM));
    }

    public boolean hasMore() {
        return hasMore;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public boolean isFirstPage(){
        return mCurPage == 1;
    }

    @Override
    public void onSuccess(TopicList topicList) {
        // When no view is attached the response is dropped without advancing the page, but
        // isLoading is still cleared below.
        if (isViewAttached()) {
            if (topicList == null || topicList.getTopicData() == null) {
                hasMore = false;
                getView().onTopicEmpty();
                return;
            }

            ArrayList<TopicBean> topicBeanArrayList = topicList.getTopicData().getList();
            if (topicBeanArrayList == null || topicBeanArrayList.isEmpty()) {
                hasMore = false;
                getView().onTopicEmpty();
                return;
            }

            // hasMore comes from the server only on a non-empty page; empty or null responses
            // force it to false, which stops load-more.
            hasMore = topicList.getTopicData().hasMore();
            getView().onTopicList(topicBeanArrayList);

            mCurPage++;
        }
        isLoading = false;
    }

    @Override
    protected void onError(Throwable e) {
        super.onError(e);
        hasMore = false;
        isLoading = false;
    }
}

/*
 * Callbacks the attention presenter uses to drive the screen: the loading flag, the cached list,
 * first-page results for the follow or recommend feed, further pages, failures and the refresh
 * indicator.
 */
package com.baidu.xifan.ui.attention;

import com.baidu.xifan.core.base.RxView;
import com.baidu.xifan.model.FeedNote;
import com.baidu.xifan.model.TopUserFeedNoteList;

import java.util.List;

public interface AttentionView extends RxView {

    void isLoading(boolean b);
    /**
     * AttentionPresenter passes true for b in each of its calls.
     */
    void loadLocalComplete(List<FeedNote> feedNotes, boolean b);//获取本地缓存结束
    void loadRefreshFollowSuccess(int total,List<FeedNote> feedNotes, TopUserFeedNoteList topUserFeedNoteList, boolean hasMore);//刷新关注成功
    void loadRefreshRecommendSuccess(int total,List<FeedNote> feedNotes, TopUserFeedNoteList topUserFeedNoteList, boolean hasMore);
    void loadRefreshFail(Throwable e);
    void loadNextSuccess(List<FeedNote> feedNotes, boolean hasMore);
    void loadNextFail(Throwable e);

    void showRefreshing(boolean isRefresh);
}

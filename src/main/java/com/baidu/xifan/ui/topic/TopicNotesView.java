/*
 * Callbacks that TopicNotesPresenter drives: a refresh reports the topic, the total count, the
 * first notes and hasMore, a next-page load reports further notes, and isLoading brackets each
 * request.
 */
package com.baidu.xifan.ui.topic;

import com.baidu.xifan.core.base.RxView;
import com.baidu.xifan.model.FeedNote;
import com.baidu.xifan.model.TopicBean;

import java.util.List;

public interface TopicNotesView extends RxView {
    void showRefreshing(boolean refreshing);

    void loadRefreshSuccess(TopicBean topicBean, int totalCount, List<FeedNote> list, boolean hasMore);

    void loadRefreshFail(Throwable throwable);

    void loadNextSuccess(List<FeedNote> list, boolean hasMore);

    void loadNextFail(Throwable throwable);

    void isLoading(boolean isLoading);
}

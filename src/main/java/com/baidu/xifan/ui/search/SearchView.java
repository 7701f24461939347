/*
 * Callbacks through which the presenter pushes combined results, suggestions, further content
 * pages, stored history and loading or refresh state to the search screen.
 */
package com.baidu.xifan.ui.search;

import com.baidu.xifan.core.base.RxView;
import com.baidu.xifan.model.FeedNote;

import java.util.ArrayList;

public interface SearchView extends RxView {
    //汇总结果
    void loadResultSuccess(int contentCount, ArrayList<Object> mergedList, boolean hasMoreContent, boolean hasMoreUser, boolean hasMorePoi);

    void loadResultFail(Throwable e);

    //加载历史记录 list
    void loadHistory(ArrayList<String> strings);

    void addHistory(ArrayList<String> list);

    void loadSugSuccess(ArrayList<String> mSearchSugList);

    void loadNextSuccess(ArrayList<FeedNote> mVideoItems, boolean hasMore, int pageNum);

    void loadNextFail(Throwable err);

    void isLoading(boolean isLoading);

    void showRefreshing(boolean showRefreshing);

}

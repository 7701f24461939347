/*
 * Callbacks that ChannelPresenter uses to drive a channel list: loading and refresh indicators,
 * results of a refresh, a next page or a cached load, with hasMore where paging applies, and
 * failures.
 */
package com.baidu.xifan.ui.chosen;

import com.baidu.xifan.core.base.RxView;
import com.baidu.xifan.model.FeedNote;

import java.util.List;

public interface ChannelView extends RxView {

  void loadRefreshFail(Throwable error);

  void showRefreshing(boolean show);

  void loadRefreshSuccess(int count, List<FeedNote> notes, boolean hasMore, boolean reset);

  void loadNextSuccess(List<FeedNote> result, boolean hasMore);

  void loadNextFail(Throwable error);

  void loadLocalComplete(List<FeedNote> result, boolean hasMore);

  void isLoading(boolean it);
}

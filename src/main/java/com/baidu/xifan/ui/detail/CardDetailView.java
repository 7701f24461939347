/*
 * Card detail contract: a pull-to-refresh view whose data is a list of FeedNote.
 */
package com.baidu.xifan.ui.detail;

import com.baidu.xifan.core.base.BasePullToRefreshView;
import com.baidu.xifan.model.FeedNote;

import java.util.List;

public interface CardDetailView extends BasePullToRefreshView<List<FeedNote>> {

}

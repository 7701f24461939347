/*
 * View contract for the collection list. showData receives each FeedDataList loaded by
 * MyCollectListPresenter, while showError is inherited from RxView.
 */
package com.baidu.xifan.ui.my;

import com.baidu.xifan.core.base.RxView;
import com.baidu.xifan.model.FeedDataList;

public interface MyCollectListView extends RxView {
    void showData(FeedDataList result);
}

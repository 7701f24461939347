/*
 * Screen contract, extending RxView, that takes FeedDataList for display and update.
 */
package com.baidu.xifan.ui.my;

import com.baidu.xifan.core.base.RxView;
import com.baidu.xifan.model.FeedDataList;

public interface MyView extends RxView {

    void showData(FeedDataList data);

    void updateInfo(FeedDataList data);
}

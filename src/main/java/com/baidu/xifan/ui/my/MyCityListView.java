/*
 * Screen contract that MyCityListPresenter pushes a loaded city list to.
 */
package com.baidu.xifan.ui.my;

import com.baidu.xifan.core.base.RxView;
import com.baidu.xifan.model.MyCityListBean;

public interface MyCityListView extends RxView {
    void showData(MyCityListBean data);
}

/*
 * Contract the presenter calls with each successfully loaded user list.
 */
package com.baidu.xifan.ui.my;

import com.baidu.xifan.core.base.RxView;
import com.baidu.xifan.model.UserDataList;

public interface MyAttentionListView extends RxView {
    void showData(UserDataList bean);
}

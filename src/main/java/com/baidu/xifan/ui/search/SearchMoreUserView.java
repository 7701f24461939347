/*
 * Contract between SearchMoreUserPresenter and SearchMoreUserActivity: the Result pair answers a
 * page-1 search and carries the total, the Next pair answers later pages, and isLoading and
 * showRefreshing report request state.
 */
package com.baidu.xifan.ui.search;

import com.baidu.xifan.core.base.RxView;
import com.baidu.xifan.model.UserBean;

import java.util.ArrayList;

public interface SearchMoreUserView extends RxView {
    void loadResultSuccess(int total, ArrayList<UserBean> userList, boolean hasMore, int pageNum);

    void loadResultFail(Throwable e);

    void loadNextSuccess(ArrayList<UserBean> userList, boolean hasMore, int pageNum);

    void loadNextFail(Throwable e);

    void isLoading(boolean isLoading);

    void showRefreshing(boolean showRefresh);
}

/*
 * Callbacks the pull-to-refresh presenter calls with refresh results and next-page results.
 */
package com.baidu.xifan.core.base;

public interface BasePullToRefreshView<M> extends RxView {

    void loadRefreshSuccess(M data);

    void loadRefreshFail(Throwable e);

    void loadNextSuccess(M data);

    void loadNextFail(Throwable e);
}

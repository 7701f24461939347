/*
 * Contract for presenters that bind to a view and later release it.
 */
package com.baidu.xifan.core.base;

public interface IPresenter<V extends BaseView> {

    void attachView(V view);

    void detachView();
}

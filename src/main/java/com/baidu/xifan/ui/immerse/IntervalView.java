/*
 * Callback contract for IntervalPresenter, which calls it once per timer tick.
 */
package com.baidu.xifan.ui.immerse;

import com.baidu.xifan.core.base.RxView;

public interface IntervalView
        extends RxView {
    /**
     * 据时钟调用方法
     */
    void onNext();
}

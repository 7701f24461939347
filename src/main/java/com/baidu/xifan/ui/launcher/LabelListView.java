/*
 * Receives the label model from LabelListPresenter, including the asset fallback.
 */
package com.baidu.xifan.ui.launcher;

import com.baidu.xifan.core.base.RxView;
import com.baidu.xifan.model.AppInitModel;

public interface LabelListView
        extends RxView {
    void showData(AppInitModel model);
}

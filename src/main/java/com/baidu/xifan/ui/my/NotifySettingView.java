/*
 * Callbacks through which the notification-settings presenter reports loaded data, a saved
 * setting, or a failure of either request.
 */
package com.baidu.xifan.ui.my;

import com.baidu.xifan.core.base.RxView;
import com.baidu.xifan.model.NotifySettingResult;

public interface NotifySettingView extends RxView {

    void onGetNotifyDataSuccess(NotifySettingResult.NotifySettingData data);

    void onSetNotifySettingSuccess(String type, int setting);

    void onGetNotifyDataFail(Throwable e);

    void onSetNotifySettingFail(Throwable e);


}

/*
 * Screen contract through which MissionPresenter displays a mission's message, duration and
 * schema.
 */
package com.baidu.xifan.ui.mission;

import com.baidu.xifan.core.base.RxView;

public interface MissionView extends RxView {
    void showMissionToast(String message, int duration, String schema);
}

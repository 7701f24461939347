/*
 * Contract through which the chosen presenter hands a loaded channel list to the screen.
 */
package com.baidu.xifan.ui.chosen;

import com.baidu.xifan.core.base.RxView;
import com.baidu.xifan.model.ChosenChannelBean;

import java.util.ArrayList;

public interface ChosenView extends RxView {

    void showChannels(ArrayList<ChosenChannelBean.ChosenChannel> data);
}

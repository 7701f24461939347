/*
 * View callbacks for the first page and the following pages of a fans list, each with a success
 * method that takes a MessageCommonBean and a failure method that takes the error.
 */
package com.baidu.xifan.ui.message.fans;

import com.baidu.xifan.core.base.RxView;
import com.baidu.xifan.model.message.MessageCommonBean;

/**
 * 消息粉丝接口
 */

public interface IMessageFans extends RxView {
    void getFansList(MessageCommonBean bean);

    void getFansListFailure(Throwable error);

    void getFansNextList(MessageCommonBean bean);

    void getFansNextListFailure(Throwable error);
}

package com.baidu.xifan.ui.message;

import com.baidu.xifan.core.base.RxView;
import com.baidu.xifan.model.message.MessageTipsBean;

/**
 * Shows the unread counts of likes, comments and fans, and whether followed users posted.
 */
public interface IMessageView extends RxView {
    void getMessageTips(MessageTipsBean messageTipsBean);
}

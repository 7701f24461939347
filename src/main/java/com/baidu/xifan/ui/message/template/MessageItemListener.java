/*
 * Callbacks that the message templates call when a row's avatar, name, cover or original text is
 * clicked.
 */
package com.baidu.xifan.ui.message.template;

import com.baidu.xifan.model.FeedNote;

/**
 * 消息点击事件
 */
public interface MessageItemListener {

    void clickOriginal(String messageId, FeedNote mFeedNote, String mNid, long mPublishTime, String mAuthId, int mType);

    void clickAvatarImage(String authId, String messageId);

    void clickUserName(String authId, String messageId);

    /**
     * The like template passes either the tid or the temporary comment id as the first argument.
     */
    void clickViewRoot(String tid, String nid);
}

/*
 * Builds the aggregate row's item list from IM chat sessions of type 0. The synchronous path asks
 * IMBoxManager for those sessions and turns each one into an item through the user message
 * creator. The asynchronous path hands the same type list to MessageUtils and reports through its
 * callback instead of returning a list. The title comes from a string resource.
 */
package com.baidu.xifan.ui.message.im;

import com.baidu.android.imsdk.box.IMBoxManager;
import com.baidu.android.imsdk.chatmessage.ChatSession;
import com.baidu.xifan.R;
import com.baidu.xifan.XifanApplication;

import java.util.ArrayList;
import java.util.List;

public class ChatAggregateCreator extends MessageAggregateCreator<MyMessageItem> {

    @Override
    public List<MyMessageItem> getMessageList(int offset, int maxSize) {
        List<Integer> chatTypes = new ArrayList<Integer>();
        chatTypes.add(0);
        List<ChatSession> sessions = IMBoxManager.getChatSession(MessageRuntime
                .getAppContext(), chatTypes);
        List<MyMessageItem> messages = new ArrayList<MyMessageItem>();

        // A null session list yields an empty list rather than null, so callers can iterate
        // without checking.
        if (sessions == null) {
            return messages;
        }

        for (ChatSession session : sessions) {
            if (session != null) {
                MyMessageItem item = null;
                // Sessions of any other type are skipped, as are null sessions.
                if (session.getChatType() == 0) {
                    item = MsgCreatorManager.getInstance().getUserMessageCreator()
                            .createMessage(session);
                }
                // The user creator can return null for a session, and such sessions are left out.
                if (item != null) {
                    messages.add(item);
                }
            }
        }
        return messages;
    }

    @Override
    public String getTitle(int offset, int maxSize) {
        return XifanApplication.getContext().getResources().getString(R.string
                .massage_chat_aggregate_title);
    }

    /**
     * 异步获取单个会话list
     */
    public void getMessageListAsync(final MessageUtils.GetMessageListCallBack callback) {
        // Uses the same single type 0 as the synchronous path, so both paths cover the same
        // sessions.
        List<Integer> chatTypes = new ArrayList<Integer>();
        chatTypes.add(0);
        MessageUtils.getChatMessageListAsync(chatTypes, callback);
    }
}

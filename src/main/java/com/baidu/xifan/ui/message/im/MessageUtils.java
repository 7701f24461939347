package com.baidu.xifan.ui.message.im;

import com.baidu.android.imsdk.box.IMBoxManager;
import com.baidu.android.imsdk.chatmessage.ChatSession;
import com.baidu.searchbox.elasticthread.ExecutorUtilsExt;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the IM sessions of the given chat types off the main thread and hands them on as chat
 * items.
 */
public class MessageUtils {

    private MessageUtils() {
    }

    /**
     * The chat items of the sessions of these chat types; the callback runs on the worker thread,
     * with an empty list when there are none.
     */
    public static void getChatMessageListAsync(final List<Integer> chatTypes,
            final GetMessageListCallBack callback) {
        ExecutorUtilsExt.postOnElastic(new Runnable() {
            @Override
            public void run() {
                List<MyMessageItem> items = new ArrayList<>();
                List<ChatSession> sessions = IMBoxManager.getChatSession(MessageRuntime.getAppContext(),
                        chatTypes);
                if (sessions != null) {
                    for (ChatSession session : sessions) {
                        MyMessageItem item = MsgCreatorManager.getInstance().getUserMessageCreator()
                                .createMessage(session);
                        if (item != null) {
                            items.add(item);
                        }
                    }
                }
                if (callback != null) {
                    callback.onSuccess(items);
                }
            }
        }, "message_list", 1);
    }

    public interface GetMessageListCallBack {
        void onSuccess(List<MyMessageItem> messageList);
    }
}

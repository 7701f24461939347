/*
 * Handles taps and deletes on the aggregate chat row. A tap marks the item read, clears its unread
 * count and opens MessageAggregateState with message type 3 and a transition flag, then reports 1.
 * A delete runs on the "delete_msg" elastic executor. It collects the sessions again and removes
 * the messages of every user missing from the followed-users cache. It then reports 1 or 0 through
 * onDeleteResult from that worker thread.
 */
package com.baidu.xifan.ui.message.im;

import android.content.Intent;

import com.baidu.android.imsdk.BIMManager;
import com.baidu.searchbox.common.util.ActivityUtils;
import com.baidu.searchbox.elasticthread.ExecutorUtilsExt;

import java.util.HashSet;

public class ChatAggregateExecutor extends MyMessageExecutor {

    @Override
    public boolean execute(final MyMessageItem item, final Callback callback) {
        // A null item is reported as result 0 and nothing is opened.
        if (item == null) {
            onExecuteResult(0, item, callback);
            return false;
        }
        // The item is marked read before the activity starts, so the list shows it read when the
        // user comes back.
        item.hasRead = true;
        if (item instanceof UserMessageItem) {
            ((UserMessageItem) item).notReadCount = null;
        }
        Intent intent = new Intent();
        intent.putExtra("extra_key_msg_type", 3);
        intent.putExtra("has_transition", true);
        intent.setClass(MessageRuntime.getAppContext(), MessageAggregateState.class);
        ActivityUtils.startActivitySafely(MessageRuntime.getAppContext(), intent);
        onExecuteResult(1, item, callback);
        return true;
    }

    @Override
    public boolean delete(final MyMessageItem item, final Callback callback) {
        if (item == null) {
            onDeleteResult(0, item, callback);
            return false;
        }
        // The result callback fires later on the executor's thread, not on the caller's thread.
        ExecutorUtilsExt.getElasticExecutor("delete_msg", 3)
                .execute(new Runnable() {
                    @Override
                    public void run() {
                        deleteAggregateChat(new DeleteAggregateChatCallBack() {

                            @Override
                            public void onSuccess(Boolean ret) {
                                if (ret) {
                                    onDeleteResult(1, item, callback);
                                } else {
                                    onDeleteResult(0, item, callback);
                                }
                            }
                        });
                    }
                });
        // True here only means the delete was scheduled; the real outcome arrives through
        // onDeleteResult.
        return true;
    }

    /**
     * Deletes the chats with users not followed, the ones the aggregate row stands for.
     */
    private void deleteAggregateChat(DeleteAggregateChatCallBack callBack) {
        // Starts true and is ANDed per user, so one failed delete makes the whole result false;
        // with no sessions the result stays true.
        boolean deleted = true;
        HashSet<Long> concerned = ConcernedUsersCacheManager.getInstance().getCache();
        // A fresh creator reads the sessions as they are at delete time; each item is cast to
        // UserMessageItem.
        for (MyMessageItem item : new ChatAggregateCreator().getMessageList(0, 0)) {
            UserMessageItem user = (UserMessageItem) item;
            // With a null cache every user counts as not followed, so all of their chats are
            // deleted.
            if (concerned == null || !concerned.contains(user.uid)) {
                // Membership is checked by uid but messages are deleted by userId; a return value
                // of zero or more counts as success.
                deleted &= BIMManager.deleteMsgs(MessageRuntime.getAppContext(), 0, user.userId, false) >= 0;
            }
        }
        callBack.onSuccess(deleted);
    }

    public interface DeleteAggregateChatCallBack {
        void onSuccess(Boolean ret);
    }
}

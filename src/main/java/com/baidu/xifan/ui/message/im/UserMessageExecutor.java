/*
 * Handles taps and deletes on UserMessageItem rows. execute looks up the ChatUser for the item's
 * userId synchronously, then opens a chat through IMUtils.invokerChat using that user's buid plus
 * the row's name, icon and msgtype. delete removes the contact's messages through BIMManager and
 * reports the outcome as 1 or 0 through onDeleteResult. mRemark and mAvatar are only set and read
 * through their accessors.
 */
package com.baidu.xifan.ui.message.im;

import com.baidu.android.imsdk.BIMManager;
import com.baidu.android.imsdk.box.IMBoxManager;
import com.baidu.android.imsdk.chatuser.ChatUser;
import com.baidu.xifan.im.IMUtils;

public class UserMessageExecutor extends MyMessageExecutor {

    private static final String TAG = "UserMessageExecutor";
    private static final boolean DEBUG = false;

    private String mRemark;
    private String mAvatar;

    @Override
    public boolean execute(MyMessageItem _item, Callback callback) {

        // A missing or wrong item type is reported as result 0 before returning false.
        if (_item == null || !(_item instanceof UserMessageItem)) {
            onExecuteResult(0, _item, callback);
            return false;
        }

        UserMessageItem item = (UserMessageItem) _item;
        // Blocking lookup; a null user returns false without calling onExecuteResult.
        ChatUser args = IMBoxManager.getChatUserSync(MessageRuntime.getAppContext(), item.userId);
        if (args == null) {
            return false;
        }
        // The chat is opened with the buid from ChatUser, not with item.userId.
        long uid = args.getBuid();
        String name = _item.name;
        String url = _item.iconUrl;

        IMUtils.invokerChat(callback.onGetInvokerActivity(), String.valueOf(uid), name, url, item.msgtype, "2");

        return true;
    }

    private String getNickName() {
        return mRemark;
    }

    public void setRemark(String remark) {
        mRemark = remark;
    }

    public String getAvatar() {
        return mAvatar;
    }

    public void setAvatar(String avatar) {
        mAvatar = avatar;
    }

    @Override
    public boolean delete(MyMessageItem _item, Callback callback) {
        if (_item == null || !(_item instanceof UserMessageItem)) {
            onDeleteResult(0, _item, callback);
            return false;
        }
        UserMessageItem item = (UserMessageItem) _item;
        long count = BIMManager.deleteMsgs(MessageRuntime.getAppContext(), 0,
                item.userId, false);
        // A count of zero or more is reported as success (1); a negative count is reported as
        // failure (0).
        if (count >= 0) {
            onDeleteResult(1, _item, callback);
            long uid = item.userId;
            ChatUser chatUserSync = IMBoxManager.getChatUserSync(
                    MessageRuntime.getAppContext(), uid);
            if (chatUserSync == null) {
                return false;
            }
        } else {
            onDeleteResult(0, _item, callback);
        }

        // Every path returns false, so callers learn the outcome only from onDeleteResult.
        return false;
    }
}

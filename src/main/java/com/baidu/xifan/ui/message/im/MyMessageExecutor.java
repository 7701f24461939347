/*
 * Base of what each row kind does when tapped or deleted: getExecutor picks the subclass from the
 * row's type and group flag, and subclasses report back through the helpers below.
 */
package com.baidu.xifan.ui.message.im;

import android.app.Activity;

/**
 * What a tap on a message row does (execute) and how the row's messages are deleted; results go
 * back through the {@link Callback}, 1 for done and 0 for not.
 */
public abstract class MyMessageExecutor {

    public abstract boolean execute(MyMessageItem item, Callback callback);

    public abstract boolean delete(MyMessageItem item, Callback callback);

    /**
     * The callback may be null, and the result is then dropped, so subclasses can call this
     * without checking.
     */
    protected void onExecuteResult(int ret, MyMessageItem item, Callback callback) {
        if (callback != null) {
            callback.onExecuteResult(ret, item);
        }
    }

    protected void onDeleteResult(int ret, MyMessageItem item, Callback callback) {
        if (callback != null) {
            callback.onDeleteResult(ret, item);
        }
    }

    /**
     * The executor of a row: a chat (type 4), the stranger-chat aggregate (type 4, group) or the
     * station messages (type 11); null for any other.
     */
    public static MyMessageExecutor getExecutor(int type, boolean isGroup) {
        // Example: type 4 with isGroup false gives a UserMessageExecutor, and type 11 ignores
        // isGroup.
        switch (type) {
            case 4:
                return isGroup ? new ChatAggregateExecutor() : new UserMessageExecutor();
            case 11:
                return new XfStationMessageExecutor();
            default:
                return null;
        }
    }

    public interface Callback {
        void onExecuteResult(int ret, MyMessageItem item);

        void onDeleteResult(int ret, MyMessageItem item);

        Activity onGetInvokerActivity();
    }
}

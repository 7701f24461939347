/*
 * Helpers shared by the message and chat tests. deliver switches the chat SDK's login between two
 * accounts: it sends as one account and leaves the other logged in. tapRow taps a shown text
 * through its nearest clickable ancestor.
 */
package com.baidu.xifan;

import android.app.Activity;
import android.view.View;

import com.baidu.android.imsdk.BIMManager;
import com.baidu.android.imsdk.chatmessage.ChatMsgManager;
import com.baidu.android.imsdk.chatmessage.messages.TextMsg;

import org.robolectric.RuntimeEnvironment;

/** The message and chat tests' accounts: another account's text reaches a user through the chat service. */
final class ChatAccounts {
    private ChatAccounts() {
    }

    /** User from sends text to user to from another device; the chat service then has user to logged in. */
    static void deliver(int from, int to, String text) {
        // Logging in as the sender first makes the message leave from that account.
        BIMManager.login(String.valueOf(from), "token", 1, "", "", null);
        TextMsg msg = new TextMsg();
        msg.setText(text);
        msg.setContacter(to);
        ChatMsgManager.sendMessage(RuntimeEnvironment.getApplication(), msg, null);
        // Logs in again as the recipient, with a bduss-u token built from the recipient's id, so
        // callers go on to read and show messages as that user.
        BIMManager.login(String.valueOf(to), "bduss-u" + to, 1, "", "", null);
    }

    /** Taps the row or button that shows text, as a finger lands on its clickable parent. */
    static void tapRow(Activity activity, String text) throws InterruptedException {
        View view = Screens.find(activity.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" shown: " + Screens.texts(activity.getWindow().getDecorView()));
        }
        // Climbs until it finds a clickable ancestor, so the text must have one.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        Screens.tap(view);
    }
}

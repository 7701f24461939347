package com.baidu.xifan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.CookieManager;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.android.imsdk.BIMManager;
import com.baidu.android.imsdk.chatmessage.ChatMsgManager;
import com.baidu.android.imsdk.chatmessage.messages.TextMsg;
import com.baidu.xifan.im.ImSdkManager;
import com.baidu.xifan.ui.message.im.MessageRuntime;

import java.lang.reflect.Field;

import org.robolectric.RuntimeEnvironment;

/**
 * The message and chat tests' accounts: seed user n signs in as the account SDK keeps a session
 * (uid n, the backend's BDUSS "bduss-un", its cookie on the backend's address); another account's
 * text reaches a user through the chat service.
 */
final class ChatAccounts {
    private ChatAccounts() {
    }

    static void signIn(int user, String backendUrl) {
        Context app = RuntimeEnvironment.getApplication();
        // Each test is a new process: what the chat keeps of the last one's application goes
        reset(MessageRuntime.class, "sAppContext", app);
        reset(ImSdkManager.class, "sSingleton", null);
        app.getSharedPreferences("sapi_account", Context.MODE_PRIVATE).edit().putString("uid", String.valueOf(user))
                .putString("bduss", "bduss-u" + user).putString("displayname", "u" + user).commit();
        CookieManager.getInstance().setCookie(backendUrl, "BDUSS=bduss-u" + user);
    }

    private static void reset(Class<?> type, String field, Object value) {
        try {
            Field kept = type.getDeclaredField(field);
            kept.setAccessible(true);
            kept.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** User from sends text to user to from another device; the chat service then has user to logged in. */
    static void deliver(int from, int to, String text) {
        BIMManager.login(String.valueOf(from), "token", 1, "", "", null);
        TextMsg msg = new TextMsg();
        msg.setText(text);
        msg.setContacter(to);
        ChatMsgManager.sendMessage(RuntimeEnvironment.getApplication(), msg, null);
        BIMManager.login(String.valueOf(to), "bduss-u" + to, 1, "", "", null);
    }

    static Intent route(String path) {
        Postcard postcard = ARouter.getInstance().build(path);
        LogisticsCenter.completion(postcard);
        return new Intent(RuntimeEnvironment.getApplication(), postcard.getDestination()).putExtras(postcard.getExtras());
    }

    /** Taps the row or button that shows text, as a finger lands on its clickable parent. */
    static void tapRow(Activity activity, String text) throws InterruptedException {
        View view = Screens.find(activity.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" shown: " + Screens.texts(activity.getWindow().getDecorView()));
        }
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        Screens.tap(view);
    }
}

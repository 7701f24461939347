/*
 * Shared base for the plug-in's fragments. It gives each subclass a log tag, one accessor for its
 * activity, a way into the host's login, and a chat launcher. invokerChat turns a category, chat
 * type, name and id into the JSON that ActivityChat reads from its intent.
 */
package com.baidu.sumeru.implugin.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.baidu.sumeru.implugin.plugin.PluginHostFactory;
import com.baidu.sumeru.implugin.util.LogcatUtil;
import com.baidu.sumeru.implugin.util.PluginConstant;
import com.baidu.xifan.im.ui.ActivityChat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the plug-in's fragments: their log tag, the activity they work in, the host's login for
 * an account that can't chat yet, and opening a chat.
 */
public abstract class AbstractFragment extends Fragment {
    /**
     * Built per instance from the runtime class, so each subclass logs under its own simple name.
     */
    protected final String TAG = getClass().getSimpleName();

    public Activity getTargetActivity() {
        // Fragment.getActivity returns null while the fragment is detached, so login and
        // invokerChat need an attached fragment.
        return getActivity();
    }

    protected void login() {
        PluginHostFactory.getInstance().login(getTargetActivity());
    }

    /**
     * Opens the chat with a service account (chat type 7, 16 or 17, which picks the kind of
     * account; its chats are one-to-one), a group (category 1) or a user (category 0).
     */
    protected void invokerChat(int category, int type, String name, String id) {
        JSONObject object = new JSONObject();
        try {
            // Chat type is checked before category, so a service account opens as one whatever
            // category is passed: category -1 with type 16 still opens a service account chat.
            if (type == 7 || type == 16 || type == 17) {
                object.put("paid", id);
                object.put("title", name);
                // Chat type 7 is sent as invoker type 80; 16 and 17 pass through unchanged.
                object.put(PluginConstant.INVOKER_TYPE, type == 7 ? 80 : type);
            } else if (category == 1) {
                object.put(PluginConstant.INVOKER_NAME, name);
                object.put(PluginConstant.INVOKER_TYPE, 2);
                object.put(PluginConstant.INVOKER_UID, id);
            } else if (category == 0) {
                object.put(PluginConstant.INVOKER_NAME, name);
                object.put(PluginConstant.INVOKER_TYPE, 0);
                object.put(PluginConstant.INVOKER_UID, id);
            } else {
                // Any other category opens nothing and gives no signal to the caller.
                return;
            }
        } catch (JSONException e) {
            LogcatUtil.e(TAG, "JSONException:" + e.getMessage());
            return;
        }
        Intent intent = new Intent(getTargetActivity(), ActivityChat.class);
        // The whole request travels as one JSON string under INVOKER_JSON.
        intent.putExtra(PluginConstant.INVOKER_JSON, object.toString());
        getTargetActivity().startActivity(intent);
    }
}

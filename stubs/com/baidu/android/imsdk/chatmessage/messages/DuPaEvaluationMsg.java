/*
 * Stand-in for the chat SDK's DuPaEvaluationMsg (com.baidu.android.imsdk): a service account's request for a rating (type 33): a text and one line per choice; sending one with a choice's callback key gives that rating.
 */
package com.baidu.android.imsdk.chatmessage.messages;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class DuPaEvaluationMsg extends ChatMsg {
    public DuPaEvaluationMsg(String callbackKey) {
        super(33);
        putContent("callback_key", callbackKey);
    }

    public String getText() {
        return contentString("text");
    }

    /** The choices, from the content's "items" array of {"title", "callback_key"}. */
    public List<EvaluationItem> getEvaluationItems() {
        List<EvaluationItem> items = new ArrayList<>();
        JSONArray array = content().optJSONArray("items");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null) {
                items.add(new EvaluationItem(item.optString("title"), item.optString("callback_key")));
            }
        }
        return items;
    }

    @Override
    public String getSummary() {
        return getText();
    }

    public static class EvaluationItem {
        public final String mTitle;
        public final String mCallbackKey;

        EvaluationItem(String title, String callbackKey) {
            mTitle = title;
            mCallbackKey = callbackKey;
        }
    }
}

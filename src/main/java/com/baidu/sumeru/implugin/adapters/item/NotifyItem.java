/*
 * Notice rows are the one kind that ChatAdapter returns right after init and the time, with no tap
 * or long-press handling added.
 */
package com.baidu.sumeru.implugin.adapters.item;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.baidu.android.imsdk.chatmessage.messages.ChatMsg;

/**
 * Base for notice rows in the middle of the chat (system notes, red packet notes).
 */
public abstract class NotifyItem {
    public TextView mTimeTxt;

    public abstract TextView getTextView();

    public abstract View getConvertView();

    public abstract View getContentView();

    public abstract void init(Context context, ChatMsg msg);
}

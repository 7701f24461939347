/*
 * Gives ChatAdapter one shape for every received row: the adapter fills the head and time views
 * and hangs listeners on the two views it gets back, while the subclass's init does all the
 * binding.
 */
package com.baidu.sumeru.implugin.adapters.item;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.android.imsdk.chatmessage.messages.ChatMsg;

/**
 * Base for rows of received messages: the sender's head, name, age and sign, and the time. The
 * subclass finds its views, init binds a message.
 */
public abstract class ChatAdapterReceiveItem {
    public ImageView mHeadView;
    public TextView mTimeTxt;
    public TextView mNameView;
    public TextView mAgeView;
    public TextView mConsView;
    public ImageView mVipView;

    public abstract View getConvertView();

    public abstract View getContentView();

    public abstract void init(Context context, ChatMsg msg);

    /** The row's view of the given id. */
    protected View gV(View parent, int id) {
        // Returns null when the row has no such view; ChatAdapter checks mHeadView and mTimeTxt
        // for null before using them.
        return parent.findViewById(id);
    }
}

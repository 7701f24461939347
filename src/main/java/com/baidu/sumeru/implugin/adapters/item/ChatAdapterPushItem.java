package com.baidu.sumeru.implugin.adapters.item;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Base for rows of articles a service account pushes: a cover, a title and the time.
 */
public abstract class ChatAdapterPushItem {
    public TextView mTimeTxt;
    public TextView mTitleTxt;
    public ImageView mImageView;

    public abstract View getConvertView();

    public abstract View getContentView();

    public abstract void init(Context context, com.baidu.android.imsdk.chatmessage.messages.ChatMsg msg);
}

/*
 * Holds the views every pushed-article row shares, so ChatAdapter can set the time and wire the
 * bubble through getConvertView and getContentView without knowing which subclass it has. Each
 * subclass fills the fields in its constructor and calls this init at the end of its own.
 */
package com.baidu.sumeru.implugin.adapters.item;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.android.imsdk.chatmessage.messages.ChatMsg;
import com.baidu.sumeru.implugin.R;
import com.baidu.sumeru.implugin.ui.theme.ThemeManager;

/**
 * Base for rows of articles a service account pushes: a cover, a title and the time.
 */
public abstract class ChatAdapterPushItem {
    public TextView mTimeTxt;
    public TextView mTitleTxt;
    public ImageView mImageView;

    public abstract View getConvertView();

    public abstract View getContentView();

    /** Colours the time for the current look; the row binds its own views before calling this. */
    public void init(Context context, ChatMsg msg) {
        // The field can be null for a row whose layout has no time view.
        if (mTimeTxt != null) {
            mTimeTxt.setTextColor(ContextCompat.getColor(context,
                    ThemeManager.getCurrentThemeRes(context, R.color.color_999999)));
        }
    }
}

/*
 * Builds and reuses the row for a multi-article push, showing only the message's summary as the
 * card's title. The static create method hands back the item tagged on a recycled view of this
 * same class or inflates a new one, and init then binds the message. The two must run in that
 * order, since create binds nothing.
 */
package com.baidu.sumeru.implugin.adapters.item;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.android.imsdk.chatmessage.messages.ChatMsg;
import com.baidu.android.imsdk.chatmessage.messages.MultiGraphicTextMsg;
import com.baidu.sumeru.implugin.R;
import com.baidu.sumeru.implugin.ui.theme.ThemeManager;

/**
 * Row of several articles a service account pushed at once: its summary in the pushed-article card, without a cover.
 */
public class PushGraphicMultiItem extends ChatAdapterPushItem {
    public View mConvertView;
    public View mContentView;
    public TextView mDigestTxt;

    public PushGraphicMultiItem(Context context, LayoutInflater inflater) {
        // Inflated without a parent, so the list supplies the row's layout params.
        mConvertView = inflater.inflate(R.layout.bd_im_chating_push_graphic_txt, null);
        mContentView = mConvertView.findViewById(R.id.bd_im_chating_push_content_view);
        mTimeTxt = (TextView) mConvertView.findViewById(R.id.bd_im_chating_time_txt);
        mTitleTxt = (TextView) mConvertView.findViewById(R.id.bd_im_chating_push_title);
        mDigestTxt = (TextView) mConvertView.findViewById(R.id.bd_im_chating_push_content);
        mImageView = (android.widget.ImageView) mConvertView.findViewById(R.id.bd_im_chating_push_image);
        // The tag is what lets create find this item again on a recycled view.
        mConvertView.setTag(this);
    }

    public static ChatAdapterPushItem createPushMultiImageItem(Context context, LayoutInflater inflater, MultiGraphicTextMsg message, View convertView) {
        // The class test keeps rows of the other push items apart, even though they inflate the
        // same layout.
        if (convertView != null && convertView.getTag() instanceof PushGraphicMultiItem) {
            return (PushGraphicMultiItem) convertView.getTag();
        }
        return new PushGraphicMultiItem(context, inflater);
    }

    @Override
    public View getConvertView() {
        return mConvertView;
    }

    @Override
    public View getContentView() {
        return mContentView;
    }

    @Override
    public void init(Context context, ChatMsg msg) {
        // The cover and digest are hidden on every bind, set GONE so they take no room.
        mImageView.setVisibility(View.GONE);
        mDigestTxt.setVisibility(View.GONE);
        mTitleTxt.setText(msg.getSummary());
        mTitleTxt.setTextColor(ContextCompat.getColor(context,
                ThemeManager.getCurrentThemeRes(context, R.color.send_text_item_color)));
        super.init(context, msg);
    }
}

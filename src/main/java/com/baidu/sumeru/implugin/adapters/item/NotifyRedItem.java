/*
 * Builds and binds the chat-list row for a red-packet notice. The constructor inflates the row and
 * tags its root with the holder, createNoticeTxtItem reuses that holder when a recycled view
 * carries one, and init wires the row to a RedNotifyMsg. Tapping either the red-packet icon or the
 * tail text opens GrabRedPacketDetailActivity for the message's order id. Colours and the icon
 * come from onThemeChanged, which init calls last. It resolves every resource through ThemeManager
 * against the Context stored at construction rather than the one passed to init.
 */
package com.baidu.sumeru.implugin.adapters.item;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.android.imsdk.chatmessage.messages.ChatMsg;
import com.baidu.android.imsdk.chatmessage.messages.RedNotifyMsg;
import com.baidu.sumeru.implugin.R;
import com.baidu.sumeru.implugin.redpacket.GrabRedPacketDetailActivity;
import com.baidu.sumeru.implugin.ui.material.widget.DarkImageView;
import com.baidu.sumeru.implugin.ui.theme.ThemeManager;
import com.baidu.sumeru.implugin.util.LogcatUtil;

public class NotifyRedItem extends NotifyItem {
    private ImageView mImage;
    private TextView mSubText;
    private TextView mTail;
    public View mConvertView;
    public TextView mNoticeTxt;
    /**
     * Kept from construction for theme lookups; the context passed to init is used only to start
     * the detail activity.
     */
    private Context mContext;

    /**
     * Inflating with a null parent leaves the root without parent layout params, which is why the
     * lint warning is suppressed.
     */
    @SuppressLint("InflateParams")
    public NotifyRedItem(final Context context, LayoutInflater inflater) {
        mContext = context;
        mConvertView = inflater.inflate(R.layout.bd_im_chating_notice_red,
                null);
        mTimeTxt = (TextView) mConvertView
                .findViewById(R.id.bd_im_chating_time_txt);
        mNoticeTxt = (TextView) mConvertView
                .findViewById(R.id.bd_im_chating_notice);
        mImage = (DarkImageView) mConvertView
                .findViewById(R.id.bd_im_rednotify_img);
        mTail = (TextView) mConvertView
                .findViewById(R.id.bd_im_rednofity_tail);

        mSubText = (TextView) mConvertView
                .findViewById(R.id.bd_im_chating_notice2);

        // The tag is how createNoticeTxtItem recognises a view it can recycle.
        mConvertView.setTag(this);
    }

    /**
     * Returns the holder already attached to convertView when that holder is a NotifyRedItem. A
     * null view, or a view tagged with anything else such as another item type, gets a freshly
     * inflated row.
     */
    public static NotifyRedItem createNoticeTxtItem(final Context context,
            LayoutInflater inflater, View convertView) {
        if (convertView != null) {

            Object tag = convertView.getTag();
            if (tag instanceof NotifyRedItem) {
                return (NotifyRedItem) tag;
            }
        }
        return new NotifyRedItem(context, inflater);
    }

    /**
     * GONE rather than INVISIBLE, so a hidden sub text takes no space in the row.
     */
    public void visiblesubtext(boolean isvisible) {
        if (isvisible==true) {
            mSubText.setVisibility(View.VISIBLE);
        }else{
            mSubText.setVisibility(View.GONE);
        }
    }

    @Override
    public TextView getTextView() {
        return mNoticeTxt;
    }

    @Override
    public View getConvertView() {
        return mConvertView;
    }

    @Override
    public View getContentView() {
        return mNoticeTxt;
    }

    @Override
    public void init(final Context context, ChatMsg message) {
        // Final so both click listeners can capture this message.
        final RedNotifyMsg redNoteMsg = (RedNotifyMsg) message;
        mImage.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GrabRedPacketDetailActivity.class);
                // The detail screen receives the order id under master_redpacket_id; the tail
                // listener below sends the same extra.
                intent.putExtra("master_redpacket_id", redNoteMsg.getOrderId());
                context.startActivity(intent);
                LogcatUtil.d("", "click on notify image");
            }
        });
        mTail.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GrabRedPacketDetailActivity.class);
                intent.putExtra("master_redpacket_id", redNoteMsg.getOrderId());
                context.startActivity(intent);
                LogcatUtil.d("", "click on notify tail");
            }
        });

        // Runs last so the theme colours replace whatever the layout or an earlier bind set on
        // these views.
        onThemeChanged();
    }
    /**
     * Each view is null-checked because findViewById returns null when the layout lacks that id.
     * Any exception from a resource lookup is caught and printed, so a theming failure stops the
     * remaining colour changes but does not break the bind.
     */
    private void onThemeChanged() {
        try {
            if (mTimeTxt != null) {
                mTimeTxt.setTextColor(ContextCompat
                        .getColor(mContext,
                                ThemeManager.getCurrentThemeRes(
                                        mContext, R.color.color_999999)));
            }
            if (mNoticeTxt != null) {
                mNoticeTxt.setTextColor(ContextCompat
                        .getColor(mContext,
                                ThemeManager.getCurrentThemeRes(
                                        mContext, R.color.bd_im_white)));
            }
            if (mSubText != null) {
                mSubText.setTextColor(ContextCompat
                        .getColor(mContext,
                                ThemeManager.getCurrentThemeRes(
                                        mContext, R.color.bd_im_white)));
            }
            if (mTail != null) {
                mTail.setTextColor(ContextCompat
                        .getColor(mContext,
                                ThemeManager.getCurrentThemeRes(
                                        mContext, R.color.bd_im_notify_tip)));
            }
            // The icon drawable is also resolved through the theme, so it is set again on every
            // bind.
            if (mImage != null) {
                mImage.setImageDrawable(ContextCompat
                        .getDrawable(mContext,
                                ThemeManager.getCurrentThemeRes(
                                        mContext, R.drawable.bd_im_red_icon_red)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

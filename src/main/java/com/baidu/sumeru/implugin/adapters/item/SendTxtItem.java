/*
 * Binds an outgoing text message into a reusable chat row. The constructor inflates the layout,
 * caches its child views and tags the root with the item, so createSendTxtItem can hand back the
 * same holder for a recycled row. init sets the text, turns links into clickable spans, and routes
 * long presses on the text to the content layout's listener. It then reapplies theme colors before
 * calling the parent init.
 */
package com.baidu.sumeru.implugin.adapters.item;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.android.imsdk.chatmessage.messages.ChatMsg;
import com.baidu.android.imsdk.chatmessage.messages.TextMsg;
import com.baidu.sumeru.implugin.R;
import com.baidu.sumeru.implugin.adapters.ChatAdapter;
import com.baidu.sumeru.implugin.ui.common.ClickableMovementMethod;
import com.baidu.sumeru.implugin.ui.common.EventDispatchRelativeLayout;
import com.baidu.sumeru.implugin.ui.theme.ThemeManager;
import com.baidu.sumeru.implugin.util.Utils;

public class SendTxtItem extends ChatAdapterSendItem {

    public View mConvertView;
    public TextView mContentTxt;
    public View mContentView;
    
    /**
     * Captured at construction and used by onThemeChanged; a reused row keeps this context rather
     * than the one passed to init.
     */
    private Context mContext;

    @SuppressLint("InflateParams")
    public SendTxtItem(Context context, LayoutInflater inflater) {
        super();
        mContext = context;
        mConvertView =
                inflater.inflate(R.layout.bd_im_chating_send_txt_item, null);
        mSendFailView = (ImageView) mConvertView
                .findViewById(R.id.bd_im_chating_msg_send_status);
        mSendStatusLayout = mConvertView
                .findViewById(R.id.bd_im_chating_msg_send_status_layout);
        mSendBar = (ProgressBar) mConvertView
                .findViewById(R.id.bd_im_chating_msg_send_progress);
        mContentTxt = (TextView) mConvertView
                .findViewById(R.id.bd_im_chating_msg_content_txt);
        mHeadView = (ImageView) mConvertView
                .findViewById(R.id.bd_im_headview);
        mVipView = (ImageView) mConvertView
                .findViewById(R.id.bd_im_headview_vip);
        mTimeTxt = (TextView) mConvertView
                .findViewById(R.id.bd_im_chating_time_txt);
        mContentView = mConvertView
                .findViewById(R.id.bd_im_chating_msg_content_layout);
        mConvertView.setTag(this);

    }

    @Override
    public View getConvertView() {
        return mConvertView;
    }

    @Override
    public View getContentView() {
        return mContentView;
    }

    /**
     * A recycled row tagged with a SendTxtItem is reused; a null view or another item type's row
     * gets a fresh inflation.
     */
    public static SendTxtItem createSendTxtItem(Context context,
            LayoutInflater inflater, ChatMsg msg, View convertView) {

        if (convertView != null && convertView.getTag() instanceof SendTxtItem) {

            return (SendTxtItem) convertView.getTag();
        } else {

            return new SendTxtItem(context, inflater);
        }

    }

    @Override
    public void init(Context context, ChatMsg msg) {
        // For a message that is not a TextMsg, the text view keeps whatever it showed before.
        if (msg instanceof TextMsg) {
            TextMsg txtMsg = (TextMsg) msg;
            mContentTxt.setText(txtMsg.getText());
            // The span pass reads back the text just set; when it returns null the plain text
            // stays and no movement method is installed.
            Spannable spannable = Utils.loadTextUrlWithLightBrowser(context,
                    mContentTxt.getText());
            if (spannable != null) {
                mContentTxt.setText(spannable);
                mContentTxt.setMovementMethod(ClickableMovementMethod
                        .getInstance());
            }

        }

        // setMovementMethod makes a TextView focusable and clickable, so these calls come after it
        // and turn those flags back off.
        mContentTxt.setFocusableInTouchMode(false);
        mContentTxt.setFocusable(false);
        mContentTxt.setClickable(false);

        // Must follow the flags above: it turns long-clicking back on and installs the forwarding
        // listener.
        onContentLongClick();

        onThemeChanged();
        super.init(context, msg);
    }

    private void onContentLongClick() {
        mContentTxt.setLongClickable(true);
        // A new listener replaces the previous one on each bind.
        mContentTxt.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                View view = getContentView();
                // The long press is forwarded only when the content view is an
                // EventDispatchRelativeLayout that has a listener set.
                if (view instanceof EventDispatchRelativeLayout) {
                    EventDispatchRelativeLayout eventDispatchRelativeLayout = (EventDispatchRelativeLayout) view;
                    ChatAdapter.SubviewLongClickListener listener = eventDispatchRelativeLayout
                            .getSubViewLongClickListener();
                    if (listener != null) {
                        listener.onSubViewLongClick();
                    }
                }
                // Returning true consumes the long press even when nothing was forwarded, so the
                // TextView's own long-press handling does not run.
                return true;
            }
        });
    }

    /**
     * One try block covers all three lookups: if one throws, the views after it keep their earlier
     * background or colors and the exception is only printed.
     */
    private void onThemeChanged() {
        try {
            
            if (mContentView != null) {
                mContentView
                        .setBackgroundDrawable(ContextCompat.getDrawable(mContext, ThemeManager
                                .getCurrentThemeRes(mContext,R.drawable.bd_im_chat_right)));
            }

            if (mContentTxt != null) {
                mContentTxt.setTextColor(ContextCompat.getColor(mContext, ThemeManager
                        .getCurrentThemeRes(
                                mContext,R.color.send_text_item_real_color)));
            }

            if (mTimeTxt != null) {
                mTimeTxt.setTextColor(ContextCompat.getColor(mContext, ThemeManager
                        .getCurrentThemeRes(
                                mContext,R.color.color_999999)));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

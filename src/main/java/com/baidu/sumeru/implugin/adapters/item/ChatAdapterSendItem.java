/*
 * Base for sent-message rows: subclasses supply the root and content views and fill the public
 * status views. init, called by the factory after creation, stores the context and then sets the
 * send-status views from the message.
 */
package com.baidu.sumeru.implugin.adapters.item;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.android.imsdk.chatmessage.messages.ChatMsg;
import com.baidu.sumeru.implugin.R;
import com.baidu.sumeru.implugin.ui.theme.ThemeManager;

public abstract class ChatAdapterSendItem {

    public ImageView mHeadView;
    public TextView mTimeTxt;
    public ProgressBar mSendBar;
    public ImageView mSendFailView;
    public View mSendStatusLayout;
    public ImageView mVipView;
    private Context mContext;
    
    public abstract View getConvertView();
    public abstract View getContentView();
    
    public void setSendStatus(ChatMsg chatMsg){
        if(chatMsg.isMsgSendSuccess()){
            // INVISIBLE rather than GONE keeps the status area's space, so the layout does not
            // shift when a send completes.
            mSendStatusLayout.setVisibility(View.INVISIBLE);
        }else{
            mSendStatusLayout.setVisibility(View.VISIBLE);
            //发送失败
            if(chatMsg.getStatus() == 2){
                mSendFailView.setVisibility(View.VISIBLE);
                try {
                    mSendFailView.setImageDrawable(ContextCompat
                            .getDrawable(mContext, ThemeManager.getCurrentThemeRes(mContext, R.drawable.bd_im_failure)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mSendBar.setVisibility(View.GONE);
            }
            else if(chatMsg.getStatus() == 1){
                // For message type 1 the progress bar shows only on a resend, while other types
                // show it whenever status is 1; statuses other than 1 or 2 leave the icon and bar
                // as they were.
                mSendFailView.setVisibility(View.GONE);
                if (chatMsg.getMsgType() == 1) {
                    if (chatMsg.isReSend()) {
                        mSendBar.setVisibility(View.VISIBLE);
                    } else {
                        mSendBar.setVisibility(View.GONE);
                    }
                } else {
                    mSendBar.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public void init(Context context, ChatMsg chatMsg){
        mContext = context;
        setSendStatus(chatMsg);
    }
    
}

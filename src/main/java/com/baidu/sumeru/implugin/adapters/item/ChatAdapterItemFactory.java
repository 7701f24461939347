/*
 * Chooses and builds the row item for a chat message from its message type, with separate switches
 * for sent, received and pushed messages and for notices. Each item class's static create method
 * gets the inflater and any recycled convertView. The factory then calls init with the message
 * and, for sent and received items, looks up the VIP badge view in the item's root view. Unmatched
 * sent and received types become a text item showing a placeholder string, and some types yield
 * null, which callers must handle. getInstance returns one shared instance.
 */
package com.baidu.sumeru.implugin.adapters.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.baidu.android.imsdk.chatmessage.messages.ChatMsg;
import com.baidu.android.imsdk.chatmessage.messages.MultiGraphicTextMsg;
import com.baidu.android.imsdk.chatmessage.messages.SignleGraphicTextMsg;
import com.baidu.android.imsdk.chatmessage.messages.SmartMsg;
import com.baidu.android.imsdk.chatmessage.messages.TempletMsg;
import com.baidu.android.imsdk.chatmessage.messages.TextMsg;
import com.baidu.android.imsdk.chatmessage.messages.UnSupportedMsg;
import com.baidu.sumeru.implugin.R;

/**
 * 根据消息类型创建列表项
 */
public class ChatAdapterItemFactory {

    private static volatile ChatAdapterItemFactory mInstance = null;

    /**
     * Synchronized, so concurrent first calls create only one instance; the context argument is
     * not used.
     */
    public synchronized static ChatAdapterItemFactory getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new ChatAdapterItemFactory();
        }
        return mInstance;
    }

    public ChatAdapterSendItem getSendItem(Context context, LayoutInflater inflater, ChatMsg msg, View convertView) {
        ChatAdapterSendItem item = null;
        switch (msg.getMsgType()) {
            case 0:
                item = SendTxtItem.createSendTxtItem(context, inflater, msg, convertView);
                break;
            case 1:
                item = SendImgItem.createSendImgItem(context, inflater, msg, convertView);
                break;
            case 2:
                item = SendAudioItem.createSendAudioItem(context, inflater, msg, convertView);
                break;
            case 8:
                item = SendSharedItem.createSendSharedItem(context, inflater, msg, convertView);
                break;
            // Types 31 and 32 get no sent-side item, so the caller receives null and init is
            // skipped.
            case 31:
                item = null;
                break;
            case 32:
                item = null;
                break;
            case 10000:
                // Type 10000 must be an UnSupportedMsg; its text, time, id and status are copied
                // into a new TextMsg so the plain text item can show it.
                UnSupportedMsg unknow = (UnSupportedMsg) msg;
                TextMsg txtMsg = new TextMsg();
                txtMsg.setText(unknow.getText());
                txtMsg.setMsgTime(unknow.getMsgTime());
                txtMsg.setMsgId(unknow.getMsgId());
                txtMsg.setStatus(unknow.getStatus());
                // msg is reassigned so that init below binds the copy, not the original.
                msg = txtMsg;
                item = SendTxtItem.createSendTxtItem(context, inflater, (TextMsg) msg, convertView);
                break;
            case 16:
                item = SendCouponItem.createSendCouponItem(context, inflater, msg, convertView);
                break;
            default:
                // Unknown types show the bd_im_text_unknow string, but keep the original's time,
                // id and status so that the time and send-status display still follow the real
                // message.
                TextMsg errMsg = new TextMsg();
                errMsg.setText(context.getString(R.string.bd_im_text_unknow));
                errMsg.setMsgTime(msg.getMsgTime());
                errMsg.setMsgId(msg.getMsgId());
                errMsg.setStatus(msg.getStatus());                
                msg = errMsg;
                item = SendTxtItem.createSendTxtItem(context, inflater, (TextMsg) msg, convertView);
                break;

        }
        if (item != null) {
            // init runs after creation so that the item binds the message; on the send side it
            // also sets the send-status views.
            item.init(context, msg);
            // The VIP badge is looked up by id in every item's root view; a layout without
            // bd_im_headview_vip leaves mVipView null.
            item.mVipView = (ImageView)item.getConvertView().findViewById(R.id.bd_im_headview_vip);
        }
        return item;
    }

    public ChatAdapterReceiveItem getReceiveItem(Context context, LayoutInflater inflater, ChatMsg msg,
            View convertView) {
        ChatAdapterReceiveItem item = null;
        switch (msg.getMsgType()) {
            case 0:
                item = ReceiveTxtItem.createReceiveTxtItem(context, inflater, msg, convertView);
                break;
            case 1:
                item = ReceiveImgItem.createReceiveImgItem(context, inflater, msg, convertView);
                break;
            case 2:
                item = ReceiveAudioItem.createReceiveAudioItem(context, inflater, msg, convertView);
                break;
            // Unlike the send side, this copy takes no status from the original.
            case 10000:
                UnSupportedMsg unknow = (UnSupportedMsg) msg;
                TextMsg txtMsg = new TextMsg();
                txtMsg.setText(unknow.getText());
                txtMsg.setMsgTime(unknow.getMsgTime());
                txtMsg.setMsgId(unknow.getMsgId());
                msg = txtMsg;
                item = ReceiveTxtItem.createReceiveTxtItem(context, inflater, (TextMsg) msg, convertView);
                break;
            case 8:
                item = ReceiveSharedItem.createReceiveSharedItem(context, inflater, msg, convertView);
                break;
            // Types 18 and 32 go to the text item as they are, without conversion.
            case 18:
                item = ReceiveTxtItem.createReceiveTxtItem(context, inflater, msg, convertView);
                break;
            case 32:
                item = ReceiveTxtItem.createReceiveTxtItem(context, inflater, msg, convertView);
                break;
            case 16:
                item = ReceiveCouponItem.createReceiveCouponItem(context, inflater, msg, convertView);
                break;
            case 33:
                item = ReceiveEvaluationItem.createReceiveEvaluationItem(context, inflater, msg, convertView);
                break;
            default:
                TextMsg errMsg = new TextMsg();
                errMsg.setText(context.getString(R.string.bd_im_text_unknow));
                errMsg.setMsgTime(msg.getMsgTime());
                errMsg.setMsgId(msg.getMsgId());
                errMsg.setStatus(msg.getStatus());
                msg = errMsg;
                item = ReceiveTxtItem.createReceiveTxtItem(context, inflater, (TextMsg) msg, convertView);
                break;

        }
        if (item != null) {
            item.init(context, msg);
            item.mVipView = (ImageView)item.getConvertView().findViewById(R.id.bd_im_headview_vip);
        }
        return item;
    }

    /**
     * Passed only to the smart-template push item, along with the row position; itemUiShouldUpdate
     * receives a row view, its position and its message.
     */
    public interface ItemUiUpdateListener {
        public void itemUiShouldUpdate(View itemView, int position, ChatMsg chatMsg);
    }
    
    public ChatAdapterPushItem getPushItem(Context context, LayoutInflater inflater,int position,
            ChatMsg msg, View convertView, ItemUiUpdateListener itemUiUpdateListener) {
        ChatAdapterPushItem item = null;
        // Each case casts msg to the subclass its type implies, so a mismatched message throws
        // ClassCastException; types without a case return null.
        switch (msg.getMsgType()) {
            case 12:
                item = PushTemplateItem.createPushTemplateItem(context, inflater, (TempletMsg) msg, convertView);
                break;
            case 8:
                msg = (SignleGraphicTextMsg) msg;
                item = PushGraphicItem.createPushImageItem(context, inflater, (SignleGraphicTextMsg) msg, convertView);
                break;
            case 9:
                item = PushGraphicMultiItem.createPushMultiImageItem(context, inflater, (MultiGraphicTextMsg) msg,
                                                                     convertView);
                break;
            // After the smart item is built, control falls into the default case, which only
            // breaks.
            case 21:
                item = PushSmartTemplateItem.createPushSmartTemplateItem(
                        context, inflater, (SmartMsg)msg, convertView, position, itemUiUpdateListener);
            default:
                break;
        }

        // Push items get no VIP badge lookup.
        if (item != null) {
            item.init(context, msg);
        }
        return item;
    }

    public NotifyItem getNoticeItem(Context context, LayoutInflater inflater, View convertView, int noticeType) {
        NotifyItem noticeItem = null;
        // Notice type 2010 gets the red notice item; every other type, including unknown ones,
        // gets the plain text notice.
        switch (noticeType) {
            case 2010:
                noticeItem = NotifyRedItem.createNoticeTxtItem(context, inflater, convertView);
            	break;
            default:
                noticeItem = NotifyTxtItem.createNoticeTxtItem(context, inflater, convertView);
                break;
        }
        return noticeItem;
    }
}

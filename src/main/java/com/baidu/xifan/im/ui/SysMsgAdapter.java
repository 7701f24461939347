/*
 * A chat list adapter that renders every message as an XfSysMsgItem, reusing items through the row
 * view's tag. After setAllReaded(true), each message is marked read as it is bound. Optional hooks
 * let callers adjust a bound item and receive item clicks; both may be null.
 */
package com.baidu.xifan.im.ui;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.android.imsdk.chatmessage.messages.ChatMsg;
import com.baidu.sumeru.implugin.adapters.ChatAdapter;
import com.baidu.xifan.im.ui.item.XfSysMsgItem;

import java.util.ArrayList;

public class SysMsgAdapter extends ChatAdapter {

    private boolean isAllReaded;
    private OnBindViewListener bindViewListener;
    private ItemViewClickListener itemClickListener;

    public void setAllReaded(boolean readed) {
        isAllReaded = readed;
    }

    public boolean isAllReaded() {
        return isAllReaded;
    }

    public SysMsgAdapter(FragmentActivity activity, ArrayList<ChatMsg> msgList,
            IMsgItemClickListener msgItemClickListener, IReSendMsgListener reSendMsgListener,
            IDelItemMsgListener delItemMsgListener, ITipItemMsgListener tipItemMsgListener,
            ActivityChat.IUpdateChatState updater, String paWid) {
        super(activity, msgList, msgItemClickListener, reSendMsgListener, delItemMsgListener,
                tipItemMsgListener, updater, paWid);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatMsg msg = mMsgList.get(position);

        // Only messages bound after the flag is set are marked; rows never displayed keep their
        // read state.
        if (isAllReaded) {
            msg.setMsgReaded(1);
        }

        if (isXfSysMsg(msg)) {
            XfSysMsgItem sysMsgItem;
            // A new row creates the item and stores it as the tag; a recycled row reuses the
            // tagged item, and the cast relies on every row here holding an XfSysMsgItem.
            if (convertView == null) {
                sysMsgItem = new XfSysMsgItem(parent);
                convertView = sysMsgItem.getConvertView();
                convertView.setTag(sysMsgItem);
            }
            else {
                sysMsgItem = (XfSysMsgItem) convertView.getTag();
            }
            // itemClickListener is null if it was never set.
            sysMsgItem.init(parent.getContext(), msg, itemClickListener);
            if (bindViewListener != null) {
                bindViewListener.onBindViewData(msg, sysMsgItem);
            }

            return convertView;
        }

        return super.getView(position, convertView, parent);
    }

    public void setBindViewListener(OnBindViewListener viewListener) {
        bindViewListener = viewListener;
    }

    public void setItemClickListener(ItemViewClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    // 所有消息都按系统消息展示
    private boolean isXfSysMsg(ChatMsg msg) {
        return true;
    }

    public interface OnBindViewListener {
        void onBindViewData(ChatMsg msg, XfSysMsgItem sysMsgItem);
    }

    public interface ItemViewClickListener {
        void onItemClick(ChatMsg msg, XfSysMsgItem xfSysMsgItem);
    }
}

/*
 * Turns chat sessions of chat type 0 into UserMessageItem rows, and binds those rows to a recycled
 * list view through its MyMessageAdapterViewHolder tag. The one-argument createMessage describes a
 * single contact using the session's name, icon and unread count. The two-argument form builds an
 * aggregate row with a fixed title, whose read state comes from MyMessageUtils rather than the
 * session. createView writes every visible part on each call, both showing and hiding views, so
 * nothing left from a reused row's earlier item shows through.
 */
package com.baidu.xifan.ui.message.im;

import android.text.TextUtils;
import android.view.View;

import com.baidu.android.imsdk.chatmessage.ChatSession;
import com.baidu.xifan.R;
import com.baidu.xifan.XifanApplication;

public class UserMessageCreator extends BaseMultiStatusMsgCreator {

    private static final boolean DEBUG = false;

    public UserMessageCreator() {
    }

    @Override
    public MyMessageItem createMessage(Object session) {

        if (session == null || !(session instanceof ChatSession)) {
            return null;
        }

        ChatSession mChatSession = (ChatSession) session;
        // Only chat type 0 is handled; every other type yields null.
        if (mChatSession.getChatType() != 0) {
            return null;
        } else {
            UserMessageItem item = new UserMessageItem();
            item.iconUrl = mChatSession.getIconUrl();
            // Prefers the nickname and falls back to getName when the nickname is null or empty.
            if (!TextUtils.isEmpty(mChatSession.getNickName())) {
                item.name = mChatSession.getNickName();
            } else {
                item.name = mChatSession.getName();
            }
            item.description = mChatSession.getLastMsg();
            // The session time is scaled by 1000 into milliseconds, e.g. 120 becomes 120000,
            // before formatting.
            item.time = mChatSession.getLastMsgTime() * 1000L;
            item.formattedTime = MyMessageUtils.formatMessageTime(MessageRuntime.getAppContext(),
                    item.time);
            // A new-message sum of zero or less counts as read.
            item.hasRead = mChatSession.getNewMsgSum() <= 0 ? true : false;
            item.isHighLight = mChatSession.isRed();
            item.notReadCount = MyMessageUtils.parseNotReadCount(mChatSession.getNewMsgSum());
            item.state = parseState(mChatSession.getState());
            item.userId = mChatSession.getContacter();
            // Passed to MyMessageUtils.setIcon along with iconUrl; the aggregate row uses 6
            // instead.
            item.defaultIconType = 4;
            // uid comes from getContacterId, while userId comes from getContacter; the executor
            // looks users up by userId.
            item.uid = mChatSession.getContacterId();
            return item;
        }
    }

    /**
     * extraInfo is not read. Name, read state and unread count come from a string resource and
     * MyMessageUtils.getAggregteNewImCount, not from the session. uid stays at its default of -1.
     */
    @Override
    public MyMessageItem createMessage(Object session, Object extraInfo) {
        if (session == null || !(session instanceof ChatSession)) {
            return null;
        }

        ChatSession mChatSession = (ChatSession) session;
        if (mChatSession.getChatType() != 0) {
            return null;
        } else {
            UserMessageItem item = new UserMessageItem();
            item.isGroup = true;
            item.iconUrl = null;
            item.name = XifanApplication.getContext().getResources()
                    .getString(R.string.massage_chat_aggregate_title);
            item.description = mChatSession.getLastMsg();
            item.time = mChatSession.getLastMsgTime() * 1000L;
            item.formattedTime = MyMessageUtils.formatMessageTime(MessageRuntime.getAppContext(),
                    item.time);
            // Unread when the aggregate count is above zero, so zero or a negative count reads as
            // read.
            item.hasRead = MyMessageUtils.getAggregteNewImCount() > 0 ? false : true;
            item.isHighLight = mChatSession.isRed();
            item.notReadCount = MyMessageUtils
                    .parseNotReadCount(MyMessageUtils.getAggregteNewImCount());
            item.state = parseState(mChatSession.getState());
            item.userId = mChatSession.getContacter();
            item.defaultIconType = 6;
            return item;
        }
    }

    /**
     * Returns the view unchanged for any other item type. It casts the view's tag to
     * MyMessageAdapterViewHolder, so the view must already carry one.
     */
    @Override
    public View createView(View view, MyMessageItem obj) {
        if (obj == null || !(obj instanceof UserMessageItem)) {
            return view;
        }
        UserMessageItem item = (UserMessageItem) obj;
        MyMessageAdapterViewHolder holder = (MyMessageAdapterViewHolder) view.getTag();
        holder.nameView.setText(item.name);
        holder.descriptionView.setText(item.description);

        if (item.isHighLight) {
            holder.descriptionView.setTextColor(XifanApplication.getContext()
                    .getResources().getColor(R.color.my_message_item_content_highlight));
        } else {
            holder.descriptionView.setTextColor(XifanApplication.getContext()
                    .getResources().getColor(R.color.my_message_item_content_normal));
        }

        if (TextUtils.isEmpty(item.formattedTime)) {
            holder.timeView.setVisibility(View.GONE);
        } else {
            holder.timeView.setVisibility(View.VISIBLE);
            holder.timeView.setText(item.formattedTime);
        }

        // Unconcerned rows show only the tip dot, when notReadCount is non-empty. Other rows show
        // the count whenever it is non-null, so the two branches test the string differently.
        if (item.isUnconcernedType) {
            holder.newCountView.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(item.notReadCount)) {
                holder.newTipView.setVisibility(View.VISIBLE);
            } else {
                holder.newTipView.setVisibility(View.GONE);
            }
        } else {
            holder.newTipView.setVisibility(View.GONE);
            if (item.notReadCount != null) {
                holder.newCountView.setVisibility(View.VISIBLE);
                holder.newCountView.setText(item.notReadCount);
            } else {
                holder.newCountView.setVisibility(View.GONE);
            }
        }

        // state: 2 sending, 1 failed, 3 draft
        if (item.state == 2) {
            holder.sendOrFailedView.setVisibility(View.VISIBLE);
            holder.sendOrFailedView.setImageResource(R.drawable.my_message_item_send);
            holder.stateView.setVisibility(View.GONE);
        } else if (item.state == 1) {
            holder.sendOrFailedView.setVisibility(View.VISIBLE);
            holder.sendOrFailedView.setImageResource(R.drawable.my_message_item_failed);
            holder.stateView.setVisibility(View.GONE);
        } else if (item.state == 3) {
            holder.sendOrFailedView.setVisibility(View.GONE);
            holder.stateView.setVisibility(View.VISIBLE);
            holder.stateView.setText(R.string.my_message_item_state_draft);
        } else {
            holder.sendOrFailedView.setVisibility(View.GONE);
            holder.stateView.setVisibility(View.GONE);
        }

        // The icon view is always shown and the letter view hidden before setIcon picks the image;
        // the background is reset on every bind.
        holder.iconView.setVisibility(View.VISIBLE);
        MyMessageUtils.setIcon(item.iconUrl, item.defaultIconType, holder);
        holder.letterImageView.setVisibility(View.GONE);
        holder.rootView.setBackground(XifanApplication.getContext().getResources()
                .getDrawable(R.drawable.xsearch_list_item_background));
        return view;
    }

}

/*
 * Builds and binds the list row for one system-message session. createMessage accepts a session
 * whose chat type is 23 or whose contacter equals XF_STATION_PA_ID. It fills the row from the
 * session's last message, time, unread count and state. It also fetches the PaInfo synchronously
 * for siteUrl and reads "ext_log" from the session's ext JSON. createDefaultXfStatioItem builds
 * the same kind of row without a session.
 */
package com.baidu.xifan.ui.message.im;

import android.text.TextUtils;
import android.view.View;

import com.baidu.android.imsdk.box.IMBoxManager;
import com.baidu.android.imsdk.chatmessage.ChatSession;
import com.baidu.android.imsdk.chatmessage.SessionClass;
import com.baidu.android.imsdk.pubaccount.PaInfo;
import com.baidu.xifan.R;
import com.baidu.xifan.XifanApplication;

import org.json.JSONException;
import org.json.JSONObject;

public class XfStationMessageCreator extends BaseMultiStatusMsgCreator {

    private static final boolean DEBUG = false;
    /**
     * Contacter id matched in createMessage and set as paId on default items.
     */
    private static final long XF_STATION_PA_ID = 17592194327101L;

    public XfStationMessageCreator() {
    }

    /**
     * Colors are set on every bind because rows are reused. Unread state shows only as a tip dot,
     * never as a count, and the state and send views are always hidden whatever item.state holds.
     */
    @Override
    public View createView(View view, MyMessageItem obj) {
        if (obj == null || !(obj instanceof XfStationMessageItem)) {
            return view;
        }

        XfStationMessageItem item = (XfStationMessageItem) obj;
        MyMessageAdapterViewHolder holder = (MyMessageAdapterViewHolder) view.getTag();
        holder.nameView.setText(item.name);
        holder.nameView.setTextColor(MessageRuntime.getAppContext().getResources().getColor(R.color.black));
        holder.descriptionView.setText(item.description);
        holder.descriptionView
                .setTextColor(MessageRuntime.getAppContext().getResources().getColor(R.color.my_message_item_content_normal));
        if (TextUtils.isEmpty(item.formattedTime)) {
            holder.timeView.setVisibility(View.GONE);
        } else {
            holder.timeView.setVisibility(View.VISIBLE);
            holder.timeView.setText(item.formattedTime);
        }

        holder.newCountView.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(item.notReadCount)) {
            holder.newTipView.setVisibility(View.VISIBLE);
        } else {
            holder.newTipView.setVisibility(View.GONE);
        }

        holder.stateView.setVisibility(View.GONE);
        holder.sendOrFailedView.setVisibility(View.GONE);

        holder.iconView.setVisibility(View.VISIBLE);
        MyMessageUtils.setIcon(item.iconUrl, item.defaultIconType, holder);
        holder.letterImageView.setVisibility(View.GONE);
        return view;
    }

    @Override
    public MyMessageItem createMessage(Object session) {
        // Same result as passing a null extraInfo.
        return createMessage(session, null);
    }

    @Override
    public MyMessageItem createMessage(Object session, Object extraInfo) {
        boolean isSessionClass;

        if (session == null || !(session instanceof ChatSession)) {
            return null;
        }

        ChatSession mChatSession = (ChatSession) session;
        // Null only when both tests fail. Example: type 23 with any contacter passes, type 0 with
        // contacter XF_STATION_PA_ID passes, and type 0 with any other contacter returns null.
        if (mChatSession.getChatType() != 23 && mChatSession.getContacter() != XF_STATION_PA_ID) {
            return null;
        } else {
            XfStationMessageItem item = new XfStationMessageItem();
            item.description = mChatSession.getLastMsg();
            // Session time in seconds times 1000 gives milliseconds, e.g. 60 becomes 60000.
            item.time = mChatSession.getLastMsgTime() * 1000L;
            item.name = XifanApplication.getContext().getString(R.string.xf_sys_msg_title);
            item.formattedTime = MyMessageUtils.formatMessageTime(MessageRuntime.getAppContext(), item.time);
            item.hasRead = mChatSession.getNewMsgSum() > 0 ? false : true;
            item.notReadCount = MyMessageUtils.parseNotReadCount(mChatSession.getNewMsgSum());
            item.paId = mChatSession.getContacter();
            item.markLevel = MyMessageItem.MARK_LEVEL_0;
            item.defaultIconType = 1;
            item.state = parseState(mChatSession.getState());
            if (extraInfo != null) {
                isSessionClass = extraInfo instanceof SessionClass;
            }
            // Blocking lookup by contacter; a null result leaves siteUrl null.
            PaInfo paInfoSync = IMBoxManager.getPaInfoSync(MessageRuntime.getAppContext(),
                    mChatSession.getContacter());
            if (paInfoSync != null) {
                item.siteUrl = paInfoSync.getUrl();
            }
            // optString gives an empty string when "ext_log" is absent; malformed JSON leaves
            // extLog unset after printing the stack trace.
            String messageExtString = mChatSession.getExt();
            if (messageExtString != null) {
                try {
                    JSONObject jsonObject = new JSONObject(messageExtString);
                    item.extLog = jsonObject.optString("ext_log");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            return item;
        }
    }

    /**
     * timeStamp is used as-is, with no scaling by 1000, and 0 gives an empty formattedTime, which
     * hides the time view. When hasRead is true, notReadCount is "", so createView hides the dot.
     * The row also counts as read when unreadCount is 0 or less. Example: hasRead false with
     * unreadCount 0 keeps parseNotReadCount(0) but sets hasRead true.
     */
    public static XfStationMessageItem createDefaultXfStatioItem(long timeStamp, boolean hasRead, long unreadCount) {
        XfStationMessageItem item = new XfStationMessageItem();
        item.markLevel = MyMessageItem.MARK_LEVEL_0;
        item.notReadCount = hasRead ? "" : MyMessageUtils.parseNotReadCount(unreadCount);
        item.paId = XF_STATION_PA_ID;
        item.isGroup = false;
        item.iconUrl = null;
        item.name = XifanApplication.getContext().getString(R.string.xf_sys_msg_title);
        item.description = XifanApplication.getContext().getString(R.string.message_system_empty);
        item.time = timeStamp;
        item.formattedTime = timeStamp == 0 ? "" : MyMessageUtils.formatMessageTime(MessageRuntime.getAppContext(), timeStamp);
        item.hasRead = hasRead || unreadCount <= 0 ? true : false;
        item.defaultIconType = 1;
        item.state = 0;
        return item;
    }

}

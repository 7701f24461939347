/*
 * Shows the user's chat conversations in a list, keeps the list current as the chat service
 * reports changes, and offers a long-press menu that either unsubscribes from an account or
 * deletes the conversation. onCreateView sets the activity, then the list view, then the data and
 * adapter, and only then registers the listeners, because the refresh path needs the adapter and
 * the registration needs the activity. Both listeners post the same delayed refresh message to
 * mHandler, which reloads mConversations in place. The adapter reads that same list. Conversations
 * with no name get a nickname from the host app, kept in mNames and shown by nameOf.
 */
package com.baidu.sumeru.implugin.ui.canola;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.android.imsdk.BIMConversation;
import com.baidu.android.imsdk.BIMManager;
import com.baidu.android.imsdk.chatmessage.ChatMsgManager;
import com.baidu.android.imsdk.chatmessage.ChatSession;
import com.baidu.android.imsdk.chatmessage.IChatSessionChangeListener;
import com.baidu.android.imsdk.chatmessage.messages.ChatMsg;
import com.baidu.android.imsdk.conversation.IConversationChangeListener;
import com.baidu.android.imsdk.pubaccount.IIsSubscribedListener;
import com.baidu.android.imsdk.utils.LogUtils;
import com.baidu.sumeru.implugin.IMPluginApplication;
import com.baidu.sumeru.implugin.R;
import com.baidu.sumeru.implugin.plugin.PluginHostFactory;
import com.baidu.sumeru.implugin.subscribe.SubscribeManagerImpl;
import com.baidu.sumeru.implugin.ui.fragment.AbstractFragment;
import com.baidu.sumeru.implugin.ui.material.app.IMMenuDialog;
import com.baidu.sumeru.implugin.ui.material.app.ToastDialog;
import com.baidu.sumeru.implugin.ui.material.widget.quickaction.ActionItem;
import com.baidu.sumeru.implugin.util.LogcatUtil;
import com.baidu.sumeru.implugin.util.xml.PrefUtils;
import com.baidu.sumeru.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SessionFragment extends AbstractFragment {
    private View mMainView;
    private ListView mListView;
    /**
     * The adapter holds this same list object, so both initData and the handler clear and refill
     * it in place rather than replacing it; after notifyDataSetChanged the rows then show the new
     * contents.
     */
    private ArrayList<BIMConversation> mConversations = new ArrayList<BIMConversation>();
    private ChatSessionAdapter mAdapter;
    /**
     * The handler message code for an unsubscribe result; the refresh posted by the listeners uses
     * code 0 instead.
     */
    private static final int MSG_NOTIFY_CANCEL = 0x01;
    /**
     * The action id of the only item in each long-press menu; whether it means unsubscribe or
     * delete depends on which menu was shown.
     */
    private static final int ACTION_CANCEL = 1;
    private FragmentActivity mActivity;
    /**
     * The value put in arg1 of a MSG_NOTIFY_CANCEL message, which chooses between the success
     * toast and the failure toast.
     */
    private static final int CANCEL_SUBSCRIBE_FAIL = 0;
    private static final int CANCEL_SUBSCRIBE_SUCCESS = 1;
    /**
     * Holds the menu from the latest long press; each long press replaces it with a new dialog.
     */
    private IMMenuDialog mQuickAction;
    /** The names the host app found for users the chat service has none for, by id. */
    private final Map<String, String> mNames = new HashMap<String, String>();

    @Override
    @SuppressLint("InflateParams")
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        mMainView = inflater.inflate(
                R.layout.bd_im_canola_session, null);
        // This must be set before initView, initData and registerMsgListener, because the adapter
        // is built with this context and the chat-session listener is registered with it.
        mActivity = (FragmentActivity) getTargetActivity();
        initView(mMainView);
        initData();
        registerMsgListener();
        return mMainView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
    
    public void onDestroy() {
        // Unregistering first stops the listeners from posting further refresh messages once the
        // fragment is gone.
        unRegisterMsgListener();
        super.onDestroy();
    }
    
    private void initView(View root) {
        mListView = (ListView) mMainView
                .findViewById(R.id.bd_im_session_listview);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // The position indexes mConversations directly, which is valid because the adapter
                // shows exactly this list and no header views are added here.
                BIMConversation session = mConversations
                        .get(position);
                // The raw service name is passed here, not the host-app nickname that nameOf shows
                // in the list.
                invokerChat(session.getCategory().getValue(),
                        session.getChatType(), session.getName(), session.getId());
            }

        });

        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                    int position, long id) {
                final BIMConversation session = mConversations
                        .get(position);
                // Chat types 7, 16 and 17 get the unsubscribe menu, and every other type gets the
                // delete menu. Both branches return true so the press is consumed and no item
                // click follows.
                if (session.getChatType() == 7
                        || session.getChatType() == 16
                        || session.getChatType() == 17) {
                    List<ActionItem> actionItems = new ArrayList<ActionItem>();
                    actionItems.add(new ActionItem(ACTION_CANCEL, "取消关注"));
                    mQuickAction = new IMMenuDialog();
                    mQuickAction.show(mActivity, view, actionItems,
                            1);
                    mQuickAction
                            .setOnActionItemClickListener(new IMMenuDialog.OnActionItemClickListener() {

                                @Override
                                public void onItemClick(
                                        IMMenuDialog quickAction, int pos,
                                        int actionId) {
                                    if (actionId == ACTION_CANCEL) {
                                        // 取消公共帐号关注
                                        String json = PrefUtils
                                                .getPrefString(mActivity.getApplicationContext(),
                                                        session.getId(), null);
                                        String type = "";
                                        String third_id = "";
                                        if (!TextUtils.isEmpty(json)) {
                                            try {
                                                JSONObject o = new JSONObject(
                                                        json);
                                                type = o.optString("type");
                                                third_id = o
                                                        .optString("third_id");
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        // For example, a missing preference or malformed JSON
                                        // leaves both strings empty, so only the failure toast is
                                        // shown and no request is sent.
                                        if (TextUtils.isEmpty(type)
                                                || TextUtils.isEmpty(third_id)) {
                                            ToastDialog.getInstance().showToast(mActivity,
                                                    getString(R.string.bd_im_subscribe_cancel_fail_text));
                                            return;
                                        }
                                        // Long.valueOf throws for a non-numeric third_id such as
                                        // "abc". That case is caught and printed, and no toast
                                        // appears because no request is made.
                                        try {
                                            SubscribeManagerImpl.getInstance(mActivity.getApplicationContext())
                                                              .cancelSubscribe(type,
                                                                               Long.valueOf(third_id), 
                                                            new IIsSubscribedListener(){
                                                                @Override
                                                                public void onIsSubscribedResult(
	                                                                 int resultCode,
	                                                                 String strMsg, long userId,
	                                                                 boolean isSubscribed) {
	                                                                LogUtils.d(TAG, "strMsg: "+strMsg); 
	                                                                // The result is passed through mHandler so the toast
	                                                                // is shown on the handler's thread rather than the
	                                                                // callback's thread. The cancel succeeded when the
	                                                                // request did and the account is no longer subscribed.
	                                                                Message msg = mHandler.obtainMessage(MSG_NOTIFY_CANCEL);
	                                                                msg.arg1 = resultCode == 0 && !isSubscribed ? CANCEL_SUBSCRIBE_SUCCESS : CANCEL_SUBSCRIBE_FAIL;
	                                                                mHandler.sendMessage(msg);
                                                                }});
                                        } catch (NumberFormatException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                            });
                    return true;
                }
                else {
                    List<ActionItem> actionItems = new ArrayList<ActionItem>();
                    actionItems.add(new ActionItem(ACTION_CANCEL, "删除会话"));
                    mQuickAction = new IMMenuDialog();
                    mQuickAction.show(mActivity, view, actionItems,
                            1);
                    mQuickAction
                            .setOnActionItemClickListener(new IMMenuDialog.OnActionItemClickListener() {
                                @Override
                                public void onItemClick(
                                        IMMenuDialog quickAction, int pos,
                                        int actionId) {
                                    if (actionId == ACTION_CANCEL) {
                                        // The deletion result is known at once and reported as a
                                        // toast; notifyDataSetChanged then redraws the rows from
                                        // mConversations.
                                        boolean result = BIMManager
                                                .deleteConversation(session);
                                        if (result) {
                                            ToastDialog.getInstance().showToast(mActivity, "成功！");
                                            mAdapter.notifyDataSetChanged();
                                        } else {
                                            ToastDialog.getInstance().showToast(mActivity, "失败！");
                                        }
                                    }
                                }

                            });
                    return true;
                }

            }
        });
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Code 0 is the debounced refresh posted by both listeners; MSG_NOTIFY_CANCEL carries
            // an unsubscribe result from the service callback.
            switch (msg.what) {
                case 0:
                    LogcatUtil.i(TAG,
                            "===========session change start ==========");
                    // Reloads every category. A null result leaves the current list and rows
                    // unchanged, but the names and the redraw still run.
                    ArrayList<BIMConversation> sessions = BIMManager.getAllConversation
                            (BIMManager.CATEGORY.ALL);
                    if (sessions != null) {
                        mConversations.clear();
                        mConversations.addAll(sessions);
                    }
                    // Runs before the redraw so that new unnamed conversations start their
                    // lookups; any nickname that arrives later causes another
                    // notifyDataSetChanged.
                    nameUsers();
                    mAdapter.notifyDataSetChanged();
                    LogcatUtil.i(TAG, "===========session change end==========");
                    break;
                case MSG_NOTIFY_CANCEL:
                    if (msg.arg1 == CANCEL_SUBSCRIBE_SUCCESS) {
                        ToastDialog.getInstance().showToast(mActivity, getString(R.string.bd_im_subscribe_cancel_text));
                    } else {
                        ToastDialog.getInstance().showToast(mActivity, getString(R.string.bd_im_subscribe_cancel_fail_text));
                    }
                    break;
                default:

                    break;
            }

        }
    };

    /**
     * Loads the first snapshot of conversations and binds the adapter; it needs mListView from
     * initView and runs once per created view.
     */
    private void initData() {
        ArrayList<BIMConversation> sessions = BIMManager.getAllConversation
                (BIMManager.CATEGORY.ALL);
        if (sessions != null) {
            mConversations.clear();
            mConversations.addAll(sessions);
        }

        // The adapter receives mConversations itself, not a copy, which is what lets the in-place
        // refills in the handler reach it.
        mAdapter = new ChatSessionAdapter(mActivity,
                mConversations);
        mListView.setAdapter(mAdapter);
        nameUsers();
    }

    /** The conversation's name: the chat service's, else the one the host app found for the user. */
    private String nameOf(BIMConversation session) {
        String name = session.getName();
        // For example, with an empty service name and mNames mapping the id to "nick", this
        // returns "nick". If the service has a name, or the lookup is pending or found nothing, it
        // returns the service name, which may be empty.
        return TextUtils.isEmpty(name) && mNames.get(session.getId()) != null ? mNames.get(session.getId()) : name;
    }

    /**
     * The users the chat service keeps no name for get the one the host app finds for them, as the
     * chat screen does; the list then shows it.
     */
    private void nameUsers() {
        for (final BIMConversation session : mConversations) {
            // Only chat type 0 conversations with an empty name are looked up. containsKey is also
            // true for the null placeholder, so each id is requested at most once for the life of
            // the fragment, even if the lookup found no user.
            if (session.getChatType() == 0 && TextUtils.isEmpty(session.getName())
                    && !mNames.containsKey(session.getId())) {
                // The null placeholder goes in before the request, so a refresh that runs before
                // the answer arrives does not send a second request.
                mNames.put(session.getId(), null);
                // The conversation id must be a decimal number here, because Long.parseLong throws
                // otherwise and nothing in this method catches it.
                PluginHostFactory.getInstance().getUserInfo(Long.parseLong(session.getId()), user -> {
                    // A null user leaves the placeholder in place, so nameOf keeps returning the
                    // service name and the id is not retried.
                    if (user != null) {
                        mNames.put(session.getId(), user.nickname);
                        mAdapter.notifyDataSetChanged();
                    }
                });
            }
        }
    }

    /**
     * Caches a row's child views so a recycled row skips the findViewById calls.
     */
    class ViewHolder {
        TextView mViewContent;
        TextView mViewTitle;
        TextView mViewTime;
        ImageView mViewImage;
        TextView mHistory;
        /**
         * The row's original content colors, kept so a recycled row can drop the red highlight set
         * for an earlier conversation.
         */
        ColorStateList mContentColors;
    }

    /**
     * Adapts the shared conversation list to rows; the item id is simply the position.
     */
    public class ChatSessionAdapter extends BaseAdapter {
        private List<BIMConversation> mChatSessions;
        private Context mContext;
        private LayoutInflater mInflater;

        public ChatSessionAdapter(Context context,
                List<BIMConversation> chatSessions) {
            super();
            mContext = context;
            mChatSessions = chatSessions;
            mInflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // A null list is treated as empty, so the list view shows no rows instead of failing.
            return mChatSessions == null ? 0 : mChatSessions.size();
        }

        @Override
        public Object getItem(int i) {
            return mChatSessions == null ? null : mChatSessions.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @SuppressLint({"InflateParams", "SimpleDateFormat"})
        @Override
        public View getView(int i, View view, ViewGroup viewgroup) {
            ViewHolder holder;
            BIMConversation chatSession = mChatSessions.get(i);
            // A null view means a new row must be inflated and its holder attached; otherwise the
            // holder is read back from the recycled row's tag.
            if (view == null) {
                holder = new ViewHolder();
                view = mInflater.inflate(R.layout.cell_simple_item, null);
                holder.mViewImage = (ImageView) view.findViewById(R.id.cell_imageView);
                holder.mViewTitle = (TextView) view.findViewById(R.id.cell_text_title);
                holder.mViewContent = (TextView) view.findViewById(R.id.cell_text_content);
                holder.mViewTime = (TextView) view.findViewById(R.id.cell_text_time);
                holder.mHistory = (TextView) view.findViewById(R.id.cell_text_game_history);
                holder.mContentColors = holder.mViewContent.getTextColors();
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            ImageLoader.getInstance().displayImage(
                    chatSession.getIconUrl(), holder.mViewImage,
                    IMPluginApplication.getImageOptions4My());
            // For example, name "nick" and id "123" show as "nick(123)", and an empty name shows
            // as "(123)".
            holder.mViewTitle.setText(nameOf(chatSession) + "(" + chatSession.getId() + ")");
            // session有可能没有消息
            ChatMsg msg = chatSession.getLastChatmsg();
            if (msg != null) {
                // The game history and the last message text come from the underlying ChatSession,
                // not from msg; msg only decides whether they are shown.
                String gameHistory = chatSession.getChatSession().getGameHistory();
                if (!TextUtils.isEmpty(gameHistory)) {
                    holder.mHistory.setText(gameHistory);
                } else {
                    holder.mHistory.setText("");
                }
                holder.mViewContent.setText(chatSession.getChatSession().getLastMsg());
            } else { // 防止cell重用现象
                holder.mViewContent.setText("");
                holder.mHistory.setText("");
            }

            // The default colors are restored first because a recycled row may still be red from
            // an earlier conversation.
            holder.mViewContent.setTextColor(holder.mContentColors);
            // Only a last message of type 2 that has not been clicked turns the content red; all
            // others keep the default colors.
            if (msg != null && msg.getMsgType() == 2) {
                if (!msg.isClicked()) {
                    holder.mViewContent.setTextColor(Color.RED);
                }
            }

            // The last message time is in seconds, and multiplying by 1000L gives milliseconds in
            // long arithmetic. For example, 86400 becomes 86400000 ms, one day after the epoch,
            // and a time of 0 shows the epoch date.
            SimpleDateFormat sDateFormat = new SimpleDateFormat("yy-MM-dd");
            String date = sDateFormat.format(new Date(chatSession.getLastMsgTime() * 1000L));
            holder.mViewTime.setText(date);
            return view;
        }
    }
    
    IChatSessionChangeListener mChatSessionListener = new IChatSessionChangeListener() {
        @Override
        public void onChatSessionUpdate(ChatSession chatSession,
                boolean ignore) {
            LogcatUtil.e(TAG, "onChatSessionUpdate "+ignore);
            // An update flagged ignore causes no refresh; any other update schedules one.
            if (!ignore) {
                // Removing the pending message before posting a new one 100 ms later merges
                // bursts. For example, three updates 30 ms apart cause a single reload, 100 ms
                // after the last one.
                mHandler.removeMessages(0);
                mHandler.sendEmptyMessageDelayed(0, 100);
            }
        }

        @Override
        public void onChatRecordDelete(int type, long sessionId) {
        }
    };
    
    IConversationChangeListener mSessionListener = new IConversationChangeListener() {
        @Override
        public void onConversationChange() {
            // Uses the same message code 0 as the chat-session listener, so a conversation change
            // and a session update that arrive close together also merge into one reload.
            mHandler.removeMessages(0);
            mHandler.sendEmptyMessageDelayed(0, 100);
        }
    };
    
    private void registerMsgListener() {
        // Registered at the end of onCreateView, after the adapter exists, because a refresh calls
        // mAdapter.notifyDataSetChanged; onDestroy undoes both registrations.
        BIMManager.registerConversationListener(mSessionListener);
        // 注册聊天消息事件监听
        ChatMsgManager.registerChatSessionListener(mActivity, mChatSessionListener);

    }

    private void unRegisterMsgListener() {
        //反注册会话变化监听器
        BIMManager.unregisterConversationListener(mSessionListener);
        
        // The same activity is passed as at registration, matching the context used in
        // registerMsgListener.
        ChatMsgManager.unregisterChatSessionListener(mActivity, mChatSessionListener);
        
    }


}

/*
 * The on-device chat service behind the stand-in of the chat SDK (com.baidu.android.imsdk), whose
 * server can't be had. It keeps, for this process, the users, each user's box of messages, drafts,
 * groups, public accounts met in chats or fetched (with the profiles their server keeps, public_accounts.json)
 * and live rooms. Sending stores the sender's copy and puts a copy in each receiver's box (the user
 * of a one-to-one chat, the other members of a group), so whoever logs in next sees what was sent
 * to them. Sessions, unread counts and user states are worked out from what is stored, for the
 * user logged in. Listeners are called on the caller's thread once the change is made.
 */
package com.baidu.android.imsdk.internal;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.android.imsdk.chatmessage.ChatSession;
import com.baidu.android.imsdk.chatmessage.IChatSessionChangeListener;
import com.baidu.android.imsdk.chatmessage.messages.ChatMsg;
import com.baidu.android.imsdk.chatuser.ChatUser;
import com.baidu.android.imsdk.chatuser.UserStatus;
import com.baidu.android.imsdk.conversation.IConversationChangeListener;
import com.baidu.android.imsdk.group.GroupInfo;
import com.baidu.android.imsdk.group.GroupMember;
import com.baidu.android.imsdk.mcast.ILiveMsgReceiveListener;
import com.baidu.android.imsdk.pubaccount.PaInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ChatStore {
    /** Result codes besides 0 (done). */
    public static final int ERROR_NOT_LOGIN = 1000;
    public static final int ERROR_NOT_FOUND = 1001;
    public static final int ERROR_NOT_MEMBER = 1002;

    public static final int CATEGORY_SINGLE = 0;
    public static final int CATEGORY_GROUP = 1;
    public static final int CHAT_TYPE_USER = 0;
    public static final int CHAT_TYPE_GROUP = 3;
    public static final int GROUP_TYPE_STAR = 2;
    private static final String KEPT_ACCOUNT = "bim_account";

    private static final Comparator<ChatMsg> BY_TIME = (a, b) -> a.getMsgTime() != b.getMsgTime()
            ? Long.compare(a.getMsgTime(), b.getMsgTime()) : Long.compare(a.getMsgId(), b.getMsgId());

    private static ChatStore sStore;

    private final Context mContext;
    private long mAppId;
    private String mLoginUid;
    private long mLoginUk;
    private int mLoginType = -1;
    private long mLastMsgId;
    private long mLastGroupId;

    private final Map<Long, String[]> mUsers = new HashMap<>();
    private final Map<Long, Long> mLastOnline = new HashMap<>();
    private final Map<Long, Set<Long>> mMuted = new HashMap<>();
    private final Map<Long, List<ChatMsg>> mBoxes = new HashMap<>();
    private final Map<String, ChatMsg> mDrafts = new HashMap<>();
    private final Map<String, Group> mGroups = new LinkedHashMap<>();
    private final Map<Long, PaInfo> mPas = new HashMap<>();
    private JSONObject mPaProfiles;
    private final Map<String, Set<ILiveMsgReceiveListener>> mRooms = new HashMap<>();
    private final List<IChatSessionChangeListener> mSessionListeners = new CopyOnWriteArrayList<>();
    private final List<IConversationChangeListener> mConversationListeners = new CopyOnWriteArrayList<>();

    private static final class Group {
        final String id;
        final String name;
        final int type;
        final long creator;
        final long createTime;
        final Set<Long> members = new LinkedHashSet<>();

        Group(String id, String name, int type, long creator, long createTime) {
            this.id = id;
            this.name = name;
            this.type = type;
            this.creator = creator;
            this.createTime = createTime;
        }
    }

    private ChatStore(Context context) {
        mContext = context;
    }

    /**
     * The service of this application. A context of another application (a new test's) starts an
     * empty one; null gives the current one.
     */
    public static synchronized ChatStore get(Context context) {
        Context app = context == null ? null : context.getApplicationContext();
        if (app == null) {
            app = context;
        }
        if (sStore == null || (app != null && sStore.mContext != app)) {
            sStore = new ChatStore(app);
        }
        return sStore;
    }

    // region account

    public synchronized void init(long appId) {
        mAppId = appId;
    }

    public synchronized long getAppId() {
        return mAppId;
    }

    /** A numeric uid is the user's uk; any other id (a device id) maps to a stable positive number. */
    public static long ukOf(String id) {
        try {
            return Long.parseLong(id);
        } catch (NumberFormatException e) {
            return id.hashCode() & 0x7fffffffL;
        }
    }

    /**
     * Logs in the given account, or the device (uid null, token its id); returns the uid. The
     * account is kept in the preferences file "bim_account" until logout, to connect again with.
     */
    public synchronized String login(String uid, String token, int loginType) {
        String id = uid != null ? uid : String.valueOf(ukOf(token));
        if (mLoginUk != 0) {
            mLastOnline.put(mLoginUk, System.currentTimeMillis());
        }
        mLoginUid = id;
        mLoginUk = ukOf(id);
        mLoginType = loginType;
        knownUser(mLoginUk);
        if (mContext != null) {
            mContext.getSharedPreferences(KEPT_ACCOUNT, Context.MODE_PRIVATE).edit().putString("uid", id)
                    .putString("token", token).putInt("type", loginType).apply();
        }
        return id;
    }

    /** Returns the uid logged out, null if none was. */
    public synchronized String logout() {
        String uid = mLoginUid;
        if (mLoginUk != 0) {
            mLastOnline.put(mLoginUk, System.currentTimeMillis());
        }
        mLoginUid = null;
        mLoginUk = 0;
        if (mContext != null) {
            mContext.getSharedPreferences(KEPT_ACCOUNT, Context.MODE_PRIVATE).edit().clear().apply();
        }
        return uid;
    }

    /** Connecting again: with nobody logged in (a service started anew), the kept account logs in again. */
    public synchronized String reconnect() {
        if (mLoginUk == 0 && mContext != null) {
            SharedPreferences kept = mContext.getSharedPreferences(KEPT_ACCOUNT, Context.MODE_PRIVATE);
            if (kept.contains("uid")) {
                login(kept.getString("uid", null), kept.getString("token", null), kept.getInt("type", 1));
            }
        }
        return mLoginUid;
    }

    public synchronized String getLoginUid() {
        return mLoginUid;
    }

    public synchronized long getLoginUk() {
        return mLoginUk;
    }

    public synchronized int getLoginType() {
        return mLoginType;
    }

    // endregion

    // region users

    private String[] knownUser(long uk) {
        String[] user = mUsers.get(uk);
        if (user == null) {
            user = new String[] {"", null};
            mUsers.put(uk, user);
        }
        return user;
    }

    public synchronized String userName(long uk) {
        String[] user = mUsers.get(uk);
        return user == null ? "" : user[0];
    }

    /** The user as the logged-in user sees them, null if the service never met them. */
    public synchronized ChatUser chatUser(long uk) {
        String[] user = mUsers.get(uk);
        return user == null ? null : new ChatUser(uk, user[0], user[1], isMuted(uk) ? 1 : 0);
    }

    /** Every uid is an account of the service: the profiles of those it has not met start empty. */
    public synchronized ArrayList<ChatUser> usersProfiles(Collection<Long> uks) {
        ArrayList<ChatUser> users = new ArrayList<>();
        for (Long uk : uks) {
            knownUser(uk);
            users.add(chatUser(uk));
        }
        return users;
    }

    public synchronized ArrayList<UserStatus> usersStatus(Collection<Long> uks) {
        ArrayList<UserStatus> states = new ArrayList<>();
        for (Long uk : uks) {
            Long last = mLastOnline.get(uk);
            states.add(new UserStatus(uk, uk == mLoginUk, last == null ? 0 : last));
        }
        return states;
    }

    private boolean isMuted(long uk) {
        Set<Long> muted = mMuted.get(mLoginUk);
        return muted != null && muted.contains(uk);
    }

    public synchronized int setDisturb(long uk, int disturb) {
        if (mLoginUk == 0) {
            return ERROR_NOT_LOGIN;
        }
        Set<Long> muted = mMuted.get(mLoginUk);
        if (muted == null) {
            muted = new LinkedHashSet<>();
            mMuted.put(mLoginUk, muted);
        }
        if (disturb == 1) {
            muted.add(uk);
        } else {
            muted.remove(uk);
        }
        return 0;
    }

    public synchronized ArrayList<String> mutedUsers() {
        ArrayList<String> ids = new ArrayList<>();
        Set<Long> muted = mMuted.get(mLoginUk);
        if (muted != null) {
            for (Long uk : muted) {
                ids.add(String.valueOf(uk));
            }
        }
        return ids;
    }

    // endregion

    // region messages

    private List<ChatMsg> box(long uk) {
        List<ChatMsg> box = mBoxes.get(uk);
        if (box == null) {
            box = new ArrayList<>();
            mBoxes.put(uk, box);
        }
        return box;
    }

    private static boolean inChat(ChatMsg msg, int category, long contacter) {
        return msg.getCategory() == category && msg.getContacter() == contacter;
    }

    private static String draftKey(long owner, int category, long contacter) {
        return owner + "/" + category + "/" + contacter;
    }

    private void stamp(ChatMsg msg) {
        if (msg.getFromUser() == 0) {
            msg.setFromUser(mLoginUk);
        }
        if (msg.getMsgTime() == 0) {
            msg.setMsgTime(System.currentTimeMillis() / 1000);
        }
        msg.setMsgId(++mLastMsgId);
    }

    /**
     * Chats of category 0 whose chat type is not a user's are with public accounts, each with the
     * profile its server keeps (empty for an account it doesn't know).
     */
    private void notePa(ChatMsg msg) {
        long id = msg.getContacter();
        if (msg.getCategory() == CATEGORY_SINGLE && msg.getChatType() != CHAT_TYPE_USER && !mPas.containsKey(id)) {
            JSONObject profile = paProfiles().optJSONObject(String.valueOf(id));
            profile = profile == null ? new JSONObject() : profile;
            mPas.put(id, paInfo(id, msg.getChatType(), profile));
        }
    }

    /** A public account of the subtype with the profile its server keeps. */
    private static PaInfo paInfo(long id, int subtype, JSONObject profile) {
        return new PaInfo(id, subtype, profile.optString("name"), profile.optString("avatar", null),
                profile.optString("description"), profile.optString("page", null));
    }

    /** The public accounts' profiles by id, as their server keeps them (public_accounts.json beside this class). */
    private JSONObject paProfiles() {
        if (mPaProfiles == null) {
            mPaProfiles = new JSONObject();
            try (InputStream in = ChatStore.class.getResourceAsStream("public_accounts.json")) {
                JSONArray accounts = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                for (int i = 0; i < accounts.length(); i++) {
                    mPaProfiles.put(accounts.getJSONObject(i).getString("id"), accounts.getJSONObject(i));
                }
            } catch (IOException | JSONException e) {
                throw new IllegalStateException("public_accounts.json is not on the class path", e);
            }
        }
        return mPaProfiles;
    }

    /**
     * Sends as the logged-in user: stores the sender's copy (sent, read) and the receivers' copies
     * (unread, with the sender or the group as contacter). Returns 0, or why nothing was sent (the
     * message is then marked failed).
     */
    public int send(ChatMsg msg) {
        int result;
        synchronized (this) {
            result = mLoginUk == 0 ? ERROR_NOT_LOGIN : 0;
            Group group = null;
            if (result == 0 && msg.getCategory() == CATEGORY_GROUP) {
                group = mGroups.get(String.valueOf(msg.getContacter()));
                if (group == null || !group.members.contains(mLoginUk)) {
                    result = ERROR_NOT_MEMBER;
                }
            }
            if (result != 0) {
                msg.setStatus(ChatMsg.STATUS_FAILED);
            } else {
                List<ChatMsg> mine = box(mLoginUk);
                mine.remove(msg);
                stamp(msg);
                msg.setStatus(ChatMsg.STATUS_SUCCESS);
                msg.setMsgReaded(1);
                mine.add(msg);
                notePa(msg);
                List<Long> receivers = new ArrayList<>();
                if (group != null) {
                    receivers.addAll(group.members);
                    receivers.remove(mLoginUk);
                } else if (msg.getCategory() == CATEGORY_SINGLE && msg.getChatType() == CHAT_TYPE_USER
                        && msg.getContacter() != mLoginUk) {
                    receivers.add(msg.getContacter());
                }
                for (Long receiver : receivers) {
                    knownUser(receiver);
                    ChatMsg copy = msg.copy();
                    if (group == null) {
                        copy.setContacter(mLoginUk);
                    }
                    copy.setMsgReaded(0);
                    box(receiver).add(copy);
                }
            }
        }
        if (result == 0) {
            sessionChanged(msg.getCategory(), msg.getContacter());
        }
        return result;
    }

    /** Stores a message in the logged-in user's box as it is given (a received one stays unread). */
    public int save(ChatMsg msg) {
        synchronized (this) {
            if (mLoginUk == 0) {
                return ERROR_NOT_LOGIN;
            }
            stamp(msg);
            if (msg.getFromUser() != mLoginUk) {
                knownUser(msg.getFromUser());
            }
            box(mLoginUk).add(msg);
            notePa(msg);
        }
        sessionChanged(msg.getCategory(), msg.getContacter());
        return 0;
    }

    /**
     * The stored messages of one chat in time order: with no anchor the last |count|; else up to
     * |count| older than the anchor. Null when nobody is logged in.
     */
    public synchronized ArrayList<ChatMsg> fetch(int category, long contacter, int count, ChatMsg anchor) {
        if (mLoginUk == 0) {
            return null;
        }
        List<ChatMsg> chat = new ArrayList<>();
        for (ChatMsg msg : box(mLoginUk)) {
            if (inChat(msg, category, contacter)) {
                chat.add(msg);
            }
        }
        chat.sort(BY_TIME);
        int end = chat.size();
        int start;
        if (anchor == null) {
            start = Math.max(0, end - Math.abs(count));
        } else {
            end = 0;
            while (end < chat.size() && BY_TIME.compare(chat.get(end), anchor) < 0) {
                end++;
            }
            start = Math.max(0, end - Math.abs(count));
        }
        return new ArrayList<>(chat.subList(start, end));
    }

    private ChatMsg stored(ChatMsg msg) {
        for (ChatMsg mine : box(mLoginUk)) {
            if (mine == msg || mine.getMsgId() == msg.getMsgId()) {
                return mine;
            }
        }
        return null;
    }

    public synchronized int markClicked(ChatMsg msg) {
        ChatMsg mine = mLoginUk == 0 ? null : stored(msg);
        if (mine == null) {
            return ERROR_NOT_FOUND;
        }
        if (mine != msg && !mine.isClicked()) {
            mine.markClicked(null);
        }
        return 0;
    }

    public int deleteMsg(ChatMsg msg) {
        synchronized (this) {
            ChatMsg mine = mLoginUk == 0 ? null : stored(msg);
            if (mine == null) {
                return ERROR_NOT_FOUND;
            }
            box(mLoginUk).remove(mine);
        }
        sessionChanged(msg.getCategory(), msg.getContacter());
        return 0;
    }

    /** Deletes a chat's messages (and its draft if asked); returns how many, -1 when nobody is logged in. */
    public long deleteMsgs(int category, long contacter, boolean includeDraft) {
        long count = 0;
        synchronized (this) {
            if (mLoginUk == 0) {
                return -1;
            }
            for (Iterator<ChatMsg> it = box(mLoginUk).iterator(); it.hasNext(); ) {
                if (inChat(it.next(), category, contacter)) {
                    it.remove();
                    count++;
                }
            }
            if (includeDraft) {
                mDrafts.remove(draftKey(mLoginUk, category, contacter));
            }
        }
        for (IChatSessionChangeListener listener : mSessionListeners) {
            listener.onChatRecordDelete(category, contacter);
        }
        conversationsChanged();
        return count;
    }

    public synchronized int unreadCount(int category, long contacter) {
        int count = 0;
        for (ChatMsg msg : box(mLoginUk)) {
            if (inChat(msg, category, contacter) && !msg.isMsgRead()) {
                count++;
            }
        }
        return count;
    }

    public boolean setAllRead(int category, long contacter) {
        synchronized (this) {
            if (mLoginUk == 0) {
                return false;
            }
            for (ChatMsg msg : box(mLoginUk)) {
                if (inChat(msg, category, contacter)) {
                    msg.setMsgReaded(1);
                }
            }
        }
        sessionChanged(category, contacter);
        return true;
    }

    public int saveDraft(ChatMsg msg) {
        synchronized (this) {
            if (mLoginUk == 0) {
                return ERROR_NOT_LOGIN;
            }
            if (msg.getMsgTime() == 0) {
                msg.setMsgTime(System.currentTimeMillis() / 1000);
            }
            mDrafts.put(draftKey(mLoginUk, msg.getCategory(), msg.getContacter()), msg);
        }
        sessionChanged(msg.getCategory(), msg.getContacter());
        return 0;
    }

    public int deleteDraft(int category, long contacter) {
        synchronized (this) {
            if (mDrafts.remove(draftKey(mLoginUk, category, contacter)) == null) {
                return ERROR_NOT_FOUND;
            }
        }
        sessionChanged(category, contacter);
        return 0;
    }

    public synchronized ChatMsg draft(int category, long contacter) {
        return mDrafts.get(draftKey(mLoginUk, category, contacter));
    }

    // endregion

    // region sessions

    /** The logged-in user's session with a contact, null when it holds no message or draft. */
    public synchronized ChatSession session(int category, long contacter) {
        ChatMsg last = null;
        int chatType = -1;
        long unread = 0;
        for (ChatMsg msg : box(mLoginUk)) {
            if (inChat(msg, category, contacter)) {
                if (last == null || BY_TIME.compare(msg, last) > 0) {
                    last = msg;
                }
                chatType = msg.getChatType();
                if (!msg.isMsgRead()) {
                    unread++;
                }
            }
        }
        ChatMsg draft = mDrafts.get(draftKey(mLoginUk, category, contacter));
        if (last == null && draft == null) {
            return null;
        }
        if (chatType == -1) {
            chatType = draft.getChatType();
        }
        String name;
        String icon = null;
        Group group = category == CATEGORY_GROUP ? mGroups.get(String.valueOf(contacter)) : null;
        PaInfo pa = category == CATEGORY_SINGLE && chatType != CHAT_TYPE_USER ? mPas.get(contacter) : null;
        if (group != null) {
            name = group.name;
        } else if (pa != null) {
            name = pa.getNickName();
            icon = pa.getAvatar();
        } else {
            String[] user = mUsers.get(contacter);
            name = user == null ? "" : user[0];
            icon = user == null ? null : user[1];
        }
        return new ChatSession(category, chatType, contacter, name, icon, last, draft, unread);
    }

    /** The logged-in user's sessions, newest first; chatTypes null takes every type, category -1 every category. */
    public synchronized List<ChatSession> sessions(Collection<Integer> chatTypes, int category) {
        Set<String> seen = new HashSet<>();
        List<ChatSession> sessions = new ArrayList<>();
        List<ChatMsg> all = new ArrayList<>(box(mLoginUk));
        for (ChatMsg draft : mDrafts.values()) {
            if (mDrafts.get(draftKey(mLoginUk, draft.getCategory(), draft.getContacter())) == draft) {
                all.add(draft);
            }
        }
        for (ChatMsg msg : all) {
            if ((category != -1 && msg.getCategory() != category)
                    || !seen.add(msg.getCategory() + "/" + msg.getContacter())) {
                continue;
            }
            ChatSession session = session(msg.getCategory(), msg.getContacter());
            if (session != null && (chatTypes == null || chatTypes.contains(session.getChatType()))) {
                sessions.add(session);
            }
        }
        // public accounts pinned to the top first, then the newest
        sessions.sort((a, b) -> markTop(a) != markTop(b)
                ? Integer.compare(markTop(b), markTop(a)) : Long.compare(b.getLastMsgTime(), a.getLastMsgTime()));
        return sessions;
    }

    public synchronized int unreadCount(Collection<Integer> chatTypes) {
        int count = 0;
        for (ChatSession session : sessions(chatTypes, -1)) {
            count += session.getNewMsgSum();
        }
        return count;
    }

    public void addSessionListener(IChatSessionChangeListener listener) {
        if (listener != null && !mSessionListeners.contains(listener)) {
            mSessionListeners.add(listener);
        }
    }

    public void removeSessionListener(IChatSessionChangeListener listener) {
        mSessionListeners.remove(listener);
    }

    public void addConversationListener(IConversationChangeListener listener) {
        if (listener != null && !mConversationListeners.contains(listener)) {
            mConversationListeners.add(listener);
        }
    }

    public void removeConversationListener(IConversationChangeListener listener) {
        mConversationListeners.remove(listener);
    }

    private void sessionChanged(int category, long contacter) {
        ChatSession session = session(category, contacter);
        if (session != null) {
            for (IChatSessionChangeListener listener : mSessionListeners) {
                listener.onChatSessionUpdate(session, false);
            }
        }
        conversationsChanged();
    }

    private void conversationsChanged() {
        for (IConversationChangeListener listener : mConversationListeners) {
            listener.onConversationChange();
        }
    }

    // endregion

    // region groups and public accounts

    /** Creates a group of the logged-in user and the given users; returns its id, null when nobody is logged in. */
    public synchronized String createGroup(int type, String name, Collection<String> buids) {
        if (mLoginUk == 0) {
            return null;
        }
        String id = String.valueOf(++mLastGroupId);
        Group group = new Group(id, name == null ? "" : name, type, mLoginUk, System.currentTimeMillis());
        group.members.add(mLoginUk);
        for (String buid : buids) {
            long uk = ukOf(buid);
            knownUser(uk);
            group.members.add(uk);
        }
        mGroups.put(id, group);
        return id;
    }

    public synchronized ArrayList<String> groupsOfLoginUser() {
        ArrayList<String> ids = new ArrayList<>();
        for (Group group : mGroups.values()) {
            if (group.members.contains(mLoginUk)) {
                ids.add(group.id);
            }
        }
        return ids;
    }

    /** The groups among the ids that the service keeps. */
    public synchronized ArrayList<GroupInfo> groupInfos(Collection<String> ids) {
        ArrayList<GroupInfo> infos = new ArrayList<>();
        for (String id : ids) {
            Group group = mGroups.get(id);
            if (group != null) {
                infos.add(new GroupInfo(group.id, group.name, "", group.type, group.creator,
                        group.createTime, group.members.size()));
            }
        }
        return infos;
    }

    /** The members of a group (all when uks is null or empty), null for a group it does not keep. */
    public synchronized ArrayList<GroupMember> groupMembers(String id, Collection<String> uks) {
        Group group = mGroups.get(id);
        if (group == null) {
            return null;
        }
        ArrayList<GroupMember> members = new ArrayList<>();
        for (Long uk : group.members) {
            if (uks == null || uks.isEmpty() || uks.contains(String.valueOf(uk))) {
                members.add(new GroupMember(uk, userName(uk)));
            }
        }
        return members;
    }

    /** Joins (or leaves) a star group; 0, or why not. */
    public synchronized int setStarMember(String id, boolean join) {
        Group group = mGroups.get(id);
        if (mLoginUk == 0) {
            return ERROR_NOT_LOGIN;
        }
        if (group == null || group.type != GROUP_TYPE_STAR) {
            return ERROR_NOT_FOUND;
        }
        if (join) {
            group.members.add(mLoginUk);
        } else {
            group.members.remove(mLoginUk);
        }
        return 0;
    }

    /** Members of the group logged in now, -1 for a group it does not keep. */
    public synchronized int onlineMembers(String id) {
        Group group = mGroups.get(id);
        return group == null ? -1 : (group.members.contains(mLoginUk) ? 1 : 0);
    }

    public synchronized PaInfo paInfo(long paId) {
        return mPas.get(paId);
    }

    /**
     * Asks the accounts' server for a public account: the one kept, else the profile the server
     * keeps (then kept too), null for an account the server doesn't know.
     */
    public synchronized PaInfo fetchPaInfo(long paId) {
        JSONObject profile = paProfiles().optJSONObject(String.valueOf(paId));
        if (!mPas.containsKey(paId) && profile != null) {
            mPas.put(paId, paInfo(paId, profile.optInt("subtype"), profile));
        }
        return mPas.get(paId);
    }

    private int markTop(ChatSession session) {
        PaInfo pa = session.getCategory() == CATEGORY_SINGLE && session.getChatType() != CHAT_TYPE_USER
                ? mPas.get(session.getContacter()) : null;
        return pa == null ? 0 : pa.getMarkTop();
    }

    // endregion

    // region live rooms

    public synchronized void joinRoom(String roomId, ILiveMsgReceiveListener receiver) {
        Set<ILiveMsgReceiveListener> room = mRooms.get(roomId);
        if (room == null) {
            room = new LinkedHashSet<>();
            mRooms.put(roomId, room);
        }
        room.add(receiver);
    }

    public synchronized void leaveRoom(String roomId, ILiveMsgReceiveListener receiver) {
        Set<ILiveMsgReceiveListener> room = mRooms.get(roomId);
        if (room != null) {
            room.remove(receiver);
        }
    }

    /** The receivers of everyone in the room. */
    public synchronized List<ILiveMsgReceiveListener> roomReceivers(String roomId) {
        Set<ILiveMsgReceiveListener> room = mRooms.get(roomId);
        return room == null ? new ArrayList<>() : new ArrayList<>(room);
    }

    // endregion
}

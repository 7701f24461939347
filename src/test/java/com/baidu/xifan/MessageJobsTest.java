/*
 * Drives the app's message features under Robolectric against a test backend that the class rule
 * starts once for the whole class, and signs in as u1 before every test. Screens are reached
 * through routes, push payloads or shared links; chat messages are fed in with
 * ChatAccounts.deliver. The tests then read back the rendered texts in their on-screen order, or
 * the intent of the screen started next. Backend state is set up either through the app's own
 * screens or by direct OkHttp form posts that carry another account's cookie. The reconnect test
 * swaps in a BIMManager shadow that records each tryConnection call and then runs the real method.
 */
package com.baidu.xifan;

import static com.baidu.xifan.ChatAccounts.deliver;
import static com.baidu.xifan.ChatAccounts.tapRow;
import static com.baidu.xifan.Screens.open;
import static com.baidu.xifan.Screens.route;
import static com.baidu.xifan.Screens.settle;
import static com.baidu.xifan.Screens.texts;
import static com.baidu.xifan.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.baidu.android.imsdk.BIMManager;
import com.baidu.android.imsdk.chatmessage.ChatMsgManager;
import com.baidu.android.imsdk.chatmessage.messages.SignleGraphicTextMsg;
import com.baidu.android.imsdk.internal.ChatStore;
import com.baidu.xifan.core.EventBus;
import com.baidu.xifan.im.ImNetWorkMonitor;
import com.baidu.xifan.im.ui.SysMsgActivity;
import com.baidu.xifan.model.message.MessageCommonBean;
import com.baidu.xifan.ui.login.LoginEvent;
import com.baidu.xifan.ui.login.LoginHelper;
import com.baidu.xifan.ui.message.comment.MessageCommentActivity;
import com.baidu.xifan.ui.message.fans.MessageFansActivity;
import com.baidu.xifan.ui.message.fans.MessageFansAdapter;
import com.baidu.xifan.ui.message.im.MessageAggregateState;
import com.baidu.xifan.ui.message.like.MessageLikeActivity;
import com.baidu.xifan.ui.message.like.MessageLikeAdapter;
import com.baidu.xifan.ui.router.PushDispatchActivity;
import com.baidu.xifan.ui.router.SchemeInterceptorActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

/** The message jobs (J40-J43, J47-J50, J53) as user 小番茄 (seed user 1) does them, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {
    /**
     * The rule is static, so every test shares one backend and whatever state earlier tests left
     * in it. Its url() is the base for the direct requests below.
     */
    @ClassRule
    public static final TestXifanApplication.Backend BACKEND = new TestXifanApplication.Backend();

    @Before
    public void signIn() throws Exception {
        // Each test starts as u1. Tests that need another account sign in again on top of this
        // one.
        Screens.signIn("u1");
    }

    /** The screen started last (a broadcast-like intent without a component left aside). */
    private static Intent nextIntent() {
        Intent intent;
        // getNextStartedActivity removes each intent it returns, so skipped component-less intents
        // are gone for good. The loop ends on the first intent that has a component, or on null
        // once the queue is empty.
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        return intent;
    }

    /** J40: the message tab shows the new likes' counter and a followed user's chat with its unread count. */
    @Test
    public void messageTabShowsCountersAndChats() throws Exception {
        // Likes note n7 under the u3 cookie (action 1) before the main screen opens, so the likes
        // header has a new count to show.
        Request praise = new Request.Builder().url(BACKEND.url() + "xfapp/praise/pointpraise").header("Cookie", "BDUSS=bduss-u3")
                .post(new FormBody.Builder().add("nid", "n7").add("rtype", "1").add("action", "1").build()).build();
        new OkHttpClient().newCall(praise).execute().close();
        Activity main = open(route("/route/main"));
        // The chat arrives before the message tab is opened, so the tab must pick it up when it
        // loads.
        deliver(2, 1, "周末一起去爬山吗");
        tapRow(main, "消息");
        waitFor(main, "周末一起去爬山吗");
        List<String> texts = texts(main.findViewById(R.id.recyclerview));
        assertTrue(texts.toString(), texts.containsAll(List.of("收到的赞", "评论", "新增粉丝", "山海旅人", "周末一起去爬山吗")));
        // Each chat row renders as name, unread count, last message. So indexOf(message) - 2 is
        // the sender's name and indexOf(message) - 1 is the count, which must be "1" for one
        // delivered message.
        assertEquals("山海旅人", texts.get(texts.indexOf("周末一起去爬山吗") - 2));
        assertEquals("1", texts.get(texts.indexOf("周末一起去爬山吗") - 1));
        assertTrue(main.findViewById(R.id.message_header_like_count).isShown());
    }

    /** J40 after an account change: the chat with a user the new account follows is listed under her name, not the strangers'. */
    @Test
    public void anotherAccountsFollowedUsersChatsAreNotStrangers() throws Exception {
        Activity main = open(route("/route/main"));
        tapRow(main, "消息");
        // Lets the tab finish loading for u1 first, so the account switch below happens on a list
        // that already holds u1's rows.
        settle(500);
        LoginHelper.logout();
        Screens.signIn("u3");
        // The LoginEvent is posted on the bus by hand, so its subscribers (the open message tab
        // among them) react to the u3 sign-in.
        EventBus.get().post(new LoginEvent(0));
        // Sent only after the switch, so the chat belongs to u3's session. The row must carry the
        // sender's name in the name slot rather than the strangers' label.
        deliver(1, 3, "蛋糕做好了吗");
        waitFor(main, "蛋糕做好了吗");
        List<String> texts = texts(main.findViewById(R.id.recyclerview));
        assertEquals(texts.toString(), "小番茄", texts.get(texts.indexOf("蛋糕做好了吗") - 2));
    }

    /** J41: the likes received list who liked my notes. */
    @Test
    public void likesReceivedListWhoLikedMyNotes() throws Exception {
        Activity likes = open(route("/route/message/like"));
        // The list loads asynchronously from the backend, so the test waits for a known row before
        // reading texts.
        waitFor(likes, "城市美食志");
        List<String> texts = texts(likes.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("收到的赞", "城市美食志", "赞了你的作品")));
    }

    /** J42: the comments received list the comments on my notes with their text. */
    @Test
    public void commentsReceivedListTheComments() throws Exception {
        Activity comments = open(route("/route/message/comment"));
        waitFor(comments, "请问几点开门？");
        List<String> texts = texts(comments.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("咖啡与猫", "评论了你的作品", "请问几点开门？", "看着就好吃，周末去试试")));
    }

    /** J43: new fans list who followed me; following one back makes the two mutual. */
    @Test
    public void newFansFollowedBackBecomeMutual() throws Exception {
        Activity fans = open(route("/route/message/fans"));
        waitFor(fans, "咖啡与猫");
        List<String> texts = texts(fans.getWindow().getDecorView());
        // In text order the follow button's label comes just before the fan's name, and it reads
        // "关注" while she is not yet followed back.
        assertEquals("关注", texts.get(texts.indexOf("咖啡与猫") - 1));
        tapRow(fans, "关注");
        waitFor(fans, "相互关注");
        texts = texts(fans.getWindow().getDecorView());
        // indexOf compares whole strings, so "相互关注" does not match. A result of -1 means no button
        // still reads "关注".
        assertEquals(texts.toString(), -1, texts.indexOf("关注"));
    }

    /** As 山海旅人 (seed user 2) asks the backend. */
    private static void asU2(String path, String key, String value, String action) throws Exception {
        // rtype is fixed at 1; key and value name the target. Action "1" or "0" is passed straight
        // through, letting callers alternate doing and undoing.
        Request request = new Request.Builder().url(BACKEND.url() + path).header("Cookie", "BDUSS=bduss-u2")
                .post(new FormBody.Builder().add(key, value).add("rtype", "1").add("action", action).build()).build();
        new OkHttpClient().newCall(request).execute().close();
    }

    /** J41, J43 paging: a second scroll to the end while the next page is on its way asks for it once, so no message shows twice. */
    @Test
    public void aNextPageIsAskedForOnceWhileItLoads() throws Exception {
        Screens.signIn("u6");
        // Even rounds send action 1 and odd rounds action 0. That makes 12 follows and 12 likes,
        // each undone after it, so the relationship ends as it began while the messages pile up.
        for (int i = 0; i < 24; i++) { // 山海旅人 follows 花花世界 and likes her note anew, time after time: two pages of each
            asU2("xfapp/follow/follow", "auth_id", "280799", i % 2 == 0 ? "1" : "0");
            asU2("xfapp/praise/pointpraise", "nid", "n6", i % 2 == 0 ? "1" : "0");
        }
        for (String path : List.of("/route/message/fans", "/route/message/like")) {
            Activity screen = open(route(path));
            settle(1000);
            RecyclerView list = screen.findViewById(path.endsWith("fans") ? R.id.rlv_message_fans : R.id.rlv_message_like);
            // Brings the last row on screen, so the list's scroll listener sees the end when the
            // state goes idle.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            settle(200);
            for (int fling = 0; fling < 2; fling++) { // the answer to the first is still on its way
                // setScrollState is not public, so reflection drives it to fire the scroll-state
                // callbacks a real fling would. Both settling→idle pairs run in the same looper
                // turn, so the second idle comes while the first page request is still unanswered.
                ReflectionHelpers.callInstanceMethod(list, "setScrollState", ClassParameter.from(int.class, RecyclerView.SCROLL_STATE_SETTLING));
                ReflectionHelpers.callInstanceMethod(list, "setScrollState", ClassParameter.from(int.class, RecyclerView.SCROLL_STATE_IDLE));
            }
            settle(1500);
            // The two adapters are told apart by class because each exposes getData on its own
            // type.
            List<?> rows = list.getAdapter() instanceof MessageFansAdapter
                    ? ((MessageFansAdapter) list.getAdapter()).getData() : ((MessageLikeAdapter) list.getAdapter()).getData();
            Set<String> ids = new HashSet<>();
            rows.forEach(row -> ids.add(((MessageCommonBean.DataBean.ListBean) row).getMessageId()));
            // More than 10 rows means at least one page beyond the first arrived. Equal sizes for
            // rows and the id set mean no message id was added twice, as a repeated page request
            // would do.
            assertTrue(path + ": " + rows.size(), rows.size() > 10);
            assertEquals(path, rows.size(), ids.size());
        }
    }

    private static String pushTarget(String payload) {
        // Building and setting up PushDispatchActivity makes it read the payload and start its
        // target. The helper returns that target's class name, and throws if nothing with a
        // component was started.
        Robolectric.buildActivity(PushDispatchActivity.class, new Intent().putExtra(PushDispatchActivity.KEY_CROSS_PROGRESS_DATA, payload)).setup();
        return nextIntent().getComponent().getClassName();
    }

    /** J47: a tapped push opens what it links: likes, fans, comments, a note by its id; main for an expired, unknown or broken push. */
    @Test
    public void pushesRouteByLinkType() {
        // link_type 7 opens likes, 6 opens fans, 11 opens comments.
        assertEquals(MessageLikeActivity.class.getName(), pushTarget("{\"title\":\"有人赞了你\",\"link_type\":7}"));
        assertEquals(MessageFansActivity.class.getName(), pushTarget("{\"link_type\":6}"));
        assertEquals(MessageCommentActivity.class.getName(), pushTarget("{\"link_type\":11}"));
        // Built by hand rather than through pushTarget because the note intent's extras are
        // checked, not only its class.
        Robolectric.buildActivity(PushDispatchActivity.class, new Intent().putExtra(PushDispatchActivity.KEY_CROSS_PROGRESS_DATA, "{\"link_type\":12,\"link_id\":\"n3\"}")).setup();
        Intent note = nextIntent();
        assertEquals("n3", note.getStringExtra("nid"));
        assertEquals("push", note.getStringExtra("cardFrom"));
        // A payload with expire_time 1000, a note link without link_id, and text that is not JSON
        // all fall back to MainActivity.
        assertEquals(MainActivity.class.getName(), pushTarget("{\"link_type\":7,\"expire_time\":1000}"));
        assertEquals(MainActivity.class.getName(), pushTarget("{\"link_type\":12}"));
        assertEquals(MainActivity.class.getName(), pushTarget("not json"));
    }

    /** J47, J48: a push naming a note the server doesn't hold opens the viewer on "not found", not on another note. */
    @Test
    public void unknownNoteOpensAsNotFound() throws Exception {
        // n9999 is an id the backend holds no note for.
        Robolectric.buildActivity(PushDispatchActivity.class, new Intent().putExtra(PushDispatchActivity.KEY_CROSS_PROGRESS_DATA, "{\"link_type\":12,\"link_id\":\"n9999\"}")).setup();
        Activity immerse = open(nextIntent());
        waitFor(immerse, "服务器开小差了，请稍后重试");
        List<String> texts = texts(immerse.getWindow().getDecorView());
        // Checks both that the error shows and that a seeded note's title does not, so the viewer
        // did not fall back to some other note.
        assertTrue(texts.toString(), texts.contains("服务器开小差了，请稍后重试") && !texts.contains("故宫初雪，红墙白雪太美了"));
    }

    private static Intent deepLink(String query) {
        // setPackage limits resolution to this app, so the manifest's intent filter alone decides
        // the handler.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("xifan://share?" + query)).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        String handler = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0).activityInfo.name;
        assertEquals(SchemeInterceptorActivity.class.getName(), handler);
        // The explicit class name lets Robolectric build the resolved activity. The helper returns
        // whatever intent it then starts.
        Robolectric.buildActivity(SchemeInterceptorActivity.class, view.setClassName(RuntimeEnvironment.getApplication(), handler)).setup();
        return nextIntent();
    }

    /** J48: a shared link opens its topic, or a note by its id and type; an unknown type or broken info opens main. */
    @Test
    public void deepLinksRouteByTypeAndFallBackToMain() {
        // Uri.encode escapes the JSON's braces and quotes, so info stays one query parameter. Type
        // 4 leads to the topic screen with the tid as key_topic_id.
        Intent topic = deepLink("type=4&info=" + Uri.encode("{\"tid\":\"t1\"}"));
        assertEquals("com.baidu.xifan.ui.topic.TopicDetailActivity", topic.getComponent().getClassName());
        assertEquals("t1", topic.getStringExtra("key_topic_id"));
        // relatedtype arrives as the string "2" in the JSON and must come out as the int extra
        // "type" equal to 2.
        Intent note = deepLink("type=1&info=" + Uri.encode("{\"nid\":\"n3\",\"relatedtype\":\"2\"}"));
        assertEquals("n3", note.getStringExtra("nid"));
        assertEquals(2, note.getIntExtra("type", 0));
        // "%7B%7D" is percent-encoded empty braces, so only the unknown type 99 causes the
        // fallback. The next line keeps type 4 but gives info that is not JSON.
        assertEquals(MainActivity.class.getName(), deepLink("type=99&info=%7B%7D").getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), deepLink("type=4&info=broken").getComponent().getClassName());
    }

    /** J49: a chat from someone I don't follow goes to the strangers' box, which lists it under her name. */
    @Test
    public void strangersChatsGoToTheStrangersBox() throws Exception {
        Activity main = open(route("/route/main"));
        // The sender is not followed by u1, so the chat lands in the strangers' box.
        deliver(3, 1, "你的蛋糕怎么做的");
        tapRow(main, "消息");
        waitFor(main, "你的蛋糕怎么做的");
        List<String> texts = texts(main.findViewById(R.id.recyclerview));
        // On the message tab the row's name slot shows the strangers' label instead of the sender.
        assertEquals(texts.toString(), "陌生人消息", texts.get(texts.indexOf("你的蛋糕怎么做的") - 2));
        tapRow(main, "陌生人消息");
        Intent box = nextIntent();
        assertEquals(MessageAggregateState.class.getName(), box.getComponent().getClassName());
        Activity strangers = open(box);
        waitFor(strangers, "咖啡与猫");
        List<String> shown = texts(strangers.getWindow().getDecorView());
        // Inside the box the same message's row carries the sender's name two texts before it.
        assertEquals(shown.toString(), "咖啡与猫", shown.get(shown.indexOf("你的蛋糕怎么做的") - 2));
    }

    /** J50: the app's notices show on the system messages row and read in full on its screen. */
    @Test
    public void systemNoticesOpenFromTheirRow() throws Exception {
        Activity main = open(route("/route/main"));
        SignleGraphicTextMsg notice = new SignleGraphicTextMsg();
        long station = 17592194327101L;
        // Only the first two arguments, title and body, are checked again later on the notices
        // screen.
        notice.setJsonContent("新版本上线", "发布笔记可以添加地点了", "", "", "", 0);
        notice.setContacter(station);
        notice.setFromUser(station);
        notice.setChatType(23);
        // The notice is saved straight into the chat store before the message tab opens, so the
        // tab finds it when it loads; no delivery over the network is involved.
        ChatMsgManager.saveMessage(main, notice);
        tapRow(main, "消息");
        waitFor(main, "系统消息");
        tapRow(main, "系统消息");
        Intent sys = nextIntent();
        assertEquals(SysMsgActivity.class.getName(), sys.getComponent().getClassName());
        Activity notices = open(sys);
        waitFor(notices, "新版本上线");
        assertTrue(texts(notices.getWindow().getDecorView()).contains("发布笔记可以添加地点了"));
    }

    /** J50 before any notice: the system messages screen asks the chat SDK for the account it has not met and shows its title. */
    @Test
    public void systemMessagesOpenWithTheirTitleBeforeAnyNotice() throws Exception {
        Activity main = open(route("/route/main"));
        tapRow(main, "消息");
        waitFor(main, "系统消息");
        tapRow(main, "系统消息");
        Activity notices = open(nextIntent());
        // Leaves time for the screen to set its title from what the chat SDK answers.
        settle(500);
        assertEquals("系统消息", ((TextView) notices.findViewById(R.id.bd_im_chat_title)).getText().toString());
    }

    /** Records where the chat SDK is asked to connect again. */
    @Implements(BIMManager.class)
    public static class ShadowReconnect {
        /**
         * The list is static, so it keeps entries across tests and across the app's own startup
         * calls. The reconnect test clears it before the phase it checks.
         */
        static final List<Context> CONTEXTS = new ArrayList<>();

        @Implementation
        protected static void tryConnection(Context context) {
            // The call is recorded first, then passed on to BIMManager's real method, so the SDK
            // still connects and logs in.
            CONTEXTS.add(context);
            reflector(Reconnect.class).tryConnection(context);
        }
    }

    @ForType(BIMManager.class)
    interface Reconnect {
        @Static
        @Direct
        void tryConnection(Context context);
    }

    /** J53's reconnect: once the app has started and its chat service has started anew, logged out, a network that comes back (not one that is lost) has the chat connect again, with the kept account logged in. */
    @Test
    @Config(shadows = ShadowReconnect.class)
    public void reconnectLogsTheKeptAccountInAgain() throws Exception {
        // hasRegister lives on a singleton that outlives earlier tests' applications. Setting it
        // to false makes the monitor register its receiver again when this test's app starts.
        Field registered = ImNetWorkMonitor.class.getDeclaredField("hasRegister");
        registered.setAccessible(true);
        registered.set(ImNetWorkMonitor.getInstance(), false);
        open(route("/route/main"));
        // sStore is handed to MeJobsTest.forget, and ChatStore.get then runs again, giving the
        // fresh start the test name describes. The assertNull then requires that no chat user is
        // logged in.
        MeJobsTest.forget(ChatStore.class, "sStore");
        ChatStore.get(RuntimeEnvironment.getApplication());
        assertNull(BIMManager.getLoginUser());
        // Cleared after startup, so only calls caused by the broadcasts below are counted.
        ShadowReconnect.CONTEXTS.clear();
        ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Kept so the same connected network can be put back for the second broadcast.
        NetworkInfo connected = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle(100);
        // The message is the one printed when the assertion fails: a lost network must not trigger
        // a reconnect.
        assertTrue("a lost network asks the chat to connect", ShadowReconnect.CONTEXTS.isEmpty());
        shadowOf(network).setActiveNetworkInfo(connected);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle(100);
        // Exactly one call, made with the application context.
        assertEquals(List.of(RuntimeEnvironment.getApplication()), ShadowReconnect.CONTEXTS);
        // "1" is u1's chat login, restored from the kept account rather than from a new sign-in.
        assertEquals("1", BIMManager.getLoginUser());
    }

    /** J53: the chat service logs in with the account at the start, follows a new sign-in and logs out with it. */
    @Test
    public void chatLoginFollowsTheAccount() throws Exception {
        // Starts with no chat user, so the "1" checked next can only come from the app's startup.
        BIMManager.logout(null);
        open(route("/route/main"));
        assertEquals("1", BIMManager.getLoginUser());
        Screens.signIn("u2");
        // The event makes the chat service follow the new sign-in; after settling, the chat user
        // must be u2's "2".
        EventBus.get().post(new LoginEvent(0));
        settle(100);
        assertEquals("2", BIMManager.getLoginUser());
        // Logging out of the app must log the chat out too, leaving no chat user.
        LoginHelper.logout();
        settle(100);
        assertNull(BIMManager.getLoginUser());
    }
}

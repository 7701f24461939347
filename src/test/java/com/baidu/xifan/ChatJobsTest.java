/*
 * Exercises the chat features end to end as seed user 1 against one backend shared by the whole
 * class through a class rule. It covers sent texts, photos and voice, contact and public-account
 * settings, red packets and the session hub. Before each test user 1 is signed in and the main
 * route is opened. Tests that need the other side switch the IM login, and sometimes the app
 * sign-in, to user 2 and read messages back through ChatMsgManager. Screens are reached by popping
 * Intents off the application's started queue with started.
 */
package com.baidu.xifan;

import static com.baidu.xifan.ChatAccounts.deliver;
import static com.baidu.xifan.ChatAccounts.tapRow;
import static com.baidu.xifan.Screens.open;
import static com.baidu.xifan.Screens.route;
import static com.baidu.xifan.Screens.settle;
import static com.baidu.xifan.Screens.tap;
import static com.baidu.xifan.Screens.texts;
import static com.baidu.xifan.Screens.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaRecorder;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.baidu.android.imsdk.BIMConversation;
import com.baidu.android.imsdk.BIMManager;
import com.baidu.android.imsdk.box.IMBoxManager;
import com.baidu.android.imsdk.chatmessage.ChatMsgManager;
import com.baidu.android.imsdk.chatmessage.messages.AudioMsg;
import com.baidu.android.imsdk.chatmessage.messages.ChatMsg;
import com.baidu.android.imsdk.chatmessage.messages.ImageMsg;
import com.baidu.android.imsdk.chatmessage.messages.RedPackMsg;
import com.baidu.android.imsdk.chatmessage.messages.TextMsg;
import com.baidu.android.imsdk.pubaccount.PaInfo;
import com.baidu.sumeru.implugin.redpacket.CreateRedPacketActivity;
import com.baidu.sumeru.implugin.redpacket.api.RedPacketStatus;
import com.baidu.sumeru.implugin.ui.activity.ActivityLogin;
import com.baidu.sumeru.implugin.ui.activity.ActivityMain;
import com.baidu.sumeru.implugin.ui.activity.ActivityPaSetting;
import com.baidu.sumeru.implugin.util.PluginConstant;
import com.baidu.sumeru.implugin.util.image.AuthImageDownloader;
import com.baidu.sumeru.implugin.adapters.item.ReceiveAudioItem;
import com.baidu.sumeru.implugin.adapters.item.ReceiveCouponItem;
import com.baidu.sumeru.implugin.adapters.item.ReceiveTxtItem;
import com.baidu.sumeru.implugin.adapters.item.SendAudioItem;
import com.baidu.sumeru.implugin.adapters.item.SendImgItem;
import com.baidu.sumeru.implugin.adapters.item.SendTxtItem;
import com.baidu.xifan.core.router.WebViewActivity;
import com.baidu.xifan.im.ui.ActivityChat;
import com.baidu.xifan.im.ui.ActivityUserSetting;
import com.zhihu.matisse.ui.MatisseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;

import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The chat jobs (J44-J46, J51, J52) as 小番茄 (seed user 1) does them, with 山海旅人 (user 2). */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {
    /**
     * One backend serves every test of the class; its url() is the base for the picture, upload
     * and red packet addresses checked below.
     */
    @ClassRule
    public static final TestXifanApplication.Backend BACKEND = new TestXifanApplication.Backend();

    @Before
    public void signIn() throws Exception {
        // Runs before every test, so each one starts from the main route signed in as u1.
        Screens.signIn("u1");
        open(route("/route/main"));
    }

    private static Intent started(Class<?> screen) {
        Intent intent;
        // Pops the application's started Intents until one names screen; any other Intent popped
        // on the way, including ones without a component, is discarded for good. For example, a
        // queue holding a web page then the chat, asked for the chat, loses the web page. If the
        // queue empties first, the assertion fails and names the screen.
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && (intent.getComponent() == null || !intent.getComponent().getClassName().equals(screen.getName())));
        assertTrue(screen.getSimpleName() + " was not started", intent != null);
        return intent;
    }

    /** Opens the chat with 山海旅人 from her profile's 私信, past the first-use tips. */
    private static ActivityChat chatFromProfile() throws Exception {
        // The contact's profile is opened by its auth_id; waiting for its text makes sure the
        // profile has loaded before the row is tapped.
        Activity profile = open(route("/route/personal_center").putExtra("auth_id", "281823"));
        waitFor(profile, "走过的路都是风景");
        tapRow(profile, "私信");
        // The first-use tips appear as the latest dialog and are dismissed before the chat's
        // Intent is taken.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "我知道了");
        ActivityChat chat = open(started(ActivityChat.class));
        waitFor(chat, "山海旅人");
        return chat;
    }

    /** The chat's rows: the item of each message in the list, by class, with its texts. */
    private static String rows(Activity chat) {
        ListView list = chat.findViewById(R.id.bd_im_chat_list);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built fresh with getView and no recycled view, so every message in the
            // adapter is listed, not just those on screen. A row appears as its tag's simple class
            // name, or - if untagged, followed by its texts in List's bracket form, e.g.
            // ReceiveTxtItem[在吗] and a space.
            View row = list.getAdapter().getView(i, null, list);
            Object item = row.getTag();
            rows.append(item == null ? "-" : item.getClass().getSimpleName()).append(texts(row)).append(' ');
        }
        return rows.toString();
    }

    /** J44: a received text shows; a typed text with an emoji is sent and reaches the other user. */
    @Test
    public void chatShowsReceivedAndSendsTypedTextWithEmoji() throws Exception {
        deliver(2, 1, "在吗");
        ActivityChat chat = chatFromProfile();
        waitFor(chat, "在吗");
        EditText input = chat.findViewById(R.id.bd_im_chat_input_txt);
        input.setText("你好呀");
        // The cursor goes after the three typed characters, so the emoji is inserted at the end,
        // giving 你好呀😀.
        input.setSelection(3);
        assertTrue("the emoji panel shows before it is opened", Screens.find(chat.getWindow().getDecorView(), "😀") == null);
        tap(chat.findViewById(R.id.bd_im_chat_emoji_layout));
        // The emoji grid is found as the parent of the view showing 😀, and its item 0 is the emoji
        // expected to be inserted.
        GridView emoji = (GridView) Screens.find(chat.getWindow().getDecorView(), "😀").getParent();
        emoji.performItemClick(null, 0, 0);
        // With text in the input, this right button sends; the photo test taps the same button on
        // an empty input to open the more panel.
        tap(chat.findViewById(R.id.bd_im_chat_input_right_btn));
        waitFor(chat, "你好呀😀");
        // The pattern allows one optional leading text before 在吗 in the received row, such as
        // ReceiveTxtItem[x, 在吗].
        assertTrue(rows(chat), rows(chat).matches(".*" + ReceiveTxtItem.class.getSimpleName() + "\\[(\\S+, )?在吗].*"));
        assertTrue(rows(chat), rows(chat).contains(SendTxtItem.class.getSimpleName() + "[你好呀😀]"));
        assertEquals("", input.getText().toString());
        // Reads the stored messages of the conversation with user 2, given as the third argument;
        // the last one is the message just sent, and its status must be 0.
        List<ChatMsg> mine = ChatMsgManager.fetchMessageSyncWithState(chat, 0, 2, 20, null).second;
        TextMsg sent = (TextMsg) mine.get(mine.size() - 1);
        assertEquals("你好呀😀", sent.getText());
        assertEquals(0, sent.getStatus());
        // Switching the IM login to user 2 and reading the conversation with user 1 shows the same
        // text from the receiving side.
        BIMManager.login("2", "bduss-u2", 1, "", "", null);
        assertEquals("你好呀😀", ((TextMsg) last(ChatMsgManager.fetchMessageSyncWithState(chat, 0, 1, 20, null).second)).getText());
    }

    /** J44's photos: a photo picked from the album shows in the chat as the user's image, is uploaded and reaches the other user. */
    @Test
    public void chatSendsAPhotoPickedFromTheAlbum() throws Exception {
        ActivityChat chat = chatFromProfile();
        tap(chat.findViewById(R.id.bd_im_chat_input_right_btn));
        // The 相册 label's parent is the album item; only its image children are tapped, and that
        // must start the picker.
        ViewGroup album = (ViewGroup) Screens.find(chat.getWindow().getDecorView(), "相册").getParent();
        for (int i = 0; i < album.getChildCount(); i++) {
            if (album.getChildAt(i) instanceof ImageView) {
                tap(album.getChildAt(i));
            }
        }
        Intent picker = started(MatisseActivity.class);
        // A real 40 × 30 PNG is written so the upload has image bytes; the picker's result hands
        // back its path as Matisse's selection list.
        File photo = new File(chat.getFilesDir(), "photo.png");
        try (OutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(chat).receiveResult(picker, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION_PATH, new ArrayList<>(List.of(photo.getPath()))));
        // settle gives the upload time to finish before the row and the receiver's copy are
        // checked.
        settle(1000);
        assertTrue(rows(chat), rows(chat).contains(SendImgItem.class.getSimpleName()));
        BIMManager.login("2", "bduss-u2", 1, "", "", null);
        ImageMsg got = (ImageMsg) last(ChatMsgManager.fetchMessageSyncWithState(chat, 0, 1, 20, null).second);
        // The remote URL must point under the backend's bos/ path, and fetching it must return a
        // non-empty body.
        assertTrue(got.getRemoteUrl(), got.getRemoteUrl().startsWith(BACKEND.url() + "bos/"));
        try (Response image = new OkHttpClient().newCall(new Request.Builder().url(got.getRemoteUrl()).build()).execute()) {
            assertTrue(image.body().bytes().length > 0);
        }
    }

    /** J44's pictures load as the signed-in user from the app's server; one on another host gets no session cookie. */
    @Test
    public void chatPicturesCarryTheSessionToTheAppsServerOnly() throws Exception {
        assertEquals("BDUSS=bduss-u1", pictureCookie(BACKEND.url() + "bos/xifan-im/a.png"));
        assertNull(pictureCookie("https://pictures.example/a.png"));
    }

    /** The Cookie that the app's chat picture downloader puts on the request for url. */
    private static String pictureCookie(String url) throws IOException {
        // An anonymous subclass reaches the downloader's createConnection; cookie returns the
        // Cookie request property of the connection it builds, or null when none was set.
        return new AuthImageDownloader(RuntimeEnvironment.getApplication()) {
            String cookie() throws IOException {
                return createConnection(url, null).getRequestProperty("Cookie");
            }
        }.cookie();
    }

    /** The phone's recorder: a recording stopped holds a few bytes of voice in the file the app names. */
    @Implements(MediaRecorder.class)
    public static class Recorder extends ShadowMediaRecorder {
        /**
         * The bytes stop writes; the voice test compares the stored upload with them exactly.
         */
        static final byte[] VOICE = "#!AMR\n voice".getBytes();

        @Override
        @Implementation
        protected void stop() {
            super.stop();
            try {
                // After the shadow's own stop, the bytes go into the file at the recorder's output
                // path, so the recording has content to upload. The IOException is rethrown
                // unchecked because stop declares no checked exception.
                Files.write(new File(getOutputPath()).toPath(), VOICE);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    /** J44's voice: a voice message held and recorded is uploaded and stored, reaches the other user and plays there. */
    @Test
    @Config(shadows = Recorder.class)
    public void chatSendsAHeldVoiceThatPlaysForTheOtherUser() throws Exception {
        // RECORD_AUDIO is granted first so that the recorder can start when the button is held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ActivityChat chat = chatFromProfile();
        tap(chat.findViewById(R.id.bd_im_chat_audio_btn));
        View hold = chat.findViewById(R.id.bd_im_chat_input_audio);
        // A press held for 1200 ms of settle time and then released records one voice; the
        // receiver's row is later expected to show 1″.
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        settle(1200);
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        settle(1000);
        assertTrue(rows(chat), rows(chat).contains(SendAudioItem.class.getSimpleName()));
        // Both the app sign-in and the IM login move to user 2 before the stored voice is read
        // back.
        Screens.signIn("u2");
        BIMManager.login("2", "bduss-u2", 1, "", "", null);
        AudioMsg got = (AudioMsg) last(ChatMsgManager.fetchMessageSyncWithState(chat, 0, 1, 20, null).second);
        try (Response stored = new OkHttpClient().newCall(new Request.Builder().url(got.getRemoteUrl()).build()).execute()) {
            // The stored body must equal VOICE byte for byte, so the upload carried the recorder's
            // file unchanged.
            assertArrayEquals(Recorder.VOICE, stored.body().bytes());
        }
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Every player created from here on is collected, and a 2000 ms duration is registered for
        // the remote URL so that a player can prepare it.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(got.getRemoteUrl()), new ShadowMediaPlayer.MediaInfo(2000, 0));
        // User 1's profile, opened as user 2, leads to the same chat from the receiving side.
        Activity profile = open(route("/route/personal_center").putExtra("auth_id", "282591"));
        waitFor(profile, "小番茄");
        tapRow(profile, "私信");
        ActivityChat other = open(started(ActivityChat.class));
        waitFor(other, "1″");
        ListView list = other.findViewById(R.id.bd_im_chat_list);
        ReceiveAudioItem voice = null;
        // Scans the laid-out rows and keeps the last ReceiveAudioItem tag; if none is found, voice
        // stays null and the tap fails.
        for (int i = 0; i < list.getChildCount(); i++) {
            Object row = list.getChildAt(i).getTag();
            voice = row instanceof ReceiveAudioItem ? (ReceiveAudioItem) row : voice;
        }
        tap(voice.getContentView());
        // Tapping the voice must start the first player created since the listener was set.
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
    }

    private static ChatMsg last(List<ChatMsg> msgs) {
        // Throws IndexOutOfBoundsException on an empty list, which fails the test.
        return msgs.get(msgs.size() - 1);
    }

    /** J45: the chat's settings open for the contact; switching off her messages mutes her. */
    @Test
    public void chatSettingsMuteTheContact() throws Exception {
        ActivityChat chat = chatFromProfile();
        // The chat's title area opens the contact settings.
        tap(chat.findViewById(R.id.bd_im_chat_open_main_click_parent));
        ActivityUserSetting settings = open(started(ActivityUserSetting.class));
        waitFor(settings, "山海旅人");
        CheckBox mute = settings.findViewById(R.id.cb_switch_msg);
        assertTrue(!mute.isChecked());
        // The switch row is tapped, not the CheckBox itself; after 100 ms of settle the box must
        // be checked and the stored chat user's disturb set to 1.
        tap(settings.findViewById(R.id.bd_im_user_message_switch));
        settle(100);
        assertTrue(mute.isChecked());
        assertEquals(1, IMBoxManager.getChatUserSync(settings, 2).getDisturb());
    }

    /** J45: a swipe from the left edge slides the chat settings away; one that starts mid-page on their empty part leaves them. */
    @Test
    public void onlyASwipeFromTheEdgeSlidesTheSettingsAway() throws Exception {
        ActivityChat chat = chatFromProfile();
        tap(chat.findViewById(R.id.bd_im_chat_open_main_click_parent));
        ActivityUserSetting settings = open(started(ActivityUserSetting.class));
        View root = settings.getWindow().getDecorView();
        // The moving page is the second child of the content root's first child; its left edge
        // shows how far a swipe has slid it.
        View page = ((ViewGroup) ((ViewGroup) settings.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        // Both gestures run at 90% of the height, in the settings' empty lower part. The first
        // starts at 60% of the width and moves to 90%, and the page must stay at left 0. The
        // second starts 5 px from the left edge and moves to 30%, and the page must move right. An
        // UP ends the first gesture before the second DOWN, and event times rise by 10 ms per
        // event.
        float y = root.getHeight() * 0.9f;
        root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, root.getWidth() * 0.6f, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, root.getWidth() * 0.9f, y, 0));
        assertEquals(0, page.getLeft());
        root.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, root.getWidth() * 0.9f, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_DOWN, 5, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(0, 40, MotionEvent.ACTION_MOVE, root.getWidth() * 0.3f, y, 0));
        assertTrue(page.getLeft() > 0);
    }

    /** J46 from the hub: public account 1700 (番茄周刊 on its server) sends its news; its chat and settings show its name, switch its notices, pin it, open its page and clear the history. */
    @Test
    public void publicAccountFromTheHubHasWorkingSettings() throws Exception {
        long pa = 1700L;
        // The public account's message is stored directly as chat type 7, with the account as both
        // contacter and sender, so the hub has a session for it.
        TextMsg news = new TextMsg();
        news.setText("本周精选笔记");
        news.setContacter(pa);
        news.setFromUser(pa);
        news.setChatType(7);
        ChatMsgManager.saveMessage(RuntimeEnvironment.getApplication(), news);
        Activity hub = open(new Intent(RuntimeEnvironment.getApplication(), ActivityMain.class));
        waitFor(hub, "番茄周刊(1700)");
        ((ListView) hub.findViewById(R.id.bd_im_session_listview)).performItemClick(null, 0, 0);
        ActivityChat chat = open(started(ActivityChat.class));
        waitFor(chat, "番茄周刊");
        assertTrue(rows(chat), rows(chat).contains("本周精选笔记"));
        tap(chat.findViewById(R.id.bd_im_chat_open_main_click_parent));
        Activity settings = open(started(ActivityPaSetting.class));
        String shown = texts(settings.getWindow().getDecorView()).toString();
        assertTrue(shown, shown.contains("番茄周刊") && shown.contains("每周一期，精选小番茄上的好笔记"));
        // Switching notices off must clear isMsgNotify on the stored account info, and the top
        // toggle must set its mark-top to 1; info is read once and checked after both taps.
        tap(settings.findViewById(R.id.bd_im_pa_message_switch));
        PaInfo info = IMBoxManager.getPaInfoSync(settings, pa);
        assertTrue(!info.isMsgNotify());
        tap(settings.findViewById(R.id.bd_im_marktop_container));
        assertEquals(1, info.getMarkTop());
        tapRow(settings, "进入主页");
        // The page row must start the web screen with the account's page address as url.
        assertEquals("https://pa.example/1700", started(WebViewActivity.class).getStringExtra("url"));
        tap(settings.findViewById(R.id.bd_im_pa_clear));
        // The clear confirmation is pressed by the dialog text taken from the app's string
        // resource, after which no message of the account may be left.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), settings.getString(R.string.bd_im_user_zhida_clear));
        assertTrue(ChatMsgManager.fetchMessageSyncWithState(settings, 0, pa, 20, null).second.isEmpty());
    }

    /** J44's input in the chat of a public account of subtype 21 (its messages come as chat type 21): no voice, so neither the voice button nor its word shows. */
    @Test
    public void publicAccountOfSubtype21ShowsNoVoiceWord() throws Exception {
        TextMsg news = new TextMsg();
        news.setText("本周精选笔记");
        news.setContacter(1700L);
        news.setFromUser(1700L);
        // Stored as chat type 21 and opened through invoker JSON with paid 1700 and type 80, the
        // chat must show the emoji word but not the voice word.
        news.setChatType(21);
        ChatMsgManager.saveMessage(RuntimeEnvironment.getApplication(), news);
        ActivityChat chat = open(new Intent(RuntimeEnvironment.getApplication(), ActivityChat.class)
                .putExtra(PluginConstant.INVOKER_JSON, "{\"paid\": \"1700\", \"title\": \"番茄周刊\", \"type\": 80}"));
        waitFor(chat, "本周精选笔记");
        List<String> shown = texts(chat.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("表情") && !shown.contains(chat.getString(R.string.bd_im_chat_audio_word)));
    }

    /** Taps the picture of the more panel's item that shows text. */
    private static void tapMoreItem(Activity chat, String text) throws Exception {
        // Finds the item as the parent of the view showing text and taps its image children, the
        // same way the album item is tapped in the photo test.
        ViewGroup item = (ViewGroup) Screens.find(chat.getWindow().getDecorView(), text).getParent();
        for (int i = 0; i < item.getChildCount(); i++) {
            if (item.getChildAt(i) instanceof ImageView) {
                tap(item.getChildAt(i));
            }
        }
    }

    /** The red packet service's answer on whether an order was paid: 7 for no such order, 11 for an unpaid one. */
    private static int payState(String order) throws IOException {
        // Queries the backend's ispay endpoint directly and returns its error_code; an answer that
        // is not valid JSON becomes an IllegalStateException.
        Request ask = new Request.Builder().url(BACKEND.url() + "api/4.0/regular/redpacket/ispay?order_id=" + order).build();
        try (Response answer = new OkHttpClient().newCall(ask).execute()) {
            return new JSONObject(answer.body().string()).getInt("error_code");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** J51: the more panel offers 红包; a red packet filled in and sent becomes the service's order, handed to pay, which says it is not paid: the page stays filled in and the chat gets no red packet. */
    @Test
    public void redPacketSentEndsNotPaid() throws Exception {
        ActivityChat chat = chatFromProfile();
        tap(chat.findViewById(R.id.bd_im_chat_input_right_btn));
        waitFor(chat, "红包");
        tapMoreItem(chat, "红包");
        settle(500);
        CreateRedPacketActivity packet = open(started(CreateRedPacketActivity.class));
        EditText money = packet.findViewById(R.id.bd_im_redpckt_et_money);
        money.setText("8.8");
        // rp1 is expected to be the order id the commit creates: it must not exist before the tap
        // and must be unpaid after it.
        assertEquals(RedPacketStatus.E_REDPACKET_NOT_EXIST.getValue(), payState("rp1"));
        tap(packet.findViewById(R.id.bd_im_redpckt_btn_commit));
        settle(1000);
        assertEquals(RedPacketStatus.E_REDPACKET_UNPAYD.getValue(), payState("rp1"));
        // Payment ends unpaid: the latest toast reads 未支付, the page stays open with its amount
        // kept, and the conversation with user 2 holds no red packet message.
        assertEquals("未支付", ShadowToast.getTextOfLatestToast());
        assertTrue(!packet.isFinishing());
        assertEquals("8.8", money.getText().toString());
        assertTrue(ChatMsgManager.fetchMessageSyncWithState(chat, 0, 2, 20, null).second.stream().noneMatch(RedPackMsg.class::isInstance));
    }

    /** J51's grab: a red packet the service never made is not found, and the chat says its service can't hand it out. */
    @Test
    public void redPacketNeverMadeCannotBeGrabbed() throws Exception {
        // As user 2, a red packet whose order id the service never issued is sent to user 1; the
        // login then returns to user 1 before the chat opens.
        BIMManager.login("2", "token", 1, "", "", null);
        RedPackMsg packet = new RedPackMsg();
        packet.setJsonContent("rp9", "恭喜发财");
        packet.setContacter(1);
        ChatMsgManager.sendMessage(RuntimeEnvironment.getApplication(), packet, null);
        BIMManager.login("1", "bduss-u1", 1, "", "", null);
        ActivityChat chat = chatFromProfile();
        waitFor(chat, "恭喜发财");
        ListView list = chat.findViewById(R.id.bd_im_chat_list);
        // Rows are built fresh from the adapter, and the content of each ReceiveCouponItem among
        // them is tapped.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object row = list.getAdapter().getView(i, null, list).getTag();
            if (row instanceof ReceiveCouponItem) {
                tap(((ReceiveCouponItem) row).getContentView());
            }
        }
        settle(1000);
        // The failed grab must show the first red packet error string as a toast and open no popup
        // window.
        assertEquals(chat.getString(R.string.bd_im_red_packet_errtype1), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    /** J52: the chat hub lists the signed-in user's sessions, each under its user's name. */
    @Test
    public void chatHubListsTheSessions() throws Exception {
        deliver(2, 1, "明天见");
        Activity hub = open(new Intent(RuntimeEnvironment.getApplication(), ActivityMain.class));
        waitFor(hub, "山海旅人(2)");
        List<String> shown = texts(hub.getWindow().getDecorView());
        // The hub's texts give the contact's name, then one other text, then the last message, so
        // 明天见 is expected two entries after the name.
        assertEquals(shown.toString(), "明天见", shown.get(shown.indexOf("山海旅人(2)") + 2));
    }

    /** J52: a session held down in the hub and deleted from its menu is the one that goes; the others stay. */
    @Test
    public void chatHubDeletesThePressedSession() throws Exception {
        deliver(2, 1, "明天见");
        deliver(3, 1, "周末爬山吗");
        Activity hub = open(new Intent(RuntimeEnvironment.getApplication(), ActivityMain.class));
        waitFor(hub, "周末爬山吗");
        ListView list = hub.findViewById(R.id.bd_im_session_listview);
        // The id of the session at position 0 is kept. The long press goes to position 1, so after
        // 删除会话 only the kept id may remain among all conversations.
        String other = ((BIMConversation) list.getAdapter().getItem(0)).getId();
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 1);
        tapMenuItem("删除会话");
        List<String> left = new ArrayList<>();
        BIMManager.getAllConversation(BIMManager.CATEGORY.ALL).forEach(session -> left.add(session.getId()));
        assertEquals(List.of(other), left);
    }

    /** Taps the item that shows the text in the menu window open over the screen. */
    private static void tapMenuItem(String text) throws InterruptedException {
        View item = null;
        // Searches the views of every window, popups included, and keeps the first match; the
        // assertion fails if no window shows the text.
        for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
            item = item != null ? item : Screens.find(window, text);
        }
        assertTrue("no menu shown", item != null);
        // Climbs from the matching text to its nearest clickable ancestor, which is the view that
        // receives the tap.
        while (!item.isClickable()) {
            item = (View) item.getParent();
        }
        tap(item);
    }

    /** J52: the hub's title menu opens over the hub, and its first item opens the login page. */
    @Test
    public void chatHubTitleMenuOpensTheLogin() throws Exception {
        Activity hub = open(new Intent(RuntimeEnvironment.getApplication(), ActivityMain.class));
        // The hub's title button opens the menu; its pass登录 item must start the login activity,
        // which started then asserts.
        tap(hub.findViewById(R.id.bd_im_chat_open_main));
        tapMenuItem("pass登录");
        started(ActivityLogin.class);
    }
}

/*
 * Drives the app's account, profile, settings and background features through Robolectric and
 * checks each result on the screen and in what the test backend holds. Screens are opened by route
 * or by explicit intent, and their views are tapped through the Screens helpers. The looper is
 * then settled or polled until the expected text or answer appears. Each activity a screen starts
 * is taken from the shadow application's queue with getNextStartedActivity and opened in turn, so
 * tests consume intents in the order the app starts them. Tests that need a fresh update check
 * first clear static singletons with forget.
 */
package com.baidu.xifan;

import static com.baidu.xifan.Screens.route;
import static com.baidu.xifan.Screens.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.Manifest;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.DialogFragment;
import android.util.Base64;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.clientupdate.ClientUpdater;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.ufosdk.FeedbackActivity;
import com.baidu.xifan.core.data.KvStorge;
import com.baidu.xifan.core.location.LocationResult;
import com.baidu.xifan.model.FeedDataList;
import com.baidu.xifan.model.NotifySettingResult;
import com.baidu.xifan.im.IMUtils;
import com.baidu.xifan.ui.developer.DevActivity;
import com.baidu.xifan.ui.launcher.IndexActivity;
import com.baidu.xifan.ui.login.LoginActivity;
import com.baidu.xifan.ui.login.LoginHelper;
import com.baidu.xifan.ui.message.fans.FlutterFansActivity;
import com.baidu.xifan.ui.my.MyUtils;
import com.baidu.xifan.ui.router.SchemeInterceptorActivity;
import com.baidu.xifan.util.ABTestInfoUtil;
import com.baidu.xifan.util.AppUpdateUtils;
import com.google.gson.Gson;
import com.jakewharton.processphoenix.ProcessPhoenix;
import com.squareup.leakcanary.DisplayLeakService;
import com.squareup.leakcanary.RefWatcher;
import com.squareup.leakcanary.internal.HeapAnalyzerService;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The me, account and background jobs (J54-J66), each from its screen against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MeJobsTest {
    /**
     * One backend serves every test of the class; tests read its url and its log counters.
     */
    @ClassRule
    public static final TestXifanApplication.Backend BACKEND = new TestXifanApplication.Backend();

    /** The account stand-in outlives a test's application: each test starts signed out. */
    @After
    public void signOut() {
        // Tests that call signIn rely on this logout having run after the previous test.
        SapiAccountManager.getInstance().logout();
    }

    /**
     * A new application is created for every test, so this is fetched each time rather than
     * cached.
     */
    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Taps what shows text, or the nearest clickable view holding it (a tab). */
    static void tapHolder(Activity activity, String text) throws Exception {
        // The search starts at the window's decor view, so a text shown by any fragment or tab of
        // the activity can be reached.
        Screens.tapHolder(activity.getWindow().getDecorView(), text);
    }

    /** J59, J54: 我 asks a signed-out user to sign in; signed in, it shows the user's own page from the server, without a sex. */
    @Test
    public void signingInFromTheMeTabShowsTheOwnPage() throws Exception {
        Activity main = Screens.open(route("/route/main"));
        tapHolder(main, "我");
        // peekNextStartedActivity only looks at the queued intent and leaves it in the queue. The
        // me tab starts the sign-in screen instead of showing a page.
        assertEquals(LoginActivity.class.getName(), shadowOf(app()).peekNextStartedActivity().getComponent().getClassName());
        // Signing in happens outside the UI, so the same me tab is tapped again to show the page.
        signIn("番茄汤");
        tapHolder(main, "我");
        // Waiting for the edit button's text is the sign that the profile request has answered.
        Screens.waitFor(main, "编辑资料");
        List<String> texts = Screens.texts(main.getWindow().getDecorView());
        // the server knows the new user by the BDUSS cookie the sign-in gave the app's requests
        assertTrue(texts.toString(), texts.contains("user" + IMUtils.api_encode_uid(LoginHelper.getUid())));
        assertEquals(View.GONE, main.findViewById(R.id.iv_sex).getVisibility()); // a new user has set no sex
    }

    /** A singleton of an earlier test's application goes, as on a new install. */
    static void forget(Class<?> type, String field) throws Exception {
        // getDeclaredField throws if the field name no longer exists, which fails the test instead
        // of silently skipping the reset.
        Field instance = type.getDeclaredField(field);
        instance.setAccessible(true);
        // Passing null as the target only works because the field is static.
        instance.set(null, null);
    }

    /** The screen's toolbar shows its title and a back arrow. */
    static void assertToolbar(Activity screen, String title) {
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        // The title is read from the toolbar_title child view, not from Toolbar.getTitle.
        assertEquals(title, ((TextView) toolbar.findViewById(R.id.toolbar_title)).getText().toString());
        assertNotNull(toolbar.getNavigationIcon());
    }

    /**
     * Depth-first search that returns the first WebView under the view, or null when there is
     * none.
     */
    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        // The loop runs only for view groups; any other view falls through to null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** J54: another user's page shows the server's profile and notes. */
    @Test
    public void authorPageShowsTheServersProfile() throws Exception {
        // The auth_id extra chooses whose page the backend serves.
        Activity page = Screens.open(route("/route/personal_center").putExtra("auth_id", "281823"));
        Screens.waitFor(page, "山海旅人");
        List<String> texts = Screens.texts(page.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("山海旅人", "走过的路都是风景")));
    }

    /** J55: an author's following count opens whom they follow, the fans count the fans page, which gets the fans from the server. */
    @Test
    public void followingAndFansOpenFromTheAuthorsPage() throws Exception {
        Activity page = Screens.open(route("/route/personal_center").putExtra("auth_id", "281823"));
        Screens.waitFor(page, "山海旅人");
        Screens.tap(page.findViewById(R.id.ll_attention));
        // getNextStartedActivity removes the intent from the queue before it is opened. This keeps
        // the later fans intent next in line.
        Activity following = Screens.open(shadowOf(app()).getNextStartedActivity());
        Screens.waitFor(following, "小番茄");
        assertToolbar(following, "TA的关注");
        assertTrue(Screens.texts(following.getWindow().getDecorView()).contains("小番茄"));

        Screens.tap(page.findViewById(R.id.ll_like));
        // This is the second intent started by the same page, so it must follow the following-page
        // intent in the queue.
        FlutterFansActivity fans = Screens.open(shadowOf(app()).getNextStartedActivity());
        // A one-element array lets the anonymous callback write its answer. It stays null until
        // success or error runs.
        String[] answer = new String[1];
        // Calls the channel handler directly, as the Flutter side would, with method getFanList
        // and empty JSON arguments.
        fans.getFlutterView().dispatchMethodCall("com.baidu.xifan.flutter.chan/request",
                new MethodCall("getFanList", "{}"), new MethodChannel.Result() {
                    @Override
                    public void success(Object result) {
                        answer[0] = String.valueOf(result);
                    }

                    @Override
                    public void error(String code, String message, Object details) {
                        // An error is kept as text, so the assertion message shows its code.
                        answer[0] = "error " + code;
                    }

                    // An unimplemented method leaves the answer null, so the wait below runs to
                    // its limit.
                    @Override
                    public void notImplemented() {
                    }
                });
        // Polls for at most 5000 ms in 100 ms steps. Each step settles the looper so the network
        // reply can reach the main thread, and the loop ends early once an answer is in.
        for (int waited = 0; answer[0] == null && waited < 5000; waited += 100) {
            Screens.settle(100);
        }
        assertTrue(answer[0], answer[0].contains("小番茄") && answer[0].contains("花花世界"));
    }

    /** Two list requests of the fans page that overlap are each answered, not only the later one. */
    @Test
    public void overlappingFansRequestsAreEachAnswered() throws Exception {
        // The fans page is opened straight by its route this time, not from an author's page.
        FlutterFansActivity fans = Screens.open(route("/route/message/fanlist").putExtra("auth_id", "281823"));
        String[] answers = new String[2];
        for (int i = 0; i < answers.length; i++) {
            // The callback needs an effectively final copy of the index.
            int n = i;
            // Both calls are sent before any settling, so the second starts while the first is
            // still pending.
            fans.getFlutterView().dispatchMethodCall("com.baidu.xifan.flutter.chan/request",
                    new MethodCall("getFanList", "{}"), new MethodChannel.Result() {
                        @Override
                        public void success(Object result) {
                            answers[n] = String.valueOf(result);
                        }

                        @Override
                        public void error(String code, String message, Object details) {
                            answers[n] = "error " + code;
                        }

                        @Override
                        public void notImplemented() {
                        }
                    });
        }
        // Waits until both answers are in, or at most 5000 ms.
        for (int waited = 0; (answers[0] == null || answers[1] == null) && waited < 5000; waited += 100) {
            Screens.settle(100);
        }
        assertTrue(answers[0], answers[0] != null && answers[0].contains("小番茄"));
        assertTrue(answers[1], answers[1] != null && answers[1].contains("小番茄"));
    }

    /** J56: from the own page the user changes the signature, which the page then shows, and picks a birthday; the server keeps both, and the birthday's constellation. */
    @Test
    public void editingSignatureAndBirthdaySavesThemOnTheServer() throws Exception {
        // Signing in before the main tabs open makes the first me tap show the page directly.
        signIn("番茄酱");
        Activity main = Screens.open(route("/route/main"));
        tapHolder(main, "我");
        Screens.waitFor(main, "编辑资料");
        Screens.tap(main.findViewById(R.id.tv_my_edit));
        FragmentActivity edit = Screens.open(shadowOf(app()).getNextStartedActivity());
        assertToolbar(edit, "编辑资料");
        Screens.tap(edit.findViewById(R.id.ll_signature));
        // The signature editor is a DialogFragment, taken as the edit screen's first fragment. Its
        // dialog window is searched for the input and the ok button.
        View input = ((DialogFragment) edit.getSupportFragmentManager().getFragments().get(0)).getDialog().getWindow().getDecorView();
        ((EditText) input.findViewById(R.id.et_name)).setText("今天也开心");
        Screens.tap(input.findViewById(R.id.ok));
        // The new text appears only after the save request has been answered.
        Screens.waitFor(edit, "今天也开心");
        assertEquals("今天也开心", ((TextView) edit.findViewById(R.id.tv_signature)).getText().toString());

        Screens.tap(edit.findViewById(R.id.ll_birthday));
        Activity birthday = Screens.open(shadowOf(app()).getNextStartedActivity());
        assertToolbar(birthday, "生日");
        // The birthday screen opens with a date picker dialog, and confirming it accepts the
        // preset date.
        Screens.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        Screens.settle(1000);
        // Reads the own profile straight from the network service, blocking the test thread. This
        // checks the server's copy rather than the screen.
        FeedDataList me = ((XifanApplication) app()).getNetworkService().getLoginUserInfo("", 1).blockingFirst();
        assertEquals("今天也开心", me.feedData.userinfo.sign);
        // The expected constellation and age come from MyUtils applied to the stored birth value.
        // So this checks that the server and screen agree with each other, not that a fixed date
        // was saved.
        assertEquals(MyUtils.getConstellation(me.feedData.userinfo.birth), me.feedData.userinfo.constellation);
        assertEquals(MyUtils.getAge(me.feedData.userinfo.birth) + "岁", ((TextView) birthday.findViewById(R.id.tv_age)).getText().toString());
    }

    /** J57: the own page's gear opens the settings; turning auto-play off asks, then keeps it off. */
    @Test
    public void settingsTurnAutoPlayOff() throws Exception {
        signIn("番茄酱");
        Activity main = Screens.open(route("/route/main"));
        tapHolder(main, "我");
        Screens.waitFor(main, "编辑资料");
        Screens.tap(main.findViewById(R.id.iv_setting));
        Activity settings = Screens.open(shadowOf(app()).getNextStartedActivity());
        assertToolbar(settings, "设置");
        // In a fresh application auto-play starts on.
        assertTrue(MyUtils.isVideoAutoPlay());
        Screens.tap(settings.findViewById(R.id.auto_play_video_item_id));
        // Turning auto-play off first shows a confirm dialog, and nothing changes until its
        // confirm button is tapped.
        Screens.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), settings.getString(R.string.dialog_vide_player_confirm));
        assertFalse(((CheckBox) settings.findViewById(R.id.auto_play_video_checkbox_id)).isChecked());
        assertFalse(MyUtils.isVideoAutoPlay());
    }

    /** J59: signing out from the settings forgets the account and its cookie. */
    @Test
    public void signingOutFromTheSettings() throws Exception {
        signIn("番茄酱");
        // The settings can be opened directly by route, without passing through the main tabs.
        Activity settings = Screens.open(route("/route/my_setting"));
        Screens.tap(settings.findViewById(R.id.setting_logout_id));
        Screens.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), settings.getString(R.string.dialog_account_log_out));
        assertFalse(LoginHelper.isLogin());
        // A null result means no cookie at all remains for the backend's URL.
        assertNull(CookieManager.getInstance().getCookie(BACKEND.url()));
    }

    /** J58: the settings open the notify page, which shows the server's switches and turns likes off there. */
    @Test
    public void notifySettingsTurnLikesOffOnTheServer() throws Exception {
        signIn("番茄酱");
        Activity settings = Screens.open(route("/route/my_setting"));
        Screens.tap(settings.findViewById(R.id.ll_notification));
        Activity notify = Screens.open(shadowOf(app()).getNextStartedActivity());
        assertToolbar(notify, "通知设置");
        // Gives the switches time to load from the server before their state is read.
        Screens.settle(500);
        CheckBox likes = notify.findViewById(R.id.cb_like);
        assertTrue(likes.isChecked());
        // The tap goes to the whole row, not to the checkbox itself.
        Screens.tap(notify.findViewById(R.id.notify_like));
        Screens.settle(500);
        assertFalse(likes.isChecked());
        // Only the like switch was turned off; the comment switch must still be on.
        NotifySettingResult server = ((XifanApplication) app()).getNetworkService().getNotifySettingData().blockingFirst();
        assertFalse(server.data.getZan());
        assertTrue(server.data.getComment());
    }

    /** J60, J61: the settings' privacy row shows the page in the light browser; help opens the feedback screen. */
    @Test
    public void settingsOpenThePrivacyPageAndFeedback() throws Exception {
        // No one is signed in here; the privacy row and help still work.
        Activity settings = Screens.open(route("/route/my_setting"));
        Screens.tap(settings.findViewById(R.id.privacy_policy_item_bar));
        Activity browser = Screens.open(shadowOf(app()).getNextStartedActivity());
        // The browser's toolbar has an empty title but still a back arrow.
        assertToolbar(browser, "");
        WebView web = webView(browser.getWindow().getDecorView());
        // The shadow WebView records the last URL it was asked to load.
        assertEquals("https://static.example/mvideo/common_privacy_protocol.html", shadowOf(web).getLastLoadedUrl());

        Screens.tap(settings.findViewById(R.id.ll_help_feed));
        // The feedback intent is only inspected, not opened.
        Intent feedback = shadowOf(app()).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), feedback.getComponent().getClassName());
        assertEquals("1", feedback.getStringExtra("feedback_channel"));
    }

    /** J62: the settings check for an update: with a newer version offered the version row says so. */
    @Test
    public void settingsShowANewerVersion() throws Exception {
        // Clears the static update helpers left by an earlier test's application, so the check
        // runs again against this test's preferences.
        forget(AppUpdateUtils.class, "appUpdateUtils");
        forget(ClientUpdater.class, "instance");
        // A version code this high makes the offered version newer than the installed one.
        app().getSharedPreferences("client_update", 0).edit().putString("version_code", "999999").commit();
        // The update check runs with both storage permissions already granted.
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity settings = Screens.open(route("/route/my_setting"));

        // Waits until the version row shows the has-new-version text.
        Screens.waitFor(settings, settings.getString(R.string.setting_app_update_has_new_version));
        assertEquals(View.VISIBLE, settings.findViewById(R.id.app_update_red_point).getVisibility());
    }

    /** J63: with storage granted the main tabs locate the device through the location SDK and keep its city. */
    @Test
    public void mainTabsLocateTheDevice() throws Exception {
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Presets a latitude, longitude, province and city in the baidu_location preferences. The
        // test expects the city and latitude to come back as the kept location.
        app().getSharedPreferences("baidu_location", 0).edit().putString("latitude", "30.25").putString("longitude", "120.15")
                .putString("province", "浙江省").putString("city", "杭州市").commit();
        Screens.open(route("/route/main"));
        // Gives the start's location work 1500 ms to finish.
        Screens.settle(1500);
        // The kept location is stored as Gson JSON under KEY_LAST_LOCATION and is parsed back
        // here.
        LocationResult kept = new Gson().fromJson(KvStorge.getInstance(app()).getValue(KvStorge.KEY_LAST_LOCATION), LocationResult.class);
        assertEquals("杭州市", kept.getCity());
        assertEquals(30.25, kept.getLatitude(), 1e-6);
    }

    /** J64: the app's start fetches its experiments, and a tab change sends behaviour and thunder logs to the server. */
    @Test
    public void tabChangesAreLoggedWithTheExperiments() throws Exception {
        Activity main = Screens.open(route("/route/main"));
        // The first feed card's title shows that the main tab has loaded and the start's requests
        // have answered.
        Screens.waitFor(main, "故宫初雪，红墙白雪太美了");
        // The experiments' ids are joined with a dash.
        assertEquals("1001-1002", ABTestInfoUtil.getInstance().getSid().toString());
        int thunderLogs = BACKEND.thunderLogCount();
        // Instant logs are all logs minus thunder logs, so each kind can be compared on its own
        // below.
        int instantLogs = BACKEND.logCount() - thunderLogs;
        tapHolder(main, "关注");
        Screens.settle(1000);
        // Both counts must strictly grow after the tab change.
        assertTrue(BACKEND.logCount() - BACKEND.thunderLogCount() > instantLogs);
        assertTrue(BACKEND.thunderLogCount() > thunderLogs);
    }

    /** J65: a campaign command copied from a share shows the task toast, whose tap opens the campaign's link in the app. */
    @Test
    public void copiedCommandShowsTheMissionToast() throws Exception {
        // The copied command is the Base64 of a JSON object whose type is 1001, unwrapped so it
        // fits on one line.
        String command = Base64.encodeToString("{\"type\":1001}".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        ((ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("share", command));
        // The settings screen reads the clipboard when it opens.
        Activity settings = Screens.open(route("/route/my_setting"));
        Screens.waitFor(settings, "发布第一篇笔记，领取新人奖励");
        tapHolder(settings, "发布第一篇笔记，领取新人奖励");
        Intent link = shadowOf(app()).getNextStartedActivity();
        while (!Intent.ACTION_VIEW.equals(link.getAction())) { // the settings' own permission request comes first
            link = shadowOf(app()).getNextStartedActivity();
        }
        // Once read, the command is replaced in the clipboard by empty text.
        assertEquals("", ((ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());
        // Resolves the VIEW intent through the package manager to find which activity handles the
        // link.
        String handler = app().getPackageManager().resolveActivity(link, 0).activityInfo.name;
        assertEquals(SchemeInterceptorActivity.class.getName(), handler);
        // Opens the handler explicitly, as the system would after resolving the link.
        Screens.open(link.setClassName(app(), handler));
        Intent topic = shadowOf(app()).getNextStartedActivity();
        // The interceptor forwards the link to a topic screen with the topic id as an extra.
        assertEquals("t1", topic.getStringExtra("key_topic_id"));
    }

    /**
     * J66: the developer page shows the server in use and switching to the online one keeps it for the next start, to
     * which the app restarts from its launcher; the start installed the leak canary as its switch (off) says, and switched on
     * it turns on its own components.
     */
    @Test
    public void developerPageSwitchesTheServer() throws Exception {
        // The developer page has no route here and is opened by an explicit intent.
        Activity dev = Screens.open(new Intent(app(), DevActivity.class));
        Screens.settle(200);
        // Before switching, the page names the test backend as the server in use.
        assertTrue(Screens.texts(dev.getWindow().getDecorView()).contains("当前环境：" + BACKEND.url()));
        // Tapping the online server's entry selects it.
        Screens.tap(dev.getWindow().getDecorView(), "https://feed.example");
        assertEquals("", KvStorge.getInstance(app()).getValue(KvStorge.KEY_DEV_SERVER_URL));
        assertTrue(Screens.texts(dev.getWindow().getDecorView()).contains("当前环境：https://feed.example"));
        Method restart = ProcessPhoenix.class.getDeclaredMethod("getRestartIntent", Context.class); // triggerRebirth's, which then ends the JVM
        restart.setAccessible(true);
        assertEquals(IndexActivity.class.getName(), ((Intent) restart.invoke(null, app())).getComponent().getClassName());
        // With the switch off by default, the start installed the disabled watcher.
        assertSame(RefWatcher.DISABLED, XifanApplication.getRefWatcher(app()));

        // switched on, the next start's canary shows its leak list; a leak's analysis and its display run in its own process
        XifanApplication xifan = (XifanApplication) app();
        // Sets the switch through the application's own preference, then installs again without
        // restarting.
        xifan.leakCanaryPreference.putBoolean("leak_canary_switch", true);
        assertNotSame(RefWatcher.DISABLED, xifan.installLeakCanary());
        PackageManager packages = app().getPackageManager();
        // Each service's process name is read with GET_DISABLED_COMPONENTS so that it is found
        // even while disabled.
        for (Class<?> service : List.of(HeapAnalyzerService.class, DisplayLeakService.class)) {
            ComponentName name = new ComponentName(app(), service);
            assertEquals("com.baidu.xifan:leakcanary", packages.getServiceInfo(name, PackageManager.GET_DISABLED_COMPONENTS).processName);
        }
        Intent leaks = new Intent().setClassName(app(), "com.squareup.leakcanary.internal.DisplayLeakActivity");
        // Polls for at most 2000 ms with real sleeps rather than settling the looper.
        for (int waited = 0; packages.resolveActivity(leaks, 0) == null && waited < 2000; waited += 100) {
            Thread.sleep(100); // turned on from the canary's own thread
        }
        assertNotNull(packages.resolveActivity(leaks, 0));
    }
}

/*
 * Drives the app's first-run screens under Robolectric and checks where each one leads: the splash
 * page's choice of next page from the consent and label values in KvStorge, the consent page's
 * links and refusal, the personal-info and label pages, and MainActivity's tabs and back key.
 * Screens are opened and tapped through the Screens helpers, and next reads the page an activity
 * started from Robolectric's record of started intents. Every test runs with the backend URL
 * pointing at a port nobody listens on, so any request the pages make fails to connect and only
 * locally held data can appear.
 */
package com.baidu.xifan;

import static com.baidu.xifan.Screens.find;
import static com.baidu.xifan.Screens.open;
import static com.baidu.xifan.Screens.settle;
import static com.baidu.xifan.Screens.tap;
import static com.baidu.xifan.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

import com.baidu.xifan.core.EventBus;
import com.baidu.xifan.core.data.KvStorge;
import com.baidu.xifan.ui.event.CloseLabelPageEvent;
import com.baidu.xifan.ui.launcher.IndexActivity;
import com.baidu.xifan.ui.launcher.LabelSetListActivity;
import com.baidu.xifan.ui.launcher.LabelSetPersonalInfoActivity;
import com.baidu.xifan.ui.launcher.PermissionPrivacyReminderActivity;
import com.baidu.xifan.ui.login.LoginActivity;
import com.baidu.xifan.ui.my.LightBrowserActivity;

import java.net.ServerSocket;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the start rests on: what the stored consent and labels decide, and each page's ways out, the main tabs' too. */
@RunWith(RobolectricTestRunner.class)
public class StartRulesTest {

    /** The server is down for these tests: its address is a port of this machine that nothing listens on. */
    @BeforeClass
    public static void pointTheAppAtAServerThatIsDown() throws Exception {
        // Port 0 lets the system choose a free port; the try block closes the socket again before
        // any test runs, so connections to that address are refused rather than answered.
        try (ServerSocket closed = new ServerSocket(0)) {
            // The trailing slash matters: TestXifanApplication stores the value as the base URL
            // and appends "c.jpg" to it directly for the thunder log address.
            System.setProperty(TestXifanApplication.BACKEND_URL, "http://127.0.0.1:" + closed.getLocalPort() + "/");
        }
    }

    @AfterClass
    public static void forgetTheServer() {
        // Cleared so that test classes run later in the same JVM do not start their applications
        // pointed at this dead address; TestXifanApplication writes it to KvStorge only while the
        // property is set.
        System.clearProperty(TestXifanApplication.BACKEND_URL);
    }

    /**
     * Looked up on every call instead of kept in a field, because each test has a new application
     * and TestXifanApplication clears KvStorge's singleton before it.
     */
    private static KvStorge storage() {
        return KvStorge.getInstance(RuntimeEnvironment.getApplication());
    }

    private static String next(Activity from) {
        // getNextStartedActivity removes the intent it returns from Robolectric's queue, so each
        // call reads one started page and a later call does not see it again.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Null means the activity started no page at all, which several tests assert.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static String splashGoesTo() throws Exception {
        // A new splash each time, given 1500 ms through settle before the page it started is read;
        // a splash that has not moved on by then reads as null.
        IndexActivity splash = open(new Intent(RuntimeEnvironment.getApplication(), IndexActivity.class));
        settle(1500);
        return next(splash);
    }

    @Test
    public void storedConsentAndLabelsDecideWhereTheSplashGoes() throws Exception {
        // Any stored value other than "user_agree_permission", here "agreed", counts as no
        // consent, and the splash must send the user to the consent reminder.
        storage().setValue("key_agree_permission", "agreed");
        assertEquals(PermissionPrivacyReminderActivity.class.getName(), splashGoesTo());
        storage().setValue("key_agree_permission", "user_agree_permission");
        assertEquals(LabelSetPersonalInfoActivity.class.getName(), splashGoesTo());
        // The cases build on one another: the label flag is added while consent stays stored, and
        // only both together send the splash to MainActivity.
        storage().setBoolean("key_has_set_label", true);
        assertEquals(MainActivity.class.getName(), splashGoesTo());
    }

    @Test
    public void splashStepsAsideWhenBroughtToFrontAndHoldsBackAndMenu() throws Exception {
        // Opened as though brought back to the front: the splash must finish at once and, even
        // after the wait, start no page.
        IndexActivity again = open(new Intent(RuntimeEnvironment.getApplication(), IndexActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
        assertTrue(again.isFinishing());
        settle(1500);
        assertNull(next(again));

        IndexActivity splash = open(new Intent(RuntimeEnvironment.getApplication(), IndexActivity.class));
        // onKeyDown returning true means the splash consumes back and menu; the assertion that
        // follows shows neither press closes it.
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
        assertFalse(splash.isFinishing());
    }

    @Test
    public void consentLinksOpenTheTermsAndDisagreeingLeavesWithoutConsent() throws Exception {
        Activity consent = open(new Intent(RuntimeEnvironment.getApplication(), PermissionPrivacyReminderActivity.class));
        View root = consent.getWindow().getDecorView();
        tap(root, "《隐私政策》");
        // The privacy and user-agreement links both open LightBrowserActivity and differ only in
        // the "url" extra they pass.
        Intent page = shadowOf(consent).getNextStartedActivity();
        assertEquals(LightBrowserActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://cdn.example/mvideo/common_privacy_protocol.html", page.getStringExtra("url"));
        tap(root, "《用户协议》");
        assertEquals("https://cdn.example/mvideo/userprotocol.html",
                shadowOf(consent).getNextStartedActivity().getStringExtra("url"));

        // Refusing must close the page without opening another, and the consent key must still
        // read as an empty string afterwards.
        tap(root, "不同意");
        assertTrue(consent.isFinishing());
        assertNull(next(consent));
        assertEquals("", storage().getValue("key_agree_permission"));
    }

    @Test
    public void personalInfoKeepsBackButClosesWhenTheLabelsAreDone() throws Exception {
        Activity info = open(new Intent(RuntimeEnvironment.getApplication(), LabelSetPersonalInfoActivity.class));
        // Picking only a gender is not enough: the "下一步" button stays disabled.
        tap(info.findViewById(R.id.iv_girl));
        assertFalse(find(info.getWindow().getDecorView(), "下一步").isEnabled());
        // Back is swallowed on this page: after onBackPressed the activity is still not finishing.
        info.onBackPressed();
        assertFalse(info.isFinishing());
        tap(info.getWindow().getDecorView(), "跳过");
        Intent labels = shadowOf(info).getNextStartedActivity();
        assertEquals(LabelSetListActivity.class.getName(), labels.getComponent().getClassName());
        // userFlag must be 0 after skipping, even though a gender was tapped first; the default -1
        // makes an absent extra fail the check.
        assertEquals(0, labels.getIntExtra("userFlag", -1));

        // Starting the label list leaves this page open; it closes only once a CloseLabelPageEvent
        // is posted on the app's EventBus.
        EventBus.get().post(new CloseLabelPageEvent());
        assertTrue(info.isFinishing());
    }

    @Test
    public void labelsFallBackToTheBundledOnesAndDoneNeedsFourPicked() throws Exception {
        Activity labels = open(new Intent(RuntimeEnvironment.getApplication(), LabelSetListActivity.class));
        // With the server unreachable the list must still fill; waiting for the "美食" label means
        // rows have been bound.
        waitFor(labels, "美食");
        RecyclerView list = labels.findViewById(R.id.recyclerview);
        assertTrue(list.getAdapter().getItemCount() >= 4);
        View done = find(labels.getWindow().getDecorView(), "完成");
        for (int i = 0; i < 4; i++) {
            // getChildAt counts laid-out rows rather than adapter positions; with the list
            // unscrolled these are its first four labels.
            tap(list.getChildAt(i));
        }
        assertTrue(done.isEnabled());
        // Tapping a picked row again unpicks it, and three picks are too few for "完成".
        tap(list.getChildAt(0));
        assertFalse(done.isEnabled());
    }

    /** Selects the main tab named name and answers the tab the main screen then shows. */
    private static int select(TabLayout tabs, String name) throws InterruptedException {
        // Every tab whose custom view holds the text is selected, so with duplicate names the last
        // one wins; a name on no tab selects nothing.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (find(tabs.getTabAt(i).getCustomView(), name) != null) {
                tabs.getTabAt(i).select();
            }
        }
        // The position is read after a 300 ms settle and need not be the tab just selected: the
        // main screen can keep the selection where it was, as it does for "我" when signed out.
        settle(300);
        return tabs.getSelectedTabPosition();
    }

    @Test
    public void signedOutMeTabAsksForSignInAndTwoBacksLeaveTheMainTabs() throws Exception {
        Activity main = open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        int chosen = tabs.getSelectedTabPosition();
        // Signed out, "我" must leave the previously selected tab in place and open LoginActivity
        // instead.
        assertEquals(chosen, select(tabs, "我"));
        assertEquals(LoginActivity.class.getName(), next(main));

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press is consumed and keeps MainActivity open; a second one sent right
        // after it finishes the activity.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertFalse(main.isFinishing());
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertTrue(main.isFinishing());
    }

    @Test
    public void signedInUsersMessageAndMeTabsOpenTheirPagesAndPublishReturnsToTheLastTab() throws Exception {
        // commit writes synchronously, so the signed-in account is in the "sapi_account"
        // preferences before MainActivity is created.
        RuntimeEnvironment.getApplication().getSharedPreferences("sapi_account", Context.MODE_PRIVATE).edit()
                .putString("uid", "u5").putString("bduss", "b5").putString("displayname", "小番茄").commit();
        Activity main = open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        View root = main.getWindow().getDecorView();
        // Each tab's own page must appear: waitFor gives the page time to show the named text
        // before find looks it up.
        select(tabs, "消息");
        waitFor(main, "收到的赞");
        assertNotNull(find(root, "收到的赞"));
        int me = select(tabs, "我");
        waitFor(main, "编辑资料");
        assertNotNull(find(root, "编辑资料"));
        // Selecting "发布" must leave the selection on the me tab chosen just before, whose position
        // select returned.
        assertEquals(me, select(tabs, "发布"));
    }
}

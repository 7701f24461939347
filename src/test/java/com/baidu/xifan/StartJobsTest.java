/*
 * Walks the app's first-start path one screen at a time: process start and routing, the launcher's
 * splash, the consent page, the sex and birthday page, the label picker and the main tabs. Each
 * test opens its screen directly, by route or by launcher intent, through Screens. It acts on that
 * screen, then checks the intent the screen started next and what it stored in KvStorge. The class
 * rule BACKEND is shared by every test in the class.
 */
package com.baidu.xifan;

import static com.baidu.xifan.Screens.find;
import static com.baidu.xifan.Screens.open;
import static com.baidu.xifan.Screens.route;
import static com.baidu.xifan.Screens.settle;
import static com.baidu.xifan.Screens.tap;
import static com.baidu.xifan.Screens.texts;
import static com.baidu.xifan.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.baidu.xifan.core.data.KvStorge;
import com.baidu.xifan.model.AppInitModel;
import com.baidu.xifan.ui.launcher.IndexActivity;
import com.baidu.xifan.ui.launcher.LabelSetListActivity;
import com.baidu.xifan.ui.launcher.LabelSetPersonalInfoActivity;
import com.baidu.xifan.ui.launcher.PermissionPrivacyReminderActivity;

import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The start's jobs (J01-J06), each through the app as it joins them, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {
    /**
     * As a ClassRule, it is set up once before the first test of the class and torn down after the
     * last.
     */
    @ClassRule
    public static final TestXifanApplication.Backend BACKEND = new TestXifanApplication.Backend();

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The screen the app started last, by its intent. */
    private static Intent started(Activity from) {
        // getNextStartedActivity consumes the intent it returns, so a second call reads a
        // different start or null; the assertion names the screen when nothing was started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(from.getClass().getSimpleName() + " started no screen", intent);
        return intent;
    }

    /** J01: the process brings up the app's component, its routes and its server connection. */
    @Test
    public void processStartBringsUpTheAppAgainstItsServer() {
        XifanApplication app = (XifanApplication) app();
        assertSame(app, XifanApplication.getContext());
        assertEquals(MainActivity.class.getName(), route("/route/main").getComponent().getClassName());
        // The four arguments are fixed values; blockingFirst waits for the first response, whose
        // first user flag is expected to be "美食".
        AppInitModel init = app.getNetworkService().getAppInit("cuid", "userflag", 0, "zid").blockingFirst();
        assertEquals("美食", init.getUserFlag().get(0).name);
    }

    /** J02: the launcher opens the splash, which counts down a second and sends a first start to the consent. */
    @Test
    public void launcherShowsTheSplashThenTheConsentOnAFirstStart() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app().getPackageName());
        // The launcher activity is resolved from the package's manifest rather than named, so the
        // test follows whatever the app declares as its entry.
        ResolveInfo resolved = app().getPackageManager().resolveActivity(launcher, 0);
        IndexActivity splash = open(launcher.setClassName(app(), resolved.activityInfo.name));
        waitFor(splash, "倒计时1s");
        assertTrue(texts(splash.getWindow().getDecorView()).contains("倒计时1s"));
        // 1500 ms settles in 31 steps, about 1550 ms, past the one-second countdown, so the splash
        // has started its next screen and is finishing.
        settle(1500);
        assertEquals(PermissionPrivacyReminderActivity.class.getName(), started(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /** J03: agreeing stores the consent and opens the personal info page. */
    @Test
    public void agreeingStoresTheConsentAndOpensPersonalInfo() throws Exception {
        Activity consent = open(route("/route/launcher/permission"));
        tap(consent.getWindow().getDecorView(), "同意");
        // Agreeing must store the consent before it moves on.
        assertEquals("user_agree_permission", KvStorge.getInstance(app()).getValue("key_agree_permission"));
        assertEquals(LabelSetPersonalInfoActivity.class.getName(), started(consent).getComponent().getClassName());
        assertTrue(consent.isFinishing());
    }

    /** J04: a boy born 1995 picks his sex and birthday; next opens the labels for bracket 2. */
    @Test
    public void sexAndBirthdayOpenTheLabelsForTheirBracket() throws Exception {
        Activity info = open(route("/route/launcher/set_personal_info"));
        View root = info.getWindow().getDecorView();
        View next = find(root, "下一步");
        tap(info.findViewById(R.id.iv_boy));
        // Picking the sex alone leaves next disabled, because the birthday is still missing.
        assertFalse(next.isEnabled());
        tap(info.findViewById(R.id.tv_birthday));
        // The date dialog is confirmed untouched, so the birthday is whatever date it opens on;
        // the bracket-2 check below depends on that date.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), info.getString(R.string.edit_confirm));
        assertTrue(next.isEnabled());
        tap(root, "下一步");
        Intent labels = started(info);
        assertEquals(LabelSetListActivity.class.getName(), labels.getComponent().getClassName());
        assertEquals(2, labels.getIntExtra("userFlag", 0));
        assertEquals("男", labels.getStringExtra("sex"));
    }

    /** J05: the server's labels show; four picked enable done, which opens the main tabs for good. */
    @Test
    public void fourPickedLabelsOpenTheMainTabs() throws Exception {
        Activity labels = open(route("/route/launcher/set_label_list").putExtra("userFlag", 2));
        waitFor(labels, "家居");
        RecyclerView list = labels.findViewById(R.id.recyclerview);
        // The count shows that six labels came back for bracket 2.
        assertEquals(6, list.getAdapter().getItemCount());
        View done = find(labels.getWindow().getDecorView(), "完成");
        for (String label : new String[] {"美食", "旅行", "摄影", "萌宠"}) {
            assertFalse(done.isEnabled());
            // The label's parent, the row, is tapped; done is checked to be disabled before each
            // of the four picks, so only the fourth enables it.
            tap((View) find(list, label).getParent());
        }
        assertTrue(done.isEnabled());
        tap(done);
        assertEquals(MainActivity.class.getName(), started(labels).getComponent().getClassName());
        // The stored flag is what marks the labels as set, beyond this one launch.
        assertTrue(KvStorge.getInstance(app()).getBoolean("key_has_set_label"));
    }

    /** J06: the main screen holds its five tabs in order and opens on 推荐 (its feed is J07's). */
    @Test
    public void mainScreenHoldsTheFiveTabsAndOpensOnRecommended() throws Exception {
        Activity main = open(route("/route/main"));
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        // The tab texts are read in layout order, so this fixes both the tabs and their sequence.
        assertEquals(List.of("推荐", "关注", "发布", "消息", "我"), texts(tabs));
        assertEquals(0, tabs.getSelectedTabPosition());
    }
}

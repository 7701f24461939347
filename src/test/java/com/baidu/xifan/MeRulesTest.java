/*
 * Pins down the rules beneath the me and account features. These are the age and constellation
 * arithmetic, the sign-in gate, a refused name, the notification permission gate, the clipboard
 * command's type filter, the developer proxy's parsing, and an update's download and install. It
 * shares the per-class backend rule and after-test logout of the jobs tests, and reuses their
 * forget helper to reset update singletons. Here app() returns XifanApplication, so the network
 * service is reached without casts.
 */
package com.baidu.xifan;

import static com.baidu.xifan.Screens.route;
import static com.baidu.xifan.Screens.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.clientupdate.ClientUpdater;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.xifan.core.network.NetworkModule;
import com.baidu.xifan.model.FeedDataList;
import com.baidu.xifan.model.NotifySettingResult;
import com.baidu.xifan.ui.login.LoginActivity;
import com.baidu.xifan.ui.login.LoginHelper;
import com.baidu.xifan.ui.my.MyUtils;
import com.baidu.xifan.util.AppUpdateUtils;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.Calendar;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The rules and error paths the me and account jobs rest on, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MeRulesTest {
    @ClassRule
    public static final TestXifanApplication.Backend BACKEND = new TestXifanApplication.Backend();

    @After
    public void signOut() {
        // Logs out after each test so the next one starts signed out.
        SapiAccountManager.getInstance().logout();
    }

    private static XifanApplication app() {
        return (XifanApplication) RuntimeEnvironment.getApplication();
    }

    /**
     * Returns the birth instant as a millisecond string: now, minus the given years, plus the
     * given days. For example yearsAgo(20, 1) is tomorrow's date twenty years back.
     */
    private static String yearsAgo(int years, int days) {
        Calendar birth = Calendar.getInstance();
        birth.add(Calendar.YEAR, -years);
        birth.add(Calendar.DAY_OF_MONTH, days);
        return String.valueOf(birth.getTimeInMillis());
    }

    /** Age counts a year only once the birthday is reached; the sign changes on its first day; nonsense gives nothing. */
    @Test
    public void ageAndSignFollowTheBirthday() {
        assertEquals(20, MyUtils.getAge(yearsAgo(20, 0)));
        // That birthday falls tomorrow, so it is not yet reached and the age is 19.
        assertEquals(19, MyUtils.getAge(yearsAgo(20, 1)));
        // A birth one year in the future gives 0, not a negative age.
        assertEquals(0, MyUtils.getAge(yearsAgo(-1, 0)));
        // A date text that is not a millisecond count gives 0.
        assertEquals(0, MyUtils.getAge("1990-01-01"));
        Calendar day = Calendar.getInstance();
        // Calendar.set keeps the current time of day; only the date moves across the sign
        // boundary.
        day.set(1996, Calendar.JANUARY, 19);
        assertEquals("摩羯座", MyUtils.getConstellation(String.valueOf(day.getTimeInMillis())));
        day.set(1996, Calendar.JANUARY, 20);
        assertEquals("水瓶座", MyUtils.getConstellation(String.valueOf(day.getTimeInMillis())));
        // The same sign covers late December, so it spans the year's end.
        day.set(1996, Calendar.DECEMBER, 22);
        assertEquals("摩羯座", MyUtils.getConstellation(String.valueOf(day.getTimeInMillis())));
        assertEquals("", MyUtils.getConstellation(""));
    }

    /** A cancelled sign-in leaves the user signed out; the account page of a signed-out user is the sign-in; a signed-in user is not asked again. */
    @Test
    public void signInIsAskedOnlyOfTheSignedOut() throws Exception {
        // Opening the account page while signed out starts the sign-in screen.
        LoginHelper.openAccountPage();
        Activity login = Screens.open(shadowOf(app()).getNextStartedActivity());
        // The negative button of the sign-in dialog cancels.
        Screens.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(LoginHelper.isLogin());
        assertTrue(login.isFinishing());

        signIn("番茄酱");
        assertTrue(LoginHelper.isLoginAndAutoLogin());
        // Null means signing in started no further activity.
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    /** A name another user has is refused: the page keeps the old name, and so does the server. */
    @Test
    public void aTakenNameIsRefused() throws Exception {
        signIn("番茄酱");
        // Reads the current nickname from the server first, as the baseline that must survive.
        FeedDataList me = app().getNetworkService().getLoginUserInfo("", 1).blockingFirst();
        // The name extra makes the edit page start with the current nickname.
        FragmentActivity edit = Screens.open(route("/route/my_edit_info").putExtra("name", me.feedData.userinfo.nickname));
        Screens.tap(edit.findViewById(R.id.ll_name));
        View input = ((DialogFragment) edit.getSupportFragmentManager().getFragments().get(0)).getDialog().getWindow().getDecorView();
        ((EditText) input.findViewById(R.id.et_name)).setText("小番茄");
        Screens.tap(input.findViewById(R.id.ok));
        Screens.settle(1000);
        assertEquals(me.feedData.userinfo.nickname, ((TextView) edit.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(me.feedData.userinfo.nickname, app().getNetworkService().getLoginUserInfo("", 1).blockingFirst().feedData.userinfo.nickname);
    }

    /** With the app's notifications off the switches are greyed: a tap asks for the permission and changes nothing. */
    @Test
    public void notifySwitchesWaitForTheSystemPermission() throws Exception {
        signIn("番茄酱");
        // Turns the app's notifications off in the shadow NotificationManager before the page
        // opens.
        shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        Activity notify = Screens.open(route("/route/notify_setting"));
        Screens.settle(500);
        Screens.tap(notify.findViewById(R.id.notify_like));
        Screens.settle(500);
        // The like switch keeps its server value after the tap.
        assertTrue(((CheckBox) notify.findViewById(R.id.cb_like)).isChecked());
        // The permission request dialog is what the tap shows instead.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        NotifySettingResult server = app().getNetworkService().getNotifySettingData().blockingFirst();
        // The server's like setting is still on.
        assertTrue(server.data.getZan());
    }

    /** Only a command of the campaign's type shows a task toast; another one is left in the clipboard. */
    @Test
    public void otherCommandsShowNoMission() throws Exception {
        // A command of type 1, not the campaign's type.
        String command = android.util.Base64.encodeToString("{\"type\":1}".getBytes("UTF-8"), android.util.Base64.NO_WRAP);
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("share", command));
        Activity settings = Screens.open(route("/route/my_setting"));
        // There is no text to wait for, so the looper is settled for a fixed second.
        Screens.settle(1000);
        assertFalse(Screens.texts(settings.getWindow().getDecorView()).contains("发布第一篇笔记，领取新人奖励"));
        // The clipboard still holds the command unchanged.
        assertEquals(command, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** The developer page's proxy: host and port, port 8888 when none is given, none when unset. */
    @Test
    public void developerProxySetting() {
        com.baidu.xifan.core.data.KvStorge storage = com.baidu.xifan.core.data.KvStorge.getInstance(app());
        // With no proxy stored, no proxy is created.
        assertNull(NetworkModule.createProxy(app()));
        storage.setValue("key_dev_network_proxy", "10.0.0.2:8080");
        // A host:port value is split at the colon, giving port 8080.
        assertEquals(8080, ((InetSocketAddress) NetworkModule.createProxy(app()).address()).getPort());
        storage.setValue("key_dev_network_proxy", "proxy.local");
        Proxy proxy = NetworkModule.createProxy(app());
        assertEquals("proxy.local", ((InetSocketAddress) proxy.address()).getHostString());
        // A host with no port gets 8888.
        assertEquals(8888, ((InetSocketAddress) proxy.address()).getPort());
    }

    /** At the main tabs' start a newer version is offered in a dialog; updating downloads it and offers to install it. */
    @Test
    public void anOfferedUpdateDownloadsAndInstalls() throws Exception {
        // Clears update singletons left by another application, as in the jobs test.
        MeJobsTest.forget(AppUpdateUtils.class, "appUpdateUtils");
        MeJobsTest.forget(ClientUpdater.class, "instance");
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Offers a newer version with a download URL on the backend and a change log to show.
        app().getSharedPreferences("client_update", 0).edit().putString("version_code", "999999")
                .putString("download_url", BACKEND.url() + "img/xifan.apk").putString("change_log", "修复了一些问题").commit();
        Screens.open(route("/route/main"));
        Screens.settle(1500);
        // The offer is the latest dialog shown after the main tabs start.
        View offer = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(Screens.texts(offer).contains("修复了一些问题"));
        Screens.tap(offer, app().getString(R.string.app_update_update));
        // Polls for at most 5000 ms until the dialog shows its install button, which means the
        // download has finished.
        for (int waited = 0; Screens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "安装") == null && waited < 5000; waited += 100) {
            Screens.settle(100);
        }
        Screens.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "安装");
        Intent install = shadowOf(app()).getNextStartedActivity();
        // Other intents started on the way are skipped until the VIEW one is reached.
        while (!Intent.ACTION_VIEW.equals(install.getAction())) {
            install = shadowOf(app()).getNextStartedActivity();
        }
        // The install intent carries the APK MIME type.
        assertEquals("application/vnd.android.package-archive", install.getType());
    }
}

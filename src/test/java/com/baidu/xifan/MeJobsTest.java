package com.baidu.xifan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import backend.BackendRule;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.xifan.model.FeedDataList;
import com.baidu.xifan.ui.login.LoginActivity;
import com.baidu.xifan.ui.login.LoginHelper;
import com.baidu.xifan.ui.message.fans.FlutterFansActivity;
import com.baidu.xifan.ui.my.MyUtils;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The me, account and background jobs (J54-J66), each from its screen against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MeJobsTest {
    @ClassRule
    public static final BackendRule BACKEND = new BackendRule();

    @BeforeClass
    public static void pointTheAppAtTheBackend() {
        System.setProperty(TestXifanApplication.BACKEND_URL, BACKEND.url());
    }

    @AfterClass
    public static void forgetTheBackend() {
        System.clearProperty(TestXifanApplication.BACKEND_URL);
    }

    /** The account stand-in outlives a test's application: each test starts signed out. */
    @After
    public void signOut() {
        SapiAccountManager.getInstance().logout();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static Intent route(String path) {
        Postcard postcard = ARouter.getInstance().build(path);
        LogisticsCenter.completion(postcard);
        return new Intent(app(), postcard.getDestination()).putExtras(postcard.getExtras());
    }

    /** Signs in as the user does: the sign-in page the app opens, a name typed in its dialog. */
    private static void signIn(String name) throws Exception {
        LoginHelper.login();
        Activity login = Screens.open(shadowOf(app()).getNextStartedActivity());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(android.R.id.custom).findFocus()).setText(name);
        Screens.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(LoginHelper.isLogin());
    }

    /** Taps what shows text, or the nearest clickable view holding it (a tab). */
    private static void tapHolder(Activity activity, String text) throws Exception {
        View view = Screens.find(activity.getWindow().getDecorView(), text);
        assertNotNull("no \"" + text + "\" shown", view);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        Screens.tap(view);
    }

    /** J59, J54: 我 asks a signed-out user to sign in; signed in, it shows the user's own page from the server. */
    @Test
    public void signingInFromTheMeTabShowsTheOwnPage() throws Exception {
        Activity main = Screens.open(route("/route/main"));
        tapHolder(main, "我");
        assertEquals(LoginActivity.class.getName(), shadowOf(app()).peekNextStartedActivity().getComponent().getClassName());
        signIn("番茄酱");
        tapHolder(main, "我");
        Screens.waitFor(main, "编辑资料");
        List<String> texts = Screens.texts(main.getWindow().getDecorView());
        // the server knows the new user by the BDUSS cookie the sign-in gave the app's requests
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.startsWith("useru")));
    }

    /** J54: another user's page shows the server's profile and notes. */
    @Test
    public void authorPageShowsTheServersProfile() throws Exception {
        Activity page = Screens.open(route("/route/personal_center").putExtra("auth_id", "u2"));
        Screens.waitFor(page, "山海旅人");
        List<String> texts = Screens.texts(page.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("山海旅人", "走过的路都是风景")));
    }

    /** J55: an author's following count opens whom they follow, the fans count the fans page, which gets the fans from the server. */
    @Test
    public void followingAndFansOpenFromTheAuthorsPage() throws Exception {
        Activity page = Screens.open(route("/route/personal_center").putExtra("auth_id", "u2"));
        Screens.waitFor(page, "山海旅人");
        Screens.tap(page.findViewById(R.id.ll_attention));
        Activity following = Screens.open(shadowOf(app()).getNextStartedActivity());
        Screens.waitFor(following, "小番茄");
        assertTrue(Screens.texts(following.getWindow().getDecorView()).contains("小番茄"));

        Screens.tap(page.findViewById(R.id.ll_like));
        FlutterFansActivity fans = Screens.open(shadowOf(app()).getNextStartedActivity());
        String[] answer = new String[1];
        fans.getFlutterView().dispatchMethodCall("com.baidu.xifan.flutter.chan/request",
                new MethodCall("getFanList", "{}"), new MethodChannel.Result() {
                    @Override
                    public void success(Object result) {
                        answer[0] = String.valueOf(result);
                    }

                    @Override
                    public void error(String code, String message, Object details) {
                        answer[0] = "error " + code;
                    }

                    @Override
                    public void notImplemented() {
                    }
                });
        for (int waited = 0; answer[0] == null && waited < 5000; waited += 100) {
            Screens.settle(100);
        }
        assertTrue(answer[0], answer[0].contains("小番茄") && answer[0].contains("花花世界"));
    }

    /** J56: from the own page the user renames themself and picks a birthday; the server keeps both. */
    @Test
    public void editingNameAndBirthdaySavesThemOnTheServer() throws Exception {
        signIn("番茄酱");
        Activity main = Screens.open(route("/route/main"));
        tapHolder(main, "我");
        Screens.waitFor(main, "编辑资料");
        Screens.tap(main.findViewById(R.id.tv_my_edit));
        FragmentActivity edit = Screens.open(shadowOf(app()).getNextStartedActivity());
        Screens.tap(edit.findViewById(R.id.ll_name));
        View input = ((DialogFragment) edit.getSupportFragmentManager().getFragments().get(0)).getDialog().getWindow().getDecorView();
        ((EditText) input.findViewById(R.id.et_name)).setText("番茄新名");
        Screens.tap(input.findViewById(R.id.ok));
        Screens.waitFor(edit, "番茄新名");
        assertEquals("番茄新名", ((TextView) edit.findViewById(R.id.tv_name)).getText().toString());

        Screens.tap(edit.findViewById(R.id.ll_birthday));
        Activity birthday = Screens.open(shadowOf(app()).getNextStartedActivity());
        Screens.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        Screens.settle(1000);
        FeedDataList me = ((XifanApplication) app()).getNetworkService().getLoginUserInfo("", 1).blockingFirst();
        assertEquals("番茄新名", me.feedData.userinfo.nickname);
        assertEquals(MyUtils.getAge(me.feedData.userinfo.birth) + "岁", ((TextView) birthday.findViewById(R.id.tv_age)).getText().toString());
    }
}

/*
 * Drives app screens the way a user would, from Robolectric tests. route turns an ARouter path
 * into an explicit intent, and open builds and sets up its activity, keeping the controller in
 * OPENED so that closeAll can later pause, stop and destroy it. signIn either writes a seeded
 * session or walks the sign-in dialog. The waiting and tapping helpers all rest on settle, which
 * advances the main looper in 50 ms steps while also sleeping in real time, and on find and texts,
 * which walk only visible views depth-first.
 */
package com.baidu.xifan;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.xifan.im.IMUtils;
import com.baidu.xifan.ui.login.LoginHelper;
import com.baidu.xifan.ui.my.MyUtils;
import com.baidu.xifan.ui.videocapture.login.LoginController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** What the start's tests do as a user: open a screen from an intent, wait, read and tap its texts. */
final class Screens {
    private Screens() {
    }

    /** The screens a test opened, closed after it (TestXifanApplication.afterTest): none hears a later test's events. */
    private static final List<ActivityController<? extends Activity>> OPENED = new ArrayList<>();

    /** The intent ARouter starts for path. */
    static Intent route(String path) {
        // completion resolves the path against ARouter's route table, filling in the destination
        // class that the explicit intent below needs.
        Postcard postcard = ARouter.getInstance().build(path);
        LogisticsCenter.completion(postcard);
        return new Intent(RuntimeEnvironment.getApplication(), postcard.getDestination()).putExtras(postcard.getExtras());
    }

    /**
     * Signs in. A seed user ("u1" ... "u6") gets the session the account SDK keeps after a sign-in
     * (uid n, the backend's BDUSS "bduss-un"), handed to the app's requests; any other name signs in
     * as a user does, typed in the sign-in page the app opens (a new account).
     */
    static void signIn(String user) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Any digits match, so "u12" would take this seeded path too; for "u1" the session stores
        // uid "1", bduss "bduss-u1" and display name "u1".
        if (user.matches("u\\d+")) {
            // commit writes synchronously, unlike apply, so the stored session is in place before
            // webLogin below runs.
            SapiAccountManager.getInstance().getSapiConfiguration().context.getSharedPreferences("sapi_account", Context.MODE_PRIVATE).edit()
                    .putString("uid", user.substring(1)).putString("bduss", "bduss-" + user).putString("displayname", user).commit();
            LoginController.webLogin(app, "bduss-" + user);
            // The IM auth id is built from the bare uid, for example "1" for "u1", passed through
            // IMUtils.api_encode_uid.
            MyUtils.setUserAuthId(IMUtils.api_encode_uid(user.substring(1)));
            return;
        }
        // For any other name, the screen that login starts is taken from the application's started
        // intents and set up, so that its sign-in dialog exists to be read.
        LoginHelper.login();
        open(shadowOf(app).getNextStartedActivity());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(android.R.id.custom).findFocus()).setText(user);
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(LoginHelper.isLogin());
    }

    static <T extends Activity> T open(Intent intent) throws Exception {
        // The class comes from the intent's component name, so the intent must be explicit;
        // asSubclass throws ClassCastException for a class that is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup drives the activity through create, start, resume and visible, so the activity
        // returned is fully shown; the controller is kept so that closeAll can tear it down.
        OPENED.add(Robolectric.buildActivity(type, intent).setup());
        @SuppressWarnings("unchecked")
        T activity = (T) OPENED.get(OPENED.size() - 1).get();
        return activity;
    }

    static void closeAll() {
        // Screens are torn down in the order they were opened; the list is then emptied so the
        // next test starts with none.
        for (ActivityController<? extends Activity> screen : OPENED) {
            screen.pause().stop().destroy();
        }
        OPENED.clear();
    }

    /** Runs the main thread's work for about millis, on the clock and in real time (background work). */
    static void settle(int millis) throws InterruptedException {
        // The bound is inclusive and spent starts at 0, so the loop runs millis/50 + 1 steps:
        // settle(100) runs three steps, about 150 ms of looper time and 150 ms of sleep, and
        // settle(0) still runs one.
        for (int spent = 0; spent <= millis; spent += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // The real sleep gives threads off the main looper time to post their results before
            // the next idle step runs them.
            Thread.sleep(50);
        }
    }

    /** Settles until the activity shows text, up to 10 s; fails naming what it shows when it doesn't. */
    static void waitFor(Activity activity, String text) throws InterruptedException {
        waitFor(activity.getWindow().getDecorView(), text);
    }

    /** Settles until root shows text, up to 10 s; fails naming what it shows when it doesn't. */
    static void waitFor(View root, String text) throws InterruptedException {
        // Each round settles 100 ms but counts only 100, so after 100 rounds it fails; since
        // settle(100) spends about 150 ms, the real wait is nearer 15 s than 10 s.
        for (int waited = 0; find(root, text) == null; waited += 100) {
            if (waited >= 10000) {
                throw new AssertionError("no \"" + text + "\" shown: " + texts(root));
            }
            settle(100);
        }
    }

    /**
     * Gathers non-empty texts in depth-first pre-order, so callers that compare whole lists depend
     * on layout order; a view that is not VISIBLE hides its whole subtree, whether it is INVISIBLE
     * or GONE.
     */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                texts.add(((TextView) view).getText().toString());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return texts;
    }

    /**
     * Returns the first visible TextView, depth-first, whose text equals text exactly;
     * contentEquals compares character content, and a partial match does not count.
     */
    static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the shown view whose text is text. */
    static void tap(View root, String text) throws InterruptedException {
        View view = find(root, text);
        assertNotNull("no \"" + text + "\" shown", view);
        tap(view);
    }

    /** Taps the shown text, or the clickable view that holds it, as a finger lands on it. */
    static void tapHolder(View root, String text) throws InterruptedException {
        View view = find(root, text);
        assertNotNull("no \"" + text + "\" shown", view);
        // Climbs until it reaches a clickable view or the parent is no longer a View; if nothing
        // on the way is clickable, the topmost view is tapped.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        tap(view);
    }

    /** Taps the view and lets the main thread work: ButterKnife takes no other tap until it has. */
    static void tap(View view) throws InterruptedException {
        // performClick calls the click listener directly, with no touch events, and the settle
        // that follows lets the work it posted run.
        view.performClick();
        settle(100);
    }
}

/*
 * A base class for tests that run jobs against the backend. The class rule starts the server for
 * each subclass, and the helpers give a subclass the app's network service, a way to tap list
 * rows, and the screen an activity started. It is abstract, so it never runs on its own. The
 * session is signed out after each test, which lets tests sign in as different users.
 */
package com.baidu.xifan;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.baidu.sapi2.SapiAccountManager;
import com.baidu.xifan.core.network.NetworkService;

import java.time.Duration;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs started by route against the backend stand-in, with the app pointed at it; a user may be signed in. */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendJobsTest {
    @ClassRule
    public static final TestXifanApplication.Backend BACKEND = new TestXifanApplication.Backend();

    @After
    public void signOut() {
        SapiAccountManager.getInstance().logout();
    }

    static XifanApplication app() {
        return (XifanApplication) RuntimeEnvironment.getApplication();
    }

    static NetworkService service() {
        return app().getNetworkService();
    }

    /** Taps the list row that shows text, as a user taps a row; the app's lists drop a tap within 500 ms of the last. */
    static void tapRow(View root, String text) throws InterruptedException {
        // Lets 600 ms pass on the main looper first, more than the 500 ms window, so this tap is
        // not dropped as a repeat of the previous one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        View view = Screens.find(root, text);
        assertNotNull("no \"" + text + "\" shown", view);
        // Climbs to the direct child of the RecyclerView, which is the row itself. The text must
        // therefore be shown inside a RecyclerView.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        Screens.tap(view);
    }

    /** The screen the activity started last. */
    static Intent started(Activity from) {
        // The intent is consumed, so a second call returns the next screen started rather than the
        // same one.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(from.getClass().getSimpleName() + " started no screen", intent);
        return intent;
    }
}

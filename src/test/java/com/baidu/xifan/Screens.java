package com.baidu.xifan;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** What the start's tests do as a user: open a screen from an intent, wait, read and tap its texts. */
final class Screens {
    private Screens() {
    }

    /** The screens a test opened, closed after it (TestXifanApplication.afterTest): none hears a later test's events. */
    private static final List<ActivityController<? extends Activity>> OPENED = new ArrayList<>();

    static <T extends Activity> T open(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        OPENED.add(Robolectric.buildActivity(type, intent).setup());
        @SuppressWarnings("unchecked")
        T activity = (T) OPENED.get(OPENED.size() - 1).get();
        return activity;
    }

    static void closeAll() {
        for (ActivityController<? extends Activity> screen : OPENED) {
            screen.pause().stop().destroy();
        }
        OPENED.clear();
    }

    /** Runs the main thread's work for about millis, on the clock and in real time (background work). */
    static void settle(int millis) throws InterruptedException {
        for (int spent = 0; spent <= millis; spent += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    /** Settles until the activity shows text, up to 10 s. */
    static void waitFor(Activity activity, String text) throws InterruptedException {
        for (int waited = 0; waited < 10000 && find(activity.getWindow().getDecorView(), text) == null; waited += 100) {
            settle(100);
        }
    }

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

    /** Taps the view and lets the main thread work: ButterKnife takes no other tap until it has. */
    static void tap(View view) throws InterruptedException {
        view.performClick();
        settle(100);
    }
}

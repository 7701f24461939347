package com.baidu.xifan;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README, "Start the app"): mvn -B -ntp test -Dtest=AppStart
 *
 * <p>Starts the backend stand-in, points the app at it (TestXifanApplication), and starts the app as
 * a user does, from the manifest's launcher intent through XifanApplication: on a first start the
 * splash, then the privacy consent, where the user agrees and skips both onboarding pages to reach
 * the main tabs; on a later start the splash, then the main tabs. Each screen it opens is saved as
 * target/start/NN-name.png and its texts are printed. Its name keeps it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    @ClassRule
    public static final TestXifanApplication.Backend BACKEND = new TestXifanApplication.Backend();

    private int screens;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application " + app.getClass().getName() + ", backend " + BACKEND.url());

        System.out.println("== a first start");
        open(launcherIntent(app), "splash", 0);
        tap(next("consent"), "同意");
        tap(next("personal-info"), "跳过");
        tap(next("labels"), "跳过");
        next("main");

        System.out.println("== a later start");
        while (shadowOf(app).getNextStartedActivity() != null) {
            // what the first start left unopened
        }
        open(launcherIntent(app), "splash", 0);
        next("main");
    }

    /** The intent a launcher sends: MAIN / LAUNCHER, resolved from the manifest. */
    private static Intent launcherIntent(Application app) {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ResolveInfo launcher = app.getPackageManager().resolveActivity(intent, 0);
        assertNotNull("the manifest names no launcher activity", launcher);
        return intent.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
    }

    /** Waits for the screen the app starts next (up to 10 s) and opens it. */
    private Activity next(String name) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (int waited = 0; waited < 10000; waited += 100) {
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null && started.getComponent() != null) {
                return open(started, name, 1500);
            }
            Screens.settle(100);
        }
        throw new AssertionError("no screen was started after the last one; expected " + name);
    }

    /** Creates, starts and shows the activity, lets it work for settleMillis, then saves and prints it. */
    private Activity open(Intent intent, String name, int settleMillis) throws Exception {
        Activity activity = Screens.open(intent);
        Screens.settle(settleMillis);
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File(String.format("target/start/%02d-%s.png", ++screens, name));
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
        System.out.println("-- " + activity.getClass().getName() + " -> " + png);
        for (String text : Screens.texts(root)) {
            System.out.println("   " + text);
        }
        return activity;
    }

    /** Taps the shown view whose text is text, as a user does. */
    private static void tap(Activity activity, String text) throws InterruptedException {
        System.out.println("   (tap \"" + text + "\")");
        Screens.tap(activity.getWindow().getDecorView(), text);
    }
}

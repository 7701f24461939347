/*
 * Walks the app's start the way a user would and records it, saving every screen it reaches as a
 * numbered PNG and printing that screen's texts. Activities are driven by hand. A launcher intent
 * opens the first screen, and next() then waits for the activity the app starts after the current
 * one, opens it through Screens and captures it. The screens counter numbers the images in the
 * order they are opened, so the file names follow the walk. The first start has to run before the
 * later one, because the later one expects to go straight from the splash to the main tabs; its
 * main activity is then handed to videoKit.
 */
package com.baidu.xifan;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.baidu.sapi2.SapiAccountManager;
import com.baidu.ugc.UgcSdk;
import com.baidu.ugc.drafs.DraftManager;
import com.baidu.ugc.ui.manager.UgcFileManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The start command (README, "Start the app"): mvn -B -ntp test -Dtest=AppStart
 *
 * <p>Starts the backend stand-in, points the app at it (TestXifanApplication), and starts the app as
 * a user does, from the manifest's launcher intent through XifanApplication: on a first start the
 * splash, then the privacy consent, where the user agrees and skips both onboarding pages to reach
 * the main tabs; on a later start the splash, then the main tabs, whose 发布 tab leads, once signed in, to the
 * video kit's screens (videoKit). Each screen it opens is saved as
 * target/start/NN-name.png and its texts are printed. Its name keeps it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    /**
     * A class rule, so the backend is running before the test creates any activity.
     */
    @ClassRule
    public static final TestXifanApplication.Backend BACKEND = new TestXifanApplication.Backend();

    /**
     * Starts at zero for the single test, and the pre-increment makes the first image 01.
     */
    private int screens;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application " + app.getClass().getName() + ", backend " + BACKEND.url());

        System.out.println("== a first start");
        // No extra settle time: only open's own 400 ms pass before the capture, so the splash is
        // caught before it hands on to the next screen.
        open(launcherIntent(app), "splash", 0);
        tap(next("consent"), "同意");
        tap(next("personal-info"), "跳过");
        tap(next("labels"), "跳过");
        next("main");

        System.out.println("== a later start");
        // Drains the intents left queued by the first start, so that next() after the second
        // launch only sees screens started by that launch.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // what the first start left unopened
        }
        open(launcherIntent(app), "splash", 0);
        videoKit(next("main"));
    }

    /**
     * The video kit's screens from the 发布 tab: sign-in, the capture screen, its music menu and the clip of a
     * song, its album, the preview of a recording (handed on as the recorder does: recording needs GL), the
     * publish editor, its cover picker, and the drafts box on the user's own page.
     */
    private void videoKit(Activity main) throws Exception {
        System.out.println("== the video kit, from the 发布 tab");
        Application app = RuntimeEnvironment.getApplication();
        // Granted up front so the capture and album screens open without stopping at a permission
        // request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        tap(main, "发布"); // not signed in: the sign-in page, a dialog over an empty screen
        // The sign-in activity is opened directly rather than through next, so it is neither saved
        // nor numbered.
        Screens.open(shadowOf(app).getNextStartedActivity());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        System.out.println("   (sign in as 番茄酱)");
        ((EditText) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0)).setText("番茄酱");
        Screens.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        // The second tap on 发布 comes after signing in. It shows a popup window, and that popup's
        // 视频 entry starts the capture screen.
        tap(main, "发布");
        tap(shadowOf(app).getLatestPopupWindow().getContentView(), "视频");
        Activity capture = next("capture");
        Screens.tap(capture.findViewById(com.baidu.ugc.R.id.ugc_capture_preview_music_layout));
        Activity menu = next("music-menu");
        // the server's 30 s tone, as the player reads it once the song is downloaded under its key
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(UgcFileManager.getDetailDraftFilePath("xifan-music-m1")),
                new ShadowMediaPlayer.MediaInfo(30000, 0));
        // Waits for the song row before tapping it, because the list arrives from the server and
        // may not be shown yet.
        Screens.waitFor(menu, "晴天散步");
        tap(menu, "晴天散步"); // downloaded, then played
        // 播放中 only appears after the download finishes and the player has prepared, using the
        // media info registered above for the song's path.
        Screens.waitFor(menu, "播放中");
        tap(menu, "剪辑");
        next("music-clip");
        // The tap goes to the capture activity, which stays underneath the music screens, so its
        // album button is still reachable.
        Screens.tap(capture.findViewById(com.baidu.ugc.R.id.ugc_capture_record_album_container));
        next("local-files");
        File video = new File(app.getFilesDir(), "rec.mp4");
        // 4096 zero bytes give a file that exists and has a size. The duration and frame come from
        // the shadows registered below, not from this content.
        Files.write(video.toPath(), new byte[4096]);
        DataSource source = DataSource.toDataSource(video.getPath());
        // The same 6000 ms is given to the player and to the metadata retriever, so every duration
        // the preview reads agrees.
        ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(6000, 0));
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "6000");
        Bitmap frame = Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.rgb(70, 130, 180)); // a frame that shows
        ShadowMediaMetadataRetriever.addFrame(source, 0, frame);
        // what the recorder keeps and hands on when the user finishes recording
        DraftManager.getInstance().addDraft("start_rec", SapiAccountManager.getInstance().getSession("uid"), 0, false)
                .setVideoPath(video.getPath());
        // The draft added just above under the signed-in uid carries this same video path into the
        // preview.
        UgcSdk.getInstance().startVideoPreviewActivity(capture, "video_shoot", video.getPath(), 1, true, false, null);
        Activity preview = next("preview");
        tap(preview, "下一步");
        Activity editor = next("publish");
        Screens.tap(editor.findViewById(com.baidu.ugc.R.id.change_cover));
        next("cover");
        // Saving the draft in the editor comes before visiting the user's page, where the drafts
        // box is then looked for.
        Screens.tap(editor.findViewById(com.baidu.ugc.R.id.video_save_draft_layout));
        tap(main, "我");
        // The user's page loads after the tab switch, so the test waits for 草稿箱 before tapping it.
        Screens.waitFor(main, "草稿箱");
        tap(main, "草稿箱");
        next("drafts");
    }

    /** The intent a launcher sends: MAIN / LAUNCHER, resolved from the manifest. */
    private static Intent launcherIntent(Application app) {
        // Uses the MAIN action and LAUNCHER category as a launcher sends them, with
        // FLAG_ACTIVITY_NEW_TASK because no activity is the sender. Setting the package keeps
        // resolution inside this app.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ResolveInfo launcher = app.getPackageManager().resolveActivity(intent, 0);
        assertNotNull("the manifest names no launcher activity", launcher);
        // An explicit class name lets the activity be built straight from the intent.
        return intent.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
    }

    /** Waits for the screen the app starts next (up to 10 s) and opens it. */
    private Activity next(String name) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Polls every 100 ms for up to 10 s (100 rounds), giving the current screen time to start
        // the next one before the test fails.
        for (int waited = 0; waited < 10000; waited += 100) {
            Intent started = shadowOf(app).getNextStartedActivity();
            // Intents without a component are consumed and skipped, since there is no activity
            // class to build from them.
            if (started != null && started.getComponent() != null) {
                // 1500 ms lets the new screen load its content before it is captured.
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
        // The bitmap takes its size from the laid-out decor view. A zero width or height here
        // would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap)); // a first frame: the images that came in start to fade in, as on a screen
        Screens.settle(400);
        // Cleared before the second draw so the saved image holds only the settled frame and not
        // the first frame underneath it.
        bitmap.eraseColor(0);
        root.draw(new Canvas(bitmap));
        // %02d gives 01, 02 and so on; past 99 the number just grows to three digits.
        File png = new File(String.format("target/start/%02d-%s.png", ++screens, name));
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            // compress returns false when it fails, so a PNG that was not written fails the run.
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
        tap(activity.getWindow().getDecorView(), text);
    }

    /** Taps the shown text, or the clickable view that holds it. */
    private static void tap(View root, String text) throws InterruptedException {
        System.out.println("   (tap \"" + text + "\")");
        Screens.tapHolder(root, text);
    }
}

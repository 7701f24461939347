/*
 * Tests the recorded-video preview in three ways. The first covers the effects round trip and the
 * sign-in gate before publishing. The second follows a photo video built from album images through
 * photo, theme and music edits into a draft and the publish Intent. The third checks that the
 * filter panel falls back to presets when a local HTTP server returns an empty list. startKit runs
 * first in each test to build the host and kit proxies, with an optional API base, and to
 * initialize the kit. previewOf then registers a 6 s media file and opens the preview from the
 * Intent the kit starts.
 */
package com.baidu.ugc.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.SapiConfiguration;
import com.baidu.ugc.Capture;
import com.baidu.ugc.R;
import com.baidu.ugc.UgcSdk;
import com.baidu.ugc.api.IPoxy;
import com.baidu.ugc.api.UgcSdkCallback;
import com.baidu.ugc.bean.MusicData;
import com.baidu.ugc.drafs.DraftManager;
import com.baidu.ugc.drafs.model.VideoDraftBean;
import com.baidu.minivideo.effect.core.entity.AEffectEntity;
import com.baidu.ugc.editvideo.data.MultiMediaData;
import com.baidu.ugc.editvideo.magicmusic.EffectType;
import com.baidu.ugc.editvideo.magicmusic.VideoEffectData;
import com.baidu.ugc.editvideo.magicmusic.effect.BaseEffect;
import com.baidu.ugc.editvideo.record.effectvideo.VideoEffectActivity;
import com.baidu.ugc.editvideo.record.entity.EffectInfo;
import com.baidu.ugc.localfile.LocalVideoActivity;
import com.baidu.ugc.localfile.entity.LocalAlbumListInfo;
import com.baidu.ugc.publish.activity.PublishVideoActivity;
import com.baidu.ugc.ui.manager.EffectInfoManager;
import com.baidu.ugc.ui.widget.PreviewBelowToolsView;
import com.baidu.xifan.ui.login.LoginActivity;
import com.baidu.xifan.ui.login.LoginHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;
import com.zhihu.matisse.FakeMediaStore;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;

import javax.imageio.ImageIO;

/** J35: the preview of a recorded video takes effects from the effects editor and hands the video on to the publish editor once the user has signed in from it. */
@RunWith(RobolectricTestRunner.class)
public class UgcVideoPreviewActivityTest {
    @After
    public void signOut() {
        SapiAccountManager.getInstance().logout();
    }

    @Test
    public void previewHandsTheVideoToThePublishEditor() {
        // No API base: the host's getApiBase answers null in this test.
        Application app = startKit(null);
        UgcVideoPreviewActivity preview = previewOf("/sdcard/rec35.mp4");

        // the effects tool opens the effects editor on the video; the effects it hands back go on to publishing
        preview.findViewById(R.id.ugc_capture_effect_container).performClick();
        // The effects editor's Intent is read from the preview's queue and must carry the recorded
        // path as video_path.
        Intent editor = shadowOf(preview).getNextStartedActivity();
        assertEquals(VideoEffectActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("/sdcard/rec35.mp4", editor.getStringExtra("video_path"));
        // One black-and-white effect is serialized with VideoEffectData.toJson and delivered as
        // RESULT_OK for the editor's Intent. The same effect must reappear in the publish Intent's
        // effectdata.
        VideoEffectData effects = new VideoEffectData();
        BaseEffect blackWhite = new BaseEffect();
        blackWhite.effectType = EffectType.WHITE_BLACK;
        effects.setMagicEffectList(new ArrayList<>(Collections.singletonList(blackWhite)));
        shadowOf(preview).receiveResult(editor, Activity.RESULT_OK,
                new Intent().putExtra(VideoEffectActivity.VIDEO_EFFECT_DATA, VideoEffectData.toJson(effects)));

        PreviewBelowToolsView below = preview.findViewById(R.id.ugc_preview_below_tools);
        below.getPreviewNextView().performClick(); // signed out: the host is asked to sign in, and nothing opens
        assertNull(shadowOf(preview).getNextStartedActivity());

        LoginHelper.login(); // the app's sign-in, whose success the kit hears of: the preview goes on to the editor
        // The sign-in start went through the application, not the preview, so the LoginActivity
        // Intent is taken from the application's queue.
        Robolectric.buildActivity(LoginActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(android.R.id.custom).findFocus()).setText("u35");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work the sign-in posted to the main looper before the preview's queue is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent publish = shadowOf(preview).getNextStartedActivity();
        assertEquals(PublishVideoActivity.class.getName(), publish.getComponent().getClassName());
        assertEquals("/sdcard/rec35.mp4", publish.getStringExtra("path"));
        // The publish Intent must carry the same path, ask for a local save, and hold the effect
        // handed back earlier as its first magic effect.
        assertTrue(publish.getBooleanExtra("is_need_save_local", false));
        assertEquals(EffectType.WHITE_BLACK, VideoEffectData.parse(publish.getStringExtra("effectdata")).getMagicEffectList().get(0).effectType);
    }

    /** A photo video from the album's photos: the preview shows them; the photos panel leaves one out, the theme panel picks a theme and other music is picked; 存草稿 keeps all three in the draft, and next hands on the rest with the theme. */
    @Test
    public void photoPreviewShowsAndHandsOnTheChosenPhotosAndTheme() throws Exception {
        Application app = startKit(null);
        // Signs in as u35 through the account manager's preferences, as the publish test does with
        // u36. Storage read and write are granted so the album can read the fake media store.
        SapiAccountManager.getInstance().init(new SapiConfiguration.Builder(app).build());
        app.getSharedPreferences("sapi_account", 0).edit().putString("uid", "u35").putString("bduss", "b35").commit();
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FakeMediaStore store = FakeMediaStore.install();
        // Each photo gets distinct dimensions so a bitmap on screen can be traced back to its
        // file: 30 × 40 is a.png, 50 × 20 is b.png and 60 × 60 is c.png.
        int[][] sizes = {{30, 40}, {50, 20}, {60, 60}};
        for (int i = 0; i < 3; i++) { // the device's photos, newest first: a.png, b.png, c.png
            File photo = new File(app.getFilesDir(), (char) ('a' + i) + ".png");
            ImageIO.write(new BufferedImage(sizes[i][0], sizes[i][1], BufferedImage.TYPE_INT_RGB), "png", photo);
            store.addImage(3 - i, photo.getPath());
        }
        Activity capture = Robolectric.buildActivity(Activity.class).setup().get();
        LocalVideoActivity.launchActivity(capture);
        LocalVideoActivity album = Robolectric.buildActivity(LocalVideoActivity.class, shadowOf(capture).getNextStartedActivity()).setup().get();
        // Switches the album to its photos page, which is child 1 of the pager. The grid there
        // gets its adapter asynchronously, so it is polled for up to about 5 s.
        album.findViewById(R.id.local_image_tv).performClick();
        ViewPager pages = album.findViewById(R.id.view_pager);
        RecyclerView grid = pages.getChildAt(1).findViewById(R.id.local_video_item_recyclerView);
        for (int i = 0; i < 250 && grid.getAdapter() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Laid out at full screen so its cells exist; the three taps then choose a, b and c in
        // that order.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        for (int i = 0; i < 3; i++) {
            grid.getChildAt(i).performClick();
        }
        album.findViewById(R.id.local_file_next_tv).performClick();
        Intent[] started = new Intent[1];
        // The preview start after next is also asynchronous, so the album's queue is polled the
        // same way.
        for (int i = 0; i < 250 && (started[0] = shadowOf(album).getNextStartedActivity()) == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The controller is kept so that a new Intent can be delivered to this same preview later.
        ActivityController<UgcVideoPreviewActivity> previewController = Robolectric.buildActivity(UgcVideoPreviewActivity.class, started[0]).setup();
        UgcVideoPreviewActivity preview = previewController.get();
        ImageView shown = preview.findViewById(R.id.ugc_preview_photo);
        Bitmap first = ((BitmapDrawable) shown.getDrawable()).getBitmap();
        assertEquals(30, first.getWidth()); // a.png, the first chosen
        assertEquals(40, first.getHeight());

        // Opens the photos panel. Its row is laid out at 1080 × 300 so that child 1, b.png's cell,
        // exists; tapping its mark drops b.png before select_iv confirms.
        preview.findViewById(R.id.ugc_capture_images).performClick();
        RecyclerView row = preview.findViewById(R.id.ugc_capture_photo);
        row.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        row.layout(0, 0, 1080, 300);
        row.getChildAt(1).findViewById(R.id.ugc_photo_item_mark).performClick(); // b.png left out
        preview.findViewById(R.id.select_iv).performClick();
        // The theme panel's entry at index 1 is picked and confirmed; the draft and the publish
        // Intent must then carry the left_right theme.
        preview.findViewById(R.id.ugc_capture_theme).performClick();
        ((ViewGroup) preview.findViewById(R.id.ugc_photo_theme_list)).getChildAt(1).performClick(); // 左右
        preview.findViewById(R.id.ugc_photo_theme_confirm).performClick();
        MusicData song = new MusicData(); // as the music clip page hands it back
        // The song file is created empty and given a 6000 ms duration in ShadowMediaPlayer. It is
        // then handed in as musicdata JSON through newIntent on the kept controller.
        song.localPath = new File(app.getFilesDir(), "song.mp3").getPath();
        assertTrue(new File(song.localPath).createNewFile());
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.localPath), new ShadowMediaPlayer.MediaInfo(6000, 0));
        previewController.newIntent(new Intent(app, UgcVideoPreviewActivity.class).putExtra("musicdata", MusicData.toJSON(song)));
        // The draft button lives inside the below-tools view. The current edit draft must then
        // hold the song's path, an album list whose entry 1 is unselected, and the left_right
        // theme.
        preview.findViewById(R.id.ugc_preview_below_tools).findViewById(R.id.ugc_capture_save_draft).performClick();
        VideoDraftBean draft = DraftManager.getInstance().getCurrentEditDraft();
        assertEquals(song.localPath, MusicData.parse(draft.getMusicData()).localPath);
        assertFalse(LocalAlbumListInfo.parse(draft.getLocalAlbumData()).localAlbumList.get(1).isSelected);
        assertEquals("left_right", EffectInfo.parse(draft.getLocalAlbumThemeData()).themeType);

        ((PreviewBelowToolsView) preview.findViewById(R.id.ugc_preview_below_tools)).getPreviewNextView().performClick();
        Intent publish = shadowOf(preview).getNextStartedActivity();
        // photo_list is a JSON array of MultiMediaData; with b.png dropped it holds 2 entries, the
        // second being c.png.
        MultiMediaData[] handed = new Gson().fromJson(publish.getStringExtra("photo_list"), MultiMediaData[].class);
        assertEquals(2, handed.length);
        assertTrue(handed[1].path, handed[1].path.endsWith("c.png"));
        // The theme is handed on as AEffectEntity JSON whose resource path must match the entry
        // EffectInfoManager keeps under left_right.
        assertEquals(EffectInfoManager.getInstance().getAffectEntity("left_right").effect.resourcePath,
                new Gson().fromJson(publish.getStringExtra("photo_effect_data"), AEffectEntity.class).resourcePath);
    }

    /** 滤镜 on the preview lists the kit's preset filters when the server's answer holds none. */
    @Test
    public void filterPanelListsThePresetWhenTheServerGivesNone() throws Exception {
        // A JDK HTTP server on the loopback address with port 0, so the system picks a free port;
        // that port is read back below to build the API base.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // Every path gets errno 0 with an empty data list, so the only filters that can show
            // are the kit's presets.
            byte[] body = "{\"errno\":\"0\",\"data\":{\"sign\":\"\",\"data\":[]}}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            startKit("http://127.0.0.1:" + server.getAddress().getPort() + "/");
            UgcVideoPreviewActivity preview = previewOf("/sdcard/rec35f.mp4");
            preview.findViewById(R.id.choose_filter_layout).performClick();
            RecyclerView list = preview.findViewById(R.id.preview_filter_listview);
            // Filters load asynchronously, so the adapter is polled until it has items, for up to
            // about 5 s.
            for (int i = 0; i < 250 && list.getAdapter().getItemCount() == 0; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 300);
            // Exactly two rows are expected, in this order, once the list is laid out at 1080 ×
            // 300.
            assertEquals(2, list.getChildCount());
            assertEquals("自然", ((TextView) list.getChildAt(0).findViewById(R.id.ugc_filter_item_name)).getText().toString());
            assertEquals("黑白", ((TextView) list.getChildAt(1).findViewById(R.id.ugc_filter_item_name)).getText().toString());
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            server.stop(0);
        }
    }

    /** The preview the kit opens for a recorded video of 6 s. */
    private static UgcVideoPreviewActivity previewOf(String video) {
        // Registers a 6000 ms duration for the path so the shadow player has media info for it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(6000, 0));
        Activity capture = Robolectric.buildActivity(Activity.class).setup().get();
        // The kit's start call must report true; the preview's Intent is then on the capture
        // activity's queue.
        assertTrue(UgcSdk.getInstance().startVideoPreviewActivity(capture, "video_shoot", video, 1, true, false, null));
        return Robolectric.buildActivity(UgcVideoPreviewActivity.class, shadowOf(capture).getNextStartedActivity()).setup().get();
    }

    /**
     * Unlike the publish test's setup, the host here answers getApiBase with apiBase and gives
     * null for getUserId. The kit proxy returns null for interface-typed methods instead of a
     * proxy, and boolean methods still answer true.
     */
    private static Application startKit(String apiBase) {
        Application app = RuntimeEnvironment.getApplication();
        com.facebook.soloader.SoLoader.setInTestMode();
        UgcSdkCallback host = (UgcSdkCallback) Proxy.newProxyInstance(UgcSdkCallback.class.getClassLoader(), new Class[]{UgcSdkCallback.class},
                (p, m, a) -> m.getName().equals("getApiBase") ? apiBase : m.getReturnType() == boolean.class ? Boolean.TRUE : null);
        IPoxy poxy = (IPoxy) Proxy.newProxyInstance(IPoxy.class.getClassLoader(), new Class[]{IPoxy.class},
                (p, m, a) -> m.getName().equals("initUgcSdkCallback") ? host
                        : m.getReturnType() == boolean.class ? Boolean.TRUE : null);
        Capture.init(app, poxy);
        UgcSdk.getInstance().initContext(app);
        Capture.setPoxy(poxy);
        return app;
    }
}

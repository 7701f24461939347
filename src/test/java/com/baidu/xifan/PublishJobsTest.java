package com.baidu.xifan;

import static com.baidu.xifan.Screens.route;
import static com.baidu.xifan.Screens.signIn;
import static com.baidu.xifan.Screens.tapHolder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;

import backend.BackendRule;

import com.baidu.sapi2.SapiAccountManager;
import com.baidu.ugc.Capture;
import com.baidu.ugc.UgcSdk;
import com.baidu.ugc.drafs.DraftManager;
import com.baidu.ugc.ui.activity.DraftListActivity;
import com.baidu.ugc.localfile.LocalVideoActivity;
import com.baidu.ugc.publish.view.PublishEditView;
import com.baidu.ugc.ui.activity.UgcVideoCaptureActivity;
import com.baidu.ugc.ui.widget.PreviewBelowToolsView;
import com.baidu.xifan.model.BosResult;
import com.baidu.xifan.model.UploadResult;
import com.baidu.xifan.ui.login.LoginHelper;
import com.baidu.xifan.ui.publish.biz.VodTokenService;
import com.baidu.xifan.ui.publish.task.VideoUploadTask;
import com.baidu.xifan.ui.publish.task.VodTokenTask;
import com.baidu.xifan.ui.publish.util.PublishUtils;
import com.baidu.xifan.ui.publish.util.XFPublishManager;
import com.baidubce.services.bos.BosClient;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** The create and publish jobs (J30-J39), each reached from the main screen's publish tab, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PublishJobsTest {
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

    /** The account, the image draft, the kit, the publish state and the main screen's listeners outlive a test's application: each test starts anew. */
    @After
    public void signOutAndClose() {
        PublishUtils.delDraft();
        SapiAccountManager.getInstance().logout();
        Capture.sInited = false;
        XFPublishManager.getInstance().setCurrentPublishState(XFPublishManager.State.IDLE);
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The text of the app's last toast (a toast view of its own). */
    private static String toast() {
        return ShadowToast.getLatestToast() == null ? null : String.join(" ", Screens.texts(ShadowToast.getLatestToast().getView()));
    }

    private static File photo() throws Exception {
        File file = new File(app().getCacheDir(), "sunset.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    private ActivityController<MainActivity> controller;

    /** The main screen, signed in, with the storage permissions the publish tab asks for. */
    private Activity main() throws Exception {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        signIn("番茄酱");
        controller = Robolectric.buildActivity(MainActivity.class, route("/route/main")).setup();
        Activity main = controller.get();
        Screens.settle(1500);
        return main;
    }

    private View selector(Activity main) throws Exception {
        tapHolder(main.getWindow().getDecorView(), "发布");
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        assertNotNull("the publish tab opened no selector", popup);
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }

    /** 发布's 图片 with a photo picked in the album: the editor it opens. */
    private Intent imageEditor(Activity main) throws Exception {
        tapHolder(selector(main), "图片");
        Screens.settle(400);
        Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo())));
        return shadowOf(main).getNextStartedActivityForResult().intent;
    }

    /** J30, J31: 发布 opens the selector; 图片 opens the album, then the editor; publishing shows progress, and the note is on the user's own page. */
    @Test
    public void imagePostIsPublishedFromThePublishTab() throws Exception {
        Activity main = main();
        Activity publish = Screens.open(imageEditor(main));
        ((EditText) publish.findViewById(R.id.et_content)).setText("海边的日落");
        Screens.tap(publish.getWindow().getDecorView(), "发布");
        controller.newIntent(shadowOf(publish).getNextStartedActivity());
        Screens.waitFor(main, "海边的日落"); // the 关注 tab, refreshed with the new note first
        assertTrue(Screens.texts(main.getWindow().getDecorView()).contains("海边的日落"));
        assertEquals("发布成功", toast());
        tapHolder(main.getWindow().getDecorView(), "我");
        Screens.waitFor(main, "海边的日落");
        assertTrue(Screens.texts(main.getWindow().getDecorView()).contains("海边的日落"));
    }

    /**
     * J30, J32, J35, J36, J39: 视频 opens the app's capture screen; the recording's preview hands it to the
     * editor, which uploads it; publishing returns to the main screen, which publishes it in the background.
     */
    @Test
    public void videoPostIsPublishedFromThePublishTab() throws Exception {
        Activity main = main();
        tapHolder(selector(main), "视频");
        Screens.settle(400);
        Intent captureIntent = shadowOf(app()).getNextStartedActivity();
        assertEquals(UgcVideoCaptureActivity.class.getName(), captureIntent.getComponent().getClassName());
        Activity capture = Screens.open(captureIntent);
        File video = new File(app().getCacheDir(), "rec.mp4");
        Files.write(video.toPath(), new byte[4096]);
        DataSource source = DataSource.toDataSource(video.getPath());
        ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(6000, 0));
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "6000");
        ShadowMediaMetadataRetriever.addFrame(source, 0, Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888));
        // what the recorder hands on when the user finishes recording
        assertTrue(UgcSdk.getInstance().startVideoPreviewActivity(capture, "video_shoot", video.getPath(), 1, true, false, null));
        Activity preview = Screens.open(shadowOf(capture).getNextStartedActivity());
        Screens.tap(preview.findViewById(com.baidu.ugc.R.id.choose_filter_layout)); // the server's filters
        Screens.waitFor(preview.findViewById(com.baidu.ugc.R.id.select_filter_view), "清新");
        Screens.tap(((PreviewBelowToolsView) preview.findViewById(com.baidu.ugc.R.id.ugc_preview_below_tools)).getPreviewNextView());
        Activity editor = Screens.open(shadowOf(preview).getNextStartedActivity());
        Screens.settle(2000); // the upload
        ((PublishEditView) editor.findViewById(com.baidu.ugc.R.id.publish_edit_layout)).setText("湖边散步");
        Screens.tap(editor.findViewById(com.baidu.ugc.R.id.publish_bottom_btn));
        controller.newIntent(shadowOf(editor).getNextStartedActivity());
        Screens.waitFor(main, "湖边散步"); // the 关注 tab, refreshed with the new note first
        assertTrue(Screens.texts(main.getWindow().getDecorView()).contains("湖边散步"));
        tapHolder(main.getWindow().getDecorView(), "我");
        Screens.waitFor(main, "湖边散步");
        assertTrue(Screens.texts(main.getWindow().getDecorView()).contains("湖边散步"));
    }

    /** J31, J30: a failed upload marks the 关注 tab's header for retry; the publish tab then offers to restore the post. */
    @Test
    public void failedImagePostOffersRetryAndRestore() throws Exception {
        Activity main = main();
        Intent editor = imageEditor(main);
        Activity publish = Screens.open(editor);
        new File(editor.getStringArrayListExtra("publish_select_images").get(0)).delete(); // the upload can't read it
        ((EditText) publish.findViewById(R.id.et_content)).setText("雨后的街道");
        Screens.tap(publish.getWindow().getDecorView(), "发布");
        controller.newIntent(shadowOf(publish).getNextStartedActivity());
        Screens.waitFor(main, "发布失败，点击重试");
        assertTrue(Screens.texts(main.getWindow().getDecorView()).contains("发布失败，点击重试"));

        tapHolder(main.getWindow().getDecorView(), "发布");
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(Screens.texts(dialog).contains("上次的图文发布失败了，是否恢复？"));
        Screens.tap(dialog, "恢复");
        Activity restored = Screens.open(shadowOf(main).getNextStartedActivityForResult().intent);
        assertEquals("雨后的街道", ((EditText) restored.findViewById(R.id.et_content)).getText().toString());
    }

    /** The VOD upload of several videos: each gets a media of its own, which keeps that video's bytes. */
    @Test
    public void eachVideoOfAnUploadGetsAMediaOfItsOwn() throws Exception {
        VodTokenService tokens = new Retrofit.Builder().baseUrl(BACKEND.url())
                .addConverterFactory(GsonConverterFactory.create()).build().create(VodTokenService.class);
        List<String> videos = new ArrayList<>();
        for (String name : new String[] {"lake.mp4", "hill.mp4"}) {
            File video = new File(app().getCacheDir(), name);
            Files.write(video.toPath(), name.getBytes());
            videos.add(video.getPath());
        }
        UploadResult result = new VideoUploadTask(new VodTokenTask(tokens)).upload(videos, null);
        BosResult lake = result.bosResult.get(videos.get(0));
        assertNotEquals(lake.getMediaId(), result.bosResult.get(videos.get(1)).getMediaId());
        assertEquals("lake.mp4", new String(Files.readAllBytes(BosClient.objectFile("vod-media", lake.getBosKey()).toPath())));
    }

    /** J34: the capture screen the publish tab opens offers the album of the device's videos and photos. */
    @Test
    public void captureScreenOpensTheAlbum() throws Exception {
        Activity main = main();
        tapHolder(selector(main), "视频");
        Screens.settle(400);
        Activity capture = Screens.open(shadowOf(app()).getNextStartedActivity());
        Screens.tap(capture.findViewById(com.baidu.ugc.R.id.ugc_capture_record_album_container));
        assertEquals(LocalVideoActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }

    /** J32: the capture screen offers the server's count-down (3 s chosen) and lists its stickers under 道具. */
    @Test
    public void captureScreenListsStickersAndCountsDown() throws Exception {
        Activity main = main();
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        tapHolder(selector(main), "视频");
        Screens.settle(400);
        Activity capture = Screens.open(shadowOf(app()).getNextStartedActivity());
        View countdown = capture.findViewById(com.baidu.ugc.R.id.ugc_capture_countdown);
        assertTrue(countdown.isShown());
        Screens.tap(countdown);
        Screens.waitFor(capture, "3秒"); // recording, which needs GL, would start after 3 s
        Screens.tap(capture.findViewById(com.baidu.ugc.R.id.ugc_capture_sticker_container));
        Dialog stickers = ShadowDialog.getLatestDialog();
        GridView grid = stickers.findViewById(com.baidu.ugc.R.id.ugc_capture_sticker_gridview);
        for (int waited = 0; grid.getCount() == 0 && waited < 5000; waited += 100) {
            Screens.settle(100);
        }
        assertEquals(3, grid.getCount()); // none, 猫耳, 墨镜
    }

    /** J38: a draft the kit keeps shows 草稿箱 on the user's own page, which opens the drafts box for that user. */
    @Test
    public void ownPageOpensTheDraftsBox() throws Exception {
        Activity main = main();
        String uid = SapiAccountManager.getInstance().getSession("uid");
        File video = new File(app().getCacheDir(), "draft.mp4");
        Files.write(video.toPath(), new byte[1024]);
        DraftManager.getInstance().addDraft("own38", uid, 0, true).setVideoPath(video.getPath());
        DraftManager.getInstance().updateDraftBeanAndDB(DraftManager.getInstance().getCurrentEditDraft(), false);
        tapHolder(main.getWindow().getDecorView(), "我");
        Screens.waitFor(main, "草稿箱");
        tapHolder(main.getWindow().getDecorView(), "草稿箱");
        Intent box = shadowOf(app()).getNextStartedActivity();
        assertEquals(DraftListActivity.class.getName(), box.getComponent().getClassName());
        assertEquals(uid, box.getStringExtra("userId"));
    }

    /** J38 after the screen is made anew (a rotation): the own page's tab, restored from its saved state, still shows 草稿箱. */
    @Test
    public void ownPageKeepsTheDraftsBoxWhenMadeAnew() throws Exception {
        Activity main = main();
        File video = new File(app().getCacheDir(), "draft.mp4");
        Files.write(video.toPath(), new byte[1024]);
        DraftManager.getInstance().addDraft("own38", SapiAccountManager.getInstance().getSession("uid"), 0, true).setVideoPath(video.getPath());
        DraftManager.getInstance().updateDraftBeanAndDB(DraftManager.getInstance().getCurrentEditDraft(), false);
        tapHolder(main.getWindow().getDecorView(), "我");
        Screens.waitFor(main, "草稿箱");
        main = controller.recreate().get();
        Screens.settle(1500);
        tapHolder(main.getWindow().getDecorView(), "我");
        Screens.waitFor(main, "草稿箱");
    }
}

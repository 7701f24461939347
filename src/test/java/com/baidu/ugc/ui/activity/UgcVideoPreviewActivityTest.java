package com.baidu.ugc.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.baidu.sapi2.SapiAccountManager;
import com.baidu.ugc.Capture;
import com.baidu.ugc.R;
import com.baidu.ugc.UgcSdk;
import com.baidu.ugc.api.IPoxy;
import com.baidu.ugc.api.UgcSdkCallback;
import com.baidu.ugc.editvideo.magicmusic.EffectType;
import com.baidu.ugc.editvideo.magicmusic.VideoEffectData;
import com.baidu.ugc.editvideo.magicmusic.effect.BaseEffect;
import com.baidu.ugc.editvideo.record.effectvideo.VideoEffectActivity;
import com.baidu.ugc.publish.activity.PublishVideoActivity;
import com.baidu.ugc.ui.widget.PreviewBelowToolsView;
import com.baidu.xifan.ui.login.LoginActivity;
import com.baidu.xifan.ui.login.LoginHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;

/** J35: the preview of a recorded video takes effects from the effects editor and hands the video on to the publish editor once the user has signed in from it. */
@RunWith(RobolectricTestRunner.class)
public class UgcVideoPreviewActivityTest {
    @After
    public void signOut() {
        SapiAccountManager.getInstance().logout();
    }

    @Test
    public void previewHandsTheVideoToThePublishEditor() {
        Application app = RuntimeEnvironment.getApplication();
        com.facebook.soloader.SoLoader.setInTestMode();
        UgcSdkCallback host = (UgcSdkCallback) Proxy.newProxyInstance(UgcSdkCallback.class.getClassLoader(),
                new Class[]{UgcSdkCallback.class}, (p, m, a) -> m.getReturnType() == boolean.class ? Boolean.TRUE : null);
        IPoxy poxy = (IPoxy) Proxy.newProxyInstance(IPoxy.class.getClassLoader(), new Class[]{IPoxy.class},
                (p, m, a) -> m.getName().equals("initUgcSdkCallback") ? host
                        : m.getReturnType() == boolean.class ? Boolean.TRUE : null);
        Capture.init(app, poxy);
        UgcSdk.getInstance().initContext(app);
        Capture.setPoxy(poxy);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/rec35.mp4"), new ShadowMediaPlayer.MediaInfo(6000, 0));

        Activity capture = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(UgcSdk.getInstance().startVideoPreviewActivity(capture, "video_shoot", "/sdcard/rec35.mp4", 1, true, false, null));
        UgcVideoPreviewActivity preview = Robolectric.buildActivity(UgcVideoPreviewActivity.class,
                shadowOf(capture).getNextStartedActivity()).setup().get();

        // the effects tool opens the effects editor on the video; the effects it hands back go on to publishing
        preview.findViewById(R.id.ugc_capture_effect_container).performClick();
        Intent editor = shadowOf(preview).getNextStartedActivity();
        assertEquals(VideoEffectActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("/sdcard/rec35.mp4", editor.getStringExtra("video_path"));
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
        Robolectric.buildActivity(LoginActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(android.R.id.custom).findFocus()).setText("u35");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent publish = shadowOf(preview).getNextStartedActivity();
        assertEquals(PublishVideoActivity.class.getName(), publish.getComponent().getClassName());
        assertEquals("/sdcard/rec35.mp4", publish.getStringExtra("path"));
        assertTrue(publish.getBooleanExtra("is_need_save_local", false));
        assertEquals(EffectType.WHITE_BLACK, VideoEffectData.parse(publish.getStringExtra("effectdata")).getMagicEffectList().get(0).effectType);
    }
}

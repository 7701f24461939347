package com.baidu.ugc.publish.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.SapiConfiguration;
import com.baidu.ugc.Capture;
import com.baidu.ugc.R;
import com.baidu.ugc.UgcSdk;
import com.baidu.ugc.UgcStartDataManager;
import com.baidu.ugc.api.IPoxy;
import com.baidu.ugc.drafs.DraftManager;
import com.baidu.ugc.publish.videocover.PickCoverActivity;
import com.baidu.ugc.publish.view.PublishEditView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Proxy;

/** J36 / J37: the publish editor opened after the preview picks a cover and saves the draft with its text. */
@RunWith(RobolectricTestRunner.class)
public class PublishVideoActivityTest {
    @After
    public void signOut() {
        SapiAccountManager.getInstance().logout();
    }

    @Test
    public void publishEditorOpensCoverPickerAndSavesDraft() {
        Application app = RuntimeEnvironment.getApplication();
        com.facebook.soloader.SoLoader.setInTestMode();
        IPoxy poxy = (IPoxy) Proxy.newProxyInstance(IPoxy.class.getClassLoader(), new Class[]{IPoxy.class},
                (p, m, a) -> m.getReturnType() == boolean.class ? Boolean.TRUE : null);
        Capture.init(app, poxy);
        UgcSdk.getInstance().initContext(app);
        Capture.setPoxy(poxy);
        SapiAccountManager.getInstance().init(new SapiConfiguration.Builder(app).build());
        app.getSharedPreferences("sapi_account", 0).edit().putString("uid", "u36").putString("bduss", "b36").commit();
        UgcStartDataManager.structureStartData(false, "", "", "", 1, "0"); // the session began on the capture screen
        DraftManager.getInstance().addDraft("pub36", "u36", 0, false);

        UgcSdk.ResultData result = new UgcSdk.ResultData();
        result.outputVideoPath = "/sdcard/v36.mp4";
        Activity preview = Robolectric.buildActivity(Activity.class).setup().get();
        UgcSdk.getInstance().enterToPublishActivity(preview, result);
        Intent intent = shadowOf(preview).getNextStartedActivity();
        PublishVideoActivity editor = Robolectric.buildActivity(PublishVideoActivity.class, intent).setup().get();

        editor.findViewById(R.id.change_cover).performClick();
        ShadowActivity.IntentForResult cover = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(PickCoverActivity.class.getName(), cover.intent.getComponent().getClassName());
        assertEquals("/sdcard/v36.mp4", cover.intent.getStringExtra("paramPath"));

        ((PublishEditView) editor.findViewById(R.id.publish_edit_layout)).setText("by the lake");
        editor.findViewById(R.id.video_save_draft_layout).performClick();
        DraftManager.getInstance().loadDraftList("u36", false);
        assertEquals("pub36", DraftManager.getInstance().getDraft(0).getDraftName());
        assertEquals("by the lake", DraftManager.getInstance().getDraft(0).getSubTitle());
    }
}

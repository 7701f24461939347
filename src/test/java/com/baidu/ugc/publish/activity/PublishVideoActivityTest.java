/*
 * Drives the kit's album-import path end to end under Robolectric. A stubbed host built from
 * dynamic proxies lets the kit start, and a fake 8 s video is registered with the shadow media
 * classes. The clip screen, publish editor, draft store and draft list are then walked in turn,
 * each screen built from the Intent the previous step left on a shadow queue. Two shorter tests
 * check overlapping location requests and the place chips' replacement of earlier data. The user
 * id u36 must match across the host proxy, the account preferences and the draft calls, and the
 * @After hook signs out so a sign-in does not carry into the next test.
 */
package com.baidu.ugc.publish.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;

import com.baidu.location.BDLocation;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.SapiConfiguration;
import com.baidu.ugc.Capture;
import com.baidu.ugc.R;
import com.baidu.ugc.UgcSdk;
import com.baidu.ugc.UgcStartDataManager;
import com.baidu.ugc.api.IPoxy;
import com.baidu.ugc.api.UgcSdkCallback;
import com.baidu.ugc.drafs.DraftManager;
import com.baidu.ugc.location.LocationInfoModel;
import com.baidu.ugc.publish.videocover.PickCoverActivity;
import com.baidu.ugc.publish.view.PublishEditView;
import com.baidu.ugc.ui.activity.DraftListActivity;
import com.baidu.ugc.ui.activity.UgcVideoPreviewActivity;
import com.baidu.ugc.ui.activity.VideoClipActivity;
import com.baidu.ugc.ui.widget.LocationFlowLayout;
import com.baidu.ugc.ui.widget.PreviewBelowToolsView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import java.lang.reflect.Proxy;

import common.lbs.MiniVideoLocationUtils;

/** J34, J36 - J38: a video imported from the album is trimmed; the publish editor opened after it picks a cover and saves it as a draft with its text, which the drafts box reopens at the clip's preview. */
@RunWith(RobolectricTestRunner.class)
public class PublishVideoActivityTest {
    @After
    public void signOut() {
        // Undoes the account sign-in written by the first test, so each test in the class begins
        // signed out.
        SapiAccountManager.getInstance().logout();
    }

    @Test
    public void publishEditorOpensCoverPickerAndSavesDraft() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Puts SoLoader in test mode so the native libraries the kit loads during init are not
        // actually loaded on the JVM.
        com.facebook.soloader.SoLoader.setInTestMode();
        // Host callback: getUserId answers u36, every boolean method answers true and everything
        // else answers null; u36 is the same id the draft list is later loaded and opened with.
        UgcSdkCallback host = (UgcSdkCallback) Proxy.newProxyInstance(UgcSdkCallback.class.getClassLoader(),
                new Class[]{UgcSdkCallback.class}, (p, m, a) -> m.getName().equals("getUserId") ? "u36"
                        : m.getReturnType() == boolean.class ? Boolean.TRUE : null);
        // Kit proxy: initUgcSdkCallback hands back the host above and boolean methods answer true.
        // A method returning an interface gets a fresh proxy whose every call yields null, and any
        // other method yields null.
        IPoxy poxy = (IPoxy) Proxy.newProxyInstance(IPoxy.class.getClassLoader(), new Class[]{IPoxy.class},
                (p, m, a) -> m.getName().equals("initUgcSdkCallback") ? host : m.getReturnType() == boolean.class ? Boolean.TRUE
                        : m.getReturnType().isInterface() ? Proxy.newProxyInstance(m.getReturnType().getClassLoader(),
                                new Class[]{m.getReturnType()}, (q, n, b) -> null) : null);
        Capture.init(app, poxy);
        UgcSdk.getInstance().initContext(app);
        Capture.setPoxy(poxy);
        // Registers a signed-in account by writing uid u36 and a bduss into the sapi_account
        // preferences, matching the host's user id.
        SapiAccountManager.getInstance().init(new SapiConfiguration.Builder(app).build());
        app.getSharedPreferences("sapi_account", 0).edit().putString("uid", "u36").putString("bduss", "b36").commit();
        UgcStartDataManager.structureStartData(false, "", "", "", 1, "0"); // the session began on the capture screen
        File video = new File(app.getFilesDir(), "v36.mp4"); // a video of 8 s from the album
        // Sixty-four zero bytes are enough: the file only needs to exist, while its duration and
        // video track come from the shadows registered next under the same path.
        Files.write(video.toPath(), new byte[64]);
        DataSource source = DataSource.toDataSource(video.getPath());
        // 8000 ms is the length the clip screen works from; with the 3 s minimum this leaves 8000
        // − 3000 = 5000 ms of start range, which is checked below.
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "8000");
        ShadowMediaExtractor.addTrack(source, MediaFormat.createVideoFormat("video/avc", 32, 24), new byte[4096]);

        // A bare activity from which the publish editor is started later; that start is read from
        // this activity's own queue, not the application's.
        Activity album = Robolectric.buildActivity(Activity.class).setup().get();
        UgcSdk.getInstance().startVideoClipActivity("video_album", video.getPath(), 1, false);
        VideoClipActivity clip = Robolectric.buildActivity(VideoClipActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        SeekBar trim = clip.findViewById(R.id.ugc_clip_start);
        assertEquals(5000, trim.getMax()); // the clip from the bar's end keeps to the shortest allowed length, 3 s
        // Moves the clip's start to 2 s, inside the 0–5000 ms range, before next is tapped.
        trim.setProgress(2000);
        clip.findViewById(R.id.ugc_clip_next).performClick();
        Intent[] preview = new Intent[1];
        // The preview start arrives asynchronously after next, so this polls up to 250 rounds of
        // 20 ms (about 5 s), idling the main looper each round to run posted work. The
        // single-element array lets the loop condition assign the result.
        for (int i = 0; i < 250 && (preview[0] = shadowOf(app).getNextStartedActivity()) == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // If nothing was started within the window, preview[0] is still null and this line fails
        // the test with a NullPointerException.
        String clipped = preview[0].getStringExtra("video_path");

        UgcSdk.ResultData result = new UgcSdk.ResultData();
        result.outputVideoPath = clipped;
        UgcSdk.getInstance().enterToPublishActivity(album, result);
        // enterToPublishActivity started from album, so the editor's Intent is taken from that
        // activity's shadow.
        Intent intent = shadowOf(album).getNextStartedActivity();
        PublishVideoActivity editor = Robolectric.buildActivity(PublishVideoActivity.class, intent).setup().get();

        editor.findViewById(R.id.change_cover).performClick();
        // The cover button starts its screen for a result, so the Intent shows up on the
        // for-result queue, carrying the clipped path as paramPath.
        ShadowActivity.IntentForResult cover = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(PickCoverActivity.class.getName(), cover.intent.getComponent().getClassName());
        assertEquals(clipped, cover.intent.getStringExtra("paramPath"));

        ((PublishEditView) editor.findViewById(R.id.publish_edit_layout)).setText("by the lake");
        editor.findViewById(R.id.video_save_draft_layout).performClick();
        // Reloads u36's drafts from the store before reading them; index 0 is expected to be the
        // draft just saved.
        DraftManager.getInstance().loadDraftList("u36", false);
        assertEquals(clipped, DraftManager.getInstance().getDraft(0).getVideoPath()); // the imported video's edit
        assertEquals("by the lake", DraftManager.getInstance().getDraft(0).getSubTitle());

        Capture.startDrafListActivity(app, "u36");
        DraftListActivity box = Robolectric.buildActivity(DraftListActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView list = box.findViewById(R.id.draft_list_recycler);
        // A RecyclerView has no child views until it is measured and laid out, so the list is
        // sized to 1080 × 1920 first; otherwise getChildAt(1) would be null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // The row at child index 1 is expected to be the saved draft; tapping it must start the
        // preview with that draft's clip.
        list.getChildAt(1).performClick();
        Intent resumed = shadowOf(app).getNextStartedActivity();
        assertEquals(UgcVideoPreviewActivity.class.getName(), resumed.getComponent().getClassName());
        UgcVideoPreviewActivity reopened = Robolectric.buildActivity(UgcVideoPreviewActivity.class, resumed).setup().get();
        ((PreviewBelowToolsView) reopened.findViewById(R.id.ugc_preview_below_tools)).getPreviewNextView().performClick();
        assertEquals(clipped, shadowOf(reopened).getNextStartedActivity().getStringExtra("path")); // the clip goes on again
    }

    /** The location page asks for a fix while the editor's own request is still out: the newer request is the one answered. */
    @Test
    public void aNewerLocationRequestIsAnsweredWhileAnOlderOneIsOut() {
        Application app = RuntimeEnvironment.getApplication();
        // Seeds stored coordinates 30.25, 120.15; the answered request is expected to carry this
        // latitude.
        app.getSharedPreferences("baidu_location", 0).edit().putString("latitude", "30.25").putString("longitude", "120.15").commit();
        BDLocation[] fixes = new BDLocation[2];
        // Both requests are made back to back before the looper runs, so the first is still
        // outstanding when the second is made; each listener writes into its own slot of fixes.
        for (int i = 0; i < 2; i++) {
            final int request = i;
            MiniVideoLocationUtils.requestLocation(app, new MiniVideoLocationUtils.OnLocationFinishlitener() {
                @Override
                public void onFinish(BDLocation location) {
                    fixes[request] = location;
                }

                @Override
                public void onFail(String errorMsg) {
                }
            });
        }
        // Runs the callbacks posted to the main looper. Only fixes[1] is checked, so the first
        // request may stay unanswered.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(30.25, fixes[1].getLatitude(), 1e-6);
    }

    /** The editor's place chips, given a newer answer after an empty one, show again with only its places, and a tap picks one of them. */
    @Test
    public void newPlacesReplaceTheChipsShownBefore() {
        LocationFlowLayout chips = new LocationFlowLayout(RuntimeEnvironment.getApplication());
        List<LocationInfoModel> places = new ArrayList<>();
        for (String name : new String[]{"West Lake", "Old Bridge", "Tea Hill"}) {
            LocationInfoModel place = new LocationInfoModel();
            place.setName(name);
            places.add(place);
        }
        // Three updates with the same limit of 5: two places, then none, then only Tea Hill. The
        // chips must end up visible with one child even after the empty update.
        chips.setData(places.subList(0, 2), 5);
        chips.setData(new ArrayList<LocationInfoModel>(), 5);
        chips.setData(places.subList(2, 3), 5);
        assertEquals(View.VISIBLE, chips.getVisibility());
        assertEquals(1, chips.getChildCount());
        chips.getChildAt(0).findViewById(R.id.tv_location_text).performClick();
        assertEquals("Tea Hill", chips.getCurrentSelected().getName());
    }
}

/*
 * Two Robolectric tests drive the kit's music screens against a BackendRule server. startKit wires
 * the kit to it through proxy callbacks whose getApiBase returns the rule's URL. The first test
 * logs a user in, collects song m2, then opens MusicMenuActivity and works through its list:
 * playing, 剪辑, 使用, the 我的收藏 tab, suggestions and search. The second test opens MusicClipActivity
 * directly for a local 30 s file and taps the middle of the cut view. It checks the start position
 * handed on to UgcVideoCaptureActivity. The helpers texts, row and songs lay out a list and read
 * its shown text, and waitUntil lets background work finish.
 */
package com.baidu.ugc.feature.music;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.SapiConfiguration;
import com.baidu.ugc.Capture;
import com.baidu.ugc.R;
import com.baidu.ugc.UgcSdk;
import com.baidu.ugc.api.IPoxy;
import com.baidu.ugc.api.IReport;
import com.baidu.ugc.api.UgcSdkCallback;
import com.baidu.ugc.bean.MusicData;
import com.baidu.ugc.feature.music.net.DataCallback;
import com.baidu.ugc.feature.music.net.MusicCollectRequester;
import com.baidu.ugc.ui.activity.MusicClipActivity;
import com.baidu.ugc.ui.activity.UgcVideoCaptureActivity;
import com.baidu.ugc.ui.manager.UgcFileManager;
import com.baidu.ugc.utils.MusicPlayManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendRule;
import common.cookie.CookiesManager;

/** J33: the music screen the capture screen opens loads the backend's songs, downloads and plays the one chosen, whose 剪辑 and 使用 then open its clip and the capture screen, suggests and finds songs by a word and lists the user's collected ones; the clip screen hands a song back with its start. */
@RunWith(RobolectricTestRunner.class)
public class MusicMenuActivityTest {
    /**
     * Each test gets the rule's server, and startKit points the kit's API base at its URL.
     */
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void musicMenuShowsTheBackendsTracks() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The sapi account, its stored uid and bduss, and the cookie bduss give the requests below
        // a logged-in user, "1-music".
        startKit(app);
        SapiAccountManager.getInstance().init(new SapiConfiguration.Builder(app).build());
        app.getSharedPreferences("sapi_account", 0).edit().putString("uid", "1").putString("bduss", "1-music").commit();
        CookiesManager.setBduss("1-music");
        // A one-element array lets the callbacks store a value that the waiting lambda reads.
        String[] collected = new String[1];
        MusicCollectRequester earlier = new MusicCollectRequester(); // a song the user collected before
        earlier.setRequestMusicCollectCallback(new DataCallback() {
            @Override
            public void success(String status) {
                collected[0] = status;
            }

            @Override
            public void fail(int code, String msg) {
                // A failure also stores its message, so the wait ends and the assertion shows the
                // server's message instead of timing out.
                collected[0] = msg;
            }
        });
        earlier.request("m2", "0");
        waitUntil(() -> collected[0] != null);
        assertEquals("1", collected[0]);

        // A bare Activity calls launchActivity, so the intent it starts can be taken from its
        // shadow and used to build the real menu.
        Activity capture = Robolectric.buildActivity(Activity.class).setup().get();
        MusicMenuActivity.launchActivity(capture, "video_shoot", 1);
        Intent intent = shadowOf(capture).getNextStartedActivity();
        MusicMenuActivity menu = Robolectric.buildActivity(MusicMenuActivity.class, intent).setup().get();
        RecyclerView list = menu.findViewById(R.id.music_content_recycler);
        // The list loads asynchronously; the wait ends once it is visible and shows at least one
        // text.
        waitUntil(() -> list.getVisibility() == View.VISIBLE && !texts(list).isEmpty());
        assertTrue(texts(list).toString(), texts(list).containsAll(Arrays.asList("晴天散步", "海边的风")));

        // chosen: the server's song (its length as mm:ss) is downloaded and played; 剪辑 opens its clip, 使用 hands it to the capture screen
        assertTrue(texts(row(list, "晴天散步")).contains("00:30"));
        row(list, "晴天散步").findViewById(R.id.music_item_info_layout).performClick();
        // The download and start of playback are asynchronous, so the test polls until the row
        // shows 播放中.
        waitUntil(() -> texts(row(list, "晴天散步")).contains("播放中"));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2)); // not a double tap of the other test's clip (the clock starts anew)
        row(list, "晴天散步").findViewById(R.id.music_item_clip).performClick();
        Intent clip = shadowOf(app).getNextStartedActivity();
        assertNotNull("剪辑 opened nothing", clip);
        assertEquals(MusicClipActivity.class.getName(), clip.getComponent().getClassName());
        row(list, "晴天散步").findViewById(R.id.music_item_start_shoot).performClick();
        MusicData chosen = MusicData.parse(shadowOf(app).getNextStartedActivity().getStringExtra("musicdata"));
        assertEquals("晴天散步", chosen.title);
        // A non-empty file at the returned localPath shows that the chosen song was downloaded.
        assertTrue(new File(chosen.localPath).length() > 0);

        // a song playing below the collected ones stops when the list turns to them
        File kept = new File(UgcFileManager.getDetailDraftFilePath("xifan-music-m2")); // downloaded before
        // The shadow player can open only paths with registered media info, so the file is created
        // and given 45 s.
        assertTrue(kept.createNewFile());
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(kept.getPath()), new ShadowMediaPlayer.MediaInfo(45000, 0));
        row(list, "海边的风").findViewById(R.id.music_item_info_layout).performClick();
        waitUntil(() -> texts(row(list, "海边的风")).contains("播放中"));
        assertEquals(MusicPlayManager.PlayStatus.PLAYING, MusicPlayManager.getInstance().getPlayStatus());
        // Changing to the collected list is expected to stop playback at once, with no idling
        // needed.
        row(list, "我的收藏").findViewById(R.id.music_select_mine).performClick();
        assertEquals(MusicPlayManager.PlayStatus.STOP, MusicPlayManager.getInstance().getPlayStatus());
        // Only the song collected as m2 at the start of the test should be listed.
        assertEquals(Arrays.asList("海边的风"), songs(list));

        EditText search = menu.findViewById(R.id.search_edit_text);
        search.setText("晴"); // typing a word brings the titles that hold it as suggestions
        RecyclerView sug = menu.findViewById(R.id.music_sug_recycler);
        // The suggestion list fills asynchronously and must be shown before its texts count.
        waitUntil(() -> sug.isShown() && texts(sug).toString().contains("晴天散步"));
        search.setText("晴天");
        // The search action is sent to the edit text directly, as the keyboard's search key would
        // send it, and the results must hold only the matching title.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View found = menu.findViewById(R.id.music_search_layout);
        waitUntil(() -> texts(found).contains("晴天散步"));
        assertFalse(texts(found).contains("海边的风"));
    }

    /** The titles of the songs the list shows. */
    private static List<CharSequence> songs(RecyclerView list) {
        // The return value is ignored; the call measures and lays out the list so that its
        // children are up to date.
        texts(list); // laid out anew
        List<CharSequence> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.music_item_title);
            // Only title views that are shown count, so rows or headers that hide or lack a title
            // are skipped.
            if (title != null && title.isShown()) {
                titles.add(title.getText());
            }
        }
        return titles;
    }

    /** The row of the list that shows the text. */
    private static View row(RecyclerView list, String text) {
        texts(list); // laid out anew
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        // The failure message lists every shown text, so a missing row can be diagnosed from the
        // test output.
        throw new AssertionError("no row shows " + text + ": " + texts(list));
    }

    /**
     * The condition is polled up to 250 times with 20 ms of sleep between tries, about 5 s in all.
     * The main looper is idled after each sleep so that callbacks posted by background threads
     * run.
     */
    private static void waitUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; !done.getAsBoolean(); i++) {
            assertTrue("waited 5 s in vain", i < 250);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void clipScreenHandsTheTrackWithTheChosenStartToCapture() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        startKit(app);
        // A local file registered with 30000 ms of media info lets the clip screen show its length
        // without a download.
        File song = new File(app.getFilesDir(), "m1.mp3");
        assertTrue(song.createNewFile());
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getPath()), new ShadowMediaPlayer.MediaInfo(30000, 0));
        MusicData music = new MusicData();
        music.id = "m1";
        music.title = "晴天散步";
        music.localPath = song.getPath();

        Activity menu = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // not a double tap
        MusicClipActivity.launchActivity(menu, music, "video_music", 1);
        MusicClipActivity clip = Robolectric.buildActivity(MusicClipActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        assertTrue(texts(clip.getWindow().getDecorView()).contains("00:30")); // the song's length
        View cut = clip.findViewById(R.id.cut_music_view);
        // The cut view is laid out 1000 px wide, and the tap lands at x = 500, its middle. For the
        // 30000 ms song the expected start is 500 / 1000 × 30000 = 15000.
        cut.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        cut.layout(0, 0, 1000, 100);
        long t = SystemClock.uptimeMillis();
        cut.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 50, 0));
        cut.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 500, 50, 0));
        clip.findViewById(R.id.music_confirm).performClick();
        Intent capture = shadowOf(clip).getNextStartedActivity();
        assertEquals(UgcVideoCaptureActivity.class.getName(), capture.getComponent().getClassName());
        MusicData chosen = MusicData.parse(capture.getStringExtra("musicdata"));
        assertEquals(song.getPath(), chosen.localPath);
        assertEquals(15000, chosen.startPosition);
    }

    private void startKit(Application app) {
        com.facebook.soloader.SoLoader.setInTestMode();
        // Every host call returns the backend URL for getApiBase, TRUE where the method returns
        // boolean, and null otherwise.
        UgcSdkCallback host = (UgcSdkCallback) Proxy.newProxyInstance(UgcSdkCallback.class.getClassLoader(),
                new Class[]{UgcSdkCallback.class}, (p, m, a) -> m.getName().equals("getApiBase") ? backend.url()
                        : m.getReturnType() == boolean.class ? Boolean.TRUE : null);
        // The poxy hands out the host callback above and a report callback whose methods all
        // return null.
        IPoxy poxy = (IPoxy) Proxy.newProxyInstance(IPoxy.class.getClassLoader(), new Class[]{IPoxy.class},
                (p, m, a) -> m.getName().equals("initUgcSdkCallback") ? host
                        : m.getName().equals("initUgcSdkReportCallback") ? Proxy.newProxyInstance(IReport.class.getClassLoader(),
                                new Class[]{IReport.class}, (q, n, b) -> null)
                        : m.getReturnType() == boolean.class ? Boolean.TRUE : null);
        // The kit is initialised with the poxy, then given the context, and then the same poxy is
        // set again.
        Capture.init(app, poxy);
        UgcSdk.getInstance().initContext(app);
        Capture.setPoxy(poxy);
    }

    /** The texts shown in the view, laid out on a tall screen. */
    private static List<CharSequence> texts(View view) {
        // A RecyclerView is measured and laid out on a 1080 × 8000 screen, so rows beyond a normal
        // screen height are bound too.
        if (view instanceof RecyclerView) {
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 1080, 8000);
        }
        List<CharSequence> texts = new ArrayList<>();
        // Only TextViews that are shown add text, and ViewGroups are searched recursively, so
        // hidden labels never match.
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText());
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}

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
import android.widget.TextView;

import com.baidu.ugc.Capture;
import com.baidu.ugc.R;
import com.baidu.ugc.UgcSdk;
import com.baidu.ugc.api.IPoxy;
import com.baidu.ugc.api.UgcSdkCallback;
import com.baidu.ugc.bean.MusicData;
import com.baidu.ugc.ui.activity.MusicClipActivity;
import com.baidu.ugc.ui.activity.UgcVideoCaptureActivity;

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
import java.util.List;

import backend.BackendRule;

/** J33: the music screen the capture screen opens loads the backend's tracks; the clip screen hands a track back with its start. */
@RunWith(RobolectricTestRunner.class)
public class MusicMenuActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void musicMenuShowsTheBackendsTracks() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        startKit(app);
        Activity capture = Robolectric.buildActivity(Activity.class).setup().get();
        MusicMenuActivity.launchActivity(capture, "video_shoot", 1);
        Intent intent = shadowOf(capture).getNextStartedActivity();
        MusicMenuActivity menu = Robolectric.buildActivity(MusicMenuActivity.class, intent).setup().get();
        RecyclerView list = menu.findViewById(R.id.music_content_recycler);
        for (int i = 0; i < 250 && list.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        List<CharSequence> texts = new ArrayList<>();
        collect(list, texts);
        assertTrue(texts.toString(), texts.contains("晴天散步"));
        assertTrue(texts.toString(), texts.contains("海边的风"));
    }

    @Test
    public void clipScreenHandsTheTrackWithTheChosenStartToCapture() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        startKit(app);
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
        View cut = clip.findViewById(R.id.cut_music_view);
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
        UgcSdkCallback host = (UgcSdkCallback) Proxy.newProxyInstance(UgcSdkCallback.class.getClassLoader(),
                new Class[]{UgcSdkCallback.class}, (p, m, a) -> m.getName().equals("getApiBase") ? backend.url()
                        : m.getReturnType() == boolean.class ? Boolean.TRUE : null);
        IPoxy poxy = (IPoxy) Proxy.newProxyInstance(IPoxy.class.getClassLoader(), new Class[]{IPoxy.class},
                (p, m, a) -> m.getName().equals("initUgcSdkCallback") ? host
                        : m.getReturnType() == boolean.class ? Boolean.TRUE : null);
        Capture.init(app, poxy);
        UgcSdk.getInstance().initContext(app);
        Capture.setPoxy(poxy);
    }

    private static void collect(View view, List<CharSequence> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText());
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}

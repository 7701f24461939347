/*
 * Plays a local music file so the user can pick where it should start, then passes the chosen
 * music on to capture or preview. onCreate rebuilds the music from the intent JSON and finishes
 * when it has no local path. Otherwise it sets the layout, and onFindView looks up the views and
 * calls showMusicView, which starts one MediaPlayer and wires the cut view's slider. The slider
 * position is shared through startPositon and mMusicData.startPosition; looping playback, the
 * confirm report and the forwarded intent all read it. A Timer started in onResume and cancelled
 * in onPause and onDestroy feeds the play position to the cut view.
 */
package com.baidu.ugc.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.ugc.R;
import com.baidu.ugc.UgcSdk;
import com.baidu.ugc.bean.MusicData;
import com.baidu.ugc.glide.GlideUtils;
import com.baidu.ugc.ui.manager.UgcFileManager;
import com.baidu.ugc.ui.module.MyImageView;
import com.baidu.ugc.ui.widget.clip.CustomCutMusicView;
import com.baidu.ugc.utils.ActionUtil;
import com.baidu.ugc.utils.DeviceUtils;
import com.baidu.ugc.utils.UIUtils;

import java.io.IOException;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MusicClipActivity extends BaseActivity implements
        MediaPlayer.OnCompletionListener, View.OnClickListener {

    public final static String EXTRA_MUSIC_DATA = "music_data";
    public final static String PAGE_TAB = "video_music_edit";
    /**
     * Equals 20000, a length in milliseconds.
     */
    public static final int ONEPICE = 20 * 1000; //一个音频时长的单位是ms

    private TextView mMusicNameView, mMusicSingerView, mMusicDuration;
    private ImageView mMusicCoverView;
    private MyImageView mCancel, mConfirm;
    /**
     * Offset in milliseconds where playback starts and restarts. onCreate seeds it from the music
     * data, and each slider move replaces it.
     */
    private int startPositon = 0;

    private MediaPlayer player = null;

    private Timer mPlayTimer;
    private CustomCutMusicView mCustomCutMusicView;

    private MusicData mMusicData;
    private String mLocalPath, mCoverUrl, mSinger, mMusicName;

    /**
     * Chooses the confirm target: 1 opens UgcVideoCaptureActivity and 2 opens
     * UgcVideoPreviewActivity. Any other value, including the default 0 when the extra is absent,
     * only sends the report.
     */
    public int mSourceType;
    private int screenWidth;
    /**
     * 音乐总时长（毫秒）
     **/
    long totalLength;

    @Override
    protected boolean setTintEnabled() {
        // The tint is enabled only on screens with a notch. onFindView adds FLAG_FULLSCREEN in
        // exactly the opposite case, so each device gets one of the two.
        if (DeviceUtils.hasNotchInScreen(UgcSdk.getInstance().getContext())) {
            return true;
        }
        return false;
    }

    @Override
    protected int setTintColorId() {
        return R.color.ugc_capture_black;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPageTab = PAGE_TAB;
        Intent intent = getIntent();
        mSourceType = intent.getIntExtra("source_type", 0);
        // The keys read here (musicdata, prePageTab and source_type) are the ones launchActivity
        // writes.
        mMusicData = MusicData.parse(intent.getStringExtra("musicdata"));
        mPagePreTab= intent.getStringExtra("prePageTab");

        // Without a non-empty local path there is nothing to play, so the layout is never set and
        // the activity finishes.
        if (mMusicData != null && !TextUtils.isEmpty(mMusicData.localPath)) {
            startPositon = mMusicData.startPosition;
            mMusicName = mMusicData.title;
            mSinger = mMusicData.singer;
            mLocalPath = mMusicData.localPath;
            mCoverUrl = mMusicData.icon;
            setContentView(R.layout.activity_music_clip);
        } else {
            finish();
        }
    }

    @Override
    protected void onFindView() {
        super.onFindView();
        mCancel = (MyImageView) findViewById(R.id.music_clip_cancel);
        mConfirm = (MyImageView) findViewById(R.id.music_confirm);
        mCustomCutMusicView = (CustomCutMusicView) findViewById(R.id.cut_music_view);
        mMusicCoverView = (ImageView) findViewById(R.id.music_cover);
        mMusicNameView = (TextView) findViewById(R.id.music_name);
        mMusicSingerView = (TextView) findViewById(R.id.music_singer);
        mMusicDuration = (TextView) findViewById(R.id.music_duration);
        if (!DeviceUtils.hasNotchInScreen(UgcSdk.getInstance().getContext())) {
            getActivity().getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        applyTint();

        showMusicView();

    }

    /**
     * 显示音乐信息并开始播放
     */
    public void showMusicView() {
        /** 设置音乐图片 */
        GlideUtils.loadImage(mMusicCoverView.getContext(), mCoverUrl, mMusicCoverView);
        mMusicNameView.setText(mMusicName);
        // playRing must run before the duration text is set, because it fills totalLength from
        // MediaPlayer.getDuration(). If preparing fails, totalLength stays 0 and the duration
        // shows as zero.
        playRing();
        mMusicSingerView.setText(mSinger);
        // The cast binds to totalLength before the division, so whole seconds are passed: 95000 ms
        // becomes 95.
        mMusicDuration.setText(UIUtils.toFormatTime(
                (int) totalLength / 1000));

        mCustomCutMusicView.setMusicInfo(mLocalPath, UgcFileManager.getMusicWaveTempPath(), totalLength,
                mMusicData.startPosition);
        mCustomCutMusicView
                .setOnMusicSliderSlideListener(new CustomCutMusicView.OnMusicSliderSlideListener() {

                    @Override
                    public void onSlide(final int position) {
                        // The field keeps the raw position, but the music data stores 0 when the
                        // slider reaches the very end. For example, position 95000 with
                        // totalLength 95000 is saved as start 0, while looping playback and the
                        // confirm report still use 95000.
                        startPositon = position;
                        mMusicData.startPosition = startPositon;
                        if (startPositon == totalLength) {
                            mMusicData.startPosition = 0;
                        }

                        if (player != null) {
                            player.seekTo(position);
                        }
                    }
                });

    }

    /**
     * 恢复滚动条的移动
     */
    private void resumePlayTime() {
        // A cancelled Timer cannot schedule new tasks, which is why cancelTimer drops the
        // reference and a fresh Timer is built here on the next resume.
        if (mPlayTimer == null)
            mPlayTimer = new Timer();

        // Runs at once and then every 100 ms on the Timer's background thread, pushing the
        // player's current position in milliseconds to the cut view.
        mPlayTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mCustomCutMusicView.currentPlayMusicPosition(player
                        .getCurrentPosition());
            }
        }, 0, 100);
    }

    private MediaPlayer playRing() {
        try {
            // A new player is built on each call. prepare() is synchronous, so the duration is
            // valid right after it, and the seek to startPositon happens before start().
            player = new MediaPlayer();
            player.setOnCompletionListener(this);
            player.setDataSource(mLocalPath);
            player.prepare();
            totalLength = player.getDuration();
            player.seekTo(startPositon);
            player.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return player;
    }

    private void cancelTimer() {
        if (mPlayTimer != null) {
            mPlayTimer.cancel();
            mPlayTimer = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with onResume: here the timer is dropped and playback paused, and onResume
        // restarts the player and schedules a new timer.
        cancelTimer();
        if (player != null) {
            player.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (player != null) {
            player.start();
        }
        resumePlayTime();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelTimer();
        if (player != null) {
            // The field is nulled so onCompletion and the lifecycle methods skip a released player.
            player.stop();
            player.release();
            player = null;
        }
    }

    @Override
    protected void onBindListener() {
        super.onBindListener();
        mCancel.setOnClickListener(this);
        mConfirm.setOnClickListener(this);
    }

    public static void launchActivity(Activity activity, MusicData music,
                                      String prePageTab, int sourceType) {
        // A call that ActionUtil.isForceClick() flags returns without starting anything.
        if (ActionUtil.isForceClick()) {
            return;
        }

        Intent intent = new Intent(activity, MusicClipActivity.class);
        // The music travels as JSON under musicdata and is rebuilt by MusicData.parse in onCreate.
        intent.putExtra("musicdata", MusicData.toJSON(music));
        intent.putExtra("prePageTab", prePageTab);
        intent.putExtra("source_type", sourceType);
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.music_clip_cancel) {// 取消
            finish();
            closeAnim();

        } else if (id == R.id.music_confirm) {
            if (UgcSdk.getInstance().getUgcSdkReportCallback() != null) {
                List params = new ArrayList<>();
                // Position is reported in whole seconds by integer division, so 12500 ms gives
                // "12". The name is title_singer, or null without music data.
                params.add(new AbstractMap.SimpleEntry<>("pos", "" + startPositon / 1000));
                params.add(new AbstractMap.SimpleEntry<>("name", mMusicData == null ? null : mMusicData.title + "_" + mMusicData.singer));

                UgcSdk.getInstance().getUgcSdkReportCallback().doClickReport("music_edit_finish"
                        , mPageTab, null,
                        null, mPagePreTab, null,
                        UgcSdk.getInstance().getStartData().mPreLoc, params);
            }

            // The forwarded JSON carries the start position chosen on the slider. Confirm never
            // calls finish(), so this screen is left open beneath the next one.
            if (mSourceType == 1) {
                Intent intent = new Intent(this, UgcVideoCaptureActivity.class);
                intent.putExtra("musicdata", MusicData.toJSON(mMusicData));
                getActivity().startActivity(intent);
                closeAnim();
            } else if (mSourceType == 2) {
                Intent intent = new Intent(this, UgcVideoPreviewActivity.class);
                intent.putExtra("musicdata", MusicData.toJSON(mMusicData));
                getActivity().startActivity(intent);
                closeAnim();
            }
        }
    }

    private void closeAnim() {
    }


    @Override
    public void onCompletion(MediaPlayer mp) {
        // Loops the music: after each completion the same player is reset, reloaded and restarted
        // from startPositon rather than from 0.
        if (player != null) {
            try {
                player.reset();
                player.setDataSource(mLocalPath);
                player.prepare();
                player.seekTo(startPositon);
                player.start();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        closeAnim();
    }

    @Override
    protected boolean isStatusBarDarkMode() {
        return false;
    }
}

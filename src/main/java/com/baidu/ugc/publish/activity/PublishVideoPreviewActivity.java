/*
 * Plays a video file full screen in a loop for preview before publishing. The path comes from the
 * PUBLISH_PREVIEW_PATH extra. The view is sized to the display, and portrait videos get their
 * aspect ratio applied when the player is prepared. onStop saves the playback position, and later
 * prepare callbacks seek back to it; the back button finishes the activity.
 */
package com.baidu.ugc.publish.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.ugc.R;
import com.baidu.ugc.UgcSdk;
import com.baidu.ugc.publish.utils.UiUtil;
import com.baidu.ugc.ui.activity.BaseActivity;
import com.baidu.ugc.ui.widget.ClipVideoView;

public class PublishVideoPreviewActivity extends BaseActivity {


    public static final String PUBLISH_PREVIEW_PATH = "publish_preview_path";
    private static final String TAG = "PublishVideoPreviewTag";
    //相关组件
    private ClipVideoView mVideoView;
    private ImageView mBack;
    //状态标记
    private int mProgress;
    private boolean mIsStart;
    //数据
    private String mVideoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window flags and requestWindowFeature must come before setContentView, or Android
        // rejects the feature request.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                , WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.publish_video_preview_layout);

    }

    @Override
    protected void onQueryArguments(Intent intent) {
        mVideoPath = getIntent().getStringExtra(PUBLISH_PREVIEW_PATH);
    }

    @Override
    protected void onFindView() {
        mVideoView = (ClipVideoView) findViewById(R.id.publish_preview_video);
        mBack = (ImageView) findViewById(R.id.publish_preview_back);
    }

    @Override
    protected void onBindListener() {
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                if (UgcSdk.DEBUG) {
                    Log.d(TAG, "播放器 onPrepared");
                }
                // Only portrait videos are adjusted: for example, 720x1280 gives a ratio of 0.5625
                // and scale type 1, while landscape videos keep the view's defaults.
                if (mediaPlayer.getVideoWidth() < mediaPlayer.getVideoHeight()) {
                    //zoom
                    mVideoView.setAspectRatio(mediaPlayer.getVideoWidth() * 1.0f / mediaPlayer.getVideoHeight());
                    mVideoView.setScaleType(1);
                    mVideoView.requestLayout();
                }
                mediaPlayer.setLooping(true);
                //是否是第一次播放
                if (!mIsStart) {
                    mIsStart = true;
                } else {
                    mVideoView.seekTo(mProgress);
                }
                mVideoView.start();
            }
        });
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onApplyData() {
        // With no path in the intent, the view gets no source and nothing plays.
        if (mVideoPath != null) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mVideoView.getLayoutParams();
            // The view takes the full display height and width, with the aspect ratio set in
            // onPrepared handling portrait clips.
            params.height = UiUtil.getDisplayHeight(this);
            params.width = UiUtil.getDisplayWidth(this);
            mVideoView.setLayoutParams(params);
            mVideoView.setVideoPath(mVideoPath);
        }
        mPageTab = "video_publish_preview";
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Saved for the seek in onPrepared when playback is prepared again.
        mProgress = mVideoView.getCurrentPosition();
    }

    @Override
    protected boolean setTintEnabled() {
        return false;
    }


}

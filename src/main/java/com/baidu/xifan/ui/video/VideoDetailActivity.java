/*
 * Full-screen player for one video, opened through the "/route/video/detail" route. onCreate first
 * fills the fields from intent extras and binds the video view, then closes at once if there is no
 * video URL. Otherwise it installs a VideoDetailControllerView and sets the scale mode, looping
 * and mute before starting playback. The playback position is shared through the VideoStatus
 * singleton: pausing saves it and the next start seeks back to it. Watch-time logging runs through
 * VideoLogUtils, with onResume and onPause setting and clearing the source nid.
 */
package com.baidu.xifan.ui.video;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.videoplayer.listener.VideoListenerAdapter;
import com.baidu.videoplayer.widget.XifanVideoView;
import com.baidu.xifan.R;
import com.baidu.xifan.XifanApplication;
import com.baidu.xifan.core.base.BaseDaggerActivity;
import com.baidu.xifan.libutils.toast.ToastUtils;
import com.baidu.xifan.util.Utils;

@Route(path = "/route/video/detail")
public class VideoDetailActivity extends BaseDaggerActivity {

    @Autowired(name = "videoUrl")
    String videoUrl;
    @Autowired(name = "coverUrl")
    String coverUrl;
    @Autowired(name = "width")
    float width;
    @Autowired(name = "height")
    float height;
    @Autowired(name = "nid")
    String mNid;
    @Autowired(name = "duration")
    String duration;
    @Autowired(name = "ext")
    String mExt;

    @BindView(R.id.video_view)
    XifanVideoView videoView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setFullScreen(getWindow());
        setContentView(R.layout.activity_video_detail);
        // Injection must come before any field is read, and ButterKnife.bind must come before
        // videoView is used; the URL check below depends on both.
        ARouter.getInstance().inject(this);
        ButterKnife.bind(this);
        // Without a URL there is nothing to play, so the activity finishes and returns before
        // touching the player.
        if (TextUtils.isEmpty(videoUrl)) {
            finish();
            return;
        }
        // Clears any existing player state before the new controller and settings are applied.
        videoView.release();
        videoView.setPlayOnMobileNetwork(true);
        VideoDetailControllerView controllerView = new VideoDetailControllerView(this);
        controllerView.setNid(mNid);
        controllerView.setExt(mExt);
        videoView.setVideoController(controllerView);
        // 5 when shouldCenterCrop(width, height) is true, otherwise 0. The same value goes to the
        // controller, which uses it to choose the cover image's scaling, so the cover and the
        // video match.
        int scaleType = VideoUtils.shouldCenterCrop(width, height) ? 5 : 0;
        videoView.setVideoListener(new VideoListenerAdapter() {
            @Override
            public void onVideoStarted() {
                // A saved position of 0 means nothing was saved, so playback starts from the
                // beginning; any other value resumes at the saved point.
                if (VideoStatus.getInstance().mPlayingPosition != 0) {
                    videoView.seekTo(VideoStatus.getInstance().mPlayingPosition);
                }
                //播放视频计时日志
                VideoLogUtils.setData(mNid, "auto", duration, mExt);
            }

            @Override
            public void onVideoPaused() {
                super.onVideoPaused();
                // Stored in the shared singleton so that the next onVideoStarted seeks back here.
                VideoStatus.getInstance().mPlayingPosition = videoView.getCurrentPosition();
            }

            @Override
            public void onError() {
                super.onError();
                showError();
            }
        });

        videoView.setScreenScale(scaleType);
        controllerView.setCoverUrl(coverUrl, scaleType);
        videoView.setLooping(true);
        videoView.setAutoRotate(false);
        videoView.setDisableAudioFocus(true);
        videoView.setUrl(videoUrl);
        videoView.start();
        // Applied after start from the shared VideoUtils.isMute flag, so this screen follows the
        // app-wide mute setting.
        videoView.setMute(VideoUtils.isMute);
    }

    private void showError() {
        // With no connection it shows the network-failure message; with a connection the failure
        // is reported as a server error.
        int resId = !Utils.isNetworkConnected(XifanApplication.getContext()) ?
                R.string.toast_fail_network : R.string.toast_fail_server;
        ToastUtils.showToast(XifanApplication.getContext(), resId);
    }

    @Override
    public void onResume() {
        super.onResume();
        videoView.resume();
        VideoLogUtils.setFromNid(mNid);
    }

    @Override
    public void onPause() {
        super.onPause();
        videoView.pause();
        //在不是正在播放状态时，返回并发送计时日志
        if (videoView != null && !videoView.isPlaying()) {
            VideoLogUtils.sendDurationLog();
        }
        // The source nid is set only while this screen is in the foreground.
        VideoLogUtils.setFromNid(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        videoView.release();
    }
}

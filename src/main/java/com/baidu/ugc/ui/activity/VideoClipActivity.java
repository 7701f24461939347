/*
 * Lets the user choose where a trim of an album video starts, then cuts it in the background and
 * opens the preview with the result. onQueryArguments reads the path and source type from the
 * launch intent and derives three lengths in milliseconds from the video and the SDK start data.
 * onApplyData uses those values to size the start slider, so it relies on them being set first.
 * Each slider change rewrites the shown range, and a move by the user also seeks the player.
 * Pressing next passes the slider's start and the derived length to a VideoClipper, whose result
 * is posted through SafeHandler to update the draft and launch the preview.
 */
package com.baidu.ugc.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.ugc.R;
import com.baidu.ugc.UgcSdk;
import com.baidu.ugc.drafs.DraftManager;
import com.baidu.ugc.drafs.model.VideoDraftBean;
import com.baidu.ugc.ui.manager.UgcFileManager;
import com.baidu.ugc.ui.widget.ClipVideoView;
import com.baidu.ugc.utils.MToast;
import com.baidu.ugc.utils.MediaInfoUtil;
import com.baidu.ugc.utils.SafeHandler;
import com.baidu.ugc.utils.UIUtils;
import com.baidu.ugc.utils.VideoClipper;

import java.io.File;

/**
 * Trims a video from the album: the user picks where the clip starts, leaving at least the
 * shortest allowed length (the start data's minDuration), the clip runs for the longest allowed
 * length (maxDuration, or to the end), and "next" cuts it, keeps it as the draft being edited,
 * reopened at the preview, and opens the preview.
 */
public class VideoClipActivity extends BaseActivity implements View.OnClickListener {
    /** Notes on the length of the video being published, sent with a failed publish. */
    public static StringBuilder sVideoDurationPublishFailedInfo;

    private static final String EXTRA_TAB = "pretab";
    private static final String EXTRA_PATH = "video_path";
    private static final String EXTRA_SOURCE_TYPE = "source_type";
    private static final String EXTRA_SHOW_CAPTURE = "show_capture_icon";
    private static final String EXTRA_PARAMS = "params";

    /**
     * Puts each argument under the extra keys above; a context that is not an activity gets
     * FLAG_ACTIVITY_NEW_TASK, which Android needs to start an activity from outside an activity's
     * task.
     */
    public static void launchActivity(Context context, String tab, String path, int sourceType,
                                      boolean isShowCaptureIcon, String params) {
        Intent intent = new Intent(context, VideoClipActivity.class);
        intent.putExtra(EXTRA_TAB, tab);
        intent.putExtra(EXTRA_PATH, path);
        intent.putExtra(EXTRA_SOURCE_TYPE, sourceType);
        intent.putExtra(EXTRA_SHOW_CAPTURE, isShowCaptureIcon);
        intent.putExtra(EXTRA_PARAMS, params);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private ClipVideoView mVideoView;
    private SeekBar mStartBar;
    private TextView mRange;
    private String mVideoPath;
    private int mSourceType;
    /**
     * All three are in milliseconds: the video's length, the shortest clip that must remain after
     * the start, and the clip length after the maximum cap.
     */
    private int mDurationMs;
    private int mMinMs;
    private int mClipMs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ugc_video_clip_activity);
    }

    @Override
    protected void onQueryArguments(Intent intent) {
        mPageTab = "video_clip";
        mPagePreTab = intent.getStringExtra(EXTRA_TAB);
        mVideoPath = intent.getStringExtra(EXTRA_PATH);
        // The source type defaults to 1 when the extra is absent.
        mSourceType = intent.getIntExtra(EXTRA_SOURCE_TYPE, 1);
        mDurationMs = MediaInfoUtil.getVideoDuration(mVideoPath);
        UgcSdk.StartData data = UgcSdk.getInstance().getStartData();
        // Start data durations are in seconds, hence the factor of 1000; without start data there
        // is no minimum.
        mMinMs = data == null ? 0 : data.minDuration * 1000;
        // A missing start data or a maxDuration of zero or below means no cap. With a 40000 ms
        // video, maxDuration 15 gives maxMs 15000 and mClipMs 15000, while maxDuration 60 gives
        // mClipMs 40000.
        int maxMs = data == null || data.maxDuration <= 0 ? mDurationMs : data.maxDuration * 1000;
        mClipMs = Math.min(mDurationMs, maxMs);
    }

    @Override
    protected void onFindView() {
        mVideoView = (ClipVideoView) findViewById(R.id.ugc_clip_video);
        mStartBar = (SeekBar) findViewById(R.id.ugc_clip_start);
        mRange = (TextView) findViewById(R.id.ugc_clip_range);
    }

    @Override
    protected void onBindListener() {
        findViewById(R.id.ugc_clip_back).setOnClickListener(this);
        findViewById(R.id.ugc_clip_next).setOnClickListener(this);
        // Progress is the clip start in milliseconds, so it goes straight to seekTo; changes made
        // from code only refresh the label.
        mStartBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                showRange();
                if (fromUser) {
                    mVideoView.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * A 40000 ms video with a 5000 ms minimum lets the start move over 0..35000; Math.max keeps
     * the range at 0 rather than negative when the video is shorter than the minimum.
     */
    @Override
    protected void onApplyData() {
        // the clip may start anywhere in the video that leaves the shortest allowed clip
        mStartBar.setMax(Math.max(0, mDurationMs - mMinMs));
        showRange();
        // Without a path the player stays empty, but the slider and range are still shown.
        if (mVideoPath != null) {
            mVideoView.setVideoPath(mVideoPath);
            mVideoView.start();
        }
    }

    /**
     * Both ends are whole seconds by integer division: start 12500 with mClipMs 15000 on a 20000
     * ms video gives a clip length of 7500, so 12 to 20.
     */
    private void showRange() {
        int start = mStartBar.getProgress();
        mRange.setText(UIUtils.toFormatTime(start / 1000) + " - " + UIUtils.toFormatTime((start + clipLength(start)) / 1000));
    }

    /** The clip runs for the longest allowed length from its start, or to the video's end. */
    private int clipLength(int start) {
        // Near the end, the remainder wins: start 30000 on a 40000 ms video with mClipMs 15000
        // gives 10000.
        return Math.min(mClipMs, mDurationMs - start);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ugc_clip_back) {
            finish();
        } else if (id == R.id.ugc_clip_next) {
            clip();
        }
    }

    private void clip() {
        // Start and length are read once here, so the note below and the cut use the same values.
        final int start = mStartBar.getProgress();
        final int length = clipLength(start);
        // The file goes into the child folder for the current draft file name, with a time-stamped
        // name so each cut gets its own file.
        final File out = new File(UgcFileManager.getDraftChildFile(UgcFileManager.getDraftFileName()),
                "clip_" + System.currentTimeMillis() + ".mp4");
        // Replaces any earlier note with the start and length in ms, for example "clip
        // 12500+7500".
        sVideoDurationPublishFailedInfo = new StringBuilder("clip ").append(start).append('+').append(length);
        showLoading();
        VideoClipper clipper = new VideoClipper();
        clipper.setInputVideoPath(mVideoPath);
        clipper.setOutputVideoPath(out.getAbsolutePath());
        clipper.setOnVideoCutFinishListener(new VideoClipper.OnVideoCutFinishListener() {
            @Override
            public void onFinish(final boolean result, final String outputPath) {
                SafeHandler.getInst().post(new Runnable() {
                    @Override
                    public void run() {
                        // Loading is hidden on both outcomes; a failure leaves the draft as it
                        // was.
                        hideLoading();
                        if (!result) {
                            MToast.showToastMessage(R.string.ugc_clip_failed);
                            return;
                        }
                        // the edit of an imported video is kept as a draft, as a recording's is,
                        // and reopens at the preview, as the album's photos do
                        VideoDraftBean draft = DraftManager.getInstance().getCurrentEditDraft();
                        // With no draft being edited, a new one is added under the draft file name
                        // for the current user.
                        if (draft == null) {
                            draft = DraftManager.getInstance().addDraft(UgcFileManager.getDraftFileName(),
                                    DraftManager.getInstance().getUserId(), 1, false);
                        }
                        // Set on an existing draft too, so a draft begun elsewhere now resumes the
                        // same way.
                        draft.setResumeRoute(1);
                        draft.setResumePage(1);
                        // The draft's video becomes the cut file, not the album original.
                        DraftManager.getInstance().updateDraftVideoPath(outputPath);
                        UgcVideoPreviewActivity.launchActivity(VideoClipActivity.this, UgcVideoPreviewActivity.class,
                                mPageTab, null, outputPath, mSourceType, true, null, false, null, null,
                                null, null, null);
                    }
                });
            }
        });
        // Start and length are passed as computed above, both in milliseconds.
        clipper.clipVideo(start, length);
    }
}

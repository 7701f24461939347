/*
 * A clickable hint label for music clipping that shows or hides itself and sends display and click
 * reports through the SDK's report callback. setMusicGuideClipRemind checks the chosen MusicData
 * and the MusicGuideEntity settings to decide whether to show it. When shown, it also schedules an
 * automatic hide after the configured time, and a tap hides it at once. Reports name the page
 * "video_record" or "video_preview" depending on the activity type passed to setBaseActivity, so
 * that setter has to be called before showing or clicking for any report to go out.
 */
package com.baidu.ugc.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.baidu.ugc.UgcSdk;
import com.baidu.ugc.bean.MusicData;
import com.baidu.ugc.bean.MusicGuideEntity;
import com.baidu.ugc.ui.activity.BaseActivity;
import com.baidu.ugc.ui.activity.UgcVideoCaptureActivity;
import com.baidu.ugc.ui.activity.UgcVideoPreviewActivity;

@SuppressLint("AppCompatCustomView")
public class MusicClipGuideTextView extends TextView implements View.OnClickListener {

    /**
     * While this is null, both instanceof checks fail and no display or click report is sent.
     */
    private BaseActivity mActivity;

    public MusicClipGuideTextView(Context context) {
        this(context, null);
    }

    public MusicClipGuideTextView(Context context,
            @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MusicClipGuideTextView(Context context,
            @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The view listens to its own clicks, so any tap on the label goes to onClick.
        setOnClickListener(this);
    }

    /**
     * 设置当前的音乐引导隐藏显示
     */
    public void setMusicGuideClipVisible(boolean visible) {
        if (this == null) {
            return;
        }
        // GONE removes the label from layout instead of only hiding it, so the surrounding views
        // reflow.
        setVisibility(visible ? View.VISIBLE : View.GONE);

        //监控上报逻辑
        if (visible && (UgcSdk.getInstance().getUgcSdkReportCallback() != null) &&
                mActivity instanceof UgcVideoCaptureActivity) {
            // A display report is sent only when showing, never when hiding. This branch covers
            // the capture screen and sends its tab and start location.
            UgcSdk.getInstance().getUgcSdkReportCallback().doOtherKeyReport(
                    "display", "music_edit_guide",
                    "video_record", null,
                    null, mActivity.getPreTab(),
                    null, UgcSdk.getInstance().getStartData().mPreLoc, null);

        } else if (visible && (UgcSdk.getInstance().getUgcSdkReportCallback() != null) &&
                mActivity instanceof UgcVideoPreviewActivity) {
            // Same display report for the preview screen, differing only in the page name.
            UgcSdk.getInstance().getUgcSdkReportCallback().doOtherKeyReport(
                    "display", "music_edit_guide",
                    "video_preview", null,
                    null, mActivity.getPreTab(),
                    null, UgcSdk.getInstance().getStartData().mPreLoc, null);
        }
    }

    /**
     * 设置当前音乐引导（音乐选中时）
     */
    public void setMusicGuideClipRemind(MusicData musicData) {

        //判断当前是否成功选择了音乐，未选音乐不显示引导提示
        if (musicData == null || TextUtils.isEmpty(musicData.localPath) || !MusicGuideEntity
                .isShowMusicClipGuide()) {
            // The label hides when there is no music, the music has an empty local path, or the
            // guide entity says not to show the hint.
            setMusicGuideClipVisible(false);
        } else {
            // After showing, a hide is posted to the view's queue. showTime is in seconds and is
            // multiplied to milliseconds, e.g. 3 becomes 3000. Each call posts its own hide, and
            // hiding through setMusicGuideClipVisible(false) sends no report.
            setMusicGuideClipVisible(true);
            //获取到配置时间
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    //隐藏提示条
                    setMusicGuideClipVisible(false);
                }
            }, MusicGuideEntity.getUpdateGuideEntity().showTime * 1000);
        }
    }

    /**
     * 点击后隐藏引导并上报
     */
    @Override
    public void onClick(View v) {

        // 将 MusicClipGuideTextView隐藏掉
        setMusicGuideClipVisible(false);

        //音频引导提示，button点击的监控
        if (UgcSdk.getInstance().getUgcSdkReportCallback() != null &&
                mActivity instanceof UgcVideoCaptureActivity) {
            // Click report for the capture screen, sent after the label has already been hidden.
            UgcSdk.getInstance().getUgcSdkReportCallback().doClickReport(
                    "music_edit_guide",
                    "video_record", null, null,
                    mActivity.getPreTab(), null,
                    UgcSdk.getInstance().getStartData().mPreLoc, null);

        } else if (UgcSdk.getInstance().getUgcSdkReportCallback() != null &&
                mActivity instanceof UgcVideoPreviewActivity) {
            // Same click report with the preview page name.
            UgcSdk.getInstance().getUgcSdkReportCallback().doClickReport(
                    "music_edit_guide",
                    "video_preview", null, null,
                    mActivity.getPreTab(), null,
                    UgcSdk.getInstance().getStartData().mPreLoc, null);
        }
    }

    //提供方法给出当前哪个activity使用的音乐指引
    public void setBaseActivity(BaseActivity baseActivity) {
        // Sets which page the reports name and where getPreTab is read from; without it only the
        // show, hide and click behaviour remains.
        this.mActivity = baseActivity;
    }
}

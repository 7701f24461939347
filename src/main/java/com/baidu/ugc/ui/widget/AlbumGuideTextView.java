/*
 * Shows a clickable album hint, hides it again after a configured number of seconds or on tap, and
 * sends display and click events through the SDK's report callback. setBaseActivity must be called
 * before reports can go out, because each report requires the stored activity to be a
 * UgcVideoCaptureActivity. setAlbumGuideClipRemind reads AlbumGuideEntity to decide whether the
 * hint appears and schedules its hide. A tap hides the view first and then reports the click.
 */
package com.baidu.ugc.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.baidu.ugc.UgcSdk;
import com.baidu.ugc.bean.AlbumGuideEntity;
import com.baidu.ugc.ui.activity.BaseActivity;
import com.baidu.ugc.ui.activity.UgcVideoCaptureActivity;

@SuppressLint("AppCompatCustomView")
public class AlbumGuideTextView extends TextView implements View.OnClickListener {
    /**
     * Host activity used only for reporting; while it is null or not a UgcVideoCaptureActivity,
     * the instanceof checks fail and no report is sent.
     */
    private BaseActivity mActivity;
    public AlbumGuideTextView(Context context) {
        this(context, null);
    }

    public AlbumGuideTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public AlbumGuideTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The view listens to its own clicks, so any tap on the hint reaches onClick.
        this.setOnClickListener(this);
    }

    public void setCameraAlbumVisible(boolean shouldShow) {
        if (this == null) {
            return;
        }
        this.setVisibility(shouldShow?VISIBLE:GONE);
        // A display report goes out only when showing, so hiding, including the delayed auto-hide,
        // reports nothing.
        if (shouldShow && UgcSdk.getInstance().getUgcSdkReportCallback() != null
                && mActivity instanceof UgcVideoCaptureActivity) {
            UgcSdk.getInstance().getUgcSdkReportCallback().doOtherKeyReport("display",
                    "album_guide", "video_record",
                    null,null, mActivity.getPreTab(),null, UgcSdk.getInstance().getStartData().mPreLoc,null);
        }
    }

    public void setAlbumGuideClipRemind() {
        if (AlbumGuideEntity.isShowAlbumGuideTips()) {
            setCameraAlbumVisible(true);
            // mShowTime is in seconds and is multiplied by 1000 for postDelayed, so a value of 3
            // hides the hint after 3000 ms on the UI thread.
            this.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setCameraAlbumVisible(false);
                }
            },  UgcSdk.getInstance().getStartData().albumGuideEntity.mShowTime * 1000);

        } else {
            setCameraAlbumVisible(false);
        }
    }

    @Override
    public void onClick(View view) {
        // Hiding happens even when no report callback or suitable activity is present.
        setCameraAlbumVisible(false);
        if (UgcSdk.getInstance().getUgcSdkReportCallback() != null
                && mActivity instanceof UgcVideoCaptureActivity) {

            UgcSdk.getInstance().getUgcSdkReportCallback().doClickReport("album_guide",
                    "video_record",
                    null, null, mActivity.getPreTab(), null,
                    UgcSdk.getInstance().getStartData().mPreLoc, null);
        }
    }

    public void setBaseActivity(BaseActivity activity) {
        mActivity = activity;

    }
}

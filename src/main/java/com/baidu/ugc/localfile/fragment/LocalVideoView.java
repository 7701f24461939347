/*
 * Shows the device's local videos in a four-column grid once storage read access is available,
 * loading them off the UI thread with a VideoLoadTask. onApplyData or a granted onRequestedResult
 * starts initData. The task callback in initData passes the loaded list to notifyUi, which either
 * builds the adapter and grid or shows the empty-state text. Item taps go through doClickReport,
 * which forwards this page's tabs to the SDK report callback when one is set.
 */
package com.baidu.ugc.localfile.fragment;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.baidu.ugc.R;
import com.baidu.ugc.UgcSdk;
import com.baidu.ugc.localfile.adapter.LocalVideoImageAdapter;
import com.baidu.ugc.localfile.entity.LocalEntity;
import com.baidu.ugc.localfile.entity.LocalVideoDes;
import com.baidu.ugc.localfile.listener.OnTaskResultListener;
import com.baidu.ugc.localfile.task.VideoLoadTask;
import com.baidu.ugc.localfile.widget.LocalVideoDecoration;

import java.util.ArrayList;

/**
 * Describe: 相册一级页面
 */
public class LocalVideoView extends BaseLoaclFileView {
    private LocalVideoImageAdapter mAdapter;
    RecyclerView mRecycleView;
    private ArrayList<LocalEntity> mVideoList = new ArrayList<>();
    VideoLoadTask mVideoLoadTask;
    TextView mNoVideoLayout;

    public LocalVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LocalVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Used when the view is built in code: keeps the calling page's tab and tag for reports and
     * sets this page's own fixed tab and tag.
     */
    public LocalVideoView(@NonNull Context context, String prePageTab, String prePageTag) {
        super(context);
        mPrePageTab = prePageTab;
        mPrePageTag = prePageTag;
        mPageTab = "video_album";
        mPageTag = "video_record";
    }

    @Override protected int getResourceView() {
        return R.layout.fragment_local_video;
    }

    @Override protected void onFindView(View view) {
        super.onFindView(view);
        mRecycleView = (RecyclerView) view.findViewById(R.id.local_video_item_recyclerView);
        mNoVideoLayout = (TextView) view.findViewById(R.id.no_video_layout);

    }

    @Override protected void onApplyData() {
        super.onApplyData();
        // Below API 23 storage access is granted at install, so data loads at once; on newer
        // versions loading happens here only if the permission is already granted, otherwise
        // onRequestedResult starts it later.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) { //表示6.0以下版本
            initData();
        } else {
            if (getContext().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
                initData();
            }
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // A task that is still running is left alone so repeated calls don't start a second query;
        // a finished or absent task is replaced by a new one.
        if (mVideoLoadTask != null && mVideoLoadTask.getStatus() == AsyncTask.Status.RUNNING) {
            return;
        }
        mVideoLoadTask = new VideoLoadTask(getContext(), new OnTaskResultListener() {
            @Override public void onResult(boolean success, String error, Object result) {
                // Failed loads and results that are not a list are dropped, leaving the view
                // unchanged.
                if (success && result != null && result instanceof ArrayList) {
                    notifyUi(result);
                }
            }
        });
        mVideoLoadTask.execute();
    }

    /**
     * 刷新视图
     *
     * @param result
     */
    private void notifyUi(Object result) {
        // The cast is unchecked; the callback has only checked that the result is an ArrayList.
        mVideoList = (ArrayList<LocalEntity>) result;

        if (mVideoList != null && mVideoList.size() > 0) {
            mVideoLoadTask.clearLogInfo();
            mNoVideoLayout.setVisibility(GONE);
            mRecycleView.setVisibility(VISIBLE);
            // The placeholder goes in at index 0, so the first grid cell is the LocalVideoDes
            // entry and every video shifts one position down.
            mVideoList.add(0, new LocalVideoDes());//占位空ui
            mAdapter = new LocalVideoImageAdapter(mContext, mVideoList, new LocalVideoImageAdapter.OnItemClick() {
                @Override public void onItemClick() {
                    doClickReport("album_video");
                }
            });
            GridLayoutManager manager = new GridLayoutManager(getContext(), 4);
            mRecycleView.addItemDecoration(new LocalVideoDecoration(4));
            mRecycleView.setLayoutManager(manager);
            // Items whose adapter view type is 1 take one of the four columns; every other type
            // spans all four and fills its own row.
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override public int getSpanSize(int position) {
                    return mAdapter.getItemViewType(position) == 1 ? 1 : 4;
                }
            });
            mRecycleView.setAdapter(mAdapter);
        } else {
            mRecycleView.setVisibility(GONE);
            // With no videos the grid is hidden, but the empty-state text is set and shown only
            // when the SDK callback is present.
            if (UgcSdk.getInstance().getUgcSdkCallback() != null) {
                mNoVideoLayout.setText(getContext().getString(R.string.local_video_no_video_des));
                mNoVideoLayout.setVisibility(VISIBLE);
            }
        }
    }

    private void doClickReport(String eventId) {
        // Reporting is skipped without a report callback; the event carries this page's tab, the
        // previous page's tab and the start data's mPreLoc.
        if (UgcSdk.getInstance().getUgcSdkReportCallback() != null) {
            UgcSdk.getInstance().getUgcSdkReportCallback().doClickReport(eventId, mPageTab, null, null,
                mPrePageTab, null, UgcSdk.getInstance().getStartData().mPreLoc, null);
        }
    }

    /**
     * Permission result hook: only a granted result loads data; a denial leaves the view as it is.
     */
    @Override public void onRequestedResult(boolean results) {
        if (results) {
            initData();
        }
    }
}

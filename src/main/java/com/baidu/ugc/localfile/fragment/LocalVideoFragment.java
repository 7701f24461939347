/*
 * Fragment for local videos. It starts a VideoLoadTask once storage read permission is granted,
 * either already at onApplyData or later through onRequestedResult. Successful list results are
 * passed to notifyUi. On destroy, any non-empty log text the task gathered is sent through the SDK
 * report callback.
 */
package com.baidu.ugc.localfile.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.ugc.R;
import com.baidu.ugc.UgcSdk;
import com.baidu.ugc.localfile.adapter.LocalVideoImageAdapter;
import com.baidu.ugc.localfile.base.BaseLocalFileFragment;
import com.baidu.ugc.localfile.entity.LocalEntity;
import com.baidu.ugc.localfile.listener.OnTaskResultListener;
import com.baidu.ugc.localfile.task.VideoLoadTask;

import java.util.ArrayList;

public class LocalVideoFragment extends BaseLocalFileFragment{

    private LocalVideoImageAdapter mAdapter;
    RecyclerView mRecycleView;
    TextView mNoVideoLayout;
    private ArrayList<LocalEntity> mVideoList = new ArrayList<>();
    VideoLoadTask mVideoLoadTask;

    /**
     * Returns a new fragment with an empty argument bundle.
     */
    public static BaseLocalFileFragment getInstance() {
        Bundle bundle = new Bundle();
        LocalVideoFragment localVideoFragment = new LocalVideoFragment();
        localVideoFragment.setArguments(bundle);
        return localVideoFragment;
    }

    @Override
    protected int getContentResId() {
        return R.layout.fragment_local_video;
    }

    @Override
    protected void onQueryArguments() {
        super.onQueryArguments();
        getArguments();
    }

    @Override
    protected void onFindView(View view) {
        mRecycleView = view.findViewById(R.id.local_video_item_recyclerView);
        mNoVideoLayout = view.findViewById(R.id.no_video_layout);
    }

    @Override
    protected void onApplyData() {
        super.onApplyData();
        // checkSelfPermission needs API 23. Without it, or without the permission, loading waits
        // for onRequestedResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && getActivity().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            initData();
        }
        // Set after the load may have started; these values are read later by the click and
        // destroy reports.
        mPageTab = "video_album";
        mPrePageTab = "video_record";
    }

    public void initData(){
        // A running task is kept. A finished or missing one is replaced, since an AsyncTask can
        // execute only once.
        if(mVideoLoadTask != null && mVideoLoadTask.getStatus() == AsyncTask.Status.RUNNING){
            return;
        }
        mVideoLoadTask = new VideoLoadTask(getActivity(), new OnTaskResultListener() {
            @Override
            public void onResult(boolean result, String msg, Object obj) {
                // Only a successful, non-null ArrayList result is passed on.
                if(result && obj != null){
                    if (obj instanceof ArrayList) {
                        notifyUi(obj);
                    }
                }
            }
        });
        mVideoLoadTask.execute();
    }

    private void notifyUi(Object obj) {
    }

    private void doClickReport(String albumVideo) {
        if (UgcSdk.getInstance().getUgcSdkReportCallback() != null) {
            UgcSdk.getInstance().getUgcSdkReportCallback().doClickReport(albumVideo, mPageTab, null, null, mPrePageTab, null, UgcSdk.getInstance().getStartData().mPreLoc, null);
        }
    }

    @Override
    public void onDestroy() {
        // Reports only when a task exists and its log text is non-empty, and does so before the
        // superclass teardown.
        if (mVideoLoadTask != null) {
            String logInfo = mVideoLoadTask.getLogInfo();
            if (!TextUtils.isEmpty(logInfo)) {
                if (UgcSdk.getInstance().getUgcSdkReportCallback() != null) {
                    UgcSdk.getInstance().getUgcSdkReportCallback().doReport(50, mPageTab, mPageTag, mPrePageTab, mPrePageTag, UgcSdk.getInstance().getStartData().mPreLoc, null, String.valueOf(1213), logInfo, null, null);
                }
            }
        }
        super.onDestroy();
    }

    @Override
    public void onRequestedResult(boolean result) {
        super.onRequestedResult(result);
        // A grant starts the load; a denial leaves the page unchanged.
        if (result) {
            initData();
        }
    }
}

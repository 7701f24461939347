/*
 * Shows local images in a four-column grid and keeps up to MAX_SELECT_IMAGE_COUNT selected items.
 * Loading starts in onApplyData when storage read permission is already granted, or in
 * onRequestedResult after a grant. An ImageLoadTask gathers the images, and its callback either
 * builds the adapter or shows an empty-state message. Item clicks update the selection list, push
 * it to the adapter, and tell the hosting activity when it implements OnSelectImageClickListener.
 * On destroy, any log text the task collected is sent through the SDK report callback.
 */
package com.baidu.ugc.localfile.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.ugc.R;
import com.baidu.ugc.UgcSdk;
import com.baidu.ugc.localfile.adapter.LocalImageAdapter;
import com.baidu.ugc.localfile.base.BaseLocalFileFragment;
import com.baidu.ugc.localfile.entity.LocalAlbumInfo;
import com.baidu.ugc.localfile.entity.LocalEntity;
import com.baidu.ugc.localfile.listener.OnTaskResultListener;
import com.baidu.ugc.localfile.task.ImageLoadTask;
import com.baidu.ugc.localfile.widget.LocalImageDecoration;
import com.baidu.ugc.ui.activity.BaseFragmentActivity;
import com.baidu.ugc.utils.MToast;
import com.baidu.ugc.utils.ResourceReader;

import java.util.ArrayList;

public class LocalImageFragment extends BaseLocalFileFragment implements LocalImageAdapter.OnItemClick{
    /**
     * Adding is allowed while fewer than 10 are selected, so the tenth item is accepted and the
     * eleventh is refused.
     */
    public static final int MAX_SELECT_IMAGE_COUNT = 10;
    private LocalImageAdapter mAdapter;

    RecyclerView mRecycleView;
    TextView mNoVideoLayout;
    private ArrayList<LocalEntity> mVideoList = new ArrayList<>();
    ImageLoadTask mVideoLoadTask;

    /**
     * Selected items in click order; the adapter is handed this same list after each change.
     */
    private ArrayList<LocalAlbumInfo> mLocalImageInfoList = new ArrayList<>();

    private OnSelectImageClickListener mOnSelectImageClickListener;

    public interface OnSelectImageClickListener{
        void onSelectImageClick(LocalAlbumInfo localAlbumInfo);
    }

    /**
     * Returns a new fragment with an empty argument bundle.
     */
    public static BaseLocalFileFragment getInstance() {
        Bundle bundle = new Bundle();
        LocalImageFragment localVideoFragment = new LocalImageFragment();
        localVideoFragment.setArguments(bundle);
        return localVideoFragment;
    }

    @Override
    protected int getContentResId() {
        return R.layout.fragment_local_image;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Clicks are forwarded only when the host activity implements the interface; otherwise the
        // listener stays null.
        if(activity instanceof OnSelectImageClickListener){
            mOnSelectImageClickListener=(OnSelectImageClickListener) activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
        // checkSelfPermission exists only from API 23. On older versions, or without the
        // permission, no load starts here, and loading waits for onRequestedResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && getActivity().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            initData();
        }
        // These values are read by doClickReport and by the onDestroy report.
        mPageTab = "video_album";
        mPrePageTab = "video_record";
    }

    public void initData(){
        // A running task is left alone. Otherwise a new task replaces the old one, since an
        // AsyncTask can execute only once.
        if(mVideoLoadTask != null && mVideoLoadTask.getStatus() == AsyncTask.Status.RUNNING){
            return;
        }
        mVideoLoadTask = new ImageLoadTask(getActivity(), new OnTaskResultListener() {
            @Override
            public void onResult(boolean result, String msg, Object obj) {
                if(result && obj != null){
                    if (obj instanceof ArrayList) {
                        notifyUi(obj);
                    }
                }
            }
        });
        mVideoLoadTask.execute();
    }

    @Override
    protected void onBindListener() {
        super.onBindListener();
    }

    private void notifyUi(Object obj) {
        mVideoList = (ArrayList<LocalEntity>) obj;
        if(mVideoList != null && mVideoList.size() > 0){
            // clearLogInfo is called only when items were found; onDestroy sends log text only
            // when it is non-empty.
            mVideoLoadTask.clearLogInfo();
            mNoVideoLayout.setVisibility(View.GONE);
            mRecycleView.setVisibility(View.VISIBLE);

            mAdapter = new LocalImageAdapter((BaseFragmentActivity) getActivity(),mVideoList,this);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(),4);
            mRecycleView.addItemDecoration(new LocalImageDecoration(4));
            mRecycleView.setLayoutManager(gridLayoutManager);
            mRecycleView.setAdapter(mAdapter);
        } else {
            mRecycleView.setVisibility(View.GONE);
            String desc = "";
            // The empty-state text is filled with the SDK's minimum and maximum photo time limits.
            // It is shown only when an SDK callback is set; otherwise the grid is hidden and
            // nothing replaces it.
            if(UgcSdk.getInstance().getUgcSdkCallback() != null){
                desc = String.format("%s", String.format(getActivity().getString(R.string.local_video_no_video_des), UgcSdk.getInstance().getMinPhotoTimeLimit(), UgcSdk.getInstance().getMaxPhotoTimeLimit()));
                mNoVideoLayout.setText(desc);
                mNoVideoLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onItemClick(LocalAlbumInfo localAlbumInfo) {
        if(localAlbumInfo == null){
            return;
        }
        // Every non-null click is reported, including a selection that is then refused.
        doClickReport("album_video");
        // isSelected is read as the item's new state. If it is selected and fewer than 10 are
        // chosen, it is appended. If it is selected at 10, the limit toast is shown, the flag is
        // reset and the grid redrawn, and the method returns without notifying the listener. If it
        // is unselected, it is removed.
        if(localAlbumInfo.isSelected && mLocalImageInfoList.size() < MAX_SELECT_IMAGE_COUNT){
            mLocalImageInfoList.add(localAlbumInfo);
            mAdapter.setSelecteVideoList(mLocalImageInfoList);
        }else if(localAlbumInfo.isSelected){
            MToast.showToastMessage(String.format(ResourceReader.getString(R.string.ugc_local_max_image),MAX_SELECT_IMAGE_COUNT),
                    Toast.LENGTH_LONG, Gravity.CENTER);
            localAlbumInfo.isSelected = false;
            mAdapter.notifyDataSetChanged();
            return;
        }else{
            mLocalImageInfoList.remove(localAlbumInfo);
            mAdapter.setSelecteVideoList(mLocalImageInfoList);
        }
        // The listener receives the clicked item both when it was added and when it was removed.
        if(mOnSelectImageClickListener != null && mLocalImageInfoList.size() <=MAX_SELECT_IMAGE_COUNT){
            mOnSelectImageClickListener.onSelectImageClick(localAlbumInfo);
        }
    }


    /**
     * Reports the click with this page's tab, the previous tab, and the previous location from the
     * SDK start data.
     */
    private void doClickReport(String albumVideo) {
        if (UgcSdk.getInstance().getUgcSdkReportCallback() != null) {
            UgcSdk.getInstance().getUgcSdkReportCallback().doClickReport(albumVideo, mPageTab, null, null, mPrePageTab, null, UgcSdk.getInstance().getStartData().mPreLoc, null);
        }
    }

    @Override
    public void onDestroy() {
        // Sends the task's log text only when it is non-empty, and does so before the superclass
        // teardown.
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
        if (result) {
            initData();
        }
    }


}

/*
 * View-based image picker that inflates the same layout as LocalImageFragment, fills a four-column
 * grid from an ImageLoadTask, and keeps up to ten selected items. Construction runs the base
 * hooks, so onApplyData can start the load inside super(context), before this constructor assigns
 * the page identifiers. Loading otherwise begins from onRequestedResult after a permission grant.
 * Clicks update the selection, refresh the adapter, and notify a listener supplied through
 * setOnSelectImageClickListener.
 */
package com.baidu.ugc.localfile.fragment;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.ugc.R;
import com.baidu.ugc.UgcSdk;
import com.baidu.ugc.localfile.adapter.LocalImageAdapter;
import com.baidu.ugc.localfile.entity.LocalAlbumInfo;
import com.baidu.ugc.localfile.entity.LocalEntity;
import com.baidu.ugc.localfile.listener.OnTaskResultListener;
import com.baidu.ugc.localfile.task.ImageLoadTask;
import com.baidu.ugc.localfile.widget.LocalImageDecoration;
import com.baidu.ugc.utils.MToast;
import com.baidu.ugc.utils.ResourceReader;

import java.util.ArrayList;

public class LocalImageView extends BaseLoaclFileView implements LocalImageAdapter.OnItemClick{
    public static final int MAX_SELECT_IMAGE_COUNT = 10;
    private LocalImageAdapter mAdapter;

    RecyclerView mRecycleView;
    TextView mNoVideoLayout;
    /**
     * This initializer runs after super() returns, which replaces anything set during the base
     * hooks. The task's callback still assigns the list later.
     */
    private ArrayList<LocalEntity> mVideoList = new ArrayList<>();
    /**
     * Has no initializer, so a task assigned by initData during super() is still held once
     * construction ends.
     */
    ImageLoadTask mVideoLoadTask;

    /**
     * Items in selection order, at most MAX_SELECT_IMAGE_COUNT; the adapter is handed this list
     * after each change.
     */
    private ArrayList<LocalAlbumInfo> mLocalImageInfoList = new ArrayList<>();

    private LocalImageFragment.OnSelectImageClickListener mOnSelectImageClickListener;


    /**
     * The page values are assigned after the base constructor's hooks have run, so they are in
     * place for click reports but not during onApplyData.
     */
    public LocalImageView(@NonNull Context context, String prePageTab, String prePageTag) {
        super(context);
        this.mPrePageTab = prePageTab;
        this.mPrePageTag = prePageTag;
        mPageTab = "video_album";
        mPageTag = "video_record";
    }

    /**
     * The view takes its listener only from this setter; without it, selections stay within the
     * view.
     */
    public void setOnSelectImageClickListener(LocalImageFragment.OnSelectImageClickListener listener) {
        this.mOnSelectImageClickListener = listener;
    }

    @Override
    protected int getResourceView() {
        return R.layout.fragment_local_image;
    }

    @Override
    protected void onFindView(View rootView) {
        mRecycleView = rootView.findViewById(R.id.local_video_item_recyclerView);
        mNoVideoLayout = rootView.findViewById(R.id.no_video_layout);
    }

    @Override
    protected void onApplyData() {
        super.onApplyData();
        // Below API 23, or without read permission, no load starts during construction.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && mContext.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            initData();
        }
    }

    private void initData(){
        // A running task is kept; otherwise a new one replaces it, because an AsyncTask can
        // execute only once.
        if(mVideoLoadTask != null && mVideoLoadTask.getStatus() == AsyncTask.Status.RUNNING){
            return;
        }
        mVideoLoadTask = new ImageLoadTask(mContext, new OnTaskResultListener() {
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

    private void notifyUi(Object obj) {
        mVideoList = (ArrayList<LocalEntity>) obj;
        if(mVideoList != null && mVideoList.size() > 0){
            // The task's log text is cleared only when at least one image was found.
            mVideoLoadTask.clearLogInfo();
            mNoVideoLayout.setVisibility(View.GONE);
            mRecycleView.setVisibility(View.VISIBLE);
            // The adapter is built with the plain Context given to the constructor.
            mAdapter = new LocalImageAdapter(mContext,mVideoList,this);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext,4);
            mRecycleView.addItemDecoration(new LocalImageDecoration(4));
            mRecycleView.setLayoutManager(gridLayoutManager);
            mRecycleView.setAdapter(mAdapter);
        } else {
            mRecycleView.setVisibility(View.GONE);
            String desc = "";
            // The empty-state text, filled with the SDK's minimum and maximum photo time limits,
            // appears only when an SDK callback is set.
            if(UgcSdk.getInstance().getUgcSdkCallback() != null){
                desc = String.format("%s", String.format(mContext.getString(R.string.local_video_no_video_des), UgcSdk.getInstance().getMinPhotoTimeLimit(), UgcSdk.getInstance().getMaxPhotoTimeLimit()));
                mNoVideoLayout.setText(desc);
                mNoVideoLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onRequestedResult(boolean result) {
        // Only a grant starts loading; a denial changes nothing.
        if (result) {
            initData();
        }
    }

    @Override
    public void onItemClick(LocalAlbumInfo localAlbumInfo) {
        if(localAlbumInfo == null){
            return;
        }
        // Every non-null click is reported before the selection rules are applied.
        doClickReport("album_video");
        // Same rule as the fragment: selected with fewer than 10 chosen appends the item; selected
        // at 10 shows the toast, clears the flag, redraws and returns early; unselected removes
        // the item.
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
        // Reached for additions and removals alike, never for a refused selection.
        if(mOnSelectImageClickListener != null && mLocalImageInfoList.size() <=MAX_SELECT_IMAGE_COUNT){
            mOnSelectImageClickListener.onSelectImageClick(localAlbumInfo);
        }
    }

    /**
     * Sends the click with this view's tab, the previous tab, and the SDK start data's previous
     * location.
     */
    private void doClickReport(String albumVideo) {
        if (UgcSdk.getInstance().getUgcSdkReportCallback() != null) {
            UgcSdk.getInstance().getUgcSdkReportCallback().doClickReport(albumVideo, mPageTab, null, null, mPrePageTab, null, UgcSdk.getInstance().getStartData().mPreLoc, null);
        }
    }

}

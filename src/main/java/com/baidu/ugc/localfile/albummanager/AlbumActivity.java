/*
 * Shows the user's local albums in a four-column grid after making sure storage read permission is
 * granted. When permission is already held, onCreate shows a cached list from AlbumDataManager and
 * also starts an AlbumLoadTask whose successful result replaces it through notifyUi. Otherwise a
 * permission request is made, and onRequestPermissionsResult either starts loading or handles the
 * denial. A denial closes the screen, unless the system will no longer show the prompt; in that
 * case a dialog offers to open the settings page. Page tags read from the intent feed every click
 * and auth report, and the load task's log is reported in onDestroy.
 */
package com.baidu.ugc.localfile.albummanager;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.baidu.ugc.R;
import com.baidu.ugc.UgcSdk;
import com.baidu.ugc.feature.authority.AuthoritySharedPreferences;
import com.baidu.ugc.feature.authority.util.PermissionSettingUtils;
import com.baidu.ugc.localfile.adapter.LocalAlbumImageAdapter;
import com.baidu.ugc.localfile.entity.LocalAlbumInfo;
import com.baidu.ugc.localfile.listener.OnTaskResultListener;
import com.baidu.ugc.localfile.task.AlbumLoadTask;
import com.baidu.ugc.localfile.widget.LocalVideoDecoration;
import com.baidu.ugc.ui.activity.BaseActivity;
import com.baidu.ugc.ui.module.MyImageView;
import com.baidu.ugc.ui.module.ShootErrorDialog;
import com.baidu.ugc.utils.MToast;

import java.util.ArrayList;

/**
 * Uses the page-tag fields inherited from BaseActivity for all reports.
 */
public class AlbumActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView mRecycleView;
    private LocalAlbumImageAdapter mAdapter;
    private MyImageView mCancel;
    /**
     * Replaced wholesale by each notifyUi call; it is never appended to.
     */
    private ArrayList<LocalAlbumInfo> mVideoList = new ArrayList<LocalAlbumInfo>();
    private TextView mNoVideoLayout;
    /**
     * Kept so initData can avoid starting a second load while one is running, and so onDestroy can
     * read its log.
     */
    AlbumLoadTask mVideoLoadTask;
    private static final String TAG = "AlbumActivity";

    /**
     * Request code matched in onRequestPermissionsResult; results with any other code are ignored.
     */
    private static final int PERMISSIONS_CODE = 1;
    /**
     * Set by refreshAuthorityStorageHint: false means the system prompt will not appear again, so
     * a denial shows the settings dialog instead of just closing.
     */
    private boolean mStoragePermissionHint = true; // 文件读取
    /**
     * Tab value used for every auth-related click report on this screen.
     */
    private static final String AUTH_TAB = "video_record";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_video);
        // launchActivity sets "pretab" and "preloc" but no "type", so on that path the type read
        // below is null.
        mPagePreTab = getIntent().getStringExtra("pretab");
        mPagePreLoc = getIntent().getStringExtra("preloc");
        String type = getIntent().getStringExtra("type");
        mPageTab = "video_album";
        // android 6.0 动态授权
        if (isGrantExternalRW(getActivity())) {
            initData();
            // The cached list is shown right away; the load task started just above may later
            // replace it with fresh data.
            notifyUi(AlbumDataManager.getInstance().getSelectedList(type));
        } else {
            // Reaching here means the permission prompt is pending, so nothing is shown yet.
            if (UgcSdk.getInstance().getUgcSdkReportCallback() != null) {
                UgcSdk.getInstance().getUgcSdkReportCallback().doClickReport("auth_album_unopened", AUTH_TAB, mPageTag, mPagePreTab, null, mPagePreTag, mPagePreLoc,  null);
            }
        }

    }

    @Override
    protected void onFindView() {
        super.onFindView();
        mRecycleView = (RecyclerView) findViewById(R.id.local_video_item_recyclerView);
        mCancel = (MyImageView) findViewById(R.id.local_video_cancel);
        mNoVideoLayout = (TextView)findViewById(R.id.no_video_layout);
    }

    @Override
    protected void onBindListener() {
        mCancel.setOnClickListener(this);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // A finished or pending task is replaced with a new one; only a running task blocks a
        // reload.
        if (mVideoLoadTask != null && mVideoLoadTask.getStatus() == AsyncTask.Status.RUNNING) {
            return;
        }
        mVideoLoadTask = new AlbumLoadTask(this, new OnTaskResultListener() {
            @Override
            public void onResult(boolean success, String msg, Object obj) {
                // Failures and non-list results are ignored, which leaves whatever is already on
                // screen.
                if (success) {
                    if (null != obj && obj instanceof ArrayList) {
                        notifyUi(obj);
                    }
                }
            }
        });
        mVideoLoadTask.execute();
    }

    private void notifyUi(Object obj) {
        // 加载视频信息
        mVideoList = (ArrayList<LocalAlbumInfo>)obj;
        if (mVideoList != null && mVideoList.size() > 0) {
            mNoVideoLayout.setVisibility(View.GONE);
            mRecycleView.setVisibility(View.VISIBLE);
            mAdapter = new LocalAlbumImageAdapter(this, mVideoList, new LocalAlbumImageAdapter.OnItemClick() {
                @Override
                public void onItemClick() {
                }
            });
            // Each call to notifyUi builds a new adapter and layout manager with four columns.
            final int spanCount = 4;
            final GridLayoutManager layoutManager = new GridLayoutManager(this, spanCount);
            LocalVideoDecoration localVideoDecoration = new LocalVideoDecoration(spanCount);
            mRecycleView.addItemDecoration(localVideoDecoration);
            mRecycleView.setLayoutManager(layoutManager);
            /* 设置不同的模版 */
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int spanSize = 1;
                    if(mAdapter.getItemViewType(position)==1){
                        spanSize = 1;
                    }else {
                        spanSize = spanCount;
                    }
                    return spanSize;
                }
            });
            mRecycleView.setAdapter(mAdapter);
        } else {
            mRecycleView.setVisibility(View.GONE);
            if (UgcSdk.getInstance().getUgcSdkCallback() != null) {
                mNoVideoLayout.setText(String.format(mContext.getString(R.string.local_video_no_video_des),
                        UgcSdk.getInstance().getMinPhotoTimeLimit(), UgcSdk.getInstance().getMaxPhotoTimeLimit()));
                mNoVideoLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The cancel button reports "back" and closes the screen.
        if (id == R.id.local_video_cancel) {
            doClickReport("back");
            finish();
        }
    }

    /**
     * Tag, pre-tag and pre-location come from the SDK start data rather than from the intent
     * extras.
     */
    private void doClickReport(String cmd){
        if (UgcSdk.getInstance().getUgcSdkReportCallback() != null) {
            UgcSdk.getInstance().getUgcSdkReportCallback().doClickReport(cmd, mPageTab,
                    null, null, mPagePreTab, null, UgcSdk.getInstance().getStartData().mPreLoc, null);
        }
    }

    public boolean isGrantExternalRW(Activity activity) {

        // Below API 23 the permission counts as granted at install, so this returns true without
        // checking.
        if (Build.VERSION.SDK_INT >= 23 && activity.checkSelfPermission(
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            // The request is asynchronous, and the user's answer arrives in
            // onRequestPermissionsResult with PERMISSIONS_CODE.
            activity.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSIONS_CODE);

            if (UgcSdk.getInstance().getUgcSdkReportCallback() != null) {
                UgcSdk.getInstance().getUgcSdkReportCallback().doOtherKeyReport(
                        "display", "auth_album_popup",
                        mPageTab, null, null, mPagePreTab,
                        null, UgcSdk.getInstance().getStartData().mPreLoc, null);
            }

            // False tells onCreate to skip loading until the permission result arrives.
            return false;
        }

        return true;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case PERMISSIONS_CODE: {
                // Permissions and results are parallel arrays, so index i pairs each name with its
                // grant state.
                for (int i = 0; i < permissions.length; i++) {
                    String permission = permissions[i];
                    int result = grantResults[i];
                    if (permission.equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        if (result == PackageManager.PERMISSION_GRANTED) {
                            // 之前未授权
                            if (UgcSdk.getInstance().getUgcSdkReportCallback() != null) {
                                // The stored album flag holds the previous outcome, so false
                                // reports "reallow" and true reports "allow".
                                if (!AuthoritySharedPreferences.getAuthorityAlbumResult()) {
                                    UgcSdk.getInstance().getUgcSdkReportCallback().doClickReport("auth_album_reallow", AUTH_TAB, mPageTag, null, mPagePreTab, mPagePreTag, mPagePreLoc, null);
                                } else { // 已经授权
                                    UgcSdk.getInstance().getUgcSdkReportCallback().doClickReport("auth_album_allow", AUTH_TAB, mPageTag, null, mPagePreTab, mPagePreTag, mPagePreLoc, null);
                                }
                            }
                            // 记录授权结果
                            AuthoritySharedPreferences.setAuthorityAlbumResult(true);
                            // Granting starts a fresh load; unlike onCreate, no cached list is
                            // shown first.
                            initData();
                        } else {
                            // 打点日志授权被拒绝
                            if (UgcSdk.DEBUG) {
                                Log.d(TAG, "授权失败,退出界面");
                            }
                            if (UgcSdk.getInstance().getUgcSdkReportCallback() != null) {
                                // As with the grant path, a previous false reports "redeny" and a
                                // previous true reports "deny".
                                if (!AuthoritySharedPreferences.getAuthorityAlbumResult()) {
                                    UgcSdk.getInstance().getUgcSdkReportCallback().doClickReport("auth_album_redeny", AUTH_TAB, mPageTag, null, mPagePreTab, mPagePreTag, mPagePreLoc, null);
                                } else { // 已经授权
                                    UgcSdk.getInstance().getUgcSdkReportCallback().doClickReport("auth_album_deny", AUTH_TAB, mPageTag, null, mPagePreTab, mPagePreTag, mPagePreLoc, null);
                                }
                            }
                            // 记录授权结果
                            AuthoritySharedPreferences.setAuthorityAlbumResult(false);
                            // 记录权限授权状态
                            refreshAuthorityStorageHint(permission);
                            // After refreshAuthorityStorageHint, false means the system prompt is
                            // suppressed, so the only way forward is the settings page.
                            if (!mStoragePermissionHint) {
                                // 申请权限被拒绝了，则弹窗去授权
                                ShootErrorDialog dialog = new ShootErrorDialog(getActivity());
                                dialog.setDialogTitle(R.string.storage_error_title).
                                        setMessage(R.string.storage_error_message).
                                        setNegativeButton(R.string.shoot_error_cancel_string, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Cancelling the dialog closes the screen.
                                                finish();
                                            }
                                        })
                                        .setPositiveButton(R.string.storage_error_ok_string, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // If the settings page cannot be opened, a toast is
                                                // shown and the dialog's own behaviour decides
                                                // whether it stays.
                                                boolean result = PermissionSettingUtils.gotoPermissionSetting(mContext);
                                                if (!result) {
                                                    MToast.showToastMessage(mContext.getResources().getString(R.string.ugc_capture_no_permission_toast_str));
                                                }
                                            }
                                        });
                                dialog.show();
                            } else {
                                // An ordinary denial, where the prompt can still reappear, just
                                // closes the screen.
                                finish();
                            }
                        }
                    }
                }
                break;
            }
            default:
                break;
        }

    }

    /**
     * The stored storage flag marks that a rationale was once due, which means the user has denied
     * before.
     */
    private void refreshAuthorityStorageHint(String permission) {
        boolean storageAuthResult = AuthoritySharedPreferences.getAuthorityStorageResult();
        boolean storageShoudShow = ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permission);
        // Example sequence: on the first denial, the rationale is true, so the flag is stored and
        // the hint stays true, and the screen closes. On a later denial with "don't ask again",
        // the rationale is false and the flag is true, so the hint becomes false and the dialog
        // shows.
        if (storageAuthResult && !storageShoudShow) {
            // 第二次申请（权限申请过）但选择了不再提醒
            mStoragePermissionHint = false;
        } else {
            // The flag is only ever set to true here, never cleared, so one earlier rationale is
            // enough for later "don't ask again" detection.
            if (storageShoudShow) {
                AuthoritySharedPreferences.setAuthorityStorageResult(storageShoudShow);
            }
            mStoragePermissionHint = true;
        }
    }

    @Override
    protected void onDestroy() {
        // 上报相册加载日志
        if (null != mVideoLoadTask){
            String logInfo = mVideoLoadTask.getLogInfo();
            if (!TextUtils.isEmpty(logInfo)) {
                if (UgcSdk.getInstance().getUgcSdkReportCallback() != null) {
                    UgcSdk.getInstance().getUgcSdkReportCallback().doReport(50,
                            getPageTab(), getPageTag(), getPreTab(), getPreTag(), getPreLoc(), null,
                            String.valueOf(1213), logInfo, null, null);
                }
            }
        }

        super.onDestroy();
    }

    /**
     * Callers that are not a BaseActivity get FLAG_ACTIVITY_NEW_TASK added to the intent; the
     * extras become the pre-tab and pre-location read in onCreate.
     */
    public static void launchActivity(Activity activity) {
        Intent intent = new Intent(activity, AlbumActivity.class);
        if (!(activity instanceof BaseActivity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("pretab", "video_record");
        intent.putExtra("preloc", UgcSdk.getInstance().getStartData().mPreLoc);
        activity.startActivity(intent);
    }
}

/*
 * Lets the user pick local videos or photos in a two-page pager and turns a photo selection into a
 * draft for the photo-to-video preview. The tab labels follow the pager through pageSelected, and
 * the next bar is shown only while page 1 is current. Photo clicks from the image page add items
 * to or remove them from mLocalImageInfoList, and changeLocalList mirrors that list in the next
 * button. Tapping next shows a loading dialog and runs onNext on an IO thread, which copies the
 * photos into the draft folder, saves the draft, starts the preview and dismisses the dialog on
 * the main thread. Cancel and back run resetDraftData, and the storage permission result is passed
 * to every page view and reported.
 */
package com.baidu.ugc.localfile;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.ugc.R;
import com.baidu.ugc.UgcSdk;
import com.baidu.ugc.UgcStartDataManager;
import com.baidu.ugc.drafs.DraftManager;
import com.baidu.ugc.drafs.model.VideoDraftBean;
import com.baidu.ugc.editvideo.record.entity.EffectInfo;
import com.baidu.ugc.feature.authority.AuthoritySharedPreferences;
import com.baidu.ugc.feature.authority.util.PermissionSettingUtils;
import com.baidu.ugc.localfile.adapter.LocalFileViewAdapter;
import com.baidu.ugc.localfile.albummanager.AlbumDataManager;
import com.baidu.ugc.localfile.entity.LocalAlbumInfo;
import com.baidu.ugc.localfile.entity.LocalAlbumListInfo;
import com.baidu.ugc.localfile.fragment.BaseLoaclFileView;
import com.baidu.ugc.localfile.fragment.LocalImageFragment;
import com.baidu.ugc.localfile.fragment.LocalImageView;
import com.baidu.ugc.localfile.fragment.LocalVideoView;
import com.baidu.ugc.ui.activity.BaseActivity;
import com.baidu.ugc.ui.activity.UgcVideoPreviewActivity;
import com.baidu.ugc.ui.dialog.SchemaLoadingDialog;
import com.baidu.ugc.ui.manager.EffectInfoManager;
import com.baidu.ugc.ui.manager.UgcFileManager;
import com.baidu.ugc.ui.module.ShootErrorDialog;
import com.baidu.ugc.ui.widget.TabTextView;
import com.baidu.ugc.utils.FileUtils;
import com.baidu.ugc.utils.ListUtils;
import com.baidu.ugc.utils.MToast;
import com.baidu.ugc.utils.ResourceReader;
import com.baidu.ugc.utils.SafeHandler;

import common.executor.ThreadPool;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 本地视频选择器
 * 
 */
public class LocalVideoActivity extends BaseActivity
        implements View.OnClickListener, LocalImageFragment.OnSelectImageClickListener {

    /**
     * Used only for the debug log written when the storage permission is denied.
     */
    private static final String TAG = "VideoListActivityTag";
    private RelativeLayout mNextRoot;
    private TextView mNextView;
    private ImageView mCancel;
    private TabTextView mVideoTV;
    private TabTextView mImageTV;
    private TabTextView mAlbumTV;
    private ViewPager mViewPager;
    private SchemaLoadingDialog mDialog;

    /**
     * Sent as "pretab" by launchActivity and used as the tab value in every authorization report
     * below.
     */
    private static final String AUTH_TAB = "video_record";
    /**
     * onRequestPermissionsResult ignores any result whose request code differs from this one.
     */
    private static final int PERMISSIONS_CODE = 1;
    private LocalFileViewAdapter mAdapter;
    /**
     * Set by refreshAuthorityStorageHint; false means the system will not prompt again, so a
     * denial opens the settings dialog instead of closing the page.
     */
    private boolean mStoragePermissionHint = true;// 是否提示存储权限
    /**
     * Selected photos in the order they were picked; onNext uses index 0 as the cover and casts
     * this list to ArrayList, which holds because it is created as one.
     */
    private List<LocalAlbumInfo> mLocalImageInfoList = new ArrayList<>();

    /**
     * Page views in pager order, 0 for videos and 1 for images; each is cast to BaseLoaclFileView
     * when the permission result arrives.
     */
    List<FrameLayout> mViewList = new ArrayList<FrameLayout>();

    /**
     * Key for the selection in AlbumDataManager, the type written into the draft's album JSON and
     * the type passed to the preview page.
     */
    public static final String TYPE_LOCAL_IMAGES = "local_images";// 图片转视频

    /**
     * Target folder for copied photos, resolved on the first onNext and reused on later taps.
     */
    private File mFolder;

    /**
     * 启动本地视频页面
     */
    public static void launchActivity(Context context) {
        // Starting an activity from a context that is not an activity needs
        // FLAG_ACTIVITY_NEW_TASK, so the flag is added unless the caller is a BaseActivity.
        Intent intent = new Intent(context, LocalVideoActivity.class);
        if (!(context instanceof BaseActivity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("pretab", AUTH_TAB);
        intent.putExtra("preloc", UgcSdk.getInstance().getStartData().mPreLoc);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_file);
        mPagePreTab = getIntent().getStringExtra("pretab");
        mPagePreLoc = getIntent().getStringExtra("preloc");
        mPageTab = "video_album";
        // isGrantExternalRW also issues the permission request when it returns false, so
        // "auth_album_unopened" is reported only when a request has just been sent; the answer
        // arrives later in onRequestPermissionsResult.
        if (!isGrantExternalRW(getActivity()) && UgcSdk.getInstance().getUgcSdkReportCallback() != null) {
            // 为UBC上报跳转相册授权页面
            UgcSdk.getInstance().getUgcSdkReportCallback().doClickReport("auth_album_unopened",
                    AUTH_TAB, mPageTag, mPagePreTab, null, mPagePreTag, mPagePreLoc, null);
        }
        applyTint();
    }

    @Override
    protected void onFindView() {
        super.onFindView();
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        mCancel = (ImageView) findViewById(R.id.local_video_cancel);
        mVideoTV = (TabTextView) findViewById(R.id.local_video_tv);
        mImageTV = (TabTextView) findViewById(R.id.local_image_tv);
        mAlbumTV = (TabTextView) findViewById(R.id.local_album_tv);
        mNextView = (TextView) findViewById(R.id.local_file_next_tv);
        mNextRoot = (RelativeLayout) findViewById(R.id.local_file_next_rl);
    }

    @Override
    protected void onApplyData() {
        super.onApplyData();
        // Page 0, the video list.
        mViewList.add(new LocalVideoView(getActivity(), mPagePreTab, mPagePreTag));
        // page 1, the images page: the photos chosen there make a photo video (onNext)
        LocalImageView images = new LocalImageView(getActivity(), mPagePreTab, mPagePreTag);
        images.setOnSelectImageClickListener(this);
        mViewList.add(images);

        // The adapter uses this list as given, so the insertion order above decides the indexes
        // used by the tabs, getTag and the next bar.
        mAdapter = new LocalFileViewAdapter(mViewList);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(0);

        // Next stays disabled and drawn pressed until changeLocalList sees a selection;
        // pageSelected(0) marks the video tab directly instead of relying on the page listener,
        // and the bar starts hidden because page 0 comes first.
        mNextView.setClickable(false);
        mNextView.setPressed(true);
        pageSelected(0);
        mNextRoot.setVisibility(View.GONE);
    }

    @Override
    protected void onBindListener() {
        mCancel.setOnClickListener(this);
        mVideoTV.setOnClickListener(this);
        mImageTV.setOnClickListener(this);
        mAlbumTV.setOnClickListener(this);
        mNextView.setOnClickListener(this);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                pageSelected(position);
                // Only the photo page needs the next bar; any other page hides it.
                if (position == 1) {
                    mNextRoot.setVisibility(View.VISIBLE);
                } else {
                    mNextRoot.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.local_video_cancel) {
            doClickReport("back", getTag());
            // Clears what an earlier next tap wrote into the draft, including the photo copies,
            // before the page closes.
            resetDraftData();
            finish();
        } else if (id == R.id.local_video_tv) {
            mViewPager.setCurrentItem(0);
        } else if (id == R.id.local_image_tv) {
            mViewPager.setCurrentItem(1);
        } else if (id == R.id.local_album_tv) {
            mViewPager.setCurrentItem(2);
        } else if (id == R.id.local_file_next_tv) {
            doClickReport("next", "photo");
            showDialog();
            // With nothing selected, a toast is shown and onNext is never scheduled.
            if (ListUtils.isEmpty(mLocalImageInfoList)) {
                MToast.showToastMessage(R.string.toplic_load_timeout_error, Toast.LENGTH_LONG, Gravity.CENTER);
                return;
            }

            // onNext copies files and writes the draft database, so it runs on the IO pool and
            // posts the dialog dismissal back to the main thread.
            ThreadPool.io().execute(new Runnable() {
                @Override
                public void run() {
                    onNext();
                }
            });
        }
    }

    /**
     * Saves the photo selection into a draft and opens the preview. When enterFrom is 2 it edits
     * the backup of the current draft; otherwise it uses the current draft and creates one if
     * there is none. Copies from an earlier run, listed in the draft's album data, are deleted
     * first, so tapping next twice leaves only the latest copies. The draft is then reset to this
     * album: no music, volume 1.0, resume route and page 1, the first photo as cover, and the
     * default theme.
     */
    private void onNext() {
        // 对图片选择结果进行处理
        AlbumDataManager.getInstance().setSelectedList(TYPE_LOCAL_IMAGES,
                (ArrayList<LocalAlbumInfo>) mLocalImageInfoList);

        VideoDraftBean editDraftBean = null;
        // In this branch no draft is created, so editDraftBean can stay null; the whole draft
        // block is then skipped, but the preview is still launched.
        if (UgcStartDataManager.enterFrom == 2) {
            editDraftBean = DraftManager.getInstance().getCurrentEditDraftBackUp();
        } else {
            editDraftBean = DraftManager.getInstance().getCurrentEditDraft();
            if (editDraftBean == null) {
                editDraftBean = DraftManager.getInstance().addDraft(UgcFileManager.getDraftFileName(),
                        DraftManager.getInstance().getUserId(), 1, false);
            }
        }
        // The folder name comes from getDraftFileName, the same name used when a new draft is
        // added above.
        if (mFolder == null) {
            mFolder = UgcFileManager.getDraftChildFile(UgcFileManager.getDraftFileName());
        }
        if (editDraftBean != null) {
            // The stored album JSON comes from the previous onNext; its paths point at the earlier
            // copies, not at the user's originals.
            LocalAlbumListInfo localAlbumInfo = LocalAlbumListInfo.parse(editDraftBean.getLocalAlbumData());
            if (localAlbumInfo != null && !ListUtils.isEmpty(localAlbumInfo.localAlbumList)) {
                deleteImageFile(localAlbumInfo.localAlbumList);
            }
            // copyImageFile fills each item's path, so it must run before toJSON serializes the
            // list, or the draft would store stale paths.
            copyImageFile(mLocalImageInfoList);
            editDraftBean.setLocalAlbumData(LocalAlbumListInfo.toJSON(TYPE_LOCAL_IMAGES, mLocalImageInfoList));
            editDraftBean.setMusicData(null);
            editDraftBean.setResumeRoute(1);
            editDraftBean.setResumePage(1);
            editDraftBean.setOriginMusicVolume(1.0f);
            // Index 0 is the earliest photo still selected; onClick schedules this method only
            // when the list is non-empty.
            editDraftBean.setCoverPath(mLocalImageInfoList.get(0).uri);
            // The default theme entry is marked selected before it is serialized, so the draft
            // records it as the chosen theme.
            EffectInfo info = EffectInfoManager.getInstance().getAffectEntity("default");
            info.isSelected = true;
            editDraftBean.setLocalAlbumThemeData(EffectInfo.toJSON(info));
            DraftManager.getInstance().updateDraftBeanAndDB(editDraftBean, false);
        }

        UgcVideoPreviewActivity.launchActivity(getActivity(), UgcVideoPreviewActivity.class, mPageTab, getTag(), "", 1,
                false, "", false, "", null, TYPE_LOCAL_IMAGES, null, null);

        // 在主线程关闭加载框
        SafeHandler.getInst().post(new Runnable() {
            @Override
            public void run() {
                // mDialog was created by showDialog in onClick before this method was scheduled.
                mDialog.dismiss();
            }
        });
    }

    /**
     * 删除草稿中已有的图片文件
     */
    private void deleteImageFile(List<LocalAlbumInfo> list) {
        // Deletes files at each item's path, which points at the draft-folder copies, never at the
        // source uri; null items and empty paths are skipped.
        if (ListUtils.isEmpty(list)) {
            return;
        }

        for (LocalAlbumInfo item : list) {
            if (item == null || TextUtils.isEmpty(item.path)) {
                continue;
            }

            if (FileUtils.isExists(item.path)) {
                FileUtils.deleteFile(item.path);
            }
        }
    }

    /**
     * Copies each photo from its uri into mFolder under the same file name, for example
     * /sdcard/DCIM/a.jpg to mFolder/a.jpg. The item's path is set to that copy only when the
     * target file exists after the copy.
     */
    private void copyImageFile(List<LocalAlbumInfo> list) {
        if (ListUtils.isEmpty(list)) {
            return;
        }

        // An exception stops the loop, so the remaining items keep whatever path they had before.
        try {
            for (LocalAlbumInfo item : list) {
                if (item == null || TextUtils.isEmpty(item.uri)){
                    continue;
                }
                File src = new File(item.uri);
                String fileName = src.getName();
                File target = new File(mFolder, fileName);
                String strFilePath = target.getAbsolutePath();
                FileUtils.copyFile(item.uri, strFilePath);
                if (target.exists()) {
                    item.path = strFilePath;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports a click under mPageTab with the given event page; preloc is read from the SDK start
     * data, not from the intent. Nothing is sent when no report callback is set.
     */
    private void doClickReport(String action, String eventPage) {
        if (UgcSdk.getInstance().getUgcSdkReportCallback() != null) {
            UgcSdk.getInstance().getUgcSdkReportCallback().doClickReport(action, mPageTab,
                eventPage, null, mPagePreTab, mPagePreTag, UgcSdk.getInstance().getStartData().mPreLoc, null);
        }
    }

    /**
     * Maps the current pager index to a report name: 1 gives "photo", 2 gives "timeline", and 0,
     * any other index or a missing pager gives "video".
     */
    private String getTag() {
        if (mViewPager == null) {
            return "video";
        }
        int position = mViewPager.getCurrentItem();
        if (position == 1) {
            return "photo";
        }

        if (position == 2) {
            return "timeline";
        }

        return "video";
    }

    /**
     * Builds the dialog once and reuses it; the cancel view is hidden, so onNext is the only code
     * here that dismisses it.
     */
    private void showDialog() {
        if (mDialog == null) {
            mDialog = new SchemaLoadingDialog(getActivity(), null);
            mDialog.setmTitleTV(R.string.ugc_local_image_to_video);
            mDialog.setAnimation("pageloading.json");
            mDialog.changeCancelView(View.GONE);
            mDialog.setAnimationViewSize(ResourceReader.getDimensionPixelSize(R.dimen.ds100), ResourceReader.getDimensionPixelSize(R.dimen.ds100));
        }
        mDialog.show();
    }

    /**
     * Picks the draft the same way as onNext but never creates one. It deletes the copied photos
     * and clears the album data, theme and music, resets the volume to 1.0 and saves the draft.
     */
    private void resetDraftData() {
        VideoDraftBean editDraftBean = null;
        if (UgcStartDataManager.enterFrom == 2) {
            editDraftBean = DraftManager.getInstance().getCurrentEditDraftBackUp();
        } else {
            editDraftBean = DraftManager.getInstance().getCurrentEditDraft();
        }
        if (editDraftBean != null) {
            LocalAlbumListInfo localAlbumInfo = LocalAlbumListInfo.parse(editDraftBean.getLocalAlbumData());
            if (localAlbumInfo != null && !ListUtils.isEmpty(localAlbumInfo.localAlbumList)) {
                deleteImageFile(localAlbumInfo.localAlbumList);
            }

            editDraftBean.setMusicData(null);
            editDraftBean.setOriginMusicVolume(1.0f);
            editDraftBean.setLocalAlbumThemeData(null);
            editDraftBean.setLocalAlbumData(null);
            DraftManager.getInstance().updateDraftBeanAndDB(editDraftBean, false);
        }
    }

    /**
     * 是否授予外部存储读取权限，未授予时发起申请
     */
    public boolean isGrantExternalRW(Activity activity) {
        // Below API 23 storage permission is granted at install time, so this returns true.
        // Otherwise a missing permission is requested, the popup display is reported, and false is
        // returned right away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && activity.checkSelfPermission(
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            activity.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    PERMISSIONS_CODE);
            if (UgcSdk.getInstance().getUgcSdkReportCallback() != null){
                UgcSdk.getInstance().getUgcSdkReportCallback().doOtherKeyReport(
                        "display", "auth_album_popup", mPageTab, null,
                    null, mPagePreTab, null, UgcSdk.getInstance().getStartData().mPreLoc, null);
            }
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only READ_EXTERNAL_STORAGE is handled; other permissions in the result are ignored.
        if (requestCode == PERMISSIONS_CODE) {
            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];
                int result = grantResults[i];
                // 判断权限
                if (permission.equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    if (result == PackageManager.PERMISSION_GRANTED) {
                        // Each page view is told the permission is granted so it can load its
                        // files.
                        for (FrameLayout layout : mViewList) {
                            if (layout == null) {
                                return;
                            }
                            ((BaseLoaclFileView) layout).onRequestedResult(true);
                        }
                        if (UgcSdk.getInstance().getUgcSdkReportCallback() != null) {
                            // The report name depends on the stored outcome of the previous
                            // request: false gives "auth_album_reallow", true gives
                            // "auth_album_allow".
                            if (!AuthoritySharedPreferences.getAuthorityAlbumResult()) {
                                UgcSdk.getInstance().getUgcSdkReportCallback().doClickReport("auth_album_reallow",
                                        AUTH_TAB, mPageTag, null, mPagePreTab, mPagePreTag, mPagePreLoc,
                                        null);
                            } else {
                                UgcSdk.getInstance().getUgcSdkReportCallback().doClickReport("auth_album_allow",
                                        AUTH_TAB, mPageTag, null, mPagePreTab, mPagePreTag, mPagePreLoc,
                                        null);
                            }
                        }
                        // Stored so the next result can be reported against this one.
                        AuthoritySharedPreferences.setAuthorityAlbumResult(true);
                    } else {
                        if (UgcSdk.DEBUG) {
                            Log.d(TAG, "授权失败,退出界面");
                        }
                        for (FrameLayout layout : mViewList) {
                            if (layout == null) {
                                return;
                            }
                            ((BaseLoaclFileView) layout).onRequestedResult(false);
                        }
                        if (UgcSdk.getInstance().getUgcSdkReportCallback() != null) {
                            if (!AuthoritySharedPreferences.getAuthorityAlbumResult()) {
                                UgcSdk.getInstance().getUgcSdkReportCallback().doClickReport("auth_album_redeny",
                                        AUTH_TAB, mPageTag, null, mPagePreTab, mPagePreTag, mPagePreLoc,
                                        null);
                            } else {
                                UgcSdk.getInstance().getUgcSdkReportCallback().doClickReport("auth_album_deny",
                                        AUTH_TAB, mPageTag, null, mPagePreTab, mPagePreTag, mPagePreLoc,
                                        null);
                            }
                        }
                        AuthoritySharedPreferences.setAuthorityAlbumResult(false);
                        // 判断是否已经勾选不再询问
                        refreshAuthorityStorageHint(permission);
                        // When the system will not prompt again, a dialog offers to close the page
                        // or open the settings; otherwise the page closes at once.
                        if (!mStoragePermissionHint) {
                            ShootErrorDialog dialog = new ShootErrorDialog(getActivity());
                            dialog.setDialogTitle(R.string.storage_error_title)
                                    .setMessage(R.string.storage_error_message)
                                    .setNegativeButton(R.string.shoot_error_cancel_string, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            LocalVideoActivity.this.finish();
                                        }
                                    })
                                    .setPositiveButton(R.string.storage_error_ok_string, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // If the settings page cannot be opened, a toast is
                                            // shown and the page stays open.
                                            if (!PermissionSettingUtils.gotoPermissionSetting(mContext)) {
                                                MToast.showToastMessage(mContext.getResources().getString(
                                                            R.string.ugc_capture_no_permission_toast_str));
                                            }
                                        }
                                    });
                            dialog.show();
                        } else {
                            finish();
                        }
                    }
                }
            }
        }
    }

    /**
     * 刷新存储授权提示状态
     */
    private void refreshAuthorityStorageHint(String permission) {
        // shouldShowRequestPermissionRationale is false both before the first denial and after
        // "don't ask again"; the stored storage flag, set once the rationale was true, tells these
        // cases apart. Example: the first denial gives a true rationale, stores true and keeps the
        // hint on, so the page closes. A later denial with "don't ask again" gives false with a
        // stored true, so the hint turns off and the settings dialog appears.
        boolean b = ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permission);
        if (AuthoritySharedPreferences.getAuthorityStorageResult() && !b) {
            mStoragePermissionHint = false;
        } else {
            if (b) {
                AuthoritySharedPreferences.setAuthorityStorageResult(b);
            }
            mStoragePermissionHint = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSelectImageClick(LocalAlbumInfo localAlbumInfo) {
        if (localAlbumInfo == null) {
            return;
        }

        if (localAlbumInfo.isSelected) {
            mLocalImageInfoList.add(localAlbumInfo);
        } else {
            mLocalImageInfoList.remove(localAlbumInfo);
        }
        changeLocalList();
    }

    @Override
    public void onBackPressed() {
        // Same draft cleanup as the cancel button.
        resetDraftData();
        super.onBackPressed();
    }

    /**
     * Example: three selected photos put the count 3 into the next label and enable the button; an
     * empty list restores the plain label and the disabled, pressed look.
     */
    private void changeLocalList() {
        if (mLocalImageInfoList.size() > 0) {
            mNextView.setText(
                    getActivity().getString(R.string.ugc_local_file_next_count, mLocalImageInfoList.size()));
            mNextView.setClickable(true);
            mNextView.setPressed(false);
        } else {
            mNextView.setText(getActivity().getString(R.string.ugc_local_file_next));
            mNextView.setClickable(false);
            mNextView.setPressed(true);
        }
    }

    /**
     * Marks exactly one tab for positions 0 to 2; any other position leaves the tabs as they were.
     */
    private void pageSelected(int position) {
        switch (position) {
            case 0:
                mVideoTV.setSelected(true);
                mImageTV.setSelected(false);
                mAlbumTV.setSelected(false);
                break;
            case 1:
                mVideoTV.setSelected(false);
                mImageTV.setSelected(true);
                mAlbumTV.setSelected(false);
                break;
            case 2:
                mVideoTV.setSelected(false);
                mImageTV.setSelected(false);
                mAlbumTV.setSelected(true);
                break;
            default:
                break;
        }
    }

    @Override
    protected boolean isStatusBarDarkMode() {
        return false;
    }

    @Override
    protected int setTintColorId() {
        return android.R.color.black;
    }
}

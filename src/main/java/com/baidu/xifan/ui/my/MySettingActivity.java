/*
 * Runs the settings screen. onCreate binds the views, points the rows and the logout text at one
 * onClick switch, restores the auto-play checkbox, shows the version name, starts a background
 * count of image and video cache size, and registers itself with AppUpdateUtils before starting an
 * update check. The auto-play-off, clear-cache and logout actions first show a two-button
 * AppDialog, and the action itself sits in the dialog's mCancelListener. The two cache threads
 * count or clear off the main thread and post their results back through tvCacheSize, re-enabling
 * the clear-cache row when done. The three update callbacks touch views only while the activity is
 * not destroyed, and onDestroy detaches the listener.
 */
package com.baidu.xifan.ui.my;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.clientupdate.appinfo.ClientUpdateInfo;
import com.baidu.cyberplayer.sdk.CyberPlayerManager;
import com.baidu.xifan.R;
import com.baidu.xifan.XifanApplication;
import com.baidu.xifan.core.base.BaseDaggerActivity;
import com.baidu.xifan.core.data.KvStorge;
import com.baidu.xifan.core.netimg.NetImgUtils;
import com.baidu.xifan.libutils.common.Utils;
import com.baidu.xifan.libutils.ufo.UfoUtils;
import com.baidu.xifan.libutils.widget.AppDialog;
import com.baidu.xifan.ui.login.LoginHelper;
import com.baidu.xifan.ui.widget.CommonToolbar;
import com.baidu.xifan.util.AppUpdateUtils;

import java.io.File;
import java.text.DecimalFormat;

import timber.log.Timber;

@Route(path = "/route/my_setting")
public class MySettingActivity extends BaseDaggerActivity
        implements View.OnClickListener, AppUpdateUtils.AppCheckUpdateListener {

    @BindView(R.id.toolbar)
    CommonToolbar toolbar;

    @BindView(R.id.auto_play_video_item_id)
    LinearLayout llVideoAutoPlay;
    @BindView(R.id.ll_help_feed)
    LinearLayout llHelpFeed;
    @BindView(R.id.ll_notification)
    LinearLayout llNofification;
    @BindView(R.id.privacy_policy_item_bar)
    LinearLayout llPrivacyPolicy;
    @BindView(R.id.community_item_bar)
    LinearLayout community;
    @BindView(R.id.user_protocol_item_bar)
    LinearLayout llUserProtocol;
    @BindView(R.id.account_item_bar)
    LinearLayout llAccount;
    @BindView(R.id.empty_cache_item_bar)
    LinearLayout llClearCache;
    @BindView(R.id.good_comment_item_bar)
    LinearLayout llGoodComment;
    @BindView(R.id.version_item_bar)
    LinearLayout llVersion;
    @BindView(R.id.app_update_item_bar)
    LinearLayout llAppUpdate;

    @BindView(R.id.auto_play_video_checkbox_id)
    CheckBox cbVideoAutoPlay;
    @BindView(R.id.cache_size_text_view)
    TextView tvCacheSize;
    @BindView(R.id.setting_logout_id)
    TextView tvLogout;
    @BindView(R.id.version_code_text_view)
    TextView tvVersionInfo;
    @BindView(R.id.app_update_red_point)
    View redPoint;
    @BindView(R.id.new_version_tips_text_view)
    TextView tvAppUpdateTips;

    /**
     * Key-value store that holds the auto-play flag; it is assigned in onCreate, so it is null
     * before then.
     */
    KvStorge storge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_setting);
        // Has to follow setContentView, because the binding searches the window's decor view;
        // every @BindView field is null until this call.
        ButterKnife.bind(this);
        toolbar.setTitle(R.string.title_my_setting);
        toolbar.setupToolbar(v -> finish());
        llVideoAutoPlay.setOnClickListener(this);
        llClearCache.setOnClickListener(this);
        llUserProtocol.setOnClickListener(this);
        llAccount.setOnClickListener(this);
        llPrivacyPolicy.setOnClickListener(this);
        llGoodComment.setOnClickListener(this);
        community.setOnClickListener(this);
        // Stays disabled until DoCacheSizeStatisticsThread posts a size, so a clear cannot be
        // started while the count is still running.
        llClearCache.setEnabled(false);
        tvLogout.setOnClickListener(this);
        llHelpFeed.setOnClickListener(this);
        llNofification.setOnClickListener(this);
        llAppUpdate.setOnClickListener(this);

        storge = KvStorge.getInstance(this);

        // Only ever checks the box; when auto-play is off the box keeps whatever state the layout
        // gives it.
        if (MyUtils.isVideoAutoPlay()) {
            cbVideoAutoPlay.setChecked(true);
        }

        tvVersionInfo.setText(Utils.getVersionName(this));
        new DoCacheSizeStatisticsThread().start();

        // The listener is set before checkAppUpdate so that startCheckUpdate, needUpdate or
        // notNeedUpdate can reach this screen's views; onDestroy clears it again.
        AppUpdateUtils.getInstance().setUpdateListener(this).setActivity(this).checkAppUpdate();
    }

    @Override
    public void onClick(View v) {
        // Views are told apart by id; an id with no case, such as the version row's, does nothing.
        switch (v.getId()) {
            case R.id.auto_play_video_item_id:
                // The click lands on the row, not on the checkbox. Turning auto-play off waits for
                // confirmation in showWIFIVideoDialog. Turning it on happens at once: the box is
                // checked and an empty string is stored under key_video_auto_play.
                if (cbVideoAutoPlay.isChecked()) {
                    showWIFIVideoDialog();
                } else {
                    cbVideoAutoPlay.setChecked(true);
                    storge.setValue("key_video_auto_play", "");
                }
                break;
            case R.id.ll_help_feed:
                UfoUtils.startFeedBackActivity(this);
                break;
            case R.id.ll_notification:
                ARouter.getInstance().build("/route/notify_setting").navigation(this);
                break;
            case R.id.empty_cache_item_bar:
                showClearDialog();
                break;
            case R.id.account_item_bar:
                LoginHelper.openAccountPage();
                break;
            case R.id.user_protocol_item_bar:
                MyUtils.gotoLightBrowser(this, "https://static.example/mvideo/userprotocol.html");
                break;
            case R.id.privacy_policy_item_bar:
                MyUtils.gotoLightBrowser(this, "https://static.example/mvideo/common_privacy_protocol.html");
                break;
            case R.id.community_item_bar:
                MyUtils.gotoLightBrowser(this, "https://static.example/mvideo/norms.html");
                break;
            case R.id.good_comment_item_bar:
                Utils.openAppInMarket(this);
                break;
            case R.id.app_update_item_bar:
                // Taps are ignored while a check is running, so repeated taps cannot start
                // overlapping checks.
                if (!AppUpdateUtils.getInstance().isCheckingUpdate()) {
                    AppUpdateUtils.getInstance().clickVersionBar();
                }
                break;
            case R.id.setting_logout_id:
                showExitDialog();
                break;
            default:
                break;
        }
    }


    /**
     * Two-button dialog whose mCancelListener, labelled with the clear-cache text, starts the
     * clear; if that button is not pressed, nothing here changes.
     */
    private void showClearDialog() {
        AppDialog.AppDialogParams params = new AppDialog.AppDialogParams();
        params.mBtnCount = 2;
        params.mCancelListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doActionEnterEmptyCache();
            }
        };
        Resources res = getResources();
        params.mContent = res.getString(R.string.dialog_content_clear_cache);
        params.mCancelText = res.getString(R.string.dialog_operate_clear_cache_do);
        new AppDialog.Builder(this).create(params).show();
    }

    /**
     * Confirming unchecks the box and stores "false" under key_video_auto_play; if that button is
     * not pressed, the box stays checked and nothing is stored.
     */
    private void showWIFIVideoDialog() {
        AppDialog.AppDialogParams params = new AppDialog.AppDialogParams();
        params.mBtnCount = 2;
        params.mCancelListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cbVideoAutoPlay.setChecked(false);
                storge.setValue("key_video_auto_play", "false");
            }
        };
        Resources res = getResources();
        params.mContent = res.getString(R.string.dialog_content_setting_wifi_play);
        params.mCancelText = res.getString(R.string.dialog_vide_player_confirm);
        new AppDialog.Builder(this).create(params).show();
    }

    /**
     * The row is disabled before ClearCacheThread starts and is re-enabled only when the thread
     * posts 0.0M, so two clears cannot run at once.
     */
    private void doActionEnterEmptyCache() {
        llClearCache.setEnabled(false);
        new ClearCacheThread().start();
    }

    /**
     * Same dialog pattern; the labelled button calls LoginHelper.logout, and this screen is not
     * closed here.
     */
    private void showExitDialog() {
        AppDialog.AppDialogParams params = new AppDialog.AppDialogParams();
        params.mBtnCount = 2;
        params.mCancelListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginHelper.logout();
            }
        };
        Resources res = getResources();
        params.mContent = res.getString(R.string.dialog_content_login_out);
        params.mCancelText = res.getString(R.string.dialog_account_log_out);
        new AppDialog.Builder(this).create(params).show();
    }

    /**
     * 用于 Fresco & CyberPlayer 缓存大小统计
     */
    class DoCacheSizeStatisticsThread extends Thread {

        @Override
        public void run() {

            // Both sizes are divided by 1024 twice and then added. Example: 5,242,880 bytes of
            // image cache plus 1,048,576 of video cache gives 5.0 + 1.0 = 6.0.
            float finalsize = (float) getTotalSizeOfFilesInDir(NetImgUtils.getFrescoDiskCacheDir()) / 1024 / 1024
                    + (float) CyberPlayerManager.getVideoCacheSize() / 1024 / 1024;

            // Views may only be changed on the main thread, so the result goes through post on
            // tvCacheSize; enabling the row here ends the disabled state set in onCreate.
            tvCacheSize.post(new Runnable() {

                @Override
                public void run() {
                    // Keeps exactly one decimal, so 6.0 shows as "6.0M" and 0.04 as "0.0M".
                    DecimalFormat df = new DecimalFormat("0.0");
                    tvCacheSize.setText(df.format(finalsize) + "M");
                    llClearCache.setEnabled(true);
                }
            });
        }

        /**
         * Sums file lengths depth-first. A null argument counts as 0, a plain file counts as its
         * length, and a directory counts as the sum of its children.
         */
        private long getTotalSizeOfFilesInDir(final File file) {
            long size = 0;
            if (file == null) {
                return 0;
            }
            if (file.isFile()) {
                return file.length();
            }
            // listFiles returns null for a path that is not a readable directory, including a path
            // that does not exist, so such a path adds 0.
            final File[] children = file.listFiles();
            if (null != children) {
                for (File child : children) {
                    size += getTotalSizeOfFilesInDir(child);
                }
            }
            return size;

        }

    }

    /**
     * 用于 Fresco & CyberPlayer 缓存大小清理
     */
    class ClearCacheThread extends Thread {

        @Override
        public void run() {

            // Clears the image caches through NetImgUtils, using the application context rather
            // than this activity.
            NetImgUtils.getInstance(XifanApplication.getContext()).clearCaches();

            // The callback only logs its two values; the label below is set without reading them.
            CyberPlayerManager.deleteVideoCache((i, l) -> Timber.d("=ClearCacheThread=deleteVideoCache=i=" + i + "=l=" + l));

            tvCacheSize.post(new Runnable() {
                @Override
                public void run() {
                    tvCacheSize.setText("0.0M");
                    llClearCache.setEnabled(true);
                }
            });
        }
    }

    @Override
    public void needUpdate(ClientUpdateInfo info) {
        // Update results can arrive after the activity is gone, so the views are changed only
        // while it is alive; the same guard sits in each of the three callbacks.
        if (!this.isDestroyed()) {
            redPoint.setVisibility(View.VISIBLE);
            tvAppUpdateTips.setText(getString(R.string.setting_app_update_has_new_version));
        }
    }

    @Override
    public void notNeedUpdate(ClientUpdateInfo info) {
        if (!this.isDestroyed()) {
            redPoint.setVisibility(View.GONE);
            tvAppUpdateTips.setText(getString(R.string.setting_app_update_is_updated));
        }
    }

    @Override
    public void startCheckUpdate() {
        if (!this.isDestroyed()) {
            redPoint.setVisibility(View.GONE);
            tvAppUpdateTips.setText(getString(R.string.setting_app_updating));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The shared AppUpdateUtils instance keeps the listener, so clearing it stops later
        // results from reaching this destroyed screen.
        AppUpdateUtils.getInstance().setUpdateListener(null);
    }
}

/*
 * Runs the app's self-update through the ClientUpdater SDK: it checks for a newer version, decides
 * whether to prompt, downloads a full or patch package, shows progress and launches the system
 * installer. The check in checkAppUpdate ends in mCallBack.onCompleted, which stores clientInfo
 * and sets isNeedUpdate; then the listener, or the update dialog, leads to a download started on a
 * background thread. The SDK reports download progress and state through broadcasts to mReceiver,
 * which drives either the progress dialog or a notification. Everything lives in one process-wide
 * instance, and setActivity must be called before any path that asks for permissions or builds
 * dialogs or notifications, because those use activity. How often the user is prompted is tracked
 * in KvStorge under three keys.
 */
package com.baidu.xifan.util;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.clientupdate.ClientUpdater;
import com.baidu.clientupdate.IClientUpdaterCallback;
import com.baidu.clientupdate.appinfo.ClientUpdateInfo;
import com.baidu.clientupdate.appinfo.RuleInfo;
import com.baidu.clientupdate.download.Download;
import com.baidu.clientupdate.download.DownloadState;
import com.baidu.util.LogUtil;
import com.baidu.xifan.R;
import com.baidu.xifan.XifanApplication;
import com.baidu.xifan.core.data.KvStorge;
import com.baidu.xifan.libutils.common.DensityUtil;
import com.baidu.xifan.libutils.toast.ToastUtils;
import com.baidu.xifan.libutils.widget.AppDialog;
import com.baidu.xifan.ui.launcher.IndexActivity;
import com.baidu.xifan.ui.widget.AppDialogWithPicture;

import java.io.File;

import org.json.JSONObject;

public class AppUpdateUtils {

    /**
     * Host for permission requests and dialogs; set through setActivity and replaced by each later
     * call.
     */
    private FragmentActivity activity;
    private AppCheckUpdateListener updateListener;
    /**
     * Storage permissions asked for before every check or download; the downloaded package is
     * written under getSaveApkFilePath.
     */
    private String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };


    // tips频次
    private static final Long INTERVAL_TIME = 24 * 60 * 60 * 1000L;
    /**
     * KvStorge keys holding the version last prompted for, when the prompt was shown, and how many
     * prompts have been shown for that version.
     */
    private static final String KEY_APP_UPDATE_VERSION = "key_app_update_version";
    private static final String KEY_APP_UPDATE_TIME = "key_app_update_time";
    private static final String KEY_APP_UPDATE_COUNTS = "key_app_update_counts";
    /**
     * Notification channel id used on Android O and later; the channel is created again each time
     * showProgressNotify runs.
     */
    private static final String CHANNEL_ID = "update_com.baidu.xifan";
    private static final String CHANNEL_NAME = CHANNEL_ID + "_name";
    // Only a sender holding this signature permission (the app itself) reaches mReceiver
    private static final String UPDATE_PERMISSION = "com.baidu.xifan.permission.CLIENT_UPDATE";

    /**
     * Most prompts per version for a non-forced update; defaults to 3 and is replaced by
     * rule.custom.tips_counts when onFetched finds it.
     */
    private int tipsCount = 3;

    /**
     * Prompt dialog from showUpdateDialog; initProgressDialog dismisses it so that only one update
     * dialog is on screen.
     */
    private AppDialogWithPicture updateDialog;

    // 更新框
    private AppDialog progressDialog;
    private ProgressBar progressView;
    private TextView progressViewPercent;

    /**
     * Zero means no id yet; showProgressNotify fills it once from the download URL hash and then
     * keeps it, so every update replaces the same notification.
     */
    private int mNotifyId;
    /**
     * Built once by showProgressNotify and reused; cancelProgressNotify only removes it from the
     * shade and leaves this object set for later updates.
     */
    private Notification mNotifyCation;

    private ClientUpdater mUpdater;

    /**
     * Latest Download object from the SDK broadcasts; null until the first broadcast and again
     * after an RSA failure, which makes isDownLoading false.
     */
    private Download clientDownload;
    /**
     * SDK download id copied from each PROGRESS_CHANGE and STATUS_CHANGE broadcast and used for
     * pause and resume; -1 before any broadcast.
     */
    private long clientId = -1;

    private static final String TAG = "AppUpdateUtils";

    /**
     * Created in the constructor, so its posts run on the looper of the thread that first calls
     * getInstance.
     */
    private Handler mHandler = new Handler();

    /**
     * Result of the last completed check; most methods return early while it is null.
     */
    private ClientUpdateInfo clientInfo;

    /**
     * Set only on the handler thread from onCompleted: true for status 1 and false for status 0;
     * it decides whether clickVersionBar downloads or checks again.
     */
    private boolean isNeedUpdate = false;
    private boolean isCheckingUpdate = false;

    private NotificationManager mNotificationManager = null;

    private static AppUpdateUtils appUpdateUtils;

    private Context context;
    private LayoutInflater inflater;

    private KvStorge kvStorge;
    /**
     * Market channel sent as the update source; looked up once, on the first check, when still
     * empty.
     */
    private String channel;


    private String packageName;


    /**
     * Uses the application context so the instance does not hold any activity, and turns off
     * LogUtil's system output.
     */
    private AppUpdateUtils() {
        context = XifanApplication.getContext();
        packageName = context.getPackageName();
        kvStorge = KvStorge.getInstance(context);
        LogUtil.getInstance(context).setSysoLog(false);

        // The receiver is registered once for the singleton's lifetime, with UPDATE_PERMISSION
        // required of each sender.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.baidu.clientupdate.download.PROGRESS_CHANGE");
        filter.addAction("com.baidu.clientupdate.download.STATUS_CHANGE");
        filter.addAction("com.baidu.clientupdate.download.STATUS_MERGE");
        filter.addAction("com.baidu.clientupdate.RSA.STATUS_FAIL");
        context.registerReceiver(mReceiver, filter, UPDATE_PERMISSION, null);

        // Configures the SDK: CFG off, RSA checking on, the FileProvider authority used for
        // installing, and downloading of the public key.
        mUpdater = ClientUpdater.getInstance(context);
        mUpdater.setUseCFG(false);
        mUpdater.setUseRSA(true);
        mUpdater.setFileProvider("com.baidu.xifan.fileprovider");
        mUpdater.setDownloadPublicKey(true);

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Lazily creates the singleton; the second null check inside the lock stops two racing callers
     * from both building an instance.
     */
    public static AppUpdateUtils getInstance() {
        if (null == appUpdateUtils) {
            synchronized (AppUpdateUtils.class) {
                if (null == appUpdateUtils) {
                    appUpdateUtils = new AppUpdateUtils();
                }
            }
        }
        return appUpdateUtils;
    }

    /**
     * 是否正在下载
     */
    public boolean isDownLoading() {
        // True only while the last broadcast reported DOWNLOADING; a paused or finished download
        // returns false.
        return clientDownload != null && DownloadState.DOWNLOADING == clientDownload.mState;
    }

    public AppUpdateUtils setActivity(FragmentActivity activity) {
        this.activity = activity;
        return this;
    }

    public AppUpdateUtils setUpdateListener(AppCheckUpdateListener listener) {
        this.updateListener = listener;
        return this;
    }

    /**
     * 点击版本条,无论是检测更新还是下载，都走这个统一的回调
     */
    public void clickVersionBar() {
        // 更新信息为空
        if (clientInfo == null) {
            return;
        }
        // 如果在下载中
        if (isDownLoading()) {
            ToastUtils.showToast(context, context.getString(R.string.app_update_down_loading));
            return;
        }
        // 如果需要更新
        if (isNeedUpdate) {
            // After the permissions are granted, a paused download is resumed by clientId and the
            // progress dialog reopened; in every other case a new download starts.
            PermissionUtils.requestPermissions(activity, permissions, new PermissionUtils.PermissionCallback() {
                @Override
                public void onAllGranted() {
                    if (clientDownload != null && DownloadState.PAUSE == clientDownload.mState) {
                        mUpdater.resumeDownload(clientId);
                        initProgressDialog();
                    } else {
                        startAppDownload();
                    }
                }

                @Override
                public void shouldShowRationale() {

                }
            });
        } else {
            // 重新检测更新
            checkAppUpdate();
        }
    }

    /**
     * 检查是否需要更新
     */
    public void checkAppUpdate(PermissionUtils.PermissionCallback callback) {
        PermissionUtils.requestPermissions(activity, permissions, new PermissionUtils.PermissionCallback() {
            @Override
            public void onAllGranted() {
                // The SDK is set up and called off the main thread; startCheckUpdate is posted
                // back through mHandler so the listener runs on the handler's thread.
                new Thread(() -> {
                    isCheckingUpdate = true;
                    if (TextUtils.isEmpty(channel)) {
                        channel = MarketChannelHelper.getInstance(context).getChannelID();
                    }
                    mUpdater.setOsName("xifan");
                    mUpdater.setTypeId("0");
                    mUpdater.setFrom(channel);
                    mUpdater.checkUpdate(mCallBack);
                    mHandler.post(() -> {
                        if (updateListener != null) {
                            updateListener.startCheckUpdate();
                        }
                    });
                }).start();
                if (callback != null) {
                    callback.onAllGranted();
                }
            }

            @Override
            public void onPermissionDeny(String permission) {
                if (callback != null) {
                    callback.onPermissionDeny(permission);
                }
            }
        });
    }

    /**
     * 检查是否需要更新
     */
    public void checkAppUpdate() {
        checkAppUpdate(null);
    }

    /**
     * 安装
     */
    private void installApk() {
        LogUtil.logI(TAG, "installApk-" + mUpdater + "-" + clientDownload);
        if (mUpdater == null || clientDownload == null) {
            return;
        }
        String filePath = clientDownload.mSavedPath + "/" + Uri.encode(clientDownload.mFileName);
        mUpdater.launchSystemInstalller(filePath, clientDownload);
    }

    /**
     * 开始下载
     */
    public void startAppDownload() {
        // Shows the progress dialog first so the first progress broadcast has a dialog to refresh;
        // the SDK call runs on a new thread.
        if (clientInfo == null) {
            return;
        }
        initProgressDialog();
        new Thread() {
            @Override
            public void run() {
                ClientUpdater.getInstance(context)
                        .startDownload(clientInfo, getSaveApkFilePath());
            }
        }.start();
    }

    /**
     * 是否强制更新
     */
    private boolean isForceUpdate() {
        // Forced only when the server sends the string "1"; any other value, or no clientInfo,
        // means optional.
        return clientInfo != null && "1".equals(clientInfo.mIsForceUpdate);
    }

    /**
     * 是否正在检查更新
     */
    public boolean isCheckingUpdate() {
        return isCheckingUpdate;
    }

    /**
     * One button whose action follows the last broadcast state: DOWNLOADING pauses, PAUSE resumes,
     * FINISH installs, and any other state closes the dialog. The STATUS_CHANGE broadcast that
     * follows a pause or resume renames the button.
     */
    private View.OnClickListener onPauseClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (clientDownload != null) {
                if (DownloadState.DOWNLOADING == clientDownload.getState()) {
                    mUpdater.pauseDownload(clientId);
                } else if (DownloadState.PAUSE == clientDownload.getState()) {
                    mUpdater.resumeDownload(clientId);
                } else if (DownloadState.FINISH == clientDownload.getState()) {
                    installApk();
                } else {
                    progressDialog.dismiss();
                }
            }
        }
    };

    /**
     * Full-package download from the update dialog, started only after the storage permissions are
     * granted.
     */
    private View.OnClickListener onUpdateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            PermissionUtils.requestPermissions(activity, permissions, new PermissionUtils.PermissionCallback() {
                @Override
                public void onAllGranted() {
                    initProgressDialog();
                    new Thread() {
                        @Override
                        public void run() {
                            mUpdater.startDownload(clientInfo, getSaveApkFilePath(), false);
                        }
                    }.start();
                }

                @Override
                public void shouldShowRationale() {

                }
            });
        }
    };

    /**
     * Patch download; showUpdateDialog wires it to a button only when clientInfo has a patch URL.
     */
    private View.OnClickListener onBitchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            PermissionUtils.requestPermissions(activity, permissions, new PermissionUtils.PermissionCallback() {
                @Override
                public void onAllGranted() {
                    initProgressDialog();
                    new Thread() {
                        @Override
                        public void run() {
                            mUpdater.startPatchDownload(clientInfo, getSaveApkFilePath());
                        }
                    }.start();
                }

                @Override
                public void shouldShowRationale() {

                }
            });
        }
    };

    /**
     * Each ending path (onError, onException, onCompleted) clears isCheckingUpdate; onFetched only
     * reads the custom tip count from the raw JSON.
     */
    private IClientUpdaterCallback mCallBack = new IClientUpdaterCallback() {

        @Override
        public void onError(JSONObject arg0) {
            isCheckingUpdate = false;
            LogUtil.logI(TAG, "IClientUpdaterCallback-onError-" + arg0.toString());
        }

        @Override
        public void onException(JSONObject arg0) {
            isCheckingUpdate = false;
            LogUtil.logI(TAG, "IClientUpdaterCallback-onException-" + arg0.toString());
        }

        @Override
        public void onCompleted(ClientUpdateInfo clientInfo, RuleInfo ruleInfo) {
            LogUtil.logI(TAG, "IClientUpdaterCallback-onCompleted-" + clientInfo);
            isCheckingUpdate = false;
            // Stored even when null, so a check that returns nothing makes clickVersionBar and
            // startAppDownload return early.
            AppUpdateUtils.this.clientInfo = clientInfo;
            if (AppUpdateUtils.this.clientInfo == null) {
                return;
            }
            // Status is read on the handler thread. "1" marks an update and either hands it to the
            // listener or, with no listener, shows the dialog when the frequency rules allow and
            // records the prompt. "0" clears the flag. Other values change nothing.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(AppUpdateUtils.this.clientInfo.mStatus)
                            && Integer.valueOf(AppUpdateUtils.this.clientInfo.mStatus) == 1) {
                        isNeedUpdate = true;
                        if (updateListener != null) {
                            updateListener.needUpdate(AppUpdateUtils.this.clientInfo);
                        } else {
                            // 检查提示信息
                            if (isNeedShowUpdateDialog()) {
                                showUpdateDialog();
                                setLocalInfo();
                            }
                        }
                    } else if (!TextUtils.isEmpty(AppUpdateUtils.this.clientInfo.mStatus)
                            && Integer.valueOf(AppUpdateUtils.this.clientInfo.mStatus) == 0) {
                        isNeedUpdate = false;
                        if (updateListener != null) {
                            updateListener.notNeedUpdate(AppUpdateUtils.this.clientInfo);
                        }
                    }
                }
            });
        }

        @Override
        public void onFetched(JSONObject clientInfo) {
            if (clientInfo != null) {
                try {
                    // Reads the path rule, then custom, then tips_counts; a missing level leaves
                    // tipsCount as it was, and any exception is only logged.
                    JSONObject jo = clientInfo.optJSONObject("rule");
                    if (jo != null) {
                        JSONObject jo2 = jo.optJSONObject("custom");
                        if (jo2 != null) {
                            if (jo2.has("tips_counts")) {
                                tipsCount = jo2.optInt("tips_counts");
                            }
                        }
                    }
                } catch (Exception e) {
                    LogUtil.logI(TAG, e.getMessage());
                }
            }
        }
    };


    /**
     * Each broadcast carries the Download in the "download" extra. Progress goes to the dialog
     * while it is showing and to the notification otherwise, so the user sees exactly one of them.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.baidu.clientupdate.download.PROGRESS_CHANGE".equals(intent.getAction())) {
                // Progress is taken as a percent in 0..100, with 0 when the extra is missing; for
                // example 37 sets the bar to 37 and the label to "37%".
                int progress = intent.getIntExtra("progress", 0);
                Download download = (Download) intent.getSerializableExtra("download");
                clientDownload = download;
                clientId = clientDownload.mId;
                if (download.mSourceKey.contains(packageName) || download.mSourceKey.contains("")) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        refreshProgressDialog(progress);
                    } else {
                        updateProgressNotify(progress);
                    }
                }
                LogUtil.logI(TAG, "onReceive-PROGRESS_CHANGE-" + download);
            } else if ("com.baidu.clientupdate.download.STATUS_CHANGE".equals(intent.getAction())) {
                Download download = (Download) intent.getSerializableExtra("download");
                clientDownload = download;
                clientId = clientDownload.mId;
                // On FINISH the dialog shows 100 and its button turns into install, which
                // onPauseClickListener maps to installApk. With no dialog, the notification
                // briefly shows 100 and is removed.
                if (DownloadState.FINISH == download.getState()) {
                    if (download.mSourceKey.contains(packageName) || download.mSourceKey.contains("")) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            refreshProgressDialog(100);
                            mClientButton.setText(AppUpdateUtils.this.context.getString(R.string.app_update_install));
                        } else {
                            updateProgressNotify(100);
                            cancelProgressNotify();
                        }
                    }
                } else if (DownloadState.DOWNLOADING == download.getState()) {
                    if ((download.mSourceKey.contains(packageName) || download.mSourceKey.contains(""))
                            && progressDialog != null && progressDialog.isShowing()) {
                        mClientButton.setText(AppUpdateUtils.this.context.getString(R.string.app_update_pause));
                    }
                } else if (DownloadState.PAUSE == download.getState()) {
                    if ((download.mSourceKey.contains(packageName) || download.mSourceKey.contains(""))
                            && progressDialog != null && progressDialog.isShowing()) {
                        mClientButton.setText(AppUpdateUtils.this.context.getString(R.string.app_update_resume));
                    }
                } else if (DownloadState.CANCEL == download.getState()) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    cancelProgressNotify();
                }
                LogUtil.logI(TAG, "onReceive-STATUS_CHANGE-" + download);

            } else if ("com.baidu.clientupdate.download.STATUS_MERGE".equals(intent.getAction())) {
                Download download = (Download) intent.getSerializableExtra("download");
                clientDownload = download;
                // Merging a patch shows 99 at the start and 100 at the end, so the bar does not
                // reach 100 before the merged package exists.
                if (DownloadState.MEAGESTART == download.getState()) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        refreshProgressDialog(99);
                    } else {
                        updateProgressNotify(99);
                        cancelProgressNotify();
                    }
                } else if (DownloadState.MEAGEEND == download.getState()) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        refreshProgressDialog(100);
                    } else {
                        updateProgressNotify(100);
                        cancelProgressNotify();
                    }
                }
                LogUtil.logI(TAG, "onReceive-STATUS_MERGE-" + download);
            } else if ("com.baidu.clientupdate.RSA.STATUS_FAIL".equals(intent.getAction())) {
                // After an RSA check fails, the download state is dropped. For a forced update a
                // new check is started right away, so the user is prompted again.
                Toast.makeText(AppUpdateUtils.this.context, "安装包存在被劫持风险，已删除", Toast.LENGTH_LONG).show();
                // 强制更新，RSA出问题，重新拉接口
                if (isForceUpdate()) {
                    checkAppUpdate();
                }
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                cancelProgressNotify();
                clientDownload = null;
                LogUtil.logI(TAG, "onReceive-RSA.STATUS_FAIL-" + intent);
            }
        }
    };


    /**
     * Button returned by getOkButton on the current progress dialog; only the receiver changes its
     * text, and only while that dialog is showing.
     */
    private TextView mClientButton;

    // 显示提示更新弹框
    private void showUpdateDialog() {
        AppDialogWithPicture.AppDialogParams appDialogParams = new AppDialogWithPicture.AppDialogParams();
        Resources resources = context.getResources();

        // With a patch URL there are two buttons, full update and patch update, whatever the force
        // flag. An optional update gets update plus a cancel label with no listener of its own. A
        // forced update gets a single update button.
        if (!TextUtils.isEmpty(clientInfo.mPatchDownUrl)) {
            appDialogParams.mBtnCount = 2;
            appDialogParams.mCancelText = resources.getString(R.string.app_update_update);
            appDialogParams.mCancelListener = onUpdateClickListener;
            appDialogParams.mDoNowText = resources.getString(R.string.app_update_bitch_update);
            appDialogParams.mDoNowListener = onBitchClickListener;
        } else if (!isForceUpdate()) {
            appDialogParams.mBtnCount = 2;
            appDialogParams.mCancelText = resources.getString(R.string.app_update_update);
            appDialogParams.mCancelTextColor = resources.getColor(R.color.color_01d2a5);
            appDialogParams.mCancelListener = onUpdateClickListener;
            appDialogParams.mDoNowText = resources.getString(R.string.app_update_cancel);
        } else {
            appDialogParams.mBtnCount = 1;
            appDialogParams.mOkText = resources.getString(R.string.app_update_update);
            appDialogParams.mOkListener = onUpdateClickListener;
        }
        appDialogParams.mPictureHeight = DensityUtil.dip2px(context, 125.0F);
        appDialogParams.resId = R.drawable.app_update_logo_ic;
        appDialogParams.mContent = resources.getString(R.string.app_update_title);
        String changeLog = clientInfo.mChangelog;
        // Falls back to fixed text when the server sends no changelog.
        appDialogParams.mTipsOneText = TextUtils.isEmpty(changeLog) ? "发现新版本！！！" : changeLog;
        updateDialog = new AppDialogWithPicture.Builder(activity).create(appDialogParams);
        // A forced prompt cannot be dismissed with back or an outside tap.
        if (isForceUpdate()) {
            updateDialog.setCancelable(false);
        }
        updateDialog.show();
    }

    /**
     * Closes the prompt and any earlier progress dialog before building a new one. A forced update
     * gets only the pause button and cannot be cancelled.
     */
    private void initProgressDialog() {
        if (updateDialog != null && updateDialog.isShowing()) {
            updateDialog.dismiss();
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
        AppDialog.AppDialogParams appDialogParams = new AppDialog.AppDialogParams();
        Resources resources = context.getResources();
        if (isForceUpdate()) {
            appDialogParams.mBtnCount = 1;
            appDialogParams.mOkText = resources.getString(R.string.app_update_pause);
            appDialogParams.mOkListener = onPauseClickListener;
        } else {
            appDialogParams.mBtnCount = 2;
            appDialogParams.mCancelText = resources.getString(R.string.app_update_pause);
            appDialogParams.mCancelListener = onPauseClickListener;
            appDialogParams.mDoNowText = resources.getString(R.string.app_update_close);
        }
        View progressDialogView = inflater.inflate(R.layout.app_update_progress_dialog, null);
        progressView = progressDialogView.findViewById(R.id.progress_bar);
        progressViewPercent = progressDialogView.findViewById(R.id.progress_bar_percent);
        appDialogParams.mCustomContentView = progressDialogView;
        // Keeps the dialog open after a button press; onPauseClickListener closes it itself only
        // in its fallback branch.
        appDialogParams.isAutoDismiss = false;
        progressDialog = new AppDialog.Builder(activity).create(appDialogParams);
        mClientButton = progressDialog.getOkButton();
        if (isForceUpdate()) {
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
        // 取消通知栏
        cancelProgressNotify();
        // 弹框关闭后改用通知栏显示进度
        progressDialog.setOnDismissListener(dialogInterface -> {
            // 显示通知栏
            showProgressNotify();
            if (progressView != null) {
                if (progressView.getProgress() < 100) {
                    // 更新通知栏的状态
                    updateProgressNotify(progressView.getProgress());
                } else {
                    cancelProgressNotify();
                }
            }
        });
    }


    /**
     * Null checks cover a call made before initProgressDialog has inflated the views.
     */
    private void refreshProgressDialog(int progress) {
        if (progressView != null) {
            progressView.setProgress(progress);
        }
        if (progressViewPercent != null) {
            progressViewPercent.setText(progress + "%");
        }
    }

    /**
     * A forced update always prompts and resets the count. Otherwise nothing is shown until 24
     * hours after the last prompt. A new version name then resets the count and prompts, and the
     * same version prompts only while the count is below tipsCount.
     */
    public boolean isNeedShowUpdateDialog() {
        if (clientInfo == null) {
            return false;
        }
        // 强制更新策略
        if (isForceUpdate()) {
            kvStorge.setInt(KEY_APP_UPDATE_COUNTS, 0);
            return true;
        }
        // INTERVAL_TIME is 86,400,000 ms. A prompt stored at time T blocks another until T plus 24
        // hours; for example, at T plus 25 hours with tipsCount 3 and a stored count of 2, the
        // check passes.
        Long time = kvStorge.getLong(KEY_APP_UPDATE_TIME) + INTERVAL_TIME;
        Long curTime = System.currentTimeMillis();
        if (time <= curTime) {
            if (!kvStorge.getValue(KEY_APP_UPDATE_VERSION).equals(clientInfo.mVername)) {
                kvStorge.setInt(KEY_APP_UPDATE_COUNTS, 0);
                return true;
            }
            if (tipsCount > kvStorge.getInt(KEY_APP_UPDATE_COUNTS)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 记录本次提示的版本、次数和时间
     */
    public void setLocalInfo() {
        if (clientInfo == null) {
            return;
        }
        kvStorge.setValue(KEY_APP_UPDATE_VERSION, clientInfo.mVername);
        int tipsCounts = kvStorge.getInt(KEY_APP_UPDATE_COUNTS);
        kvStorge.setInt(KEY_APP_UPDATE_COUNTS, ++tipsCounts);
        kvStorge.setLong(KEY_APP_UPDATE_TIME, System.currentTimeMillis());
    }

    public String getSaveApkFilePath() {
        String localPath;
        // Uses the xifan/download folder on external storage when it is mounted, and the app's
        // internal files directory otherwise.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            localPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/xifan/download/";
        } else {
            localPath = XifanApplication.getContext().getFilesDir().getAbsolutePath() + "/";
        }

        File dir = new File(localPath);
        // A plain file at the target path is deleted and replaced with a directory, so the SDK
        // gets a directory to save into.
        if (dir.exists()) {
            if (dir.isFile()) {
                dir.delete();
                dir.mkdir();
            }
        } else {
            dir.mkdir();
        }

        return localPath;
    }


    // 显示进度条
    private void showProgressNotify() {
        LogUtil.logD(TAG, "showProgressNotify");
        // Needs clientInfo because the notification id comes from its download URL.
        if (clientInfo == null) {
            return;
        }
        if (mNotificationManager == null) {
            mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        if (mNotifyId == 0) {
            mNotifyId = clientInfo.mDownurl.hashCode();
        }
        // Tapping the notification opens IndexActivity as a launcher intent, and
        // FLAG_UPDATE_CURRENT with mNotifyId as the request code reuses one PendingIntent.
        Intent notificationIntent = new Intent(Intent.ACTION_MAIN);
        notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
        notificationIntent.setClass(activity, IndexActivity.class);
        PendingIntent contentIntent = PendingIntent.getActivity(activity, mNotifyId, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // The custom layout starts at 0 of 100; updateProgressNotify later changes only the bar
        // and the rate text.
        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.app_update_progress_notification);
        contentView.setImageViewResource(R.id.update_notification_imageView, R.drawable.app_update_notification_icon);
        contentView.setProgressBar(R.id.update_notification_progress, 100, 0, false);
        contentView.setTextViewText(R.id.update_notification_fileName, context.getString(R.string.app_update_notification));
        contentView.setTextViewText(R.id.update_notification_rate, "0%");
        // On O and later the channel has low importance and no sound. Earlier versions use an
        // ongoing notification at default priority.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 设置通知渠道
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW);
            channel.setSound(null, null);
            Notification.Builder builder = new Notification.Builder(context, CHANNEL_ID);
            mNotificationManager.createNotificationChannel(channel);
            builder.setSmallIcon(R.drawable.push_small_icon);
            mNotifyCation = builder.build();
        } else {
            Notification.Builder builder = new Notification.Builder(activity);
            builder.setWhen(System.currentTimeMillis()).setTicker("")
                    .setPriority(Notification.PRIORITY_DEFAULT)
                    .setOngoing(true)
                    .setSmallIcon(R.drawable.push_small_icon);
            mNotifyCation = builder.build();
        }
        mNotifyCation.contentView = contentView;
        mNotifyCation.contentIntent = contentIntent;
        mNotifyCation.sound = null;
        mNotificationManager.notify(mNotifyId, mNotifyCation);
    }

    /**
     * Builds the notification on first use; if it still cannot be built, because clientInfo is
     * null, the update is skipped.
     */
    public void updateProgressNotify(int progress) {
        if (mNotifyCation == null) {
            showProgressNotify();
            if (mNotifyCation == null) {
                return;
            }
        }
        mNotifyCation.contentView.setProgressBar(R.id.update_notification_progress, 100, progress, false);
        mNotifyCation.contentView.setTextViewText(R.id.update_notification_rate, progress + "%");
        mNotificationManager.notify(mNotifyId, mNotifyCation);
    }

    /**
     * A null manager means no notification has been posted yet, so there is nothing to cancel.
     */
    public void cancelProgressNotify() {
        if (mNotificationManager != null) {
            mNotificationManager.cancel(mNotifyId);
        }
    }

    /**
     * When set, this listener takes over from the built-in prompt: onCompleted calls needUpdate or
     * notNeedUpdate on the handler's thread instead of showing the dialog.
     */
    public interface AppCheckUpdateListener {
        void startCheckUpdate();

        void needUpdate(ClientUpdateInfo clientUpdateInfo);

        void notNeedUpdate(ClientUpdateInfo clientUpdateInfo);
    }
}

/*
 * Shows a full-screen bottom popup where a logged-in user picks between publishing images or a
 * video. launch is the entry point: it stops without a login and syncs the UGC account with the
 * SapiAccountManager session. It then blocks while a publish is running, offers to restore or
 * discard a failed one, or otherwise requests storage permissions and shows the popup. Picking an
 * option dismisses the window and, after ANIM_DURATION, tells the ISelectorParent which screen to
 * open. Publish state lives in the XFPublishManager singleton, and the dialog's buttons set it
 * back to IDLE.
 */
package com.baidu.xifan.ui.publish;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.IdRes;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.baidu.pyramid.runtime.multiprocess.Initer;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.xifan.R;
import com.baidu.xifan.core.EventBus;
import com.baidu.xifan.core.ioc.UgcAccountManager;
import com.baidu.xifan.core.strategylog.LogHelper;
import com.baidu.xifan.libutils.toast.ToastUtils;
import com.baidu.xifan.libutils.widget.AppDialog;
import com.baidu.xifan.ui.event.PublishFailedRetryEvent;
import com.baidu.xifan.ui.login.LoginHelper;
import com.baidu.xifan.ui.publish.util.PublishUtils;
import com.baidu.xifan.ui.publish.util.XFPublishManager;
import com.baidu.xifan.ui.videocapture.VideoPublishManager;
import com.baidu.xifan.util.PermissionUtils;

import javax.inject.Inject;

public class PublishSelectorPopWindow extends PopupWindow {

    private Handler mHandler;

    public static final long ANIM_DURATION = 300L;
    private View mContentView;
    private ISelectorParent mParent;

    /**
     * Because this field is static, one account manager instance is shared by all windows and
     * launches.
     */
    private static UgcAccountManager mUgcAccountManager = new UgcAccountManager();

    /**
     * The constructor does not set this field, so it stays null unless
     * PublishSelectorPopWindow_MembersInjector is run on the instance, which the dismiss listener
     * allows for.
     */
    @Inject
    LogHelper mLogHelper;

    public PublishSelectorPopWindow(Context context, ISelectorParent parent){
        super(context);
        mHandler = new Handler(Looper.getMainLooper());
        mParent = parent;
        mContentView = LayoutInflater.from(context)
                .inflate(R.layout.publish_selector_layout, null);
        setContentView(mContentView);
        // A failed background load is only printed, so the window is still built without the
        // background.
        try {
            mContentView.setBackgroundResource(R.drawable.publish_selector_bg);
        } catch (Throwable e){
            e.printStackTrace();
        }
        // Close only dismisses the window. Image and video also navigate, but they dismiss first
        // so the window starts leaving before the parent acts.
        view(R.id.fl_close).setOnClickListener(v -> dismiss());
        view(R.id.ll_publish_image).setOnClickListener(v -> {
            dismiss();
            target(PublishConst.ACT_IMAGE);
        });
        view(R.id.ll_publish_video).setOnClickListener(v -> {
            dismiss();
            target(PublishConst.ACT_VIDEO);
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mLogHelper != null) {
                    mLogHelper.endTabLog();
                }
            }
        });
        // Full width and height with a transparent drawable make the popup cover the whole window
        // while the layout's own background stays visible.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setAnimationStyle(R.style.BottomEnterStyle);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Does nothing when there is no parent. Otherwise the main-looper handler calls the parent on
     * the UI thread 300 ms later, so a tap on video leads to navigation(1) after that delay.
     */
    private void target(int act){
        if (mParent != null) {
            mHandler.postDelayed(() -> mParent.navigation(act), ANIM_DURATION);
        }
    }

    private <T extends View> T view(@IdRes int id) {
        return mContentView.findViewById(id);
    }

    public static void show(Activity activity, ISelectorParent parent){
        final ViewGroup parentView = (ViewGroup) activity.getWindow().getDecorView();
        new PublishSelectorPopWindow(activity, parent)
                .showAtLocation(parentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    public static void launch(FragmentActivity activity, ISelectorParent parent, OnWindowShownListener listener){
        // Without a login the method stops, and no popup or listener call follows.
        if (!LoginHelper.isLoginAndAutoLogin()) {
            return;
        }

        // If the Sapi session is logged in but the UGC account is not, the UGC account is logged
        // in with that session's uid and bduss before the state checks run.
        if (SapiAccountManager.getInstance().isLogin() && !mUgcAccountManager.isLogin()) {
            String bduss = SapiAccountManager.getInstance().getSession("bduss");
            String uid = SapiAccountManager.getInstance().getSession("uid");
            mUgcAccountManager.login(Initer.getAppContext(), uid, bduss);
        }

        // A publish in progress blocks a new one, and only a toast is shown.
        if (XFPublishManager.getInstance().getCurrentPublishState() ==
                XFPublishManager.State.PUBLISHING){
            ToastUtils.showToast(activity, activity.getString(R.string.has_content_publishing_tips));
            return;
        }
        if (XFPublishManager.getInstance().getCurrentPublishState() ==
                XFPublishManager.State.FAILED){//发布失败状态可以恢复
            showFailedRestoreDialog(activity, parent, listener);
            return;
        }
        checkPermissionAndShow(activity, parent, listener);
    }

    private static void checkPermissionAndShow(FragmentActivity activity, ISelectorParent parent,
                                               OnWindowShownListener listener){
        // Both storage permissions are requested together, and the popup shows only when all of
        // them are granted.
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE};
        PermissionUtils.requestPermissions(activity, perms,
                new PermissionUtils.PermissionCallback() {
                    @Override
                    public void onAllGranted() {
                        PublishSelectorPopWindow.show(activity, parent);
                        // The listener fires after the popup is shown and is not called on the
                        // rationale path.
                        if (listener != null) {
                            listener.onShow();
                        }
                    }

                    @Override
                    public void shouldShowRationale() {
                        PermissionUtils.showRequestPermissionRationale(activity,
                                R.string.request_album_permission_notice);
                    }
                });
    }

    private static void showFailedRestoreDialog(FragmentActivity activity, ISelectorParent parent,
                                         OnWindowShownListener listener){
        // Type 0 picks the image text and type 1 the video text; any other type leaves the content
        // unset.
        AppDialog.AppDialogParams params = new AppDialog.AppDialogParams();
        // publishing type: 0 - image, 1 - video
        if (XFPublishManager.getInstance().getPublishingType() == 0){
            params.mContent = activity.getString(R.string.publish_restore_failed_image_tips);
        } else if (XFPublishManager.getInstance().getPublishingType() == 1){
            params.mContent = activity.getString(R.string.publish_restore_failed_videos_tips);
        }
        params.mBtnCount = 2;
        params.mCancelText = activity.getString(R.string.publish_failed_need_restore);
        params.mDoNowText = activity.getString(R.string.publish_failed_not_restore);
        // The do-now button discards the failed publish: an image type deletes the draft, and any
        // other type resets the video draft name. The state then goes to IDLE and the flow resumes
        // through the permission check.
        params.mDoNowListener = v -> {
            if (XFPublishManager.getInstance().getPublishingType() == 0){
                PublishUtils.delDraft();
            } else {
                VideoPublishManager.getInstance().resetEditDraftName();
            }
            XFPublishManager.getInstance().setCurrentPublishState(
                    XFPublishManager.State.IDLE);
            EventBus.get().post(new PublishFailedRetryEvent(true));
            checkPermissionAndShow(activity, parent, listener);
        };

        // The cancel button restores the failed publish instead, either retrying the images with
        // FROM_MAIN or reopening the video publish screen, and it does not show the popup.
        params.mCancelListener = v -> {
            if (XFPublishManager.getInstance().getPublishingType() == 0){
                PublishUtils.retryPublish(activity,
                        XFPublishManager.getInstance().getPublishingImageItem(), PublishConst.FROM_MAIN);
            } else {
                VideoPublishManager.getInstance().recoverVideoPublishActivity();
            }
            EventBus.get().post(new PublishFailedRetryEvent(true));
            XFPublishManager.getInstance().setCurrentPublishState(
                    XFPublishManager.State.IDLE);
        };

        AppDialog dialog = new AppDialog.Builder(activity).create(params);
        dialog.show();
    }

    public interface OnWindowShownListener{
        void onShow();
    }
}

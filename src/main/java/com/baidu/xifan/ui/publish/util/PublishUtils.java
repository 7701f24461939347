/*
 * Starts the publish flow in one of two ways. Video (act key 1) goes straight to the capture kit.
 * Any other key goes through a per-user draft check: a stored draft brings up a restore dialog,
 * and when there is no draft or the user declines, the image picker opens. Every route ends in a
 * navigation to the publish page with request code 100. The file also saves, loads and deletes
 * that draft as JSON in DraftSPWrapper, and fills the album's selected images.
 */
package com.baidu.xifan.ui.publish.util;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.searchbox.album.provider.IAlbumInterface;
import com.baidu.searchbox.album.provider.listener.OnSelectPhotoListener;
import com.baidu.searchbox.publisher.base.ImageStruct;
import com.baidu.searchbox.ugc.draft.DraftSPWrapper;
import com.baidu.ugc.UgcSdk;
import com.baidu.ugc.bean.TopicSelect;
import com.baidu.xifan.R;
import com.baidu.xifan.libutils.widget.AppDialog;
import com.baidu.xifan.model.PublishResult;
import com.baidu.xifan.model.TopicBean;
import com.baidu.xifan.ui.router.RouterPath;
import com.baidu.xifan.ui.videocapture.VideoPublishManager;
import com.baidu.xifan.ui.videocapture.minivideo.third.capture.CaptureManager;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class PublishUtils {

    public static final int MIN_VIDEO_DURATION = 3; // second
    public static final int MAX_VIDEO_DURATION = 61; // second, 0-60s
    public static final int MAX_VIDEO_SIZE_TB = 5;
    /**
     * Evaluates to 5,242,880. PublishCheckFilter compares this number against the video size in MB
     * returned by getSizeInMB.
     */
    public static final long MAX_VIDEO_SIZE_MB = 5 * 1024 * 1024; // 5T
    /**
     * Compared with the image size in MB and also put into the size warning text.
     */
    public static final long MAX_IMAGE_SIZE_MB = 15l; // 15M
    /**
     * Used as a lower bound. An image whose width or height is under 100 is rejected by
     * PublishCheckFilter.
     */
    public static final long MAX_IMAGE_PIXEL = 100l; // 100px
    public static final float MAX_IMAGE_SCALE = 5f;

    /**
     * Appended to the account uid in getDraftKey, so each account keeps its own draft.
     */
    private static final String DRAFT_KEY_SUFFIX = "_xifan_image_draft";

    /**
     * Any act key other than 1 is carried unchanged to the publish page after the draft dialog.
     */
    public static void launchPublish(Activity activity, final int actKey, final int startPage) {
        // actKey 1: video capture
        if (actKey == 1) {
            openCaptureActivity(null);
        } else {
            showDraftRestoreDialog(activity, new OnDraftRestoreButtonClickListener() {
                @Override
                public void afterRestoreDialogShow(boolean restoreDraft) {
                    startImagePublishActivity(activity, actKey, startPage, restoreDraft, null);
                }
            });
        }
    }

    public static void retryPublish(Activity activity,
            PublishResult item, final int startPage) {
        // Always sends act key 2 and carries the earlier PublishResult. Request code 100 lets the
        // calling activity receive the result.
        ARouter.getInstance().build(RouterPath.PATH_PUBLISH)
                .withInt("publish_act_key", 2)
                .withParcelable("publish_result", item)
                .withInt("publish_start_page", startPage)
                .navigation(activity, 100);
    }

    public static void launchPublishWithTopic(final Activity activity, final int actKey,
            final TopicBean topic, final int startPage) {
        if (actKey == 1) {
            // A TopicSelect is built even when topic is null, so openCaptureActivity takes the
            // non-null branch with source 1 and empty name and id.
            TopicSelect topicSelect = new TopicSelect();
            if (topic != null) {
                topicSelect.name = topic.name;
                topicSelect.id = topic.id;
            }
            openCaptureActivity(topicSelect);
        } else {
            showDraftRestoreDialog(activity, new OnDraftRestoreButtonClickListener() {
                @Override
                public void afterRestoreDialogShow(boolean restoreDraft) {
                    startImagePublishActivity(activity, actKey, startPage, restoreDraft, topic);
                }
            });
        }
    }

    private static void startImagePublishActivity(final Activity fromActivity, final int actKey,
            final int startPage, boolean restoreDraft, final TopicBean topicBean) {
        // Restoring skips the picker and launches without image paths.
        if (restoreDraft) {
            doStartPublish(fromActivity, actKey, startPage, true, topicBean, null);
        } else {
            OnSelectPhotoListener onSelectPhoto = new OnSelectPhotoListener() {
                @Override
                public void onSelectPhoto(List<String> imagePaths) {
                    doStartPublish(fromActivity, actKey, startPage, false, topicBean, imagePaths);
                }

                @Override
                public void onCanceled() {

                }
            };
            IAlbumInterface.Impl.get().openImagePicker(fromActivity, onSelectPhoto);
        }
    }

    private static void doStartPublish(Activity activity, final int actKey,
            final int startPage, boolean restoreDraft, final TopicBean topicBean,
            List<String> imagePaths) {

        Postcard build = ARouter.getInstance().build(RouterPath.PATH_PUBLISH)
                .withInt("publish_act_key", actKey)
                .withBoolean("publish_restore_draft",
                        restoreDraft)
                .withInt("publish_start_page", startPage);

        if (topicBean != null) {
            // The topic extra is only added when a topic exists.
            build.withParcelable("key_select_topic", topicBean);
        }
        // Null or empty picks add no image extra. The list is copied because withStringArrayList
        // takes an ArrayList.
        if (imagePaths != null && !imagePaths.isEmpty()) {
            build.withStringArrayList(
                    "publish_select_images",
                    new ArrayList<>(imagePaths));
        }
        build.navigation(activity, 100);
    }

    private static void showDraftRestoreDialog(final Activity activity,
            final OnDraftRestoreButtonClickListener onDraftRestoreButtonClickListener) {
        String draftContent = getDraftContent();
        if (!TextUtils.isEmpty(draftContent)) {
            AppDialog.AppDialogParams params = new AppDialog.AppDialogParams();
            params.mContent = activity.getString(R.string.publish_restore_draft_tips);
            // The cancel button carries the "restore" text and restores, while the do-now button
            // carries the "don't restore" text and discards.
            params.mBtnCount = 2;
            params.mCancelText = activity.getString(R.string.publish_draft_need_restore);
            params.mDoNowText = activity.getString(R.string.publish_draft_not_restore);
            params.mDoNowListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The draft is deleted before continuing, so a later launch shows no dialog.
                    delDraft();
                    onDraftRestoreButtonClickListener.afterRestoreDialogShow(false);
                }
            };
            params.mCancelListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onDraftRestoreButtonClickListener.afterRestoreDialogShow(true);
                }
            };
            AppDialog dialog = new AppDialog.Builder(activity).create(params);
            dialog.show();
        } else {
            // With no stored draft, the flow goes on as a fresh publish without any dialog.
            onDraftRestoreButtonClickListener.afterRestoreDialogShow(false);
        }
    }

    /**
     * Uses the same button layout as showDraftRestoreDialog. Declining resets the edit draft name
     * and opens capture, and the cancel button recovers the video publish activity.
     */
    private static void showVideoDraftRestoreDialog(final Activity activity, final TopicSelect topicSelect) {
        AppDialog.AppDialogParams params = new AppDialog.AppDialogParams();
        params.mContent = activity.getString(R.string.publish_restore_failed_videos_tips);
        params.mBtnCount = 2;
        params.mCancelText = activity.getString(R.string.publish_draft_need_restore);
        params.mDoNowText = activity.getString(R.string.publish_draft_not_restore);
        params.mDoNowListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //不恢复草稿，则清空实体草稿箱
                VideoPublishManager.getInstance().resetEditDraftName();
                openCaptureActivity(topicSelect);
            }
        };
        params.mCancelListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭弹窗，直接恢复拍摄页面
                VideoPublishManager.getInstance().recoverVideoPublishActivity();
            }
        };
        AppDialog dialog = new AppDialog.Builder(activity).create(params);
        dialog.show();
    }

    /**
     * 打开拍摄页面
     */
    private static void openCaptureActivity(TopicSelect topicSelect) {
        // A null topic sets capture source 0 and a non-null topic sets 1. The same value goes to
        // both CaptureManager and UgcSdk.
        if (topicSelect == null) {
            CaptureManager.getInstance().setTopicSelect(null);
            CaptureManager.getInstance().setOpenCaptureSource(0);
            UgcSdk.getInstance().setOpenCaptureSource(0);
        } else {
            CaptureManager.getInstance().setTopicSelect(topicSelect);
            CaptureManager.getInstance().setOpenCaptureSource(1);
            UgcSdk.getInstance().setOpenCaptureSource(1);
        }

        // Topic and source are already set before init, start data and launch run in this order.
        CaptureManager.getInstance().init();
        CaptureManager.getInstance().initStartData(); // hands the kit the server's capture configuration
        CaptureManager.getInstance().startCaptureActivity(false, null);
    }

    public static void saveDraft(PublishResult item) {
        // Serialises the whole PublishResult and overwrites any earlier draft for the same uid.
        String draftContent = new Gson().toJson(item);
        DraftSPWrapper.getInstance().putString(getDraftKey(), draftContent);
    }

    public static void delDraft() {
        // Returns quietly when there is no stored draft.
        if (!DraftSPWrapper.getInstance().contains(getDraftKey())) {
            return;
        }
        DraftSPWrapper.getInstance().remove(getDraftKey());
    }

    public static PublishResult loadDraft() {
        PublishResult result = null;
        try {
            String draftContent = getDraftContent();
            // With no draft the content is null, and Gson returns null for null input. Parse
            // failures are caught and logged, so callers get null in both cases.
            result = new Gson().fromJson(draftContent, PublishResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private static String getDraftContent() {
        if (DraftSPWrapper.getInstance().contains(getDraftKey())) {
            String draftStr = DraftSPWrapper.getInstance().getString(getDraftKey(), "");
            // An empty stored string counts as no draft, so callers see either null or non-empty
            // text.
            if (TextUtils.isEmpty(draftStr)) {
                return null;
            }
            return draftStr;
        }
        return null;

    }

    private static String getDraftKey() {
        // The key is built from the current session uid, so switching accounts reads a different
        // draft.
        String uid = SapiAccountManager.getInstance().getSession("uid");
        return uid + DRAFT_KEY_SUFFIX;
    }

    public static void setSelectedImages(List<String> imagePaths) {
        // Clearing comes first, so a null or empty list leaves the album with no selection.
        IAlbumInterface.Impl.get().clearSelectedImages();
        if (imagePaths == null || imagePaths.isEmpty()) {
            return;
        }

        for (String path : imagePaths) {
            // Each path is wrapped and added one at a time, in list order.
            ImageStruct imageStruct = new ImageStruct(path);
            IAlbumInterface.Impl.get().setSelectedImages(imageStruct);
        }
    }
    interface OnDraftRestoreButtonClickListener {
        /**
         * The boolean is true only when the user chose to restore a stored draft.
         */
        void afterRestoreDialogShow(boolean restoreDraft);
    }
}

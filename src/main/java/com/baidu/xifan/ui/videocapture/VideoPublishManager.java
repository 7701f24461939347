/*
 * Publishes one captured video and keeps its draft recoverable. publishVideo stores the data and
 * backs up the current edit draft. It marks the shared XFPublishManager state as publishing, then
 * uploads a single cover image: the given cover, or a frame saved from the compressed video. When
 * that upload succeeds, the video upload info held by UploadVideoTask gets the cover URL and media
 * id and is sent as the publish request. Success resets caches, notifies the listener, keeps or
 * deletes the draft and posts the vid; each failure marks the draft visible and the state failed.
 * A draft name stored under a per-user key lets existEditDraft and recoverVideoPublishActivity
 * find that draft later.
 */
package com.baidu.xifan.ui.videocapture;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.capture.PluginListenerPoster;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.searchbox.common.util.UiThreadUtil;
import com.baidu.ugc.UgcSdk;
import com.baidu.ugc.UgcStartDataManager;
import com.baidu.ugc.bean.MusicData;
import com.baidu.ugc.bean.TopicSelect;
import com.baidu.ugc.drafs.DBUpdateCallbackAdapter;
import com.baidu.ugc.drafs.DraftManager;
import com.baidu.ugc.drafs.model.VideoDraftBean;
import com.baidu.ugc.localfile.task.VideoLocalStorageTask;
import com.baidu.ugc.location.LocationInfoModel;
import com.baidu.ugc.location.LocationParseJsonHelper;
import com.baidu.ugc.log.ErrorLogInfo;
import com.baidu.ugc.publish.VideoUploadLinkage;
import com.baidu.ugc.publish.activity.PublishVideoActivity;
import com.baidu.ugc.publish.bean.PublishParamsBean;
import com.baidu.ugc.publish.model.ImageStruct;
import com.baidu.ugc.publish.upload.HttpRequestPublishModule;
import com.baidu.ugc.publish.upload.ProcessCacheManager;
import com.baidu.ugc.publish.upload.UploadFileTask;
import com.baidu.ugc.publish.upload.UploadImageTask;
import com.baidu.ugc.publish.upload.UploadManager;
import com.baidu.ugc.publish.upload.UploadVideoTask;
import com.baidu.ugc.publish.utils.FileUtils;
import com.baidu.ugc.ui.activity.VideoClipActivity;
import com.baidu.ugc.ui.manager.UgcFileManager;
import com.baidu.ugc.utils.SpUtils;
import com.baidu.xifan.XifanApplication;
import com.baidu.xifan.ui.publish.util.XFPublishManager;
import com.baidu.xifan.ui.videocapture.minivideo.third.capture.CaptureManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoPublishManager {
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a reference
     * before construction has finished.
     */
    private static volatile VideoPublishManager mInstance;
    /**
     * Single receiver of publish outcomes; each setListener call replaces it, and the upload and
     * publish callbacks report to whichever listener is set when they fire.
     */
    private VideoPublishCallback mListener;
    /**
     * Base of the preference key that holds the draft name of the last publish; getPostSpKey
     * appends the user id, so each account keeps its own entry.
     */
    public static final String CURRENT_POST_VIDEO_KEY = "CURRENT_POST_VIDEO_KEY";

    /**
     * Data of the publish in progress, set by publishVideo and read later by the upload and
     * publish callbacks and the draft helpers, so a new publishVideo call changes what
     * still-pending callbacks see.
     */
    private VideoPublishData videoPublishData;

    /**
     * Outcome of a publish; onSuccess may get a null vid when the server result carries no video.
     */
    public interface VideoPublishCallback {
        void onSuccess(String vid);

        void onFailed();
    }

    /**
     * Answer from existEditDraft about whether the stored draft should be offered again.
     */
    public interface ExistEditDraftCallback {
        void onExistEditDraft(boolean isShow);
    }


    private VideoPublishManager() {
    }

    /**
     * Double-checked locking: the unsynchronized null check skips the lock once the instance
     * exists, and the second check inside the lock stops two threads both creating one.
     */
    public static VideoPublishManager getInstance() {
        if (mInstance == null) {
            synchronized (VideoPublishManager.class) {
                if (mInstance == null) {
                    mInstance = new VideoPublishManager();
                }
            }
        }
        return mInstance;
    }

    public void setListener(VideoPublishCallback listener) {
        this.mListener = listener;
    }

    /**
     * A null argument is ignored. The data is stored before saveDraftBeforePublish because that
     * method reads videoPublishData to fill the draft.
     */
    public void publishVideo(VideoPublishData data) {
        if (data == null) {
            return;
        }
        videoPublishData = data;
        saveDraftBeforePublish();
        XFPublishManager.getInstance().setPublishingType(1);
        XFPublishManager.getInstance().setCurrentPublishState(XFPublishManager.State.PUBLISHING);
        ArrayList<ImageStruct> imageStructs = new ArrayList<>();
        // Exactly one image is always queued: with no cover path, a frame is taken from the
        // compressed video and saved to a file whose path becomes the cover.
        if (TextUtils.isEmpty(data.getVideoCover())) {
            Bitmap bitmap = FileUtils.getLocalVideoBitmap(data.getVideoCompressPath());
            String localBitmapPath = FileUtils.saveBitmap(bitmap);
            ImageStruct imageStruct = new ImageStruct(localBitmapPath);
            imageStructs.add(imageStruct);
        } else {
            ImageStruct imageStruct = new ImageStruct(data.getVideoCover());
            imageStructs.add(imageStruct);
        }
        startUploadImages(imageStructs);
    }

    /**
     * 开始上传图片
     */
    private void startUploadImages(ArrayList<ImageStruct> imageStructs) {
        // Setting the callback replaces any callback already on the shared UploadManager, so
        // events after this point reach this publish's handlers; start and progress events are
        // ignored.
        UploadManager.getInstance().setUploadCallback(new UploadManager.UploadCallback() {

            @Override
            public void onStart(UploadFileTask task) {

            }

            @Override
            public void onProgress(UploadFileTask task, int progress) {

            }

            @Override
            public void onSuccess(final UploadFileTask task) {
                // Handled on the UI thread. Without video upload info there is nothing to publish,
                // so a successful image upload still ends as a failure.
                UiThreadUtil.runOnUiThread(() -> {
                    if (UploadVideoTask.getVideoUploadInfo() == null) {
                        if (mListener != null) {
                            mListener.onFailed();
                        }
                        updateDraftVisible();
                        XFPublishManager.getInstance().setCurrentPublishState(XFPublishManager.State.FAILED);
                        return;
                    }
                    HttpRequestPublishModule.VideoUploadModel videoUploadInfo = UploadVideoTask.getVideoUploadInfo();
                    // The finished image task's URL becomes the cover of the already uploaded
                    // video, and the media id comes from the publish data.
                    videoUploadInfo.coverUrl = task.getUrl();
                    videoUploadInfo.mediaId = videoPublishData.getMeadiaId();
                    publish(videoUploadInfo);
                });
            }

            @Override
            public void onFailed(UploadFileTask task) {
                // An image upload failure and an SDK error take the same path: tell the listener,
                // make the draft visible again and set the state to FAILED.
                UiThreadUtil.runOnUiThread(() -> {
                    if (mListener != null) {
                        mListener.onFailed();
                    }
                    updateDraftVisible();
                    XFPublishManager.getInstance().setCurrentPublishState(XFPublishManager.State.FAILED);
                });
            }

            @Override
            public void onError(int sdkErrorCode, ErrorLogInfo errorLogInfo) {
                UiThreadUtil.runOnUiThread(() -> {
                    if (mListener != null) {
                        mListener.onFailed();
                    }
                    updateDraftVisible();
                    XFPublishManager.getInstance().setCurrentPublishState(XFPublishManager.State.FAILED);
                });
            }
        });
        // One UploadImageTask per image path; publishVideo passes one image, so onSuccess leads to
        // a single publish request.
        List<UploadFileTask> fileTasks = new ArrayList<>();
        for (int i = 0; i < imageStructs.size(); i++) {
            UploadImageTask imageTask = new UploadImageTask(null, imageStructs.get(i).path);
            fileTasks.add(imageTask);
        }
        UploadManager.getInstance().startAll(null, fileTasks, 1);
    }

    /**
     * Sends the final publish request using the description as title, the source key as switch
     * position and the prepared params bean from videoPublishData.
     */
    private void publish(HttpRequestPublishModule.VideoUploadModel videoUploadInfo) {
        String currentTitle = videoPublishData.getVideoDescription();
        String switchPos = videoPublishData.getSourceKey();
        PublishParamsBean bean = videoPublishData.getPublishParamsBean();

        HttpRequestPublishModule netRequest = new HttpRequestPublishModule();
        HttpRequestPublishModule.PublishCallback publishCallback = new HttpRequestPublishModule.PublishCallback() {
            @Override
            public void onSuccess(HttpRequestPublishModule.PublishResultInfo info) {
                // Null when the result or its video part is missing; the listener is still told of
                // success.
                String vid = info != null && info.video != null ? info.video.vid : null;
                mListener.onSuccess(vid);
                setVideoPublishSuccess(info);
                // Clears the static failure info kept on VideoClipActivity once a publish has gone
                // through.
                VideoClipActivity.sVideoDurationPublishFailedInfo = null;
                // Called before the state returns to IDLE so the stored draft name no longer
                // points at the published draft and no current edit draft remains.
                resetEditDraftName();
                XFPublishManager.getInstance().setCurrentPublishState(XFPublishManager.State.IDLE);
            }

            @Override
            public void onFailed(ErrorLogInfo errorLogInfo, int errorCode) {
                // A rejected publish request is handled like a failed upload, leaving the draft
                // visible for a retry.
                mListener.onFailed();
                updateDraftVisible();
                XFPublishManager.getInstance().setCurrentPublishState(XFPublishManager.State.FAILED);
            }
        };

        netRequest.requestPublish("", currentTitle, bean, 0, videoUploadInfo, switchPos, publishCallback);
    }


    /**
     * 视频发布成功处理
     */
    private void setVideoPublishSuccess(HttpRequestPublishModule.PublishResultInfo info) {
        // Caches and upload state are reset first, then the linkage event is sent only when a
        // result exists, and the success page step runs even with a null result.
        resetCacheBeanAndFile();

        String vid = info != null && info.video != null ? info.video.vid : null;

        if (info != null) {
            VideoUploadLinkage.send(new VideoUploadLinkage.VideoUploadEvent(vid, false, info.share,
                    info.popInfoDaLiBao, false));
        }

        goPublishSuccessPage(vid);
    }


    private void goPublishSuccessPage(String vid) {
        // Only a value of 1 saves the video locally; for example 1 runs VideoLocalStorageTask on
        // the video path and keeps the draft, while 0 or any other value deletes the draft data.
        int isSave2Local = videoPublishData.getIsSaveLocal();

        boolean isNeedSaveVideoToLocal = isSave2Local == 1;//需要保存到本地

        String videoPath = videoPublishData.getVideoPath();
        if (isNeedSaveVideoToLocal) {
            videoLocalStorage(videoPath);
        } else {
            deleteDraftData();
        }

        // The vid goes to plugin listeners as JSON, for example {"vid":"v1"}; with a null vid,
        // JSONObject.put removes the key and the string is {}.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("vid", vid);
            PluginListenerPoster.sendSyncPublishListener(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Entry source 1 deletes only the current edit draft; source 2 first deletes the backup and
     * then the current edit draft; any other source deletes nothing.
     */
    private void deleteDraftData() {
        if (UgcStartDataManager.enterFrom == 1) {
            VideoDraftBean videoDraftBean = DraftManager.getInstance().getCurrentEditDraft();
            if (videoDraftBean != null) {
                DraftManager.getInstance().deleteDraft(videoDraftBean.getDraftName(), false);
            }
        } else if (UgcStartDataManager.enterFrom == 2) {
            DraftManager.getInstance().deleteDraftBackUp(1, false, false);
            VideoDraftBean videoDraftBean = DraftManager.getInstance().getCurrentEditDraft();
            if (videoDraftBean != null) {
                DraftManager.getInstance().deleteDraft(videoDraftBean.getDraftName(), false);
            }
        }
    }

    /**
     * 发布前备份
     */
    private void saveDraftBeforePublish() {
        // Copies description, topic, cover, location and visibility 0 into the draft before
        // publishing. Entry source 1 updates the current edit draft and inserts it as a backup;
        // any other source updates the backup, writes it back as the normal draft and drops its
        // backup state. If the needed bean is null, the stored draft name becomes the empty
        // string.
        VideoDraftBean bean = DraftManager.getInstance().getCurrentEditDraft();
        VideoDraftBean backupBean = DraftManager.getInstance().getCurrentEditDraftBackUp();
        //备份草稿箱,好开始下次编辑时的恢复
        String draftName = "";
        if (UgcStartDataManager.enterFrom == 1) {
            if (bean != null) {
                //草稿箱数据，副标题修改
                bean.setSubTitle(videoPublishData.getVideoDescription());
                bean.setVisibility(0);
                //话题设置
                if (TextUtils.isEmpty(videoPublishData.getPublishParamsBean().topicName)
                        || TextUtils.isEmpty(videoPublishData.getPublishParamsBean().topicId)) {
                    bean.setTopicData(null);
                } else {
                    TopicSelect topicSelect = new TopicSelect();
                    topicSelect.name = videoPublishData.getPublishParamsBean().topicName;
                    topicSelect.id = videoPublishData.getPublishParamsBean().topicId;
                    bean.setTopicData(topicSelect.toJson().toString());
                }
                //封面设置
                if (!TextUtils.isEmpty(videoPublishData.getVideoCover())) {
                    bean.setCoverPath(videoPublishData.getVideoCover());
                } else {
                    bean.setCoverPath(null);
                }

                //位置设置
                LocationInfoModel locationInfoModel = new LocationInfoModel();
                locationInfoModel.setName(videoPublishData.getPublishParamsBean().poiName);
                locationInfoModel.setId(videoPublishData.getPublishParamsBean().poiId);
                bean.setLocation(LocationParseJsonHelper.convertJson(locationInfoModel));


                //备份草稿箱,好开始下次编辑时的恢复
                draftName = bean.getDraftName();
                UgcFileManager.setDraftFilePath(draftName);
                DraftManager.getInstance().insertDbDraftBackUp(bean, false);
            }
        } else {
            if (backupBean != null) {
                //草稿箱数据，副标题修改
                backupBean.setSubTitle(videoPublishData.getVideoDescription());
                //话题设置
                if (TextUtils.isEmpty(videoPublishData.getPublishParamsBean().topicName)
                        || TextUtils.isEmpty(videoPublishData.getPublishParamsBean().topicId)) {
                    backupBean.setTopicData(null);
                } else {
                    TopicSelect topicSelect = new TopicSelect();
                    topicSelect.name = videoPublishData.getPublishParamsBean().topicName;
                    topicSelect.id = videoPublishData.getPublishParamsBean().topicId;
                    backupBean.setTopicData(topicSelect.toJson().toString());
                }

                backupBean.setVisibility(0);
                //封面设置
                if (!TextUtils.isEmpty(videoPublishData.getVideoCover())) {
                    backupBean.setCoverPath(videoPublishData.getVideoCover());
                } else {
                    backupBean.setCoverPath(null);
                }

                //位置设置
                LocationInfoModel locationInfoModel = new LocationInfoModel();
                locationInfoModel.setName(videoPublishData.getPublishParamsBean().poiName);
                locationInfoModel.setId(videoPublishData.getPublishParamsBean().poiId);
                backupBean.setLocation(LocationParseJsonHelper.convertJson(locationInfoModel));

                // The database gets a copy built by a JSON round trip, so later changes to
                // backupBean, such as its backup type, do not touch the object just written; if
                // parsing throws, the trace is printed and the fresh copy is written as is.
                VideoDraftBean copy = new VideoDraftBean();
                try {
                    copy.parse(backupBean.toJson().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                DraftManager.getInstance().updateDraftBeanAndDB(copy, false);
                //草稿箱,恢复状态删除
                DraftManager.getInstance().deleteDraftBackUp(0, false, true);
                draftName = backupBean.getDraftName();
                UgcFileManager.setDraftFilePath(draftName);
                //备份数据回到正常状态
                backupBean.setBackUpType(0);
                DraftManager.getInstance().setCurrentEditDraft(backupBean);
            }
        }

        // Stored under the per-user key so existEditDraft and recoverVideoPublishActivity can look
        // up this draft after a failure or restart.
        SpUtils.putString(getPostSpKey(CURRENT_POST_VIDEO_KEY), draftName);
    }


    private void videoLocalStorage(String videoPath) {
        // An empty path skips local saving without error.
        if (TextUtils.isEmpty(videoPath)) {
            return;
        }
        VideoLocalStorageTask task = new VideoLocalStorageTask("", "", -1);
        task.execute(videoPath);
    }


    /**
     * Resets the shared process cache bean and tells UploadManager the publish succeeded, so the
     * next publish starts from fresh upload state.
     */
    private void resetCacheBeanAndFile() {
        ProcessCacheManager.getInstance().uploadCacheBean.initBean();
        UploadManager.getInstance().publishSuccess();
    }

    /**
     * An empty stored name answers false at once. Otherwise the draft is queried by name and user
     * id: an empty result gives false, visibility 1 gives true, and any other visibility gives no
     * callback at all.
     */
    public void existEditDraft(ExistEditDraftCallback callback) {
        String currentName = SpUtils.getString(getPostSpKey(CURRENT_POST_VIDEO_KEY));
        if (TextUtils.isEmpty(currentName)) {
            callback.onExistEditDraft(false);
        } else {
            DraftManager draftManager = DraftManager.getInstance();
            // The listener removes itself after its first result, so each call gets one answer and
            // listeners do not pile up on the shared DraftManager.
            draftManager.addListener(new DBUpdateCallbackAdapter() {
                @Override
                public void onQueryResult(String result) {
                    super.onQueryResult(result);
                    if (TextUtils.isEmpty(result)) {
                        callback.onExistEditDraft(false);
                    } else {
                        VideoDraftBean videoDraftBean = new VideoDraftBean();
                        videoDraftBean.parse(result);
                        if (videoDraftBean.getVisibility() == 1) {
                            callback.onExistEditDraft(true);
                        }
                    }
                    draftManager.removeListener(this);
                }
            });
            draftManager.queryByDraftNameAndUserId(currentName, getUserId());
        }
    }

    /**
     * The stored name becomes the non-empty value "reset" instead of being removed, and the
     * current edit draft is cleared.
     */
    public void resetEditDraftName() {
        SpUtils.putString(getPostSpKey(CURRENT_POST_VIDEO_KEY), "reset");
        DraftManager.getInstance().setCurrentEditDraft(null);
    }

    /**
     * Visibility 1 is the mark existEditDraft looks for; it is written to the database each time a
     * publish fails.
     */
    private void updateDraftVisible() {
        VideoDraftBean bean = DraftManager.getInstance().getCurrentEditDraft();
        if (bean != null) {
            bean.setVisibility(1);
            DraftManager.getInstance().updateDraftBeanAndDB(bean, false);
        }
    }

    /**
     * Reopens the editor for the draft stored by the last publish. A found draft gets visibility 0
     * and is inserted as a backup before the edit screen starts, then the current edit draft is
     * cleared; an empty result only removes the listener.
     */
    public void recoverVideoPublishActivity() {
        CaptureManager.getInstance().init();

        String currentName = SpUtils.getString(getPostSpKey(CURRENT_POST_VIDEO_KEY));

        DraftManager draftManager = DraftManager.getInstance();
        draftManager.addListener(new DBUpdateCallbackAdapter() {
            @Override
            public void onQueryResult(String result) {
                super.onQueryResult(result);
                if (!TextUtils.isEmpty(result)) {
                    VideoDraftBean bean = new VideoDraftBean();
                    bean.parse(result);
                    if (bean.getVisibility() == 1) {
                        bean.setVisibility(0);
                    }
                    UgcFileManager.setDraftFilePath(bean.getDraftName());
                    DraftManager.getInstance().insertDbDraftBackUp(bean, false);

                    startTargetActivity();
                    draftManager.setCurrentEditDraft(null);
                }
                draftManager.removeListener(this);
            }
        });
        draftManager.queryByDraftNameAndUserId(currentName, getUserId());
    }


    private void startVideoPublishActivity(VideoDraftBean dataSumBean) {
        Bundle bundle = new Bundle();
        bundle.putString("path", dataSumBean.getVideoPath());
        bundle.putString("effectdata", dataSumBean.getEffectData());
        if (MusicData.parse(dataSumBean.getMusicData()) != null) {
            bundle.putString("music_path", MusicData.parse(dataSumBean.getMusicData()).localPath);
        }
        bundle.putString("topic", dataSumBean.getTopicData());

        Intent intent = new Intent();
        intent.setClass(XifanApplication.getContext(), PublishVideoActivity.class);
        intent.putExtras(bundle);
        XifanApplication.getContext().startActivity(intent);
    }

    /**
     * Builds start data for the draft box source and opens the edit screen tagged draft_recover,
     * only when the data parses and the SDK has a proxy set; otherwise nothing happens.
     */
    private void startTargetActivity() {
        String jsonStartData = UgcStartDataManager.structureStartData(false,
                "", "draft_box", "draft_box", 2, "0");
        UgcSdk.StartData startData = UgcSdk.StartData.parseJSON(jsonStartData);
        if (startData != null && UgcSdk.getInstance().getIPoxy() != null) {
            UgcSdk.getInstance().setParams(jsonStartData);
            UgcSdk.getInstance().startEditActivity(startData, "draft_recover");
        }
    }

    /**
     * The user id is appended with no separator, so the key is "CURRENT_POST_VIDEO_KEY" followed
     * directly by the uid.
     */
    private String getPostSpKey(String role) {
        return role + getUserId();
    }

    /**
     * Reads the uid from the current account session; the same value scopes the preference key and
     * the draft queries.
     */
    private String getUserId() {
        return SapiAccountManager.getInstance().getSession("uid");
    }
}

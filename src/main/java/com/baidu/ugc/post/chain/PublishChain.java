/*
 * Publishes a finished video as one stage of a post chain. handle() sends the title, the
 * topic-prefixed description, the publish params, the video info and the storage key to
 * HttpRequestPublishModule, with this object as the callback. On success it sends stability,
 * timing and success logs. When the response carries a video it then resets the upload cache,
 * stores the vid on the shared VideoPostManagerData, broadcasts an upload event and may delete the
 * draft, and in every case it advances the chain. On failure it reports the error and passes it to
 * the base class's failure handling with code "4". UgcStartDataManager.enterFrom picks the draft
 * used for music info and deletion: 1 is the current edit draft, 2 its backup.
 */
package com.baidu.ugc.post.chain;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Pair;

import com.baidu.ugc.UgcSdk;
import com.baidu.ugc.UgcStartDataManager;
import com.baidu.ugc.ar.ArSettings;
import com.baidu.ugc.bean.MusicData;
import com.baidu.ugc.drafs.DraftManager;
import com.baidu.ugc.drafs.model.VideoDraftBean;
import com.baidu.ugc.editvideo.record.effectvideo.EffectConvertHelper;
import com.baidu.ugc.editvideo.record.transition.VideoFollowData;
import com.baidu.ugc.feature.guide.FirstlyShootGuideConfig;
import com.baidu.ugc.log.ErrorLogInfo;
import com.baidu.ugc.media.MetadataRetriever;
import com.baidu.ugc.post.BasePostChain;
import com.baidu.ugc.post.IChain;
import com.baidu.ugc.post.data.VideoPostManagerData;
import com.baidu.ugc.publish.VideoUploadLinkage;
import com.baidu.ugc.publish.bean.PublishParamsBean;
import com.baidu.ugc.publish.upload.HttpRequestPublishModule;
import com.baidu.ugc.publish.upload.ProcessCacheManager;
import com.baidu.ugc.publish.upload.UploadManager;
import com.baidu.ugc.publish.utils.FileUtils;
import com.baidu.ugc.ui.activity.VideoClipActivity;
import com.baidu.ugc.utils.LogUtils;
import com.baidu.ugc.utils.SpUtils;

import java.io.File;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频发布Chain
 *
 */

public class PublishChain extends BasePostChain implements HttpRequestPublishModule.PublishCallback {
    private static final String TAG = "PublishChain";

    /**
     * Holds the vid of the last successful publish. It is set only in setVideoPublishSuccess and
     * copied onto the shared post data there.
     */
    private String mVid;

    /**
     * Set in handle() just before the request. onSuccess uses it for the debug cost log, which is
     * in whole seconds, so 2500 ms logs as 2.
     */
    private long mStartUploadVideoTime;

    /**
     * Passes the shared post data, the stage index and the listener to BasePostChain. This class
     * reads that data through mVideoPostManagerData and advances through nextChain().
     */
    public PublishChain(VideoPostManagerData videoPostManagerData, int stage, IChain.OnStateChangedListener onStateChangedListener) {
        super(videoPostManagerData, stage, onStateChangedListener);
    }

    @Override
    public void handle() {
        super.handle();
        // The "req_publish" stability log goes out only when the host has registered a report
        // callback. The same null check guards every report in this class.
        if(UgcSdk.getInstance().getUgcSdkReportCallback() != null) {
            UgcSdk.getInstance().getUgcSdkReportCallback().sendPublishStabilityLogForSucc(mVideoPostManagerData.getPageInfo().pageTab, mVideoPostManagerData.getPageInfo().pageTag, mVideoPostManagerData.getPageInfo().pagePreTab, mVideoPostManagerData.getPageInfo().pagePreTag, mVideoPostManagerData.getPageInfo().pagePreLoc,"req_publish", null, mVideoPostManagerData.getLogType());
        }
        // This line needs getTopicSelect() to be non-null. When a topic is selected, its name is
        // wrapped in '#' and placed before the description, so topic "cat" with description "hi"
        // gives "#cat#hi". Otherwise the result is the bare description.
        String describe = String.format("%s%s", mVideoPostManagerData.getTopicSelect().selected ? String.format("#%s#", mVideoPostManagerData.getTopicSelect().name) : "", mVideoPostManagerData.getDescrible());
        String title = mVideoPostManagerData.getTitle();

        // The timestamp is taken just before the request, so the debug cost in onSuccess covers
        // the whole server round trip.
        mStartUploadVideoTime = System.currentTimeMillis();

        // The result arrives later through onSuccess or onFailed on this object. handle() returns
        // without advancing the chain itself.
        new HttpRequestPublishModule().requestPublish(
                title,
                describe,
                mVideoPostManagerData.getPublishParamsBean(),
                mVideoPostManagerData.getUploadVideoType(),
                mVideoPostManagerData.getVideoInfo(),
                mVideoPostManagerData.getBosKey(), this);
    }

    /**
     * Appends music log entries to the caller's list in place. With a draft music record it adds
     * music_name as "title_singer" and is_follow from the record, and music_edit is "1" when
     * startPosition <= 0, else "2". With no record it adds no music_name, and is_follow and
     * music_edit are both "0". pre_login is always "1" when enterFrom is 2; otherwise it comes
     * from the stored boolean "isPreLogin", which defaults to true.
     */
    public void addMusicInfo(List<AbstractMap.SimpleEntry<String, String>> dataList) {
        MusicData musicDataModelDb = getMusicBeanFromDb();
        if (musicDataModelDb != null) {
            dataList.add(new AbstractMap.SimpleEntry<>("music_name", musicDataModelDb.title + "_" + musicDataModelDb.singer));
            dataList.add(new AbstractMap.SimpleEntry<>("is_follow", musicDataModelDb.isFollow ? "1" : "0"));
            if (UgcStartDataManager.enterFrom == 2) {
                dataList.add(new AbstractMap.SimpleEntry<>("pre_login", "1"));
            } else {
                dataList.add(new AbstractMap.SimpleEntry<>("pre_login", SpUtils.getBoolean("isPreLogin", true) ? "1" : "0"));
            }
            if (musicDataModelDb.startPosition <= 0) {
                dataList.add(new AbstractMap.SimpleEntry<>("music_edit", "1"));
            } else {
                dataList.add(new AbstractMap.SimpleEntry<>("music_edit", "2"));
            }
        } else {
            dataList.add(new AbstractMap.SimpleEntry<>("is_follow", "0"));
            if (UgcStartDataManager.enterFrom == 2) {
                dataList.add(new AbstractMap.SimpleEntry<>("pre_login", "1"));
            } else {
                dataList.add(new AbstractMap.SimpleEntry<>("pre_login", SpUtils.getBoolean("isPreLogin", true) ? "1" : "0"));
            }
            dataList.add(new AbstractMap.SimpleEntry<>("music_edit", "0"));
        }
    }


    /**
     * Hands the failure to the base class's handlePostVideoFail with code "4" and the error info.
     * The status argument is not passed along.
     */
    private void setVideoPublishError(ErrorLogInfo errorLogInfo, int status) {
        handlePostVideoFail("4", errorLogInfo, null);
    }

    /**
     * Order matters here: the upload cache is reset first, and the vid is stored on the shared
     * data before the VideoUploadLinkage event goes out. resultInfo.video is non-null here,
     * since onSuccess checks it before calling.
     */
    private void setVideoPublishSuccess(HttpRequestPublishModule.PublishResultInfo resultInfo) {
        resetCacheBeanAndFile();
        mVid = resultInfo.video.vid;
        mVideoPostManagerData.setVid(mVid);
        VideoUploadLinkage.send(new VideoUploadLinkage.VideoUploadEvent(mVid, false, resultInfo.share, resultInfo.popInfoDaLiBao, mVideoPostManagerData.isSyncPublish()));
        // Records the local video path together with the new vid.
        FileUtils.savePublishedFile(mVideoPostManagerData.getVideoPath(), mVid);
        // When the user chose to save to local, the draft is kept. Otherwise the draft and any
        // co-shoot recording files are removed.
        if (!mVideoPostManagerData.isSaveToLocal()) {
            deleteDraftData();
        }
    }

    /**
     * Returns null when there is no draft for the current entry path or its stored music string is
     * empty. Otherwise it returns the music data parsed from that string.
     */
    private MusicData getMusicBeanFromDb() {
        VideoDraftBean videoDraftBean = getVideoDraftBeanDb();
        if (videoDraftBean != null && !TextUtils.isEmpty(videoDraftBean.getMusicData())) {
            return MusicData.parse(videoDraftBean.getMusicData());
        }
        return null;
    }

    /**
     * enterFrom 1 reads the current edit draft and 2 reads its backup. Any other value yields
     * null, which pushes addMusicInfo into its no-music branch.
     */
    private VideoDraftBean getVideoDraftBeanDb() {
        if (UgcStartDataManager.enterFrom == 1) {
            return DraftManager.getInstance().getCurrentEditDraft();
        } else if (UgcStartDataManager.enterFrom == 2) {
            return DraftManager.getInstance().getCurrentEditDraftBackUp();
        } else {
            return null;
        }
    }

    /**
     * Re-initializes the shared process upload cache bean and tells UploadManager the publish
     * succeeded. This runs first in setVideoPublishSuccess.
     */
    private void resetCacheBeanAndFile() {
        ProcessCacheManager.getInstance().uploadCacheBean.initBean();
        UploadManager.getInstance().publishSuccess();
    }

    private void deleteDraftData() {
        if (UgcStartDataManager.enterFrom == 1) {
            VideoDraftBean draftBean = DraftManager.getInstance().getCurrentEditDraft();
            if (draftBean != null) {
                DraftManager.getInstance().deleteDraft(draftBean.getDraftName(), false);
            }
        } else if (UgcStartDataManager.enterFrom == 2) {//删除草稿备份数据
            // For entry path 2 the draft backup is deleted first, and then the current edit draft
            // too, if one exists.
            DraftManager.getInstance().deleteDraftBackUp(1, false, false);
            VideoDraftBean draftBean = DraftManager.getInstance().getCurrentEditDraft();
            if (draftBean != null) {
                DraftManager.getInstance().deleteDraft(draftBean.getDraftName(), false);
            }
        }
        // The co-shoot audio and video recordings are deleted whatever enterFrom is. The chained
        // null checks let a missing muxer or follow data skip this step.
        if (mVideoPostManagerData != null && mVideoPostManagerData.getVideoMuxerData() != null && mVideoPostManagerData.getVideoMuxerData().getVideoFollowData() != null) {
            VideoFollowData videoFollowData = mVideoPostManagerData.getVideoMuxerData().getVideoFollowData();
            FileUtils.deleteFile(videoFollowData.getFollowRecordAudioPath());
            FileUtils.deleteFile(videoFollowData.getFollowRecordVideoPath());
        }

    }

    @Override
    public void onSuccess(HttpRequestPublishModule.PublishResultInfo resultInfo) {

        if (UgcSdk.DEBUG) {
            LogUtils.d(TAG, "publish video info cost time " + ((System.currentTimeMillis() - mStartUploadVideoTime) / 1000));
        }

        // vid stays null when the response or its video is missing. The success logs below are
        // still sent, carrying a null vid.
        String vid = null;
        if (resultInfo != null && resultInfo.video != null) {
            vid = resultInfo.video.vid;
        }

        if(UgcSdk.getInstance().getUgcSdkReportCallback() != null) {
            UgcSdk.getInstance().getUgcSdkReportCallback().sendPublishStabilityLogForSucc(mVideoPostManagerData.getPageInfo().pageTab, mVideoPostManagerData.getPageInfo().pageTag, mVideoPostManagerData.getPageInfo().pagePreTab, mVideoPostManagerData.getPageInfo().pagePreTag, mVideoPostManagerData.getPageInfo().pagePreLoc,"res_publish", vid, String.valueOf(mVideoPostManagerData.getUploadVideoType()));
            // This step time is measured from UploadManager's mMVodStartTime, not from
            // mStartUploadVideoTime.
            UgcSdk.getInstance().getUgcSdkReportCallback().sendPublishPerformanceBySteps("publish", System.currentTimeMillis() - UploadManager.getInstance().mMVodStartTime, false, true, "perf_publish");
            // Called only inside this null check. doPublishSuccessReport uses the report callback
            // without checking it again.
            doPublishSuccessReport(vid);

            // 多维度报警日志
            LinkedList<Pair<String, Object>> dataPair = new LinkedList<>();
            String uploadType = "";
            // Upload type 1 maps to "upload" and 2 to "shoot". Any other value gives an empty
            // string. onFailed and doPublishSuccessReport repeat this mapping.
            if (mVideoPostManagerData.getUploadVideoType() == 1) {
                uploadType = "upload";
            } else if (mVideoPostManagerData.getUploadVideoType() == 2) {
                uploadType = "shoot";
            }
            dataPair.add(new Pair<>("volume_info", getVolumeInfo()));
            dataPair.add(new Pair<>("type", uploadType));
            // Phase 15 marks the video info as collected on success. onFailed passes 16.
            dataPair.add(new Pair<>("video_info", getPublishVideoInfo(15)));
            // The success alarm goes out under type 56, with the name, code, message and data
            // slots left null.
            UgcSdk.getInstance().getUgcSdkReportCallback().doReport(56,
                    mVideoPostManagerData.getPageInfo().pageTab, mVideoPostManagerData.getPageInfo().pageTag, mVideoPostManagerData.getPageInfo().pagePreTab, mVideoPostManagerData.getPageInfo().pagePreTag,
                    mVideoPostManagerData.getPageInfo().pagePreLoc, null, null, null, null, dataPair);
        }
        // The success bookkeeping runs only when the response carries a video. nextChain() below
        // runs either way, so the chain advances even without a vid.
        if (resultInfo != null && resultInfo.video != null) {
            setVideoPublishSuccess(resultInfo);
        }
        nextChain();
        // Clears the static failure info on VideoClipActivity once the publish has succeeded.
        VideoClipActivity.sVideoDurationPublishFailedInfo = null;
    }

    @NonNull
    private void doPublishSuccessReport(String vid) {
        // The log entries are a list, not a map, so a key can appear more than once. "type" is
        // added twice: first with belongTab, then with the log type.
        List<AbstractMap.SimpleEntry<String, String>> logDataSets = new ArrayList<>();
        String belongTab = "";

        if (mVideoPostManagerData.getVideoMuxerData() != null && mVideoPostManagerData.getVideoMuxerData().getVideoEffectData() != null) {
            String videoEffectName = EffectConvertHelper.getEffectNames(mVideoPostManagerData.getVideoMuxerData().getVideoEffectData());
            logDataSets.add(new AbstractMap.SimpleEntry<>("effect_names", videoEffectName));
        }
        String coshootType = "";
        if (mVideoPostManagerData.getVideoMuxerData() != null && mVideoPostManagerData.getVideoMuxerData().getVideoFollowData() != null) {
            VideoFollowData videoFollowData = mVideoPostManagerData.getVideoMuxerData().getVideoFollowData();
            // A big-small follow type reports "co_difsize" and left-right reports "co_double". Any
            // other follow type leaves coshoot_type empty, though is_coshoot is still "1".
            if (VideoFollowData.isBigSmallFollowType(videoFollowData.getFollowType())) {
                coshootType = "co_difsize";
            } else if (VideoFollowData.isLeftRightFollowType(videoFollowData.getFollowType())) {
                coshootType = "co_double";
            }
            logDataSets.add(new AbstractMap.SimpleEntry<>("is_coshoot", "1"));
        } else {
            logDataSets.add(new AbstractMap.SimpleEntry<>("is_coshoot", "0"));
        }

        logDataSets.add(new AbstractMap.SimpleEntry<>("coshoot_type", coshootType));
        logDataSets.add(new AbstractMap.SimpleEntry<>("volume_info", getVolumeInfo()));

        String typeValue = mVideoPostManagerData.getUploadAlbumType();

        // upload_type comes from the album type. For type 1 an empty value falls back to "video".
        // For other types it is added only when the album type is non-empty.
        if (mVideoPostManagerData.getUploadVideoType() == 1) {
            belongTab = "upload";
            if (TextUtils.isEmpty(typeValue)) {
                typeValue = "video";
            }
        } else if (mVideoPostManagerData.getUploadVideoType() == 2) {
            belongTab = "shoot";
        }
        logDataSets.add(new AbstractMap.SimpleEntry<>("type", belongTab));
        if (!TextUtils.isEmpty(typeValue)) {
            logDataSets.add(new AbstractMap.SimpleEntry<>("upload_type", typeValue));
        }
        // The topic id is logged as otherid whenever a topic object exists, whether or not it was
        // selected.
        if (mVideoPostManagerData.getTopicSelect() != null) {
            logDataSets.add(new AbstractMap.SimpleEntry<>("otherid", mVideoPostManagerData.getTopicSelect().id));
        }
        logDataSets.add(new AbstractMap.SimpleEntry<>("vid", vid));
        addMusicInfo(logDataSets);
        logDataSets.add(new AbstractMap.SimpleEntry<>("is_retry", String.valueOf(mVideoPostManagerData.getIsRetry())));
        logDataSets.add(new AbstractMap.SimpleEntry<>("camera_type", ArSettings.getArBrandLogName()));

        PublishParamsBean publishParamsBean = mVideoPostManagerData.getPublishParamsBean();
        if (publishParamsBean != null) {
            logDataSets.add(new AbstractMap.SimpleEntry<>("sticker_ids", publishParamsBean.stickerId));
            logDataSets.add(new AbstractMap.SimpleEntry<>("filter_ids", publishParamsBean.filterMirrorId));
        }

        if (mVideoPostManagerData.getVideoMuxerData() != null && mVideoPostManagerData.getVideoMuxerData().getFilterValue() != null) {
            logDataSets.add(new AbstractMap.SimpleEntry<>("preview_filter_ids", mVideoPostManagerData.getVideoMuxerData().getFilterValue().getId()));
        }
        logDataSets.add(new AbstractMap.SimpleEntry<>("type", mVideoPostManagerData.getLogType()));
        logDataSets.add(new AbstractMap.SimpleEntry<>("video_info", getPublishVideoInfo(15)));
        // 发布成功页编辑是否完成首拍引导有关的任务
        if (FirstlyShootGuideConfig.isPublishShowedFirstShootGuide) {
            logDataSets.add(new AbstractMap.SimpleEntry<>("money_gain", "1"));
            FirstlyShootGuideConfig.isPublishShowedFirstShootGuide = false;
        } else {
            logDataSets.add(new AbstractMap.SimpleEntry<>("money_gain", "0"));
        }
        // The click report takes its previous location from the SDK start data, not from the page
        // info used in the other reports.
        UgcSdk.getInstance().getUgcSdkReportCallback().doClickReport("publish_success",
                mVideoPostManagerData.getPageInfo().pageTab, "", null, mVideoPostManagerData.getPageInfo().pagePreTab,
                null, UgcSdk.getInstance().getStartData().mPreLoc, logDataSets);
    }

    @Override
    public void onFailed(ErrorLogInfo errorLogInfo, int status) {
        // The error is reported only when a callback exists, the info is non-null, its type is
        // non-zero and its doReport flag is set.
        if(UgcSdk.getInstance().getUgcSdkReportCallback() != null) {
            // 多维度报警日志
            LinkedList<Pair<String, Object>> dataPair = new LinkedList<>();
            String uploadType = "";
            if (mVideoPostManagerData.getUploadVideoType() == 1) {
                uploadType = "upload";
            } else if (mVideoPostManagerData.getUploadVideoType() == 2) {
                uploadType = "shoot";
            }
            dataPair.add(new Pair<>("type", uploadType));
            dataPair.add(new Pair<>("video_info", getPublishVideoInfo(16)));
            if(errorLogInfo != null && errorLogInfo.type != 0 && errorLogInfo.doReport) {
                UgcSdk.getInstance().getUgcSdkReportCallback().doReport(errorLogInfo.type, mVideoPostManagerData.getPageInfo().pageTab,
                        mVideoPostManagerData.getPageInfo().pageTag, mVideoPostManagerData.getPageInfo().pagePreTab, mVideoPostManagerData.getPageInfo().pagePreTag,
                        mVideoPostManagerData.getPageInfo().pagePreLoc, errorLogInfo.name, errorLogInfo.code, errorLogInfo.msg, errorLogInfo.data, dataPair);
            }
        }
        // Marks the info as already reported before it is handed to the base failure handling.
        if(errorLogInfo != null) {
            errorLogInfo.doReport = false;
        }
        this.setVideoPublishError(errorLogInfo, status);
    }

    /**
     * Returns an empty string when there is no post data or the video file does not exist.
     * Otherwise it reads the duration through MetadataRetriever and the byte size from the file,
     * and formats them with getUploadedVideoInfo.
     */
    private String getPublishVideoInfo(int phase) {
        String videoInfo = "";
        if (mVideoPostManagerData != null && FileUtils.isExistFile(mVideoPostManagerData.getVideoPath())) {
            MetadataRetriever mVideoRetriever = new MetadataRetriever();
            long duration = MetadataRetriever.extractFileDuration(mVideoPostManagerData.getVideoPath());
            long size = new File(mVideoPostManagerData.getVideoPath()).length();
            videoInfo = getUploadedVideoInfo(duration, size, phase, mVideoPostManagerData.getUploadVideoType());
        }
        return videoInfo;
    }

    /**
     * Builds a JSON string with five fields. user_duration is the start data's maxDuration, or -1
     * when there is no start data. For example, duration 15000, size 2048000, phase 15 and type 2
     * give {"video_duration":15000,"video_size":2048000,"user_duration":-1,"stage":15,"type":2}
     * when start data is absent.
     */
    private String getUploadedVideoInfo(long videoDuration, long videoSize, int phase, int type) {
        long userDuration = -1;
        if (UgcSdk.getInstance().getStartData() != null) {
            userDuration = UgcSdk.getInstance().getStartData().maxDuration;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("video_duration", videoDuration);
            jsonObject.put("video_size", videoSize);
            jsonObject.put("user_duration", userDuration);
            jsonObject.put("stage", phase);
            jsonObject.put("type", type);
        } catch (JSONException e) {
        }
        return jsonObject.toString();
    }

    /**
     * -1 marks a volume that could not be read. With muxer data but no music, the result ends in
     * "musicVolume=-1.0". Without muxer data it is the fallback text followed by "-1.0-1.0", with
     * no separator between the two values.
     */
    private String getVolumeInfo() {
        StringBuilder sb = new StringBuilder();
        float originalMusicVolume = -1;
        float musicVolume = -1;
        if (mVideoPostManagerData == null || mVideoPostManagerData.getVideoMuxerData() == null) {
            sb.append("音量数据没有获取到");
            sb.append(originalMusicVolume);
            sb.append(musicVolume);
        } else {
            originalMusicVolume = mVideoPostManagerData.getVideoMuxerData().getOriginMusicVolume();
            if (mVideoPostManagerData.getVideoMuxerData().getMusicData() != null) {
                musicVolume = mVideoPostManagerData.getVideoMuxerData().getMusicData().mVolume;
            }
            sb.append("视频自带音频的音量=");
            sb.append(originalMusicVolume);
            sb.append(" , musicVolume=");
            sb.append(musicVolume);
        }
        return sb.toString();
    }
}

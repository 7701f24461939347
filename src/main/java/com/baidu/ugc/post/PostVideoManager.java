/*
 * Drives asynchronous video publishing through one shared instance. A post request first muxes the
 * edited media with RemoteMuxerClient, then pre-uploads the muxed file with PreUploadVideoStep,
 * and finally runs UploadCoverChain, PublishChain and WaterMarkChain, which are linked with
 * next(). The manager is the listener for all three stages. It keeps one integer state that
 * postVideo reads to decide where to resume, so calling postVideo again after a stage succeeds or
 * fails continues from that point. Progress builds up in mProgress (muxing up to 40, upload 20,
 * then the chain weights) and goes to a listener and, as JSON, to the host through PluginInvoker.
 */
package com.baidu.ugc.post;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Pair;

import com.baidu.capture.PluginInvoker;
import com.baidu.ugc.Application;
import com.baidu.ugc.R;
import com.baidu.ugc.UgcSdk;
import com.baidu.ugc.UgcSharedPreferences;
import com.baidu.ugc.UgcStartDataManager;
import com.baidu.ugc.api.UgcSdkCallback;
import com.baidu.ugc.bean.MusicData;
import com.baidu.ugc.bean.TopicSelect;
import com.baidu.ugc.drafs.DBUpdateCallbackAdapter;
import com.baidu.ugc.drafs.DraftManager;
import com.baidu.ugc.drafs.model.VideoDraftBean;
import com.baidu.ugc.drafs.model.VideoDraftTempBean;
import com.baidu.ugc.editvideo.data.MultiMediaData;
import com.baidu.ugc.editvideo.data.VideoItemData;
import com.baidu.ugc.editvideo.data.VideoMuxerData;
import com.baidu.ugc.editvideo.filter.FilterValue;
import com.baidu.ugc.editvideo.magicmusic.VideoEffectData;
import com.baidu.ugc.editvideo.record.effectvideo.EffectConvertHelper;
import com.baidu.ugc.editvideo.record.transition.VideoFollowData;
import com.baidu.ugc.localfile.entity.LocalAlbumListInfo;
import com.baidu.ugc.log.ErrorLogInfo;
import com.baidu.ugc.log.PageInfo;
import com.baidu.ugc.media.MetadataRetriever;
import com.baidu.ugc.post.chain.PublishChain;
import com.baidu.ugc.post.chain.UploadCoverChain;
import com.baidu.ugc.post.chain.WaterMarkChain;
import com.baidu.ugc.post.data.PublishProgressEntity;
import com.baidu.ugc.post.data.VideoPostManagerData;
import com.baidu.ugc.post.prestep.PreUploadVideoStep;
import com.baidu.ugc.post.remoteproccess.RemoteMuxerClient;
import com.baidu.ugc.publish.bean.PublishParamsBean;
import com.baidu.ugc.publish.upload.UploadManager;
import com.baidu.ugc.publish.utils.FileUtils;
import com.baidu.ugc.ui.manager.UgcFileManager;
import com.baidu.ugc.utils.ListUtils;
import com.baidu.ugc.utils.LogUtils;
import com.baidu.ugc.utils.MToast;
import com.baidu.ugc.utils.NetworkUtils;
import com.baidu.ugc.utils.SafeHandler;
import com.baidu.ugc.utils.SpUtils;
import com.baidu.ugc.utils.StringUtils;

import common.executor.ThreadPool;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every muxer, pre-upload and chain callback arrives on this single instance and changes the same
 * fields. The order of those callbacks therefore decides what the next postVideo call does.
 */
public class PostVideoManager implements IChain.OnPostSuccessListener,IChain.OnStateChangedListener,
        PreUploadVideoStep.OnPreUploadVideoListenenr,RemoteMuxerClient.OnOuterRemoteMuxerListener {
	// 开始合成视频
    private static final int POST_PRE_PROCESS_START = 2;
    // 合成视频中
    private static final int POST_PRE_PROCESS_PROCESSING = 3;
    // 合成视频成功
    private static final int POST_PRE_PROCESS_SUCCESS = 4;
    // 合成视频失败
    private static final int POST_PRE_PROCESS_FAIL = 5;
    // 合成视频中断
    private static final int POST_PRE_PROCESS_ABORT = 6;
	// 发布视频开始
	private static final int POST_POST_START = 7;
	// 发布视频成功
	private static final int POST_POST_SUCCESS = 8;
    // 发布视频失败
	private static final int POST_POST_FAIL = 9;
	// 重试发布视频
	private static final int POST_POST_RETRY = 10;
	// 上传视频开始
    private static final int POST_PRE_UPOLOAD_VIDEO_START = 11;
    /**
     * Pre-upload states, set by onPreUploadProgress, onPreUploadError and onPreUploadSuccess in
     * turn.
     */
    private static final int POST_PRE_UPOLOAD_VIDEO_PROGESSING = 12;
    private static final int POST_PRE_UPOLOAD_VIDEO_ERROR = 13;
    private static final int POST_PRE_UPOLOAD_VIDEO_SUCESS = 14;
	// 等待状态
	private static final int POST_IDLE = 1;
	//发布进度
	private int mProgress;
	private static final String TAG = "PostVideoManager";
	/**
	 * Only one result listener is held; each call to setOnPostResultListener replaces the previous
	 * one.
	 */
	private OnPostResultListener mOnPostResultListener;
	private static PostVideoManager sInstance;
	/**
	 * Starts at POST_IDLE and returns to it in reset(). postVideo branches on this value to pick
	 * muxing, upload, retry or the publish chain.
	 */
	private int mCurrentPostState = POST_IDLE;
    private RemoteMuxerClient mRemoteMuxerClient;
    /**
     * Set when muxing starts and zeroed on success, failure or abort. The muxing cost is only
     * reported while it is positive.
     */
    private long mPreMuxerStartTime;
    /**
     * Stamped by the first postVideo call only while it is zero, so re-entrant calls and retries
     * keep the original start. onFail and reset() clear it.
     */
    private long mWithOutPreMuxerStartTime;
    /**
     * Output path of the last successful mux. reset() leaves it alone, so a later retry can skip
     * muxing and go straight to upload.
     */
    private String mPreProcessVideoPath;
    /**
     * Muxer input kept for onMuxerSuccess, which replaces its video path with the muxed file
     * before uploading.
     */
    private VideoMuxerData mVideoMuxerData;
	/**
	 * The post in progress. A null value means nothing is being published (see isPublishVideo).
	 */
	private VideoPostManagerData mVideoPostManagerData;
	/**
	 * Snapshot sent to the host as JSON. While it is null, notityPublishEntity sends nothing.
	 */
	private PublishProgressEntity mPublishProgressEntity;
	/**
	 * Set to 1 by retry() and back to 0 by reset(). Here it only feeds the missing-file error
	 * message.
	 */
	private int isRetry = 0;
	/**
	 * Fallback cover. It is filled from the draft in initPostManager, or on an IO thread in
	 * preProcessingVideo.
	 */
	private String mVideoCoverPath;
    private String mUserId;
    /**
     * Holds the muxed path across the reset() done in preProcessingVideo, so
     * restoreLastPublishFailVideo can put it back.
     */
    private String mTempPreProcessVideoPath;
	/**
	 * Values sent as the click-report type, depending on whether the sync icon is shown on the
	 * home page or the follow page.
	 */
	private static final String FOLLOW = "follow";
	private static final String INDEX = "index";
	//UP主主页关掉AsyncPublishIcon的次数
	public static final String FOLLOW_SYNC__CLOSE_ICON_CLICK_KEY = "follow_sync__close_icon_click_key";
	//首页关掉AsyncPublishIcon的次数
	public static final String INDEX_SYNC__CLOSE_ICON_CLICK_KEY = "index_sync__close_icon_click_key";
	//CURRENT_POST_VIDEO_KEY 用来标记重视发布视频
	public static final String CURRENT_POST_VIDEO_KEY = "CURRENT_POST_VIDEO_KEY";
	/**
	 * Results of the pre-upload. postVideo copies them into the post data before starting the
	 * chain.
	 */
	private String mBosKey;
	private String mUploadedVideoPath;
	private String mMediaId;
	/**
	 * Created on first upload and reused afterwards.
	 */
	private PreUploadVideoStep mPreUploadVideoStep;
	/**
	 * A failed post saved for restoring. preProcessingVideo or initPostManager fills it,
	 * restoreLastPublishFailVideo consumes it, and starting the chain clears it.
	 */
	private VideoPostManagerData mLastPublishFailVdieoManagerData;
	/**
	 * Creates the instance lazily, checking once without the lock and once inside the class lock.
	 */
	public static PostVideoManager getInstance() {
		if (sInstance == null) {
			synchronized (PostVideoManager.class) {
				if (sInstance == null) {
					sInstance = new PostVideoManager();
				}
			}
		}
		return sInstance;
	}

	private PostVideoManager() {
        // Registers this instance as the muxer listener, so muxing results come back to the
        // onMuxer* methods below.
        mRemoteMuxerClient = new RemoteMuxerClient();
        mRemoteMuxerClient.setOnOuterRemoteMuxerListener(this);
    }

	public void setOnPostResultListener(OnPostResultListener listener) {
		this.mOnPostResultListener = listener;
	}

	/**
	 * 稿件发送 视频合成+视频上传+封面上传+标题json上传 都是chain的形式来做
	 * @param videoPostManagerData
     */
	public void postVideo(VideoPostManagerData videoPostManagerData) {
		// Only the first call of an attempt sets the start time. A zero value means no attempt is
		// running.
		if (mWithOutPreMuxerStartTime == 0){
			mWithOutPreMuxerStartTime = System.currentTimeMillis();
		}
		// Stored before validation, so even an invalid request replaces the current post data.
		mVideoPostManagerData = videoPostManagerData;
		// A post needs muxer data plus either a video path or at least one photo.
		if (mVideoPostManagerData == null
				|| mVideoPostManagerData.getVideoMuxerData() == null
				|| (StringUtils.isNull(mVideoPostManagerData.getVideoPath()) && ListUtils.isEmpty(mVideoPostManagerData.getVideoMuxerData().getPhotoDataList()))){
			// An invalid request is reported as a failure only during a retry; any other invalid
			// call returns silently.
			if(mCurrentPostState == POST_POST_RETRY){
				StringBuilder builder = new StringBuilder();
				if(mVideoPostManagerData == null){
					builder.append("mVideoPostManagerData == null");
				}else if(StringUtils.isNull(mVideoPostManagerData.getVideoPath())){
					builder.append("mVideoPostManagerData.getVideoPath() 为空");
				}else if(mVideoPostManagerData.getVideoMuxerData() == null){
					builder.append("mVideoPostManagerData.getVideoMuxerData() == null");
				}
				ErrorLogInfo errorLogInfo = new ErrorLogInfo();
				errorLogInfo.type = 24;
				errorLogInfo.doReport = true;
				errorLogInfo.name = "error_mixtrue";
				errorLogInfo.msg = "发布 retry 数据丢失："+builder.toString();
				onFail("6",null,errorLogInfo,null);
			}
			return ;
		}

		// When the given video file is gone, the muxed output is used instead. If that file is
		// missing too, the post fails before any work starts.
		if(!StringUtils.isNull(mVideoPostManagerData.getVideoPath())){
			if(!checkFile(mVideoPostManagerData.getVideoPath())){
				if(!checkFile(mPreProcessVideoPath)) {
					ErrorLogInfo errorLogInfo = new ErrorLogInfo();
					errorLogInfo.type = 24;
					errorLogInfo.doReport = true;
					errorLogInfo.name = "error_mixtrue";
					errorLogInfo.msg = "发布视频 ：视频文件不存在 VideoPath：" + mVideoPostManagerData.getVideoPath() + "是否重试：" + (isRetry == 1 ? "是" : "不是");
					onFail("5",null,errorLogInfo,null);
					return;
				}else{
					mVideoPostManagerData.setVideoPath(mPreProcessVideoPath);
				}
			}
		}

		// Cover resolution: keep the given cover if its file exists; otherwise use the cover
		// generated in preProcessingVideo if it exists; otherwise use the first photo. For
		// example, a deleted cover with no generated file and photos [a, b] gives cover a.
		if(!checkFile(mVideoPostManagerData.getVideoCover())){
			mVideoPostManagerData.setVideoCover(null);
		}
		if(StringUtils.isNull(mVideoPostManagerData.getVideoCover()) && checkFile(mVideoCoverPath)){
			mVideoPostManagerData.setVideoCover(mVideoCoverPath);
		}
		if(StringUtils.isNull(mVideoPostManagerData.getVideoCover())){
			if(mVideoPostManagerData.getVideoMuxerData() != null && !ListUtils.isEmpty(mVideoPostManagerData.getVideoMuxerData().getPhotoDataList())){
				mVideoPostManagerData.setVideoCover(mVideoPostManagerData.getVideoMuxerData().getPhotoDataList().get(0).path);
			}
		}

		// Checks the duration at stage 10; an out-of-range file is only reported, not rejected.
		if(!StringUtils.isNull(mVideoPostManagerData.getVideoPath())){
			videoDurationErrorReport(mVideoPostManagerData.getVideoPath(),
                    10,mVideoPostManagerData.getUploadVideoType());
		}
		//初始化发布稿件信息
		mPublishProgressEntity = new PublishProgressEntity();
		// A fresh entity is built on every call and sent with status 1 and the current progress.
		mPublishProgressEntity.mVideoCover = mVideoPostManagerData.getVideoCover();
		mPublishProgressEntity.mVideoPath = mVideoPostManagerData.getVideoPath();
		notityPublishEntity(1,mProgress);

		// Muxing or upload is still running. The post data was updated above, and the stage
		// callbacks will call postVideo again when upload succeeds.
		if(mCurrentPostState == POST_PRE_PROCESS_PROCESSING
				|| mCurrentPostState == POST_PRE_UPOLOAD_VIDEO_PROGESSING
				|| mCurrentPostState == POST_PRE_PROCESS_START
				|| mCurrentPostState == POST_PRE_UPOLOAD_VIDEO_START){
			return;
		}

        //生成合成视频执行合成操作
		if(mCurrentPostState == POST_PRE_PROCESS_FAIL || mCurrentPostState == POST_IDLE){
            // Idle, or muxing failed earlier, so muxing starts from the beginning. The flow
            // continues in onMuxerSuccess.
            preProcessingVideo(mVideoPostManagerData.getVideoMuxerData());
			return;
        }

		if(mCurrentPostState == POST_PRE_UPOLOAD_VIDEO_ERROR){
		    // The muxer data still points at the muxed file written by onMuxerSuccess, so only the
		    // upload is repeated.
		    startUploadVideo(mVideoPostManagerData.getVideoMuxerData());
		    return;
        }else if(mCurrentPostState == POST_PRE_UPOLOAD_VIDEO_SUCESS){
			// Publishing needs all three upload results; if any is missing, the post fails here
			// instead of starting the chain.
			if(StringUtils.isNull(mUploadedVideoPath) || StringUtils.isNull(mMediaId) || StringUtils.isNull(mBosKey)){
				String temUploadedVideoPath = mUploadedVideoPath;
				String tempMediaId = mMediaId;
				String tempBosKey = mBosKey;
				ErrorLogInfo errorLogInfo = new ErrorLogInfo();
				errorLogInfo.doReport = true;
				errorLogInfo.type = 24;
				errorLogInfo.name = "publish";
				errorLogInfo.msg = " 视频上传成功，发布数据缺失 ： mUploadedVideoPath:"+temUploadedVideoPath+" , mMediaId : "+tempMediaId +
						" , mBosKey"+ tempBosKey;
				onFail(null,null,errorLogInfo,null);
				return;
			}
			// The video path now points at the uploaded result, and the chain publishes with the
			// media id and storage key.
			mVideoPostManagerData.setVideoPath(mUploadedVideoPath);
			mVideoPostManagerData.setMediaId(mMediaId);
			mVideoPostManagerData.setBosKey(mBosKey);
		}else if(mCurrentPostState == POST_POST_RETRY){
		    // On retry, a known muxed path means muxing already succeeded, so only the upload is
		    // run again.
		    if (!StringUtils.isNull(mPreProcessVideoPath)) {
				//针对 已经合成完成但是没有上传成功进行重试的逻辑,直接走 上传逻辑
		        startUploadVideo(mVideoPostManagerData.getVideoMuxerData());
		        return;
		    } else {
				//合成失败,从头开始
		        preProcessingVideo(mVideoPostManagerData.getVideoMuxerData());
		        return;
		    }
		}
		// Any state not handled above, such as after upload success, reaches this point and starts
		// the chain.
		mCurrentPostState = POST_POST_START;
		mLastPublishFailVdieoManagerData = null;
		// Chain weights are 0, 20 and 20. Muxing (40) plus upload (20) leaves mProgress at 60, and
		// 60 + 20 + 20 + 0 gives 100 once every chain finishes.
		WaterMarkChain waterMarkChain = new WaterMarkChain(mVideoPostManagerData,0,this);
		waterMarkChain.setOnPostSuccessListener(this);
		PublishChain publishChain = new PublishChain(mVideoPostManagerData, 20,this);
		publishChain.next(waterMarkChain);
		UploadCoverChain uploadCoverChain = new UploadCoverChain(mVideoPostManagerData, 20,this);
		uploadCoverChain.next(publishChain);
		// Processing begins at the cover chain, which was given the publish chain through next().
		uploadCoverChain.handle();
	}


	@Override
	public void onChainFinished(int percent) {
		// Adds the finished chain's full weight. For example, 60 after upload plus 20 for the
		// cover chain gives 80.
		mProgress += percent;
		notifyPostProgress(mProgress);
	}

	//percentInChain 0-100; weightPercent 0-100
	@Override
	public void onProgressChanged(int percentInChain, int weightPercent) {
		// Adds the weighted share of the running chain to the finished total. For example, 60 + 50
		// * 20 / 100 = 70. The multiplication comes first so the integer division does not drop
		// the percentage.
		int percent = mProgress + percentInChain * weightPercent / 100;
		notifyPostProgress(percent);
	}

	@Override
	public void onFail(String errno, IChain chain, ErrorLogInfo errorLogInfo,PageInfo pageInfo) {
		//重置草稿状态为可获取
		updateDraftVisible();
		// videoenter发布失败
		//1、释放视频上传对象，及时释放内存资源
		UploadManager.getInstance().release();
		//2、上报视频总时长和大小,包括封面
		String videoPath = "";
		int videoType = -1;
		if(mVideoPostManagerData != null){
			videoPath = mVideoPostManagerData.getVideoPath();
			videoType = mVideoPostManagerData.getUploadVideoType();
		}
		// Duration report at stage 16. The path and type stay empty and -1 when no post data is
		// held, and the empty path makes the report return early.
		videoDurationErrorReport(videoPath,16,videoType);
		// Set before notifying, so notifyPostProgress ignores further progress until the state
		// changes.
		mCurrentPostState = POST_POST_FAIL;
		notifyPostResult(false);
		notityPublishEntity(2, 200);
		notifyPostProgress(200);
		mProgress = 0;
		mWithOutPreMuxerStartTime = 0;
		// A chain-supplied toast is shown only when flagged and non-empty; otherwise the generic
		// failure text is used.
		if(errorLogInfo != null && errorLogInfo.isShowSpecialToast && !TextUtils.isEmpty(errorLogInfo.specialToast)){
			MToast.showToastMessage(errorLogInfo.specialToast);
		}else {
			MToast.showToastMessage(R.string.post_video_fail_tips);
		}
		LinkedList<Pair<String, Object>> pairList = new LinkedList<>();
		if(mVideoPostManagerData != null){
			pairList.add(new Pair<>("type",mVideoPostManagerData.getLogType()));
		}
		UgcErrorReportManager.doErrorReport(null,errorLogInfo,pairList);
	}

	/**
	 * Marks the current edit draft with visibility 1 and writes it to the database, so the draft
	 * can be fetched again after a failed post.
	 */
	private void updateDraftVisible(){
		VideoDraftBean currentEditDraft = DraftManager.getInstance().getCurrentEditDraft();
		if(currentEditDraft != null){
			currentEditDraft.setVisibility(1);
			DraftManager.getInstance().updateDraftBeanAndDB(currentEditDraft,false);
		}
	}


	/**
	 * Reports the total time from the first postVideo call only when that start time was recorded.
	 */
	@Override
	public void onSuccess(VideoItemData videoItemData) {
		if(UgcSdk.DEBUG){
			LogUtils.d(TAG, "publish video total cost time "+((System.currentTimeMillis() - mWithOutPreMuxerStartTime)/1000));
		}
		if(mWithOutPreMuxerStartTime > 0) {
			long costTime = System.currentTimeMillis() - mWithOutPreMuxerStartTime;
			if (UgcSdk.getInstance().getUgcSdkReportCallback() != null) {
				UgcSdk.getInstance().getUgcSdkReportCallback().sendSyncPublishCostTime("publish",
						costTime, "异步发帖,用户点击发布开始，到发布成功耗时", "perf_publish");
			}
		}
		mCurrentPostState = POST_POST_SUCCESS;
		// Clears the saved draft name for this user, so initPostManager no longer restores a
		// failed post.
		SpUtils.putString(CURRENT_POST_VIDEO_KEY+getUserId(),"");
		if (UgcSdk.getInstance().getUgcSdkCallback()!= null){
			//发布视频成功以后调用转场视频完成指针
			UgcSdk.getInstance().getUgcSdkCallback().saveHasShoot();
		}
		// The listener is notified before reset(), because notifyPostResult passes
		// mVideoPostManagerData, which reset() sets to null.
		notifyPostResult(true);
		notityPublishEntity(3, 100);
		reset();
	}

	/**
	 * Stops any muxing in progress and clears the post state.
	 */
	public void release() {
		abortMuxer();
        reset();
	}

    /**
     * Clears only the per-attempt state. The muxed path, upload results, saved failed post and
     * cached user id survive, so a later retry can reuse them.
     */
    private void reset() {
        UploadManager.getInstance().release();
        mPublishProgressEntity = null;
        mVideoPostManagerData = null;
        mVideoCoverPath = null;
        mProgress = 0;
        mCurrentPostState = POST_IDLE;
        mWithOutPreMuxerStartTime = 0;
        isRetry = 0;
    }

	private void notifyPostResult(boolean isSuccess) {
		if (mOnPostResultListener != null) {
			// Passes the current post data, which may be null if no post is held.
			mOnPostResultListener.onResult(isSuccess,mVideoPostManagerData);
		}
	}


	/**
	 * In the failed state progress is frozen. Otherwise the value goes to the entity, the listener
	 * and the host as status 4.
	 */
	private void notifyPostProgress(int progress) {
		if(mCurrentPostState == POST_POST_FAIL){
			return;
		}
		if (mPublishProgressEntity != null){
			mPublishProgressEntity.mProgress = progress;
		}
		if (mOnPostResultListener != null) {
			mOnPostResultListener.onProgress(progress);
		}
		notityPublishEntity(4, progress);
	}

	public interface OnPostResultListener {
		void onResult(boolean isSuccess,VideoPostManagerData data);
		void onProgress(int progress);
	}

	/**
	 * True while post data is held and the last attempt has not failed.
	 */
	public boolean isPublishVideo() {
		if (mCurrentPostState == POST_POST_FAIL){
			return false;
		}
		return mVideoPostManagerData != null;
	}

	/**
	 * 预处理
	 */
	public void preProcessingVideo(final VideoMuxerData muxerData) {
        // A new mux after a failure keeps the failed post and its muxed path, then resets. This
        // way the new mux starts from idle and restoreLastPublishFailVideo can bring the old post
        // back.
        if (mCurrentPostState == POST_POST_FAIL
                && mVideoPostManagerData != null) {
        	mLastPublishFailVdieoManagerData = mVideoPostManagerData;
			mTempPreProcessVideoPath = mPreProcessVideoPath;
			reset();
        }
		//如果素材为空或者合成状态==POST_PRE_PROCESS_PROCESSING，不执行任务
		if (muxerData == null || (StringUtils.isNull(muxerData.getVideoPath()) && ListUtils.isEmpty(muxerData.getPhotoDataList()))
				|| mCurrentPostState == POST_PRE_PROCESS_PROCESSING){
			// Returns when there is nothing to mux, or when muxing has already reported progress.
			return;
		}
		//生成封面，注意这里不用回调通知前端
		if(StringUtils.isNull(mVideoCoverPath)) {
			// Generates a cover on an IO thread only when none is known. A frame from the video is
			// preferred, with the first photo as fallback. The result is written to
			// mVideoCoverPath directly and no callback is fired.
			ThreadPool.io().execute(new Runnable() {
				@Override
				public void run() {
					if(!TextUtils.isEmpty(muxerData.getVideoPath())) {
						Bitmap bitmap = FileUtils.getLocalVideoBitmap(muxerData.getVideoPath());
						mVideoCoverPath = FileUtils.saveBitmap(bitmap);
					}else if(!ListUtils.isEmpty(muxerData.getPhotoDataList())){
						mVideoCoverPath = muxerData.getPhotoDataList().get(0).path;
					}
				}
			});
		}
		//合并视频开始
		mVideoMuxerData = muxerData;
		mPreMuxerStartTime = System.currentTimeMillis();
        // Muxing runs through the remote client, and its results arrive in onMuxerStart,
        // onMuxerProgress, onMuxerSuccess, onMuxerFail or onMuxerAbort.
        mRemoteMuxerClient.startMuxer(muxerData);
	}

	/**
	 * 中断
	 */
	private void abortMuxer() {
        // Aborts muxing and clears the timer, progress and uploader. The post data is left for the
        // caller to reset.
        mRemoteMuxerClient.abortMuxer();
		mPreMuxerStartTime = 0;
		mProgress = 0;
		UploadManager.getInstance().release();
	}


	@Override
	public void onMuxerSuccess(String path) {
		// Records the muxed path and also saves it into the matching draft, so initPostManager can
		// reuse it later without muxing again.
		mCurrentPostState = POST_PRE_PROCESS_SUCCESS;
		mPreProcessVideoPath = path;
		//将预合成路径保存到草稿箱
		updatePreProcessVideoPath(mPreProcessVideoPath);
		if(mPreMuxerStartTime > 0) {
			long costTime = System.currentTimeMillis() - mPreMuxerStartTime;
			if (UgcSdk.getInstance().getUgcSdkReportCallback() != null) {
				UgcSdk.getInstance().getUgcSdkReportCallback().sendSyncPublishCostTime("publish",
						costTime, "异步发帖预处理视频耗时", "perf_publish");
			}
		}

		if (UgcSdk.getInstance().getUgcSdkReportCallback() != null){
			LinkedList<Pair<String, Object>> pairList = new LinkedList<>();
			pairList.add(new Pair<>("type",mVideoMuxerData.getLogType()));
			UgcSdk.getInstance().getUgcSdkReportCallback().doReport(4,mVideoMuxerData.getPageTab(),mVideoMuxerData.getPageTag(),mVideoMuxerData.getPagePreTab(),
					mVideoMuxerData.getPagePreTag(),mVideoMuxerData.getPagePreLoc(),null,null,"视频预处理合成完成",null,pairList);
		}
		// Points the muxer data at the muxed file before upload; the upload-error retry in
		// postVideo relies on this.
		mVideoMuxerData.setVideoPath(mPreProcessVideoPath);
		startUploadVideo(mVideoMuxerData);
		mPreMuxerStartTime = 0;
	}

    private void startUploadVideo(VideoMuxerData muxerData) {
        if (muxerData != null) {
            // Upload progress starts from the full muxing share of 40, whatever value muxing last
            // reported.
            mProgress = 40;
		if(mPreUploadVideoStep == null){
			mPreUploadVideoStep = new PreUploadVideoStep(this);
		}
            mPreUploadVideoStep.startUplodVideo(muxerData);
        }
    }

	@Override
	public void onMuxerFail(ErrorLogInfo error) {
		// Only reports failure while a post is active. A mux started without post data just
		// records the failed state, so the next postVideo muxes again.
		mCurrentPostState = POST_PRE_PROCESS_FAIL;
		mPreMuxerStartTime = 0;
		if (mVideoPostManagerData!=null) {
			this.onFail("1",null,error,null);
		}
	}

    @Override
    public void onMuxerStart() {
        // Reads mVideoMuxerData, which preProcessingVideo set just before starting the muxer.
        mCurrentPostState = POST_PRE_PROCESS_START;
		if (UgcSdk.getInstance().getUgcSdkReportCallback() != null){
			LinkedList<Pair<String, Object>> pairList = new LinkedList<>();
			if(mVideoMuxerData != null) {
				pairList.add(new Pair<>("type", mVideoMuxerData.getLogType()));
			}
			UgcSdk.getInstance().getUgcSdkReportCallback().doReport(3,mVideoMuxerData.getPageTab(),mVideoMuxerData.getPageTag(),mVideoMuxerData.getPagePreTab(),
					mVideoMuxerData.getPagePreTag(),mVideoMuxerData.getPagePreLoc(),null,null,"视频预处理合成开始",null,pairList);
		}
    }

    @Override
    public void onMuxerAbort() {
		// Records the abort. Progress and the uploader were already cleared in abortMuxer.
		mCurrentPostState = POST_PRE_PROCESS_ABORT;
		mPreMuxerStartTime = 0;
    }

    @Override
    /** 0-100*/
	public void onMuxerProgress(int progress) {
		mCurrentPostState = POST_PRE_PROCESS_PROCESSING;
		//视频预合成占同步回调的的40%的比例
		mProgress = (progress * 40) / 100;
		notifyPostProgress(mProgress);
	}

	@Override
	public void onPreUploadStart() {
		mCurrentPostState = POST_PRE_UPOLOAD_VIDEO_START;
	}

	@Override
	public void onPreUploadProgress(int percent) {
		mCurrentPostState = POST_PRE_UPOLOAD_VIDEO_PROGESSING;
		//视频上传占同步回调的的20%的比例
		notifyPostProgress(mProgress + percent * 20 / 100);
	}

	@Override
	public void onPreUploadSuccess(String mUploadedVideoPath, String mMediaId, String mBosKey) {
		mCurrentPostState = POST_PRE_UPOLOAD_VIDEO_SUCESS;
		// The returned path is kept only if that file exists locally; otherwise the muxed file is
		// used when it still exists.
		if(checkFile(mUploadedVideoPath)) {
			this.mUploadedVideoPath = mUploadedVideoPath;//视频bos返回地址不为空，优先使用
		}
		if(!checkFile(mUploadedVideoPath) && checkFile(mPreProcessVideoPath)){
			this.mUploadedVideoPath = mPreProcessVideoPath;//当视频上传为这给空的时候，使用之前视频预处理过的路径
		}
		this.mMediaId = mMediaId;
		this.mBosKey = mBosKey;
		// Moves progress to the end of the upload share (40 to 60). Calling postVideo again in the
		// upload-success state then starts the chain.
		mProgress = mProgress + 20;
		if(mVideoPostManagerData != null){
			postVideo(mVideoPostManagerData);
		}
	}

	@Override
	public void onPreUploadError(ErrorLogInfo error) {
		mCurrentPostState = POST_PRE_UPOLOAD_VIDEO_ERROR;
		if (mVideoPostManagerData!=null) {
			// Like onMuxerFail, the failure is only surfaced when a post is active.
			this.onFail(null,null,error,null);
		}
	}

	private void updatePreProcessVideoPath(String path) {
		VideoDraftBean draftBean = null;
		// enterFrom 1 updates the current edit draft and 2 updates its backup; any other value
		// updates no draft.
		if(UgcStartDataManager.enterFrom == 1){
			draftBean = DraftManager.getInstance().getCurrentEditDraft();
		}else if(UgcStartDataManager.enterFrom == 2){
			draftBean = DraftManager.getInstance().getCurrentEditDraftBackUp();
		}
		if(draftBean != null){
			draftBean.setPreProcessVideoPath(path);
			DraftManager.getInstance().updateDraftBeanAndDB(draftBean,false);
		}
	}

	private void notityPublishEntity(int publishStatus,int progress){
		if(mPublishProgressEntity == null){
			return;
		}
		mPublishProgressEntity.mProgress = progress;
		mPublishProgressEntity.type = publishStatus;
		// showWhere is 1 when the sync icon shows on the home page and 2 otherwise.
		if (UgcSdk.getInstance().isSyncShowHome()){
			mPublishProgressEntity.showWhere = 1;
		}else {
			mPublishProgressEntity.showWhere = 2;
		}
		callHostListner(mPublishProgressEntity.toJson().toString());
	}

	/**
	 * Wraps the payload in an object with a method id and the payload string, and sends it only
	 * when the host listener is set. A JSONException is only printed, and the partly built object
	 * is still sent.
	 */
	public void callHostListner(String param) {
		if(PluginInvoker.mInvokeListener != null){
			JSONObject jo = new JSONObject();
			try {
				jo.put("methodid", 104);
				jo.put("param", param);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			PluginInvoker.mInvokeListener.onExecute(jo.toString());
		}
	}

	/**
	 * 重试发布视频
	 */
	public void retry() {
		// Retry needs a logged-in user. The host login flow is opened when a callback exists;
		// otherwise a toast asks the user to log in.
		if(!UgcSdk.isLogin()){
			if(UgcSdk.getInstance().getUgcSdkCallback() != null){
				UgcSdk.getInstance().getUgcSdkCallback().toLogin(UgcSdk.getInstance().getContext(), 4,"");
			}else{
				MToast.showToastMessage(R.string.ugc_need_to_login_message);
			}
			return;
		}
		if(!NetworkUtils.isNetworkConnected(Application.get())){
			MToast.showToastMessage(R.string.no_net_work_upload_video_fail_tips);
			return;
		}
		// Nothing to retry when the post or its muxer data is gone.
		if(mVideoPostManagerData == null || mVideoPostManagerData.getVideoMuxerData() == null){
			return;
		}
		//重试的时候 当前草稿置空，拉取最新的草稿数据
		if(DraftManager.getInstance().getCurrentEditDraft() == null){
			// When no draft is being edited, the saved draft is queried by name and user. The
			// result arrives asynchronously and is inserted as a visible backup. postVideo below
			// does not wait for it.
			String lastShootDraftName = SpUtils.getString(getPostSpKey(CURRENT_POST_VIDEO_KEY));
			DraftManager instance = DraftManager.getInstance();
			instance.addListener(new DBUpdateCallbackAdapter() {
				@Override
				public void onQueryResult(String json) {
					super.onQueryResult(json);
					if(TextUtils.isEmpty(json)){
						return;
					}
					VideoDraftBean  videoDraftBean = new VideoDraftBean();
					videoDraftBean.parse(json);
					if(videoDraftBean != null){
						if(videoDraftBean.getVisibility() == 1){
							videoDraftBean.setVisibility(0);
						}
						UgcFileManager.setDraftFilePath(videoDraftBean.getDraftName());
						DraftManager.getInstance().insertDbDraftBackUp(videoDraftBean,false);
					}
				}
			});
			instance.queryByDraftNameAndUserId(lastShootDraftName,getUserId());
		}
		isRetry = 1;
		mVideoPostManagerData.setIsRetry(1);
		// The retry state makes postVideo choose between upload-only and full muxing, based on
		// whether a muxed path is known.
		mCurrentPostState = POST_POST_RETRY;
		postVideo(mVideoPostManagerData);

		// The report type is index when the sync icon is on the home page and follow otherwise.
		String errorType = UgcSdk.getInstance().isSyncShowHome()?INDEX:FOLLOW;
		if(UgcSdk.getInstance().getUgcSdkReportCallback() != null){
			UgcSdk.getInstance().getUgcSdkReportCallback().doClickReport("async_publish_error_retry",
					errorType,mVideoPostManagerData.getPageInfo().pageTag,null,
					mVideoPostManagerData.getPageInfo().pagePreTab,mVideoPostManagerData.getPageInfo().pagePreTag,
					mVideoPostManagerData.getPageInfo().pagePreLoc,null);
		}
	}

	/**
	 * Returns the cached id. Otherwise it asks the SDK callback, stores the answer and uses an
	 * empty string when there is no callback.
	 */
	private String getUserId(){
		if(!StringUtils.isNull(mUserId)){
			return mUserId;
		}
		mUserId = "";
		UgcSdkCallback ugcSdkCallback = UgcSdk.getInstance().getUgcSdkCallback();
		if(ugcSdkCallback != null){
			mUserId = ugcSdkCallback.getUserId();
		}
		return mUserId;
	}

	/**
	 * Makes shared-preference keys per user by appending the user id, for example key "K" and user
	 * "u1" give "Ku1".
	 */
	public String getPostSpKey(String key){
		return key+getUserId();
	}

	public void initPostManager(String userId) {
		//1、首先查询当前登陆用户是否存在发布过审失败的稿件
		mUserId = userId;
		final String draftName = SpUtils.getString(getPostSpKey(CURRENT_POST_VIDEO_KEY));
		if(!StringUtils.isNull(draftName)){
			//同步发布状态设置成功
			UgcSdk.StartData data = UgcSdk.StartData
					.parseJSON(UgcStartDataManager.structureStartData(false,"","","post_manager", 2,"0"));
			UgcSdk.getInstance().setStartData(data);
			DraftManager instance = DraftManager.getInstance();
			instance.addListener(new DBUpdateCallbackAdapter() {
				@Override
				public void onQueryResult(String json) {
					super.onQueryResult(json);
					if(TextUtils.isEmpty(json)){
						return;
					}
					VideoDraftBean  videoDraftBean = new VideoDraftBean();
					videoDraftBean.parse(json);
					if(videoDraftBean != null){
						DraftManager.getInstance().updateDraftVisible(Application.get(),videoDraftBean,true);
						// Counts how often this failed draft was restored, per user and draft.
						// With a limit of 3, a count of 3 clears the saved name and the counter
						// and stops; a count of 2 is stored as 3 and the restore goes on.
						int showTimes = (int) SpUtils.getInt(getPostSpKey(draftName), 0);
						boolean moreThanShowTimes = UgcSdk.getInstance().isSyncShowHome()?
								showTimes>=UgcSdk.getInstance().getSyncIndexShowTimes():
								showTimes>=UgcSdk.getInstance().getSyncFollowShowTimes();
						if(moreThanShowTimes){
							SpUtils.putString(getPostSpKey(CURRENT_POST_VIDEO_KEY),"");
							SpUtils.remove(getPostSpKey(draftName));
							return;
						}else{
							SpUtils.putInt(getPostSpKey(draftName),showTimes+1);
						}
						UgcFileManager.setDraftFilePath(videoDraftBean.getDraftName());
						DraftManager.getInstance().setCurrentEditDraft(videoDraftBean);
						DraftManager.getInstance().updateDraftVisible(Application.get(),videoDraftBean,true);
						// A restore only happens when the draft's video file still exists;
						// otherwise the draft is just made current.
						if(!StringUtils.isNull(videoDraftBean.getVideoPath())){
							if(!new File(videoDraftBean.getVideoPath()).exists()){
								return;
							}
							mLastPublishFailVdieoManagerData = new VideoPostManagerData();
							mLastPublishFailVdieoManagerData.setVideoPath(videoDraftBean.getVideoPath());
							mLastPublishFailVdieoManagerData.setTitle(videoDraftBean.getMainTitle());
							mLastPublishFailVdieoManagerData.setSyncPublish(true);

							String topicJSON = videoDraftBean.getTopicData();
							TopicSelect topicSelect = new TopicSelect();
							topicSelect.parse(topicJSON);
							mLastPublishFailVdieoManagerData.setTopicSelect(topicSelect);//解析话题数据
							if(videoDraftBean.getCoverPath() != null) {
								mLastPublishFailVdieoManagerData.setVideoCover(videoDraftBean.getCoverPath());
								mVideoCoverPath = videoDraftBean.getCoverPath();
							}
							VideoMuxerData videoMuxerData = new VideoMuxerData();
							videoMuxerData.setVideoPath(videoDraftBean.getVideoPath());
							if(!StringUtils.isNull(videoDraftBean.getEffectData())){
								VideoEffectData parseEffetData = VideoEffectData.parse(videoDraftBean.getEffectData());
								if(parseEffetData != null){
									videoMuxerData.setVideoEffectData(parseEffetData);
								}
							}
							if(videoDraftBean.getMusicData() != null){
								MusicData musicData = MusicData.parse(videoDraftBean.getMusicData());
								mLastPublishFailVdieoManagerData.setMusicData(musicData);
								videoMuxerData.setMusicData(musicData);
							}
							if(videoDraftBean.getFilterValue()!=null){
								videoMuxerData.setFilterValue(FilterValue.parseToBean(videoDraftBean.getFilterValue()));
							}
							mLastPublishFailVdieoManagerData.setVideoMuxerData(videoMuxerData);
							mLastPublishFailVdieoManagerData.setDescrible(videoDraftBean.getSubTitle());
							// Resume route 0 maps to upload type 2 and every other route to 1, for
							// both the post data and the muxer data.
							if(videoDraftBean.getResumeRoute() == 0){
								mLastPublishFailVdieoManagerData.setUploadVideoType(2);
								videoMuxerData.setVideoUploadType(2);
							}else{
								mLastPublishFailVdieoManagerData.setUploadVideoType(1);
								videoMuxerData.setVideoUploadType(1);
							}
							mLastPublishFailVdieoManagerData.setSaveToLocal(true);
							PageInfo pageInfo = new PageInfo();
							pageInfo.pageTab = "video_publish";
							videoMuxerData.setPageTab(pageInfo.pageTab);
							videoMuxerData.setPageTag(pageInfo.pageTag);
							videoMuxerData.setPagePreLoc(pageInfo.pagePreLoc);
							videoMuxerData.setPagePreTab(pageInfo.pagePreTab);
							videoMuxerData.setPageTag(pageInfo.pagePreTag);
							mLastPublishFailVdieoManagerData.setPageInfo(pageInfo);
							mLastPublishFailVdieoManagerData.setPublishParamsBean(getPublishParamsBean(videoDraftBean));

							LocalAlbumListInfo localAlbumListInfo = LocalAlbumListInfo.parse(videoDraftBean.getLocalAlbumData());
							if(localAlbumListInfo != null && !TextUtils.isEmpty(localAlbumListInfo.key)){
								// An album key of local_images marks a photo upload; any other
								// non-empty key marks a timeline upload.
								if("local_images".equals(localAlbumListInfo.key)){
									mLastPublishFailVdieoManagerData.setUploadAlbumType("photo");
								}else{
									mLastPublishFailVdieoManagerData.setUploadAlbumType("timeline");
								}
							}

							// A surviving muxed file from the draft becomes both the muxer input
							// and mPreProcessVideoPath, so a retry uploads without muxing again.
							if (!StringUtils.isNull(videoDraftBean.getPreProcessVideoPath())
									&& new File(videoDraftBean.getPreProcessVideoPath()).exists()) {//此路径有用
								mPreProcessVideoPath = videoDraftBean.getPreProcessVideoPath();
								videoMuxerData.setVideoPath(mPreProcessVideoPath);
							}
							// Restores without aborting, because no muxing runs at startup.
							restoreLastPublishFailVideo(false);
							MToast.showToastMessage(R.string.post_fail_relaod_tips);
						}
					}
				}
			});
			instance.queryByDraftNameAndUserId(draftName,getUserId());
		}else{
			// With no saved failed draft, the host gets status 3 with 0 progress. Any failed-draft
			// selection is then dropped before the state is reset.
			notityPublishEntity(3, 0);
			clearPostVideoFailedDraft();
			reset();
		}
	}

	/**
	 * 根据草稿数据构建发布参数
	 * @param videoDraftBean
     * @return
     */
	private PublishParamsBean getPublishParamsBean(VideoDraftBean videoDraftBean) {
		// Builds publish parameters only from draft fields. isEdited becomes true when music, a
		// filter or effect data is present.
		MusicData musicData = MusicData.parse(videoDraftBean.getMusicData());
		PublishParamsBean publishParamsBean = new PublishParamsBean();
		if(musicData != null){
			publishParamsBean.tid = musicData.id;
			// A missing title or the literal string null gives an empty music name.
			if(TextUtils.isEmpty(musicData.title) || "null".equals(musicData.title)){
				publishParamsBean.musicName = "";
			}else{
				publishParamsBean.musicName = musicData.title;
			}

			publishParamsBean.musicAuthor = musicData.singer;
			publishParamsBean.authorUk = musicData.authorUk;
			if(musicData.soundSrc != null && !"".equals(musicData.soundSrc)){
				publishParamsBean.soundSrc = musicData.soundSrc;
			}else{
				// Without an explicit sound source, followed music gives 1 and other music gives
				// 2. Posts with no music get 3 below.
				publishParamsBean.soundSrc = musicData.isFollow?"1":"2";
			}
			if(musicData.bgSound != null && !"".equals(musicData.bgSound)){
				publishParamsBean.bgSound = musicData.bgSound;
			}else{
				// Falls back to the music URL when no background-sound value is stored.
				publishParamsBean.bgSound = musicData.url;
			}
			publishParamsBean.isEdited = true;
		}else{
			publishParamsBean.soundSrc = "3";
		}

		if(videoDraftBean.getFilterValue() != null){
			publishParamsBean.isEdited = true;
		}
		publishParamsBean.arType = VideoDraftTempBean.getArType(videoDraftBean.getVideoTempData());
		VideoFollowData videoFollowData = VideoFollowData.parse(videoDraftBean.getFollowData());
		if(videoFollowData != null){
			publishParamsBean.extInfo = PublishParamsBean.generateVideoExtInfo("1",
                    videoFollowData.getFollowType(),videoFollowData.getFollowVid());
		}
		// Type 1 reads sticker ids and type 2 reads filter ids from the draft template data; each
		// gives an empty string when nothing is found.
		publishParamsBean.stickerId = getStickerFilterFromDb(1,videoDraftBean);
		publishParamsBean.filterMirrorId = getStickerFilterFromDb(2,videoDraftBean);
		if(!StringUtils.isNull(videoDraftBean.getLocation())){
			publishParamsBean.positionLatLng = videoDraftBean.getLocation();
		}
		// Defaults used when the draft has no effect data.
		publishParamsBean.videoEffect = "[0]";
		publishParamsBean.timeEffect = "[0]";
		VideoEffectData videoEffectData = VideoEffectData.parse(videoDraftBean.getEffectData());
		if(videoEffectData != null){
			publishParamsBean.videoEffect = EffectConvertHelper.getVideoEffectIds(videoEffectData);
			publishParamsBean.timeEffect = EffectConvertHelper.getTimeEffectIds(videoEffectData);
			publishParamsBean.isEdited = true;
		}
		return publishParamsBean;
	}

	private String getStickerFilterFromDb(int type,VideoDraftBean videoDraftBean){
		JSONArray array = VideoDraftTempBean.getStickersFilters(videoDraftBean.getVideoTempData(),type);
		// A null or empty array gives an empty string instead of "[]".
		if(array != null && array.length() != 0){
			return array.toString();
		}
		return "";
	}

	/**
	 * Optionally aborts muxing, then after 500 ms either makes the saved failed post current again
	 * or resets when nothing was saved.
	 */
	public void restoreLastPublishFailVideo(boolean isAbort){
		if(isAbort){
			abortMuxer();
		}
		SafeHandler.getInst().postDelayed(new Runnable() {
			@Override
			public void run() {
				if(mLastPublishFailVdieoManagerData != null){
					// The saved failed post becomes current in the failed state. isPublishVideo is
					// then false and retry() can resume it with the restored muxed path.
					mVideoPostManagerData = mLastPublishFailVdieoManagerData;
					if(!StringUtils.isNull(mTempPreProcessVideoPath)){
						mPreProcessVideoPath = mTempPreProcessVideoPath;
					}
					mPublishProgressEntity = new PublishProgressEntity();
					mPublishProgressEntity.mVideoPath = mVideoPostManagerData.getVideoPath();
					mPublishProgressEntity.mVideoCover = mVideoPostManagerData.getVideoCover();
					mCurrentPostState = POST_POST_FAIL;
					mLastPublishFailVdieoManagerData = null;
					mTempPreProcessVideoPath = null;
					// Status 2 with 0 progress tells the host a failed post is waiting.
					notityPublishEntity(2,0);
				}else{
					reset();
				}
			}
		},500);
	}

	public PublishProgressEntity getPublishProgressEntity() {
		return mPublishProgressEntity;
	}


	/**
	 * Clears the saved draft name for this user, sends a close click with the follow type, then
	 * resets. mVideoPostManagerData must be non-null whenever a report callback exists.
	 */
	public void setFollowSyncIconCloseTimes(){
     	// 写入SpUtil
		SpUtils.putString(CURRENT_POST_VIDEO_KEY+getUserId(),"");
		if(UgcSdk.getInstance().getUgcSdkReportCallback() != null){
			UgcSdk.getInstance().getUgcSdkReportCallback().doClickReport("async_publish_error_close",
					FOLLOW,mVideoPostManagerData.getPageInfo().pageTag,null,
					mVideoPostManagerData.getPageInfo().pagePreTab,mVideoPostManagerData.getPageInfo().pagePreTag,
					mVideoPostManagerData.getPageInfo().pagePreLoc,null);
		}
		reset();
	}

	/**
	 * Same as the follow variant but reports with the index type.
	 */
	public void setIndexSyncIconCloseTimes(){
		SpUtils.putString(CURRENT_POST_VIDEO_KEY+getUserId(),"");
		if(UgcSdk.getInstance().getUgcSdkReportCallback() != null){
			UgcSdk.getInstance().getUgcSdkReportCallback().doClickReport("async_publish_error_close",
					INDEX,mVideoPostManagerData.getPageInfo().pageTag,null,
					mVideoPostManagerData.getPageInfo().pagePreTab,mVideoPostManagerData.getPageInfo().pagePreTag,
					mVideoPostManagerData.getPageInfo().pagePreLoc,null);
		}
		reset();
	}

	/**
	 * Reads the per-user close count stored under the follow key.
	 */
	public int getFollowSyncIconCloseTimes(){
		return UgcSharedPreferences.getSyncIconCloseTimes(getPostSpKey(FOLLOW_SYNC__CLOSE_ICON_CLICK_KEY));
	}

	public int getIndexSyncIconCloseTimes(){
		return UgcSharedPreferences.getSyncIconCloseTimes(getPostSpKey(INDEX_SYNC__CLOSE_ICON_CLICK_KEY));
	}

	/**
	 * Reports only when the file exists and both a report callback and start data are present.
	 * Duration is in milliseconds and the limits are in seconds: with max 60, a 61000 ms video is
	 * reported. Stage is 10 from postVideo and 16 from onFail.
	 */
	private void videoDurationErrorReport(String videoPath,int stage,int type){
		if(TextUtils.isEmpty(videoPath)){
			return;
		}
        File file = new File(videoPath);
        if (file != null && file.exists()
                && UgcSdk.getInstance().getUgcSdkReportCallback() != null
                && UgcSdk.getInstance().getStartData() != null) {
			MetadataRetriever retriever = new MetadataRetriever();
			long duration = retriever.extractFileDuration(videoPath);
			long videoTotalSize = file.length();
			int maxDuraiton = UgcSdk.getInstance().getStartData().maxDuration;
			int minDuraiton = UgcSdk.getInstance().getStartData().minDuration;
			if(duration > maxDuraiton * 1000
				|| duration < minDuraiton * 1000){//视频超过最大时长或者小于最小时长
				String videoInfo = getUploadedVideoInfo(duration,videoTotalSize,stage,type);
				LinkedList<Pair<String, Object>> otherInfo = new LinkedList<>();
				otherInfo.add(new Pair<String, Object>("video_info", videoInfo));
				UgcSdk.getInstance().getUgcSdkReportCallback().doReport(54, null, null,null,null,null,
						"video_duration_error","1549","视频时常超过用户权限",null,otherInfo);
			}
        }
    }

	/**
	 * Builds the JSON attached to the duration report. It returns an empty string without start
	 * data, and user_duration carries the maximum allowed seconds.
	 */
	private String getUploadedVideoInfo(long duration,long videoTotalSize,int stage,int type) {
		if(UgcSdk.getInstance().getStartData() != null) {
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("video_duration", duration);
				jsonObject.put("video_size", videoTotalSize);
				jsonObject.put("user_duration", UgcSdk.getInstance().getStartData().maxDuration);
				jsonObject.put("stage",stage);
				jsonObject.put("type",type);
			} catch (JSONException e) {

			}
			return jsonObject.toString();
		}
		return "";
	}

	/**
	 * Drops the current edit draft only after a failed post, so a new edit does not reuse the
	 * failed draft.
	 */
	public void clearPostVideoFailedDraft() {
		if(mCurrentPostState == POST_POST_FAIL
				&& DraftManager.getInstance().getCurrentEditDraft() != null){
			UgcFileManager.setDraftFilePath(null);
			DraftManager.getInstance().setCurrentEditDraft((VideoDraftBean) null);
		}
	}

	/**
	 * Acts only when the given draft is the one saved as the failed post for this user. The draft
	 * is cleared, the host gets status 3 and the state is reset. The saved name itself is not
	 * removed here.
	 */
	public void removeCurrentPostFailVideo(String draftName) {
		String currentPostVideoName = SpUtils.getString(getPostSpKey(CURRENT_POST_VIDEO_KEY));
		if(TextUtils.isEmpty(currentPostVideoName) || !currentPostVideoName.equals(draftName)){
			return;
		}
		if(DraftManager.getInstance().getCurrentEditDraft() != null){
			UgcFileManager.setDraftFilePath(null);
			DraftManager.getInstance().setCurrentEditDraft((VideoDraftBean) null);
		}
		notityPublishEntity(3, 0);
		reset();
	}

	/**
	 * A null or empty path counts as missing; otherwise the file must exist on disk.
	 */
	private boolean checkFile(String path){
		if(StringUtils.isNull(path)){
			return false;
		}
		return new File(path).exists();
	}
}

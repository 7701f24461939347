/*
 * Lets the user pick a video frame as the cover. It checks the video file passed in the intent,
 * then asks PickCoverManager for one full frame at the starting fraction and a strip of
 * thumbnails. It decodes a new full frame whenever the slide bar moves or the strip is tapped. The
 * newest frame is kept in mLastBitmap and shown in both the poster view and the slide bar, and the
 * frame it replaces is recycled. Saving scales that frame to the video's own size on a background
 * task, writes it to disk, and returns the file path and chosen fraction as the activity result.
 */
package com.baidu.ugc.publish.videocover;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.ugc.R;
import com.baidu.ugc.UgcSdk;
import com.baidu.ugc.UgcStartDataManager;
import com.baidu.ugc.drafs.DraftManager;
import com.baidu.ugc.drafs.model.VideoDraftBean;
import com.baidu.ugc.editvideo.record.transition.VideoFollowData;
import com.baidu.ugc.publish.utils.UiUtil;
import com.baidu.ugc.publish.videocover.widget.SlideBarView;
import com.baidu.ugc.ui.activity.BaseActivity;
import com.baidu.ugc.ui.module.MyImageView;
import com.baidu.ugc.utils.BitmapUtils;
import com.baidu.ugc.utils.LogUtils;
import com.baidu.ugc.utils.MToast;
import com.baidu.ugc.videoframe.FrameCallback;
import com.baidu.ugc.videoframe.FrameResult;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The page fields mPageTab and mPagePreTab come from BaseActivity and are sent with both reports
 * this screen makes, the resume report and the cover-tip click report.
 */
public class PickCoverActivity extends BaseActivity {

    private static final String TAG = "PickCoverActivity";

    /**
     * Intent extra key used twice: for the incoming video path and for the saved cover path put
     * into the result.
     */
    private static final String PARAM_PATH = "paramPath";

    /**
     * Extra key for the frame position as a fraction of the duration; it is read on start with a
     * default of 0 and returned with the result.
     */
    private static final String PARAM_PERCENT = "paramPercent";

    private LinearLayout      mContent;

    private ImageView         mPosterImg;
    private RecyclerView      mRecyclerList;
    private SlideBarView      mSlideBar;
    private ImageView         mBackBtn;
    private MyImageView       mSaveBtn;

    private PickCoverManager  mPickManager;
    private PosterAdapter     mPosterAdapter;
    /**
     * Most recent full-size frame. The activity owns it, recycles it when a new frame replaces it
     * or on destroy, and hands it to the save task.
     */
    private Bitmap            mLastBitmap;
    private GestureDetector   mGestureDetector;

    private TextView          mCoverTipTextView;
    private SimpleDraweeView  mCoverIcon;

    private String            mVideoPath;

    /**
     * Fraction of the video for the frame on screen, where 0 is the start. It is updated on every
     * slide and applied to the slide bar once the thumbnails arrive.
     */
    private float mPercent      = 0.0f;

    private float mStartPercent = 0.0f;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ugc_pick_cover);
        if(UgcSdk.getInstance().getStartData() == null){
            finish();
        }

        // A null, empty or missing path shows a load-failed toast and ends the screen before any
        // view or decoder is set up.
        if (!checkFileExists(getIntent().getStringExtra(PARAM_PATH))) {
            MToast.showToastMessage(R.string.video_load_failed);
            finish();
            return;
        }
        mPageTab = "video_updatecover";
        mPagePreTab = getIntent().getStringExtra("pretab");

        mVideoPath = getIntent().getStringExtra(PARAM_PATH);

        mContent = (LinearLayout) findViewById(R.id.content);
        mPosterImg = (ImageView) findViewById(R.id.ugc_pick_cover_img);
        mRecyclerList = (RecyclerView) findViewById(R.id.ugc_pick_cover_list);
        mSlideBar = (SlideBarView) findViewById(R.id.ugc_pick_cover_slideBar);
        mBackBtn = (ImageView) findViewById(R.id.ugc_pick_cover_back);
        mSaveBtn = (MyImageView) findViewById(R.id.ugc_pick_cover_save);
        mCoverIcon = (SimpleDraweeView)findViewById(R.id.cover_tip_icon);
        mCoverTipTextView = (TextView)findViewById(R.id.cover_tip_text);
        mPosterAdapter = new PosterAdapter(this);

        // Thumbnails form one horizontal row, and the row's left and right edges later bound the
        // slide bar.
        mRecyclerList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRecyclerList.setAdapter(mPosterAdapter);
        VideoDraftBean bean = null;
        // Which draft is read depends on enterFrom: 2 reads the backup copy, 1 reads the current
        // draft, and any other value leaves bean null.
        if (UgcStartDataManager.enterFrom == 2) {
            bean = DraftManager.getInstance().getCurrentEditDraftBackUp();
        } else if (UgcStartDataManager.enterFrom == 1) {
            bean = DraftManager.getInstance().getCurrentEditDraft();
        }
        if (bean != null) {
            VideoFollowData followData = VideoFollowData.parse(bean.getFollowData());
            if (followData != null) {
                // For left-right follow videos the poster switches to FIT_CENTER, so the whole
                // frame is scaled to fit inside the view with its aspect ratio kept.
                if (VideoFollowData.isLeftRightFollowType(followData.getFollowType())) {
                    mPosterImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
                }
            }
        }

        initAttrs();
        initListener();
        initCoverTip();

        mPickManager = new PickCoverManager(mVideoPath);
        mPercent = getIntent().getFloatExtra(PARAM_PERCENT, 0.0f);
        mStartPercent = mPercent;
        // getDuration is the frame manager's duration times 1000. So a fraction of 0.5 on a
        // duration of 10000 requests the frame at 5,000,000.
        long framePosition = (long) ((mPercent) * mPickManager.getDuration());
        // The single full frame is requested before the thumbnail strip, and updateCoverImage
        // shows it once it is decoded.
        mPickManager.loadSingleCover(framePosition, new FrameCallback<FrameResult<Bitmap>>() {
            @Override
            public void onSuccess(FrameResult<Bitmap> result) {
                updateCoverImage(result);
            }
        });
        mPickManager.loadCoverList(new FrameCallback<FrameResult<ArrayList<Bitmap>>>() {
            @Override
            public void onSuccess(FrameResult<ArrayList<Bitmap>> result) {
                // With no thumbnails nothing below runs, so the bar and the list are not made
                // visible and the save button is not enabled here.
                if (result.getData() == null || result.getData().size() == 0) {
                    return;
                }
                mPosterAdapter.setData(result.getData());
                // The slide range runs from the list's left edge to its right edge minus the bar's
                // own width, so the bar's right side stops at the end of the strip.
                mSlideBar.setSlideRange(mRecyclerList.getLeft(), mRecyclerList.getRight() - mSlideBar.getWidth());
                mSlideBar.setVisibility(View.VISIBLE);
                mSaveBtn.setEnabled(true);
                mRecyclerList.setVisibility(View.VISIBLE);
                // Places the bar at the current fraction so it matches the frame already
                // requested.
                mSlideBar.setProgress(mPercent);
            }

        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Report event 27 is sent on every resume, but only when the host has set a report
        // callback.
        if (UgcSdk.getInstance().getUgcSdkReportCallback() != null) {
            UgcSdk.getInstance().getUgcSdkReportCallback().doReport(27, getActivity(), mPageTab, mPageTag, mPagePreTab, mPagePreTag, null);
        }
    }

    private void initAttrs() {
        UiUtil.setViewColor(mContent, R.color.ugc_pick_cover_bg);
    }

    private void initListener() {
        // Every progress change the slide bar reports starts a new frame decode through
        // updateCover.
        mSlideBar.setOnProgressListener(new SlideBarView.OnProgressListener() {
            @Override
            public void onProgress(float percent) {
                updateCover(percent);
            }
        });
        mSaveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves the frame currently shown. If none has decoded yet, the task receives null
                // and returns a null path.
                new SaveCoverSyncTask().execute(mLastBitmap);
            }
        });
        mRecyclerList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touches on the thumbnail row go to the gesture detector. Whatever it reports as
                // handled is consumed here and is not passed on to the list.
                return mGestureDetector.onTouchEvent(event);
            }
        });
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                closeAnim();
            }
        });
        // The detector is created after the touch listener is attached. This works because the
        // detector is only used when a touch arrives, which is after onCreate has finished.
        mGestureDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A tap on the strip jumps the bar to the touch point and decodes the frame at the
                // bar's new fraction. Returning true consumes the down event, so the list does not
                // receive it.
                mSlideBar.moveToPosition(e);
                updateCover(mSlideBar.getCurrentPercent());
                return true;
            }
        });

        mCoverTipTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click report and the web jump each run only when the host has set the
                // matching callback. The page opens at the start data's jumpUrl.
                if (UgcSdk.getInstance().getUgcSdkReportCallback() != null) {
                    UgcSdk.getInstance().getUgcSdkReportCallback().doClickReport("update_cover_guide", mPageTab, null, null, mPagePreTab, null, UgcSdk.getInstance().getStartData().mPreLoc, null);
                }
                if (UgcSdk.getInstance().getUgcSdkCallback() != null) {
                    UgcSdk.getInstance().getUgcSdkCallback().jumpToWebView(PickCoverActivity.this, UgcSdk.getInstance().getStartData().jumpUrl, "网红手册");
                }
            }
        });
    }


    /**
     * Empty results are ignored, so a failed decode leaves the previous frame on screen.
     */
    private void updateCoverImage(FrameResult<Bitmap> result) {
        if (result.getData() == null) {
            return;
        }
        Bitmap bitmap = result.getData();
        // The activity owns the previous frame and recycles it here. The poster and the slide bar
        // then both show the new bitmap, which becomes the next one to recycle.
        if (mLastBitmap != null && !mLastBitmap.isRecycled()) {
            mLastBitmap.recycle();
        }
        mPosterImg.setImageBitmap(bitmap);
        mSlideBar.setImageBitmap(bitmap);
        mLastBitmap = bitmap;
    }

    /**
     * The tip shows only when start data exists, jumpUrl is non-empty, and coverText plus
     * coverTailText have at least one character between them. When the tip is not shown, both the
     * text and the icon are hidden.
     */
    private void initCoverTip(){
        if(UgcSdk.getInstance().getStartData() != null && !TextUtils.isEmpty(UgcSdk.getInstance().getStartData().jumpUrl)){
            //如果coverText和coverTailText同时为空，则隐藏引导信息
            int len1 = TextUtils.isEmpty(UgcSdk.getInstance().getStartData().coverText) ? 0 : UgcSdk.getInstance().getStartData().coverText.length();
            int len2 = TextUtils.isEmpty(UgcSdk.getInstance().getStartData().coverTailText) ? 0 : UgcSdk.getInstance().getStartData().coverTailText.length();
            if(len1 + len2 > 0){
                mCoverTipTextView.setVisibility(View.VISIBLE);
                mCoverTipTextView.setText(UgcSdk.getInstance().getStartData().coverText + UgcSdk.getInstance().getStartData().coverTailText);
                if(!TextUtils.isEmpty(UgcSdk.getInstance().getStartData().coverIconUrl)){
                    mCoverIcon.setVisibility(View.VISIBLE);
                    ImageRequest coverIconRequest = ImageRequest.fromUri(UgcSdk.getInstance().getStartData().coverIconUrl);
                    // The icon is fetched through Fresco with animations set to auto-play, so an
                    // animated image starts as soon as it is set.
                    PipelineDraweeControllerBuilder coverIconControllerBuilder = (PipelineDraweeControllerBuilder)Fresco.newDraweeControllerBuilder()
                            .setImageRequest(coverIconRequest)
                            .setAutoPlayAnimations(true);
                    AbstractDraweeController coverIconController = coverIconControllerBuilder.setControllerListener(new BaseControllerListener<ImageInfo>(){
                        @Override
                        public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
                            // Sizes the icon from the decoded image. The height takes the image's
                            // pixel height, and the aspect ratio (width over height) sets the
                            // width; for example, a 120x40 image gives a ratio of 3.0.
                            mCoverIcon.getLayoutParams().height = imageInfo.getHeight();
                            mCoverIcon.getLayoutParams().width =  ViewGroup.LayoutParams.WRAP_CONTENT;
                            mCoverIcon.setAspectRatio(((float)imageInfo.getWidth())/imageInfo.getHeight());
                        }
                        @Override
                        public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
                            super.onIntermediateImageSet(id, imageInfo);
                        }
                        @Override
                        public void onFailure(String id, Throwable throwable) {
                            super.onFailure(id,throwable);
                            // A failed load hides the icon and leaves the tip text in place.
                            mCoverIcon.setVisibility(View.GONE);
                        }
                        @Override
                        public void onIntermediateImageFailed(String id, Throwable throwable) {
                            super.onIntermediateImageFailed(id,throwable);
                            // An intermediate failure hides the icon just as a final failure does.
                            mCoverIcon.setVisibility(View.GONE);
                        }
                    }).build();
                    mCoverIcon.setController(coverIconController);
                }else {
                    mCoverIcon.setVisibility(View.GONE);
                }
            }else {
                mCoverTipTextView.setVisibility(View.GONE);
                mCoverIcon.setVisibility(View.GONE);
            }
        }else {
            mCoverTipTextView.setVisibility(View.GONE);
            mCoverIcon.setVisibility(View.GONE);
        }

    }



    /**
     * Releases the frame decoder first, then the thumbnail bitmaps, then the shown frame. Each
     * step has a null check, so a screen closed before setup does not fail here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPickManager != null) {
            mPickManager.onDestroy();
        }
        if (mPosterAdapter != null) {
            mPosterAdapter.onDestroy();
        }
        releaseFramePoster();
    }

    /**
     * Setting the field to null after recycling makes a second call do nothing.
     */
    private void releaseFramePoster() {
        if (mLastBitmap != null && !mLastBitmap.isRecycled()) {
            mLastBitmap.recycle();
            mLastBitmap = null;
        }
    }

    /**
     * A null or empty path counts as missing without touching the file system.
     */
    private boolean checkFileExists(String videoPath) {
        if (TextUtils.isEmpty(videoPath)) {
            return false;
        }
        return new File(videoPath).exists();
    }

    /**
     * The fraction is stored before the decode, so the save result and the thumbnail callback see
     * it even if this decode never finishes. pos uses the same times-1000 duration scaling as
     * onCreate.
     */
    private void updateCover(float percent) {
        mPercent = percent;
        long pos = (long) (mPickManager.getDuration() * percent);
        mPickManager.loadSingleCover(pos, new FrameCallback<FrameResult<Bitmap>>() {
            @Override
            public void onSuccess(FrameResult<Bitmap> result) {

                updateCoverImage(result);
            }
        });

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        closeAnim();
    }

    private Bitmap convert(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Canvas canvas = new Canvas(bitmap);
        Matrix matrix = new Matrix();
        // 水平镜像后旋转180度，即上下翻转
        matrix.postScale(-1f, 1f);
        matrix.postRotate(180f);
        Bitmap flipped = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        canvas.drawBitmap(flipped, new Rect(0, 0, flipped.getWidth(), flipped.getHeight()),
                new Rect(0, 0, width, height), null);
        if (!flipped.isRecycled()) {
            flipped.recycle();
        }
        return bitmap;
    }

    private void closeAnim() {

    }

    /**
     * Each item view is itself the ImageView inflated from the item layout, so the cast needs that
     * layout's root to be an ImageView.
     */
    static class PosterViewHolder extends RecyclerView.ViewHolder {

        private ImageView mImageView;

        public PosterViewHolder(View itemView) {
            super(itemView);
            mImageView = (ImageView) itemView;
        }

        public void bindData(Bitmap bitmap) {
            mImageView.setImageBitmap(bitmap);
        }
    }

    class PosterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private Context mContext;
        private List<Bitmap> mData;

        public PosterAdapter(Context context) {
            mContext = context;
        }

        /**
         * Keeps the caller's list object itself, and onDestroy later recycles and clears that same
         * list.
         */
        public void setData(List<Bitmap> data) {
            mData = data;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.ugc_pick_cover_item, parent, false);
            PosterViewHolder holder = new PosterViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PosterViewHolder posterViewHolder = (PosterViewHolder) holder;
            // Bound bitmaps are shown as they are. The adapter recycles them only in onDestroy.
            posterViewHolder.bindData(mData.get(position));
        }

        @Override
        public int getItemCount() {
            return mData != null ? mData.size() : 0;
        }

        /**
         * Recycles each thumbnail and then empties the list, so getItemCount returns 0 if the view
         * lays out again.
         */
        public void onDestroy() {
            if (mData == null) {
                return;
            }
            for (Bitmap bitmap : mData) {
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
            mData.clear();
        }

    }

    /**
     * Runs the save in three steps: onPreExecute shows loading, doInBackground scales and writes
     * the frame, and onPostExecute returns the path and closes the screen.
     */
    class SaveCoverSyncTask extends AsyncTask<Bitmap, Void, String> {

        private SaveCoverSyncTask() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoading();
        }

        @Override
        protected String doInBackground(Bitmap... params) {

            // With no bitmap, the result carries a null path.
            if (params == null || params.length == 0 || params[0] == null) {
                return null;
            }
            MediaMetadataRetriever media = new MediaMetadataRetriever();
            int coverWidth = 0;
            int coverHeight = 0;
            // Width and height come from the video's metadata. A missing key or a value that won't
            // parse is only logged, and any dimension not parsed stays 0 when passed to
            // scaleCover.
            try {
                media.setDataSource(mVideoPath);
                String width = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                String height = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                coverWidth = Integer.parseInt(width);
                coverHeight = Integer.parseInt(height);
            } catch (Exception e) {
                LogUtils.d("PickCoverAcitivity: " + e.getMessage());
            }
            // The scaled copy is kept in a local and that copy is what gets written to disk.
            Bitmap scaled = BitmapUtils.scaleCover(params[0], coverWidth, coverHeight, false);

            // saveToSdCard returns an empty string when no cache directory is known or when
            // writing fails.
            return mPickManager.saveToSdCard(scaled);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // The result is RESULT_OK whatever the path, so on failure the caller gets an empty or
            // null path along with the current fraction.
            hideLoading();
            Intent intent = new Intent();
            intent.putExtra(PARAM_PATH, result);
            intent.putExtra(PARAM_PERCENT, mPercent);
            setResult(RESULT_OK, intent);
            finish();
            closeAnim();
        }

    }

}

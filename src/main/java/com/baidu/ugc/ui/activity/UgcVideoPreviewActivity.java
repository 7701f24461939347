/*
 * Reads its launch extras in onQueryArguments, or, with no video, no image key and not
 * preview-only, the draft being edited. onFindView then builds the screen from them, so it needs
 * those fields set first. A ClipVideoView loops the video, muted when a music file is chosen; an
 * ImageView cycles the selected photos on a timer. Music plays through MusicPlayManager from
 * onResume and onNewIntent and stops in onPause. The photo selection lives in AlbumDataManager
 * under mLocalImageKey, shared by the photo panel, saving the draft and buildResult. Effects come
 * back from VideoEffectActivity in onActivityResult and are written to the draft.
 */
package com.baidu.ugc.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.ugc.R;
import com.baidu.ugc.UgcSdk;
import com.baidu.ugc.UgcStartDataManager;
import com.baidu.ugc.bean.MusicData;
import com.baidu.ugc.drafs.DraftManager;
import com.baidu.ugc.drafs.model.VideoDraftBean;
import com.baidu.ugc.editvideo.data.MultiMediaData;
import com.baidu.ugc.editvideo.filter.FilterValue;
import com.baidu.ugc.editvideo.magicmusic.VideoEffectData;
import com.baidu.ugc.editvideo.record.effectvideo.VideoEffectActivity;
import com.baidu.ugc.editvideo.record.entity.EffectInfo;
import com.baidu.ugc.editvideo.record.source.multimedia.MultiMediaDataSource;
import com.baidu.ugc.feature.music.MusicMenuActivity;
import com.baidu.ugc.localfile.albummanager.AlbumDataManager;
import com.baidu.ugc.localfile.entity.LocalAlbumInfo;
import com.baidu.ugc.localfile.entity.LocalAlbumListInfo;
import com.baidu.ugc.ui.controller.UgcVideoPreviewFilterController;
import com.baidu.ugc.ui.controller.UgcVideoPreviewPhotoController;
import com.baidu.ugc.ui.controller.UgcVideoPreviewThemeController;
import com.baidu.ugc.ui.manager.EffectInfoManager;
import com.baidu.ugc.ui.widget.ClipVideoView;
import com.baidu.ugc.ui.widget.PreviewBelowToolsView;
import com.baidu.ugc.ui.widget.PreviewRightToolsView;
import com.baidu.ugc.ui.widget.UgcPreViewFrameLayout;
import com.baidu.ugc.utils.FileUtils;
import com.baidu.ugc.utils.MToast;
import com.baidu.ugc.utils.MusicPlayManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The preview of a recorded, clipped or photo video before publishing: it plays the video
 * (with the chosen music) or shows the chosen photos one after another, for the photo movie's time
 * each (MultiMediaDataSource; its theme transitions are drawn by GL alone). Opened on a draft (the
 * drafts box, a failed publish) it takes the draft's video or photos. Its tools: other music, a filter (when
 * the start data offers one), the effects editor for a video, the photos' order and choice and
 * their theme for a photo video; "存草稿" keeps the draft being edited in the drafts box, and
 * "next" hands the result to UgcSdk.onResult, which opens the publish editor.
 */
public class UgcVideoPreviewActivity extends BaseActivity implements View.OnClickListener,
        PreviewRightToolsView.OnPreviewRightToolsClickListener,
        PreviewBelowToolsView.OnPreviewBelowToolsClickListener {
    /**
     * Becomes mPageTab in onQueryArguments.
     */
    public static String UGC_PAGE_PRE_TAB = "video_preview";
    public static String UGC_PAGE_PRE_TAG = "";

    /**
     * Extra keys written by the launchActivity methods and read by onQueryArguments and readMusic;
     * EXTRA_MUSIC_DATA is only read, as a fallback.
     */
    static final String EXTRA_PRE_TAB = "pretab";
    static final String EXTRA_PRE_TAG = "pretag";
    static final String EXTRA_PRE_LOC = "preloc";
    static final String EXTRA_VIDEO_PATH = "video_path";
    static final String EXTRA_UPLOAD_TYPE = "upload_video_type";
    static final String EXTRA_SAVE_LOCAL = "is_need_save_local";
    static final String EXTRA_ONLY_PREVIEW = "onlyPreview";
    static final String EXTRA_MUSIC_JSON = "music_json";
    static final String EXTRA_MUSIC_DATA = "musicdata";
    static final String EXTRA_MUSIC_PATH = "music_path";
    static final String EXTRA_IS_FOLLOW = "isFollow";
    static final String EXTRA_EFFECT = "effectdata";
    static final String EXTRA_LOCAL_IMAGE_KEY = "local_image_list_key";
    /**
     * Matched in onActivityResult to pick out the effects editor's answer.
     */
    static final int REQUEST_EFFECT = 1;

    /** Opens a preview of the given kind (this class or the publish page's preview). */
    public static void launchActivity(Context context, Class<? extends UgcVideoPreviewActivity> clazz, String preTab,
                                      String preTag, String videoPath, int uploadVideoType, boolean isNeedSaveLocal,
                                      String preLoc, boolean isFollow, String jsonParams, VideoEffectData effectData,
                                      String musicPathOrImageKey, String musicJson, String cookie) {
        Intent intent = new Intent(context, clazz);
        intent.putExtra(EXTRA_PRE_TAB, preTab);
        intent.putExtra(EXTRA_PRE_TAG, preTag);
        intent.putExtra(EXTRA_PRE_LOC, preLoc);
        intent.putExtra(EXTRA_VIDEO_PATH, videoPath);
        intent.putExtra(EXTRA_UPLOAD_TYPE, uploadVideoType);
        intent.putExtra(EXTRA_SAVE_LOCAL, isNeedSaveLocal);
        intent.putExtra(EXTRA_IS_FOLLOW, isFollow);
        intent.putExtra(EXTRA_EFFECT, VideoEffectData.toJson(effectData));
        intent.putExtra(EXTRA_MUSIC_JSON, musicJson);
        // A path to an existing file is taken as music; anything else is taken as the photo list's
        // key.
        if (FileUtils.isExists(musicPathOrImageKey)) {
            intent.putExtra(EXTRA_MUSIC_PATH, musicPathOrImageKey);
        } else {
            intent.putExtra(EXTRA_LOCAL_IMAGE_KEY, musicPathOrImageKey);
        }
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The publish page's preview: only to watch (nothing is saved). */
    public static void launchActivity(Context context, Class<? extends UgcVideoPreviewActivity> clazz, String vpath,
                                      String cookie, int sourceType, Boolean noSave, String pageTab,
                                      boolean tabchange, String pageTag, VideoEffectData data) {
        Intent intent = new Intent(context, clazz);
        intent.putExtra(EXTRA_VIDEO_PATH, vpath);
        intent.putExtra(EXTRA_UPLOAD_TYPE, sourceType);
        // null or false gives true, TRUE gives false.
        intent.putExtra(EXTRA_SAVE_LOCAL, noSave == null || !noSave);
        intent.putExtra(EXTRA_PRE_TAB, pageTab);
        intent.putExtra(EXTRA_PRE_TAG, pageTag);
        // Preview-only hides the editing tools and skips reading the draft.
        intent.putExtra(EXTRA_ONLY_PREVIEW, true);
        intent.putExtra(EXTRA_EFFECT, VideoEffectData.toJson(data));
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private ClipVideoView mVideoView;
    private ImageView mPhotoView;
    private final ArrayList<String> mPhotoPaths = new ArrayList<>();
    /**
     * -1 until a photo has been shown; onResume restarts the cycle only from 0 up.
     */
    private int mShownPhoto = -1;
    private final Runnable mNextPhoto = new Runnable() {
        @Override
        public void run() {
            showPhoto(mShownPhoto + 1);
        }
    };
    private TextView mMusicName;
    private String mVideoPath;
    private int mUploadVideoType;
    private boolean mNeedSaveLocal;
    private boolean mOnlyPreview;
    private String mLocalImageKey;
    private VideoEffectData mVideoEffectData;
    private FilterValue mFilterValue;
    private MusicData mMusicData;
    /**
     * From the draft, or the default entry, and then whatever the theme panel picks; saved with
     * the draft and passed on in the result.
     */
    private EffectInfo mPhotoTheme;
    private PreviewRightToolsView mRightTools;
    private PreviewBelowToolsView mBelowTools;
    private UgcVideoPreviewPhotoController mPhotoController;
    private UgcVideoPreviewThemeController mThemeController;
    /**
     * Null unless editing with camera buttons in the start data, so every use checks it.
     */
    private UgcVideoPreviewFilterController mFilterController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ugc_video_preview_activity);
    }

    @Override
    protected void onQueryArguments(Intent intent) {
        mPageTab = UGC_PAGE_PRE_TAB;
        mPagePreTab = intent.getStringExtra(EXTRA_PRE_TAB);
        mPagePreTag = intent.getStringExtra(EXTRA_PRE_TAG);
        mVideoPath = intent.getStringExtra(EXTRA_VIDEO_PATH);
        mUploadVideoType = intent.getIntExtra(EXTRA_UPLOAD_TYPE, 0);
        mNeedSaveLocal = intent.getBooleanExtra(EXTRA_SAVE_LOCAL, false);
        mOnlyPreview = intent.getBooleanExtra(EXTRA_ONLY_PREVIEW, false);
        mLocalImageKey = intent.getStringExtra(EXTRA_LOCAL_IMAGE_KEY);
        mVideoEffectData = VideoEffectData.parse(intent.getStringExtra(EXTRA_EFFECT));
        readMusic(intent);
        // The draft fills the screen only when the intent brings neither a video nor photos.
        if (TextUtils.isEmpty(mVideoPath) && TextUtils.isEmpty(mLocalImageKey) && !mOnlyPreview) {
            readDraft(editedDraft());
        }
    }

    /** UgcSdk.startEditActivity names no video: the draft being edited holds it, or its photos. */
    private void readDraft(VideoDraftBean draft) {
        if (draft == null) {
            return;
        }
        mVideoPath = draft.getVideoPath();
        mUploadVideoType = draft.getResumeRoute() == 0 ? 2 : 1; // as PostVideoManager maps a draft's route
        mVideoEffectData = VideoEffectData.parse(draft.getEffectData());
        mFilterValue = FilterValue.parseToBean(draft.getFilterValue());
        mMusicData = MusicData.parse(draft.getMusicData());
        // The draft's selection is stored in AlbumDataManager under its key, where onApplyData,
        // saving and buildResult read it.
        LocalAlbumListInfo album = LocalAlbumListInfo.parse(draft.getLocalAlbumData());
        if (album != null && album.localAlbumList != null) {
            mLocalImageKey = album.key;
            AlbumDataManager.getInstance().setSelectedList(album.key, new ArrayList<>(album.localAlbumList));
        }
    }

    /**
     * Tries music_json, then musicdata, then an existing file path; finding none keeps the current
     * music, from the draft or an earlier pick.
     */
    private void readMusic(Intent intent) {
        MusicData music = MusicData.parse(intent.getStringExtra(EXTRA_MUSIC_JSON));
        if (music == null) {
            music = MusicData.parse(intent.getStringExtra(EXTRA_MUSIC_DATA));
        }
        if (music == null && FileUtils.isExists(intent.getStringExtra(EXTRA_MUSIC_PATH))) {
            music = new MusicData();
            music.localPath = intent.getStringExtra(EXTRA_MUSIC_PATH);
        }
        if (music != null) {
            mMusicData = music;
        }
    }

    @Override
    protected void onFindView() {
        mVideoView = (ClipVideoView) findViewById(R.id.ugc_preview_video);
        mPhotoView = (ImageView) findViewById(R.id.ugc_preview_photo);
        mMusicName = (TextView) findViewById(R.id.ugc_preview_music_name);
        mRightTools = (PreviewRightToolsView) findViewById(R.id.ugc_preview_right_tools);
        mBelowTools = (PreviewBelowToolsView) findViewById(R.id.ugc_preview_below_tools);
        // the two share one layout of tools: each shows its own part
        mRightTools.findViewById(R.id.ugc_preview_below_bar).setVisibility(View.GONE);
        mBelowTools.findViewById(R.id.ugc_preview_right_bar).setVisibility(View.GONE);
        // Photo mode whenever an image key is present.
        mRightTools.isMultiMediaChange(!TextUtils.isEmpty(mLocalImageKey));
        // Preview-only hides the tools, save draft, next and the music button.
        int editing = mOnlyPreview ? View.GONE : View.VISIBLE;
        mRightTools.setVisibility(editing);
        mBelowTools.setSaveDraftVisibility(editing);
        mBelowTools.setPreviewNextVisibility(editing);
        findViewById(R.id.ugc_preview_music).setVisibility(editing);

        UgcPreViewFrameLayout frame = (UgcPreViewFrameLayout) findViewById(R.id.ugc_preview_root);
        mPhotoController = new UgcVideoPreviewPhotoController(this, frame);
        mThemeController = new UgcVideoPreviewThemeController(this, frame);
        UgcSdk.StartData startData = UgcSdk.getInstance().getStartData();
        if (!mOnlyPreview && startData != null && startData.getCameraBtns() != null) {
            mFilterController = new UgcVideoPreviewFilterController(this, frame);
        }
    }

    @Override
    protected void onBindListener() {
        findViewById(R.id.ugc_preview_back).setOnClickListener(this);
        findViewById(R.id.ugc_preview_music).setOnClickListener(this);
        mRightTools.setOnPreviewRightToolsClickListener(this);
        mBelowTools.setOnPreviewBelowToolsClickListener(this);
        mPhotoController.setOnDragPhotoControllerListener(new UgcVideoPreviewPhotoController.OnDragPhotoControllerListener() {
            @Override
            public void onNextDragPhotoView(List<LocalAlbumInfo> list) {
                // The reordered list becomes the stored selection and is shown at once.
                AlbumDataManager.getInstance().setSelectedList(mLocalImageKey, new ArrayList<>(list));
                showPhotos(list);
            }
        });
        mThemeController.setOnThemeControllerListener(new UgcVideoPreviewThemeController.OnThemeControllerListener() {
            @Override
            public void onSelectedPhotoTheme(EffectInfo photoThemeMetadata) {
                mPhotoTheme = photoThemeMetadata;
            }
        });
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // The video loops; with a music file present it is muted so only the music is
                // heard.
                mp.setLooping(true);
                if (mMusicData != null && FileUtils.isExists(mMusicData.localPath)) {
                    mp.setVolume(0f, 0f);
                }
            }
        });
    }

    @Override
    protected void onApplyData() {
        // With no video path (a photo video) the view stays empty.
        if (!TextUtils.isEmpty(mVideoPath)) {
            mVideoView.setVideoPath(mVideoPath);
        }
        showMusic();
        // Null when there is no key or nothing is stored under it.
        ArrayList<LocalAlbumInfo> photos = TextUtils.isEmpty(mLocalImageKey)
                ? null : AlbumDataManager.getInstance().getSelectedList(mLocalImageKey);
        if (photos != null) {
            // the panel works on copies: the photos change when it is confirmed
            ArrayList<LocalAlbumInfo> copies = new ArrayList<>();
            for (LocalAlbumInfo photo : photos) {
                copies.add(photo.clone());
            }
            mPhotoController.setImagesData(mLocalImageKey, copies);
            VideoDraftBean draft = editedDraft();
            // The draft's theme, else the entry named default.
            mPhotoTheme = draft == null ? null : EffectInfo.parse(draft.getLocalAlbumThemeData());
            if (mPhotoTheme == null) {
                mPhotoTheme = EffectInfoManager.getInstance().getAffectEntity("default");
            }
            mThemeController.setPhotoThemeMetadata(mPhotoTheme);
            showPhotos(photos);
        }
    }

    /** The chosen photos, shown from the first. */
    private void showPhotos(List<LocalAlbumInfo> photos) {
        // Only photos left selected, in list order.
        mPhotoPaths.clear();
        for (LocalAlbumInfo photo : photos) {
            if (photo.isSelected) {
                mPhotoPaths.add(photo.path);
            }
        }
        // An empty result hides the view.
        showPhoto(0);
    }

    /**
     * Shows the photo at index (the first again after the last), decoded as the photo movie decodes
     * it (at most about 720x1280), and the next one after the movie's time for a photo.
     */
    private void showPhoto(int index) {
        mPhotoView.removeCallbacks(mNextPhoto);
        mPhotoView.setVisibility(mPhotoPaths.isEmpty() ? View.GONE : View.VISIBLE);
        if (mPhotoPaths.isEmpty()) {
            return;
        }
        // Wraps around, e.g. with 3 photos index 3 shows photo 0.
        mShownPhoto = index % mPhotoPaths.size();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size, so inSampleSize is chosen before any pixels are
        // decoded.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(mPhotoPaths.get(mShownPhoto), options);
        options.inSampleSize = MultiMediaDataSource.calculateInSampleSize(options, 720, 1280);
        options.inJustDecodeBounds = false;
        mPhotoView.setImageBitmap(BitmapFactory.decodeFile(mPhotoPaths.get(mShownPhoto), options));
        // The time per photo is in seconds, so e.g. 2.5 gives 2500 ms.
        mPhotoView.postDelayed(mNextPhoto, (long) (MultiMediaDataSource.DEFAULT_SINGLE_MEDIA_TIME * 1000));
    }

    private void showMusic() {
        // Music counts only when its file exists; otherwise the default label is shown.
        boolean hasMusic = mMusicData != null && FileUtils.isExists(mMusicData.localPath);
        mMusicName.setText(hasMusic && !TextUtils.isEmpty(mMusicData.title)
                ? mMusicData.title : getString(R.string.ugc_preview_music));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An intent without music keeps the current music, which then restarts.
        readMusic(intent);
        showMusic();
        playMusic();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mVideoView != null && !TextUtils.isEmpty(mVideoPath)) {
            mVideoView.start();
        }
        // Resumes the cycle on the photo shown before the pause.
        if (mShownPhoto >= 0) {
            showPhoto(mShownPhoto);
        }
        playMusic();
    }

    private void playMusic() {
        if (mMusicData != null && FileUtils.isExists(mMusicData.localPath)) {
            // Plays once from the chosen start; unlike the video, it does not loop.
            MusicPlayManager.getInstance().playNoLoop(mMusicData.localPath, mMusicData.startPosition, null);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mVideoView != null) {
            mVideoView.pause();
        }
        // Stops the photo timer so the cycle does not run while paused.
        mPhotoView.removeCallbacks(mNextPhoto);
        MusicPlayManager.getInstance().stop();
    }

    /** The filter chosen in the filter panel goes with the result. */
    public void setFilterValue(FilterValue value) {
        mFilterValue = value;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ugc_preview_back) {
            finish();
        } else if (id == R.id.ugc_preview_music) {
            Intent intent = new Intent(this, MusicMenuActivity.class);
            intent.putExtra(MusicMenuActivity.SOURCE_TYPE_KEY, 2);
            startActivity(intent);
        }
    }

    @Override
    public void onThemeClick() {
        mThemeController.show();
    }

    /** The effects editor, on the video with its effects and filter; its result comes back here. */
    @Override
    public void onEffectContainerClick() {
        Intent intent = new Intent(this, VideoEffectActivity.class);
        intent.putExtra("page_tab", mPageTab);
        intent.putExtra("video_path", mVideoPath);
        intent.putExtra("video_effect", VideoEffectData.toJson(mVideoEffectData));
        intent.putExtra("video_filter", FilterValue.toJson(mFilterValue));
        startActivityForResult(intent, REQUEST_EFFECT);
    }

    @Override
    public void onImagesClick() {
        // the photo controller answers the images tool itself
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled editor, or no data, keeps the current effects.
        if (requestCode == REQUEST_EFFECT && resultCode == RESULT_OK && data != null) {
            String effects = data.getStringExtra(VideoEffectActivity.VIDEO_EFFECT_DATA);
            mVideoEffectData = VideoEffectData.parse(effects);
            VideoDraftBean draft = editedDraft();
            if (draft != null) {
                // The raw JSON goes into the draft, and the draft is written through DraftManager.
                draft.setEffectData(effects);
                DraftManager.getInstance().updateDraftBeanAndDB(draft, false);
            }
        }
    }

    /** The draft being edited: a new one (1) or the working copy of one from the drafts box (2). */
    private static VideoDraftBean editedDraft() {
        return UgcStartDataManager.enterFrom == 2 ? DraftManager.getInstance().getCurrentEditDraftBackUp()
                : DraftManager.getInstance().getCurrentEditDraft();
    }

    /** 存草稿: the draft being edited is shown in the drafts box. */
    @Override
    public void onSaveDraftClick() {
        VideoDraftBean draft = editedDraft();
        // With no draft nothing is saved and an error toast is shown.
        if (draft == null) {
            MToast.showToastMessage(R.string.ugc_capture_save_draft_error);
            return;
        }
        draft.setVideoPath(mVideoPath);
        draft.setEffectData(VideoEffectData.toJson(mVideoEffectData));
        draft.setFilterValue(FilterValue.toJson(mFilterValue));
        // the music picked here, and the photos' order, choice and theme, as the panels left them
        if (mMusicData != null) {
            draft.setMusicData(MusicData.toJSON(mMusicData));
        }
        ArrayList<LocalAlbumInfo> photos = TextUtils.isEmpty(mLocalImageKey)
                ? null : AlbumDataManager.getInstance().getSelectedList(mLocalImageKey);
        // Photos are saved with their key and the current theme.
        if (photos != null) {
            draft.setLocalAlbumData(LocalAlbumListInfo.toJSON(mLocalImageKey, photos));
            draft.setLocalAlbumThemeData(EffectInfo.toJSON(mPhotoTheme));
        }
        DraftManager.getInstance().updateDraftVisibleResumePage(this, draft, true);
        MToast.showToastMessage(R.string.ugc_draft_save_toast);
    }

    @Override
    public void onPreviewNextClick() {
        // The result goes to UgcSdk with code 0.
        UgcSdk.getInstance().onResult(this, 0, buildResult());
    }

    @Override
    public void onBackPressed() {
        // The first open panel to take the back press ends it; the filter panel is skipped when it
        // does not exist.
        if (mPhotoController.onBackpressed() || mThemeController.onBackpressed()
                || mFilterController != null && mFilterController.onBackpressed()) {
            return;
        }
        super.onBackPressed();
    }

    /** What this preview hands on to publishing. */
    UgcSdk.ResultData buildResult() {
        UgcSdk.ResultData data = new UgcSdk.ResultData();
        data.videoPath = mVideoPath;
        // The output is the same file; effects and filter travel as data beside it.
        data.outputVideoPath = mVideoPath;
        data.uploadVideoType = mUploadVideoType;
        data.isNeedSaveLocal = mNeedSaveLocal;
        data.onlyPreview = mOnlyPreview;
        data.localImageListKey = mLocalImageKey;
        data.videoEffectData = mVideoEffectData;
        data.mFilterValue = mFilterValue;
        data.jsonParams = UgcSdk.getInstance().getParams();
        // Music is passed only when its file exists.
        if (mMusicData != null && FileUtils.isExists(mMusicData.localPath)) {
            data.musicPath = mMusicData.localPath;
            data.musicStartTime = mMusicData.startPosition;
        }
        ArrayList<LocalAlbumInfo> photos = TextUtils.isEmpty(mLocalImageKey)
                ? null : AlbumDataManager.getInstance().getSelectedList(mLocalImageKey);
        // An empty selection leaves photoDataList null.
        if (photos != null && !photos.isEmpty()) {
            data.photoDataList = new ArrayList<>();
            // The theme's effect, or null without a theme.
            data.photoAEffectEntity = mPhotoTheme == null ? null : mPhotoTheme.effect;
            for (LocalAlbumInfo photo : photos) {
                if (!photo.isSelected) {
                    continue; // left out in the photos panel
                }
                MultiMediaData media = new MultiMediaData();
                media.type = MultiMediaData.TYPE_IMAGE;
                media.path = photo.path;
                media.width = photo.width;
                media.height = photo.height;
                data.photoDataList.add(media);
            }
        }
        return data;
    }
}

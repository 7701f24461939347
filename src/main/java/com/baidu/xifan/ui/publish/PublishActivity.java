/*
 * Builds an image post from the intent, a saved draft or a failed post, lets the user edit it,
 * then saves it as the draft and hands it to MainActivity. onCreate reads the act key and the
 * restore source, fills the views made in setupViews, then appends any images passed in. Place and
 * topic come back through onActivityResult. mPoi and mTopic hold those choices and the image
 * adapter holds the images. buildPublishResult packs them with the text for both the draft button
 * and publish.
 */
package com.baidu.xifan.ui.publish;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.searchbox.album.provider.IAlbumInterface;
import com.baidu.searchbox.album.provider.listener.OnSelectPhotoListener;
import com.baidu.xifan.MainActivity;
import com.baidu.xifan.R;
import com.baidu.xifan.core.base.BaseDaggerActivity;
import com.baidu.xifan.libutils.toast.ToastUtils;
import com.baidu.xifan.model.PoiBean;
import com.baidu.xifan.model.PublishResult;
import com.baidu.xifan.model.TopicBean;
import com.baidu.xifan.ui.publish.adapter.MediaItemAdapter;
import com.baidu.xifan.ui.publish.util.PublishUtils;
import com.baidu.xifan.ui.router.RouterPath;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * The image post editor: the picked images, a text, a place (PoiChooseActivity) and a topic
 * (TopicListActivity). Publishing hands the post to the main screen, whose follow tab uploads and
 * publishes it (AttentionFragment.processPublishTask); the post is kept as the draft until it is
 * published. Started for a result by PublishUtils with act key 0 (new post: picked images, or the
 * draft restored) or 2 (retry of a failed post, in "publish_result").
 */
@Route(path = "/route/publish")
public class PublishActivity extends BaseDaggerActivity {
    /**
     * Also the image adapter's limit; addImages drops any picks beyond it.
     */
    public static final int MAX_IMAGE_COUNT = 9;
    /**
     * Checked only at publish; while the user types, the counter shows the length against it.
     */
    public static final int MAX_CONTENT_LENGTH = 1000;
    private static final int REQUEST_CODE_CHOOSE_POI = 1;
    private static final int REQUEST_CODE_CHOOSE_TOPIC = 2;

    @BindView(R.id.et_content) EditText mContentEditText;
    @BindView(R.id.tv_select_address) TextView mAddressTextView;
    @BindView(R.id.iv_select_address) ImageView mAddressIconImageView;
    @BindView(R.id.tv_select_topic) TextView mTopicTextView;
    @BindView(R.id.iv_select_topic) ImageView mTopicIconImageView;
    @BindView(R.id.tv_topic_notice) TextView mTopicNoticeTextView;
    @BindView(R.id.tv_location_notice) TextView mLocationNoticeTextView;
    @BindView(R.id.tv_content_length_notice) TextView mContentLengthNoticeTextView;
    @BindView(R.id.publish_bottom_btn) TextView mPublishButtonView;
    @BindView(R.id.video_save_draft_layout) TextView mSaveDraftButton;

    private MediaItemAdapter mImageAdapter;
    private int mActKey;
    private int mStartPage;
    /**
     * Null means no place is chosen; set from a restore or from PoiChooseActivity.
     */
    private PoiBean mPoi;
    /**
     * Null means no topic; set from a restore, the intent or TopicListActivity.
     */
    private TopicBean mTopic;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish);
        ButterKnife.bind(this);
        // Must come before the intent is read, because the restore below fills mImageAdapter,
        // which setupViews creates.
        setupViews();

        Intent intent = getIntent();
        // A missing act key means a new image post; mActKey is passed on unchanged at publish.
        mActKey = intent.getIntExtra(PublishConst.ACT_KEY, PublishConst.ACT_IMAGE);
        mStartPage = intent.getIntExtra(PublishConst.KEY_START_PAGE, PublishConst.FROM_MAIN);
        PublishResult restored = null;
        // A retry takes the failed post from the intent and ignores the draft flag.
        if (mActKey == PublishConst.ACT_RETRY) {
            restored = intent.getParcelableExtra(PublishConst.PUBLISH_RESULT);
        } else if (intent.getBooleanExtra(PublishConst.KEY_NEED_RESTORE_DRAT, false)) {
            restored = PublishUtils.loadDraft();
        }
        if (restored != null) {
            mContentEditText.setText(restored.getContent());
            mImageAdapter.setDisplayImagePaths(restored.getImages());
            mPoi = restored.getPoi();
            mTopic = restored.getTopic();
        }
        // A topic handed in (from a topic's page) wins over the restored one.
        TopicBean topic = intent.getParcelableExtra(PublishConst.KEY_SELECT_TOPIC);
        if (topic != null) {
            mTopic = topic;
        }
        // Added after the restore, so passed images follow the restored ones; duplicates are
        // skipped and the total stops at MAX_IMAGE_COUNT.
        addImages(intent.getStringArrayListExtra(PublishConst.KEY_SELECT_IMAGES));
        // Run even when nothing is restored, so the counter and the place and topic labels show
        // their empty state.
        refreshContentLength();
        refreshAddress();
        refreshTopic();
    }

    private void setupViews() {
        findViewById(R.id.tv_publish_cancel).setOnClickListener(v -> onBackPressed());

        RecyclerView imageList = findViewById(R.id.rv_publish_images);
        imageList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mImageAdapter = new MediaItemAdapter(this, MAX_IMAGE_COUNT, true, PublishConst.ACT_IMAGE);
        // The adapter's add tile opens the picker.
        mImageAdapter.setOnAddClickCallback(this::pickImages);
        imageList.setAdapter(mImageAdapter);

        mContentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts after every edit, including the setText from a restore.
                refreshContentLength();
            }
        });
        findViewById(R.id.ll_select_address).setOnClickListener(v ->
                ARouter.getInstance().build(RouterPath.PATH_POI_CHOOSE)
                        .navigation(this, REQUEST_CODE_CHOOSE_POI));
        // The current topic, possibly null, is passed to the topic list.
        findViewById(R.id.ll_select_topic).setOnClickListener(v ->
                ARouter.getInstance().build(RouterPath.PATH_SELECT_TOPIC)
                        .withParcelable(PublishConst.KEY_SELECT_TOPIC, mTopic)
                        .navigation(this, REQUEST_CODE_CHOOSE_TOPIC));
        mPublishButtonView.setOnClickListener(v -> publish());
        mSaveDraftButton.setOnClickListener(v -> {
            // Saving a draft ends the editor without setResult, so the starter gets the default
            // canceled result.
            PublishUtils.saveDraft(buildPublishResult());
            ToastUtils.showToast(this, getString(R.string.publish_draft_saved));
            finish();
        });
    }

    /**
     * The album is told which images are chosen already; picked images that are new are added,
     * up to MAX_IMAGE_COUNT.
     */
    private void pickImages() {
        PublishUtils.setSelectedImages(mImageAdapter.getData());
        IAlbumInterface.Impl.get().openImagePicker(this, new OnSelectPhotoListener() {
            @Override
            public void onSelectPhoto(List<String> imagePaths) {
                addImages(imagePaths);
            }

            @Override
            public void onCanceled() {
            }
        });
    }

    private void addImages(List<String> imagePaths) {
        if (imagePaths == null) {
            return;
        }
        // Works on a copy of the adapter's list and sets it back whole. Example: with 8 images and
        // picks A, B, C where A is already there, B makes 9 and C is dropped.
        List<String> images = new ArrayList<>(mImageAdapter.getData());
        for (String path : imagePaths) {
            if (images.size() < MAX_IMAGE_COUNT && !images.contains(path)) {
                images.add(path);
            }
        }
        mImageAdapter.setDisplayImagePaths(images);
    }

    private void refreshContentLength() {
        // Counts the characters in the editor, spaces and line breaks included.
        int length = mContentEditText.length();
        mContentLengthNoticeTextView.setText(
                getString(R.string.publish_content_length, length, MAX_CONTENT_LENGTH));
    }

    private void refreshAddress() {
        // A place with an empty name counts as none, so the prompt and the notice show.
        boolean chosen = mPoi != null && !TextUtils.isEmpty(mPoi.poiName);
        mAddressTextView.setText(chosen ? mPoi.poiName : getString(R.string.publish_add_location));
        mAddressIconImageView.setSelected(chosen);
        mLocationNoticeTextView.setVisibility(chosen ? View.GONE : View.VISIBLE);
    }

    private void refreshTopic() {
        boolean chosen = mTopic != null && !TextUtils.isEmpty(mTopic.name);
        mTopicTextView.setText(chosen ? mTopic.name : getString(R.string.publish_add_topic));
        mTopicIconImageView.setSelected(chosen);
        mTopicNoticeTextView.setVisibility(chosen ? View.GONE : View.VISIBLE);
    }

    /**
     * Used by both the draft button and publish, so a draft and a published post hold the same
     * fields. The act is always ACT_IMAGE; whether the post is a retry travels separately as
     * mActKey.
     */
    private PublishResult buildPublishResult() {
        PublishResult result = new PublishResult();
        result.setAct(PublishConst.ACT_IMAGE);
        result.setContent(mContentEditText.getText().toString());
        // Copied so later edits in the adapter don't change the built result.
        result.setImages(new ArrayList<>(mImageAdapter.getData()));
        result.setPoi(mPoi);
        result.setTopic(mTopic);
        return result;
    }

    /**
     * The post is kept as the draft (the publisher deletes it once published), then handed to
     * the main screen.
     */
    private void publish() {
        // At least one image is required, but the text may be empty.
        if (mImageAdapter.getData().isEmpty()) {
            ToastUtils.showToast(this, getString(R.string.publish_no_image_tips));
            return;
        }
        if (mContentEditText.length() > MAX_CONTENT_LENGTH) {
            ToastUtils.showToast(this, getString(R.string.publish_content_too_long, MAX_CONTENT_LENGTH));
            return;
        }
        PublishResult result = buildPublishResult();
        PublishUtils.saveDraft(result);

        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity forward and finishes the
        // screens above it. That instance gets this intent through onNewIntent instead of a new
        // one being made.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(PublishConst.ACT_KEY, mActKey);
        intent.putExtra(PublishConst.PUBLISH_RESULT, result);
        intent.putExtra(PublishConst.KEY_START_PAGE, mStartPage);
        startActivity(intent);
        // RESULT_OK tells the starter the post was handed off; the draft button leaves the result
        // unset.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceling a chooser keeps the current place or topic.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // A result without data means "no place" / "no topic".
        if (requestCode == REQUEST_CODE_CHOOSE_POI) {
            // The place key is a literal here, unlike the topic's PublishConst key, and must match
            // the key PoiChooseActivity puts.
            mPoi = data == null ? null : data.getParcelableExtra("key_select_poi");
            refreshAddress();
        } else if (requestCode == REQUEST_CODE_CHOOSE_TOPIC) {
            mTopic = data == null ? null : data.getParcelableExtra(PublishConst.KEY_SELECT_TOPIC);
            refreshTopic();
        }
    }
}

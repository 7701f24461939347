/*
 * Lets the user pick images from device storage using two panels in one layout: an album grid, and
 * an image grid for a single album, swapped by toggling their visibility. On create it clears the
 * shared selection in SelectUtil, starts an ImageLoadTask that returns album groups, and registers
 * a local broadcast receiver. When loading finishes, albums are ordered by directory modification
 * time and each album's list is reversed. A Camera or DCIM album, or else the first album, then
 * fills the image grid. Tapping an image hands the album list to SelectUtil and opens
 * ImageBrowseActivity, whose result or send broadcast then refreshes or finishes this screen.
 */
package com.baidu.sumeru.implugin.imagechooser;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.sumeru.implugin.R;
import com.baidu.sumeru.implugin.imagechooser.ImageGroup.ImageStruct;
import com.baidu.sumeru.implugin.ui.activity.BaseActivity;
import com.baidu.sumeru.implugin.ui.theme.ThemeManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * The Activity for image select, preview and send.
 */
public class ImageChooseActivity extends BaseActivity {

    private LoadingLayout mLoadingLayout = null;
    private GridView mGroupImagesGv = null;
    /**
     * Album panel; it and mImagesListLayout are shown one at a time.
     */
    private LinearLayout mGroupImagesGvLayout = null;
    private GridView mImagesLv = null;
    private RelativeLayout mImagesListLayout = null;
    private ImageGroupAdapter mGroupAdapter = null;
    /**
     * Images of the album on display; this is the same list object held by its ImageGroup, so
     * changes made in place affect both.
     */
    private ArrayList<ImageStruct> mImages = new ArrayList<ImageStruct>();
    /**
     * Album groups from the load task, sorted by directory modification time once loaded.
     */
    private ArrayList<ImageGroup> mGroupImages = new ArrayList<ImageGroup>();
    private ImageListAdapter mImageAdapter = null;
    private ImageLoadTask mLoadTask = null;
    private TextView mListBack = null;
    private TextView mGroupBack = null;
    private TextView mListOption = null;
    private TextView mGroupOption = null;
    private Button mSend = null;
    private TextView mGroupTitle = null;
    private TextView mListTitle = null;
    private FrameLayout mBackGroundFrame;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bd_im_image_chooser_group);
        applyImmersion();
        // Starts each session with an empty selection so picks from an earlier run do not carry
        // over.
        SelectUtil.clearSelectedImags();
        initView();
        loadImages();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(DYNAMICACTION);
        // Registered here and unregistered in onDestroy. The two must stay paired, or the receiver
        // leaks.
        LocalBroadcastManager.getInstance(this).registerReceiver(dynamicReceiver, intentFilter);
    }

    private void initView() {
        mLoadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);
        mGroupImagesGv = (GridView) findViewById(R.id.imageschooser_gv);
        mGroupImagesGvLayout = (LinearLayout) findViewById(R.id.imageschooser_gv_layout);
        mImagesLv = (GridView) findViewById(R.id.imageschooser_lv);
        mImagesListLayout = (RelativeLayout) findViewById(R.id.imageschooser_lv_layout);
        // Both panels contain the same header ids, so each view is looked up inside its own panel
        // rather than the whole activity.
        mListBack = (TextView) mImagesListLayout.findViewById(R.id.imagechooser_back);
        mListOption = (TextView) mImagesListLayout.findViewById(R.id.imagechooser_option);
        mSend = (Button) mImagesListLayout.findViewById(R.id.imagechooser_send);
        mGroupBack = (TextView) mGroupImagesGvLayout.findViewById(R.id.imagechooser_back);
        // The album panel is the top level, so its back button is hidden.
        mGroupBack.setVisibility(View.INVISIBLE);
        mGroupOption = (TextView) mGroupImagesGvLayout.findViewById(R.id.imagechooser_option);
        mGroupTitle = (TextView) mGroupImagesGvLayout.findViewById(R.id.imagechooser_title);
        mListTitle = (TextView) mImagesListLayout.findViewById(R.id.imagechooser_title);
        mListBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                LocalImageLoader.getInstance(ImageChooseActivity.this).reset();
                mGroupImagesGvLayout.setVisibility(View.VISIBLE);
                String albums = getResources().getString(R.string.imagechooser_album);
                mGroupTitle.setText(albums);
                mImagesListLayout.setVisibility(View.INVISIBLE);
                // The album adapter is created lazily the first time this button opens the album
                // panel, using whatever mGroupImages holds at that moment.
                if (mGroupImagesGv.getAdapter() == null) {
                    setGroupImageAdapter();
                }
            }
        });
        mGroupOption.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel path: clears the selection and finishes without setting a result.
                SelectUtil.clearSelectedImags();
                LocalImageLoader.getInstance(ImageChooseActivity.this).reset();
                finish();
            }
        });
        mListOption.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectUtil.clearSelectedImags();
                LocalImageLoader.getInstance(ImageChooseActivity.this).reset();
                finish();
            }
        });
        mSend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the cancel paths, send keeps the selection in SelectUtil and returns
                // RESULT_OK.
                LocalImageLoader.getInstance(ImageChooseActivity.this).reset();
                setResult(RESULT_OK);
                finish();
            }
        });
        mImagesLv.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ImageChooseActivity.this, ImageBrowseActivity.class);
                // Publishes the current album list so ImageBrowseActivity's pager positions match
                // this grid's positions.
                SelectUtil.setmImages(mImages);
                intent.putExtra(ImageBrowseActivity.EXTRA_INDEX, position);
                // Request code 0; onActivityResult refreshes the grid's ticks and the send count
                // whatever the result.
                startActivityForResult(intent, 0);
            }
        });
        mGroupImagesGv.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index,
                                    long id) {
                mGroupImagesGvLayout.setVisibility(View.INVISIBLE);
                mImagesListLayout.setVisibility(View.VISIBLE);
                String images = getResources().getString(R.string.imagechooser_title);
                mListTitle.setText(images);
                // Shares the group's list rather than copying it.
                mImages = mGroupImages.get(index).getImages();
                mImageAdapter = new ImageListAdapter(ImageChooseActivity.this,
                        mImages);
                mImagesLv.setAdapter(mImageAdapter);
            }
        });
        // The send button starts disabled because the selection was just cleared.
        updateSending(0);
        mBackGroundFrame = (FrameLayout) findViewById(R.id.bd_im_image_chooser_background_framelayout);
        // In night mode, a full-size, half-transparent black view is added to the background frame
        // to dim it.
        if (ThemeManager.getThemeMode() == ThemeManager.ThemeMode.NIGHT) {
            TextView textView = new TextView(this);
            LayoutParams onLayoutParmas = new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            textView.setLayoutParams(onLayoutParmas);
            textView.setBackgroundColor(Color.parseColor("#7F000000"));
            mBackGroundFrame.addView(textView);
        }
        onThemeChanged();
    }

    private void onThemeChanged() {
        try {
            // Applies the theme's return arrow to both back buttons; exceptions are printed and
            // ignored.
            if (mListBack != null && mListBack != null) {
                mListBack.setCompoundDrawablesWithIntrinsicBounds(
                        ContextCompat.getDrawable(this,
                                ThemeManager
                                        .getCurrentThemeRes(this, R.drawable.bd_im_return)),
                        null, null, null);
            }
            if (mGroupBack != null && mGroupBack != null) {
                mGroupBack.setCompoundDrawablesWithIntrinsicBounds(
                        ContextCompat.getDrawable(this,
                                ThemeManager
                                        .getCurrentThemeRes(this, R.drawable.bd_im_return)),
                        null, null, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Load all images from local storage.
     */
    private void loadImages() {
        mLoadingLayout.showLoading(true);
        String status = Environment.getExternalStorageState();
        // Without mounted external storage, an empty message replaces the spinner and no task is
        // created.
        if (!status.equals(Environment.MEDIA_MOUNTED)) {
            mLoadingLayout.showEmpty(getString(R.string.donot_has_sdcard));
            return;
        }

        // A load that is still running is left alone rather than started a second time.
        if (mLoadTask != null && mLoadTask.getStatus() == AsyncTask.Status.RUNNING) {
            return;
        }
        mLoadTask = new ImageLoadTask(this,
                new OnTaskResultListener() {
                    @Override
                    public void onResult(boolean ret, String msg, Object param) {
                        mLoadingLayout.showLoading(false);
                        // If ret is false or param is not a list, the failure message is shown. An
                        // empty list just hides the spinner and leaves both grids without
                        // adapters.
                        if (ret && param != null && param instanceof ArrayList<?>) {
                            mGroupImages = (ArrayList<ImageGroup>) param;
                            if (mGroupImages == null || mGroupImages.size() == 0) {
                                return;
                            }
                            // Sorts ascending by lastModified, so index 0 is the least recently
                            // modified directory; for example, times 200 and 100 become 100, 200.
                            sortImageGroup(mGroupImages);
                            boolean needCorrect = true;
                            for (ImageGroup group : mGroupImages) {
                                // Reverses each album's list in place, so both grids show the
                                // opposite of the load task's order.
                                Collections.reverse(group.getImages());

                                // Matching ignores case. The loop continues after a match, so if
                                // both Camera and DCIM exist, the one later in sorted order is the
                                // one left on screen.
                                if (group.getDirName().equalsIgnoreCase("Camera")
                                        || group.getDirName().equalsIgnoreCase("DCIM")) {
                                    needCorrect = false;
                                    mImages = group.getImages();
                                    setListImageAdapter();
                                }
                            }
                            // With no camera album, the first group after sorting fills the grid.
                            if (needCorrect) {
                                mImages = mGroupImages.get(0).getImages();
                                setListImageAdapter();
                            }
                        } else {
                            mLoadingLayout.showFailed(getString(R.string.loaded_fail));
                        }
                    }
                });
        mLoadTask.execute();
    }

    /**
     * Stamps each group with its directory's File.lastModified, which is 0 for a missing path,
     * then sorts using ImageGroup.compareTo.
     */
    private void sortImageGroup(ArrayList<ImageGroup> groups) {
        for (ImageGroup group : groups) {
            String path = group.getDir();
            File file = new File(path);
            long lastModified = file.lastModified();
            group.setLastModified(lastModified);
        }
        Collections.sort(groups);
    }

    private void setGroupImageAdapter() {
        mGroupAdapter = new ImageGroupAdapter(this, mGroupImages, mGroupImagesGv);
        mGroupImagesGv.setAdapter(mGroupAdapter);
    }

    private void setListImageAdapter() {
        mImageAdapter = new ImageListAdapter(this, mImages);
        mImagesLv.setAdapter(mImageAdapter);
    }

    /**
     * Same rule as the browse screen: a count above zero gives a blue, clickable button showing
     * the count, so 2 gives the send label and (2). Otherwise the button is grey, unclickable and
     * shows no count.
     */
    @SuppressWarnings("deprecation")
    public void updateSending(int count) {
        if (count > 0) {
            mSend.setBackgroundDrawable(getResources().getDrawable(R.drawable.bd_im_button_blue));
            mSend.setTextColor(getResources().getColor(R.color.bd_im_white));
            mSend.setClickable(true);
            mSend.setText(getResources().getString(R.string.imagechooser_send) + "(" + count + ")");
        } else {
            mSend.setBackgroundDrawable(getResources().getDrawable(R.drawable.bd_im_button_gray));
            mSend.setTextColor(getResources().getColor(R.color.bd_im_black));
            mSend.setClickable(false);
            mSend.setText(getResources().getString(R.string.imagechooser_send));
        }
    }

    @Override
    public void onBackPressed() {
        // Back counts as cancel: the selection is cleared and the loader reset before the default
        // finish.
        SelectUtil.clearSelectedImags();
        LocalImageLoader.getInstance(this).reset();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(dynamicReceiver);
        // The loader is released here, while the other exit paths only reset it.
        LocalImageLoader.getInstance(this).release();
        // no task is created when external storage is not mounted
        if (mLoadTask != null) {
            mLoadTask.cancel();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs after ImageBrowseActivity returns, so the grid redraws its ticks and the button
        // count matches any selection changes made there.
        mImageAdapter.notifyDataSetChanged();
        updateSending(SelectUtil.getSelectedCount());
    }

    private BroadcastReceiver dynamicReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("MainActivity", "接收自定义动态注册广播消息");
            String action = intent.getAction();
            // Sent by ImageBrowseActivity's send button; ends this screen with RESULT_OK and keeps
            // the selection.
            if (action.equals(DYNAMICACTION)) {
                LocalImageLoader.getInstance(ImageChooseActivity.this).reset();
                ImageChooseActivity.this.setResult(RESULT_OK);
                finish();
            }
        }
    };
    /**
     * Shared with ImageBrowseActivity; the two strings must stay equal.
     */
    private static final String DYNAMICACTION = "com.baidu.sumeru.implugin.sendimage";
}

/*
 * Previews one video Item passed in the intent, first showing a still image of it and then playing
 * the video in place of that image. onCreate reads the item, title and only-preview flag, loads
 * the image and prepares the player through setupVideo, which sets canPlay. onClick routes taps:
 * play and the video view toggle playback, and apply, cancel and back finish with RESULT_OK,
 * RESULT_CANCELED or result code 1, each returning the incoming intent. releasePlayer runs from
 * both finish and onDestroy, so the player is released whichever path ends the screen.
 */
package com.zhihu.matisse.internal.ui;

import android.app.Activity;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.videoplayer.widget.XifanVideoView;
import com.zhihu.matisse.R;
import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.internal.entity.SelectionSpec;
import com.zhihu.matisse.internal.utils.PathUtils;
import com.zhihu.matisse.internal.utils.PhotoMetadataUtils;
import com.zhihu.matisse.util.Util;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

public class VideoPreviewActivity extends AppCompatActivity implements View.OnClickListener {
    public  static  final  String KEY_EXTRA_VIDEO_ITEM="video_item";
    public  static  final  String KEY_EXTRA_TITLE="video_preview_title";
    public static final  String KEY_ONLY_PREVIEW="only_preview";
    public  static final int REQUEST_CODE =102;
    private ImageViewTouch imageView;
    private XifanVideoView videoView;
    /**
     * Set only after setupVideo has given the player a URL; until then, taps on the play button
     * are ignored.
     */
    private  boolean canPlay;
    private Item item;
    private ImageView playButton;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setTheme(SelectionSpec.getInstance().themeId);
        Util.setFullScreen(getWindow());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_preview_layout);
        if (SelectionSpec.getInstance().needOrientationRestriction()) {
            setRequestedOrientation(SelectionSpec.getInstance().orientation);
        }
        item=getIntent().getParcelableExtra(KEY_EXTRA_VIDEO_ITEM);
        String title=getIntent().getStringExtra(KEY_EXTRA_TITLE);
        Toolbar toolbar=findViewById(R.id.toolbar);
        Util.setupToolbar(this,toolbar);
        playButton=findViewById(R.id.video_play_button);
        imageView=findViewById(R.id.image_view);
        videoView=findViewById(R.id.video_view);
        TextView tvTitle=findViewById(R.id.tv_title);
        findViewById(R.id.video_play_button).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        videoView.setOnClickListener(this);
        // In only-preview mode, apply and cancel are hidden and get no listeners, so the screen
        // can only be left by back.
        if(getIntent().getBooleanExtra(KEY_ONLY_PREVIEW,false)){
            findViewById(R.id.bottom_toolbar).setVisibility(View.GONE);
            findViewById(R.id.tv_cancel).setVisibility(View.GONE);
        }else{
            findViewById(R.id.button_apply).setOnClickListener(this);
            findViewById(R.id.tv_cancel).setOnClickListener(this);
        }
        imageView.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
        tvTitle.setText(title);
        // The media's size is used as the target width and height when the image engine loads the
        // still image.
        Point size=PhotoMetadataUtils.getBitmapSize(item.getContentUri(),this);
        SelectionSpec.getInstance().imageEngine.loadImage(this, size.x, size.y, imageView, item.getContentUri());
        setupVideo();
    }

    private void setupVideo() {
        if(item==null){
            return;
        }
        // The content URI is resolved to a path string because the player takes its source through
        // setUrl.
        String urlPath = PathUtils.getPath(this, item.getContentUri());
        videoView.setPlayOnMobileNetwork(true);
        videoView.setLooping(true);
        videoView.setAutoRotate(false);
        videoView.setDisableAudioFocus(true);
        videoView.setScreenScale(0);
        videoView.setUrl(urlPath);
        canPlay=true;
    }

    @Override
    public void onClick(View view) {
        if(view.getId()==R.id.video_play_button){
            if(!canPlay)return;
            togglePlayback();
        }else if(view.getId()==R.id.button_apply){
            // The same intent that started this screen is returned, so the caller gets back the
            // item it sent.
            setResult(Activity.RESULT_OK,getIntent());
            finish();
        }else if(view.getId()==R.id.tv_cancel){
            setResult(Activity.RESULT_CANCELED,getIntent());
            finish();
        }else if(view.getId()==R.id.iv_back){
            // Result code 1 is distinct from both RESULT_OK (-1) and RESULT_CANCELED (0), so the
            // caller can tell back apart from apply and cancel.
            setResult(1,getIntent());
            finish();
        }else if(view.getId()==R.id.video_view){
            togglePlayback();
        }
    }
    /**
     * The player's own playing state chooses the branch: while playing, a tap pauses, otherwise it
     * starts.
     */
    private void  togglePlayback(){
        if(videoView.isPlaying()){
            pausePlayback();
        }else{
            startPlayback();
        }
    }
    /**
     * Starting hides the still image for good, because pausePlayback only shows the play button
     * again; after pausing, the video view stays on screen over the paused frame.
     */
    private void startPlayback(){
        playButton.setVisibility(View.GONE);
        imageView.setVisibility(View.GONE);
        videoView.setVisibility(View.VISIBLE);
        videoView.start();
    }
    private   void pausePlayback(){
        playButton.setVisibility(View.VISIBLE);
        videoView.pause();
    }
    @Override
    public void finish() {
        releasePlayer();
        super.finish();
    }

    @Override
    protected void onDestroy() {
        releasePlayer();
        super.onDestroy();
    }

    /**
     * Errors from pause or release are printed and swallowed, so finish and onDestroy still reach
     * their super calls.
     */
    private void releasePlayer(){
        try{
            videoView.pause();
            videoView.release();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}

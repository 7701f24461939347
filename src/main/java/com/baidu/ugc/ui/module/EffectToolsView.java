/*
 * Builds a tool strip of music, speed, beautify and record-audio buttons from one inflated layout,
 * and turns their taps into calls on an IeffectToolsListener plus report callbacks taken from
 * UgcSdk. The host must call setListener before any tap, because click handling, filter image
 * loading and the music dialog callbacks all read the stored BaseActivity. Which buttons show
 * depends on the camera button names in UgcSdk's start data together with the music flag set
 * through isNeedShowMusicIcon. Music state is split between mSelectedMusic and the
 * MusicDisplayView. mSelectedMusic decides whether a music tap adds music or opens a
 * MusicBottomDialog, and the MusicDisplayView shows the title and spinning icon. The dialog
 * reports back through exitMusic, changeMusic and clipMusic.
 */
package com.baidu.ugc.ui.module;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.ugc.R;
import com.baidu.ugc.UgcSdk;
import com.baidu.ugc.ar.ArSettings;
import com.baidu.ugc.ar.duar.FilterItem;
import com.baidu.ugc.bean.MusicData;
import com.baidu.ugc.glide.GlideUtils;
import com.baidu.ugc.ui.activity.BaseActivity;
import com.baidu.ugc.ui.dialog.MusicBottomDialog;
import com.baidu.ugc.utils.IeffectToolsListener;
import com.baidu.ugc.utils.ResourceReader;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 美化工具提示条
 */
public class EffectToolsView extends LinearLayout implements View.OnClickListener, MusicBottomDialog.ImusicEventListener {
    private MusicDisplayView mMusicTv;
    private View mMusicContainer;
    private View mSpeedContainer;
    private View mBeautifyContainer;
    private MyImageView mFilterImg;
    private TextView mFilterTV;
    private BaseActivity mContext;
    /**
     * These names are matched against the camera button list in UgcSdk's start data, and any one
     * of face, sticker or filter shows the single beautify button.
     */
    private final String EFFECT_MUSIC = "music";
    private final String EFFECT_FACE = "face";
    private final String EFFECT_STICKER = "sticker";
    private final String EFFECT_FILTER = "filter";
    /**
     * Decides whether a music entry in the camera button list may show the music button; only
     * isNeedShowMusicIcon sets it.
     */
    private boolean mIsNeedShowMusic; //是否需要展示配乐icon

    private IeffectToolsListener mListener;
    /**
     * While false, a music tap only hides the clip reminder and the icon is not dimmed on press;
     * setMusicStatus toggles it and exitMusic sets it back to true.
     */
    private boolean mCanClick = true;

    private MusicBottomDialog mDialog;
    /**
     * True from setMusicPlaying until exitMusic; when music tabs are hidden it turns a music tap
     * from addMusic into opening the bottom dialog.
     */
    private boolean mSelectedMusic = false;

    private RelativeLayout mRlRecordAudioLayout;
    private ImageView mIvRecordAudio;
    private TextView mTvRecordAudioText;
    /**
     * Gate for record-audio taps, set by setRecordAudioStatus and checked by both the touch
     * listener and onClick.
     */
    private boolean mCanClickRecordAudio = true;

    /**
     * Builds no child views, so any method that touches them needs an instance made with the
     * two-argument constructor, which is the one layout inflation calls.
     */
    public EffectToolsView(Context context) {
        super(context);
    }

    public EffectToolsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // Inflated without a parent and then added as the only child, so the layout root's own
        // layout params are not applied against this view.
        View rootView = LayoutInflater.from(context).inflate(R.layout.ugc_capture_effect_select_view, null);
        mMusicTv = (MusicDisplayView) rootView.findViewById(R.id.ugc_capture_preview_music_display_view);
        mMusicContainer = rootView.findViewById(R.id.ugc_capture_preview_music_layout);
        mSpeedContainer = rootView.findViewById(R.id.ugc_capture_speed_container);
        mBeautifyContainer = rootView.findViewById(R.id.ugc_capture_beautify_container);
        mFilterImg = (MyImageView) rootView.findViewById(R.id.ugc_capture_beautify);
        mFilterTV = (TextView) rootView.findViewById(R.id.ugc_capture_beautify_tv);
        mRlRecordAudioLayout = (RelativeLayout) rootView.findViewById(R.id.rl_record_audio_layout);
        mIvRecordAudio = (ImageView) rootView.findViewById(R.id.iv_record_audio);
        mTvRecordAudioText = (TextView) rootView.findViewById(R.id.tv_record_audio_text);
        mMusicContainer.setOnClickListener(this);
        mSpeedContainer.setOnClickListener(this);
        mBeautifyContainer.setOnClickListener(this);
        mRlRecordAudioLayout.setOnClickListener(this);

        // Dims the music icon and title while pressed; returning false lets the touch continue so
        // the click listener still fires.
        mMusicContainer.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (mCanClick) {
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            mMusicTv.setImageAlpha(0.2f);
                            break;
                        case MotionEvent.ACTION_UP:
                            mMusicTv.setImageAlpha(1.0f);
                            break;
                        default:
                            break;
                    }
                    return false;
                } else {
                    return false;
                }
            }
        });

        // Disabled taps return at once, so the half-dimmed look from setRecordAudioStatus is not
        // overwritten by press feedback.
        mRlRecordAudioLayout.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!mCanClickRecordAudio) return false;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mIvRecordAudio.setAlpha(0.2f);
                        mTvRecordAudioText.setAlpha(0.2f);
                        break;
                    case MotionEvent.ACTION_UP:
                        mIvRecordAudio.setAlpha(1f);
                        mTvRecordAudioText.setAlpha(1f);
                        break;
                }
                return false;
            }
        });


        addView(rootView);
    }

    /**
     * The visible branch only ever makes buttons visible and never hides one, so earlier GONE
     * states stay. The hide branch posts to the UI thread, which needs the view's context to be an
     * Activity; it hides beautify but can still show music.
     */
    public void updateToolbar(boolean isVisible) {
        if (isVisible) {
            if (UgcSdk.getInstance().getStartData().getCameraBtns() != null &&
                    UgcSdk.getInstance().getStartData().getCameraBtns().size() > 0) {
                for (String action : UgcSdk.getInstance().getStartData().getCameraBtns()) {
                    // Example: buttons [music, sticker] with the music flag false show beautify
                    // only, and the music button keeps whatever state isNeedShowMusicIcon left.
                    if (TextUtils.equals(action, EFFECT_MUSIC) && mIsNeedShowMusic) {
                        mMusicContainer.setVisibility(View.VISIBLE);
                    }
                    if ((TextUtils.equals(action, EFFECT_FILTER) ||
                            TextUtils.equals(action, EFFECT_STICKER)) ||
                            TextUtils.equals(action, EFFECT_FACE)) {
                        mBeautifyContainer.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            ((Activity) getContext()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mBeautifyContainer.setVisibility(View.GONE);
                    if (UgcSdk.getInstance().getStartData().getCameraBtns() != null &&
                            UgcSdk.getInstance().getStartData().getCameraBtns().size() > 0) {
                        for (String action : UgcSdk.getInstance().getStartData().getCameraBtns()) {
                            if (TextUtils.equals(action, EFFECT_MUSIC) && mIsNeedShowMusic) {
                                mMusicContainer.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * 设置是否需要展示配乐icon
     */
    public void isNeedShowMusicIcon(boolean isNeedShow) {
        // Visibility is also set directly, so passing true shows the music button even when the
        // camera button list has no music entry.
        mIsNeedShowMusic = isNeedShow;
        if (!isNeedShow) {
            mMusicContainer.setVisibility(GONE);
        } else {
            mMusicContainer.setVisibility(VISIBLE);
        }
    }

    /**
     * 判断配乐icon是否正在展示
     */
    public boolean isNeedShowMusic() {
        // Reports the current visibility rather than the stored flag, so changes made by
        // updateToolbar are reflected here.
        return mMusicContainer.getVisibility() == VISIBLE ? true : false;
    }

    /**
     * 设置监听和activity
     */
    public void setListener(IeffectToolsListener listener, BaseActivity context) {
        // The activity is needed before any click, filter change or dialog callback, which use it
        // for the dialog, image loading and the report tab.
        mListener = listener;
        mContext = context;
    }

    /**
     * 设置音乐标题
     */
    public void setMusicText(MusicData data) {
        // Null data or an empty title falls back to the default music label, which the String
        // overload treats as no music.
        if (data == null || TextUtils.isEmpty(data.title)) {
            setMusicText(getResources().getString(R.string.ugc_capture_widget_music));
        } else {
            setMusicText(data.title);
        }
    }

    /**
     * 设置音乐标题
     */
    public void setMusicText(String text) {
        // The default label counts as no music, so the label is shown and rotation stopped; any
        // other text starts the rotation.
        if (text == null || "".equals(text) || getResources().getString(R.string.ugc_capture_widget_music).equals(text)) {
            mMusicTv.setText(getResources().getString(R.string.ugc_capture_widget_music));
            mMusicTv.stop();
        } else {
            mMusicTv.setText(text);
            mMusicTv.start();
        }
    }

    /**
     * 选中音乐播放
     */
    public void setMusicPlaying(MusicData musicData) {
        mSelectedMusic = true;
        mMusicTv.setData(musicData);
    }

    /**
     * 取消音乐播放状态
     */
    public void cancelMusicAnim() {
        mMusicTv.stop();
    }

    /**
     * 对外提供设置音乐标题可点击
     */
    public void setMusicStatus(boolean clickable) {
        // Only the alpha and the mCanClick gate change here; the container stays enabled, so taps
        // still reach onClick, which checks the gate.
        mCanClick = clickable;
        if (!clickable) {
            mMusicTv.setImageAlpha(.5f);
        } else {
            mMusicTv.setImageAlpha(1.0f);
        }
    }

    /**
     * 更新录音布局
     *
     * @param needShow 是否显示录音
     * @param isOn  是否开启录音
     */
    public void refreshRecordAudioLayout(boolean needShow, boolean isOn) {
        // The Boolean tag holds the on/off state that onClick reads and unboxes, so the layout
        // must be shown through here with needShow true before its first tap.
        if (needShow){
            mRlRecordAudioLayout.setVisibility(View.VISIBLE);
            if (isOn){
                mRlRecordAudioLayout.setTag(true);
                mTvRecordAudioText.setText(getResources().getString(R.string.record_audio_on));
                mIvRecordAudio.setImageResource(R.drawable.record_audio_on);
            }else {
                mRlRecordAudioLayout.setTag(false);
                mTvRecordAudioText.setText(getResources().getString(R.string.record_audio_off));
                mIvRecordAudio.setImageResource(R.drawable.record_audio_off);
            }
        }else {
            mRlRecordAudioLayout.setVisibility(View.GONE);
        }
    }


    /**
     * 对外提供点击录音按钮
     */
    public void setRecordAudioStatus(boolean clickable) {
        // Besides the gate, disabling the layout stops click dispatch altogether.
        mCanClickRecordAudio = clickable;
        if (!clickable) {
            mIvRecordAudio.setAlpha(.5f);
            mTvRecordAudioText.setAlpha(.5f);
            mRlRecordAudioLayout.setEnabled(false);
        } else {
            mIvRecordAudio.setAlpha(1.0f);
            mTvRecordAudioText.setAlpha(1.0f);
            mRlRecordAudioLayout.setEnabled(true);
        }
    }


    @Override
    public void onClick(View v) {
        int i = v.getId();
        // hideMusicClipRemind runs on every music tap, even while music is disabled; everything
        // after it needs both mCanClick and a listener.
        if (i == R.id.ugc_capture_preview_music_layout) {
            if (mListener != null) {
                mListener.hideMusicClipRemind();
            }
            if (mCanClick) {
                if (mListener != null) {
                    // With music tabs shown, each tap opens the hot music dialog. With them
                    // hidden, a tap adds music until some is selected, and after that it opens the
                    // bottom dialog.
                    if (!UgcSdk.getInstance().getStartData().isHideMusicTabsInRecord()) {
                        if (mListener != null) {
                            mListener.showHotMusicDialog();
                        }
                    } else {
                        if (!mSelectedMusic) {
                            mListener.addMusic();
                        } else {
                            // The dialog is built once with this view as its event listener and
                            // then reused for later taps.
                            if (mDialog == null) {
                                mDialog = new MusicBottomDialog(mContext.getActivity());
                                mDialog.setChangeMusicListener(this);
                            }
                            //非NA音乐时隐藏剪辑音乐选项
                            if (!UgcSdk.getInstance().getStartData().isNaMusic) {
                                mDialog.hideClipMusicItem();
                            }
                            mDialog.show();
                            if(UgcSdk.getInstance().getUgcSdkReportCallback() != null) {
                                UgcSdk.getInstance().getUgcSdkReportCallback().doOtherKeyReport("display", "music_panel", "video_record", null , null , mContext.getPreTab(), null ,UgcSdk.getInstance().getStartData().mPreLoc, null);
                            }
                        }
                    }

                    // The click report goes out for every enabled music tap, whichever branch ran
                    // above.
                    if(UgcSdk.getInstance().getUgcSdkReportCallback() != null) {
                        UgcSdk.getInstance().getUgcSdkReportCallback().doClickReport("music", "video_record", null, null, mContext.getPreTab(), null , UgcSdk.getInstance().getStartData().mPreLoc, null);
                    }
                }
            }
        } else if (i == R.id.ugc_capture_beautify_container) {
            if (mListener != null) {
                mListener.selectbeautify();
                if(UgcSdk.getInstance().getUgcSdkReportCallback()!=null) {
                    // The AR brand name rides along as an extra camera_type parameter on the click
                    // report.
                    List<AbstractMap.SimpleEntry<String, String>> rptParams = new ArrayList<>(1);
                    rptParams.add(new AbstractMap.SimpleEntry<String, String>("camera_type", ArSettings.getArBrandLogName()));
                    UgcSdk.getInstance().getUgcSdkReportCallback().doClickReport("beauty_complex", "video_record", null, null, mContext.getPreTab(), null , UgcSdk.getInstance().getStartData().mPreLoc, rptParams);
                }
            }
            // The whole strip hides after a beautify tap, even when no listener is set.
            setVisibility(View.GONE);
        } else if (i == R.id.ugc_capture_speed_container) {
            if (mListener != null) {
                mListener.setSpeedCamera();
            }
        } else if (i == R.id.rl_record_audio_layout) {
            if (mCanClickRecordAudio){
                // Flips the stored state: a tag of true is re-rendered as off and the tag becomes
                // false, and the listener then receives that new value, false.
                refreshRecordAudioLayout(true,!(boolean)mRlRecordAudioLayout.getTag());
                if (mListener != null){
                    mListener.clickRecordAudio((boolean)mRlRecordAudioLayout.getTag());
                }
            }
        }
    }

    /**
     * 美化设置回调
     */
    public void changeFilter(FilterItem currentItem) {
        // Null items are ignored and the current label and icon are kept.
        if (currentItem == null) {
            return;
        }
        // The item named 正常 restores the default beautify label and selector icon; any other item
        // shows its own name and its bgurl image cut to a circle.
        if ("正常".equals(currentItem.name)) {
            mFilterTV.setText(ResourceReader.getString(R.string.ugc_capture_widget_beautify));
            mFilterImg.setImageResource(R.drawable.ugc_capture_filter_selector);
        } else {
            mFilterTV.setText(currentItem.name);
            GlideUtils.loadImageCircle(mContext, currentItem.bgurl, 0, 0, mFilterImg);
        }
    }


    @Override
    public void exitMusic() {
        // Empty text makes MusicDisplayView fall back to the default label, stop rotation and
        // restore the default icon, and music taps are re-enabled.
        mSelectedMusic = false;
        mMusicTv.setText("");
        setMusicStatus(true);
        // The report and clearMusic run only when a listener is set, while the local state above
        // is reset regardless.
        if (mListener != null) {
            if(UgcSdk.getInstance().getUgcSdkReportCallback() != null) {
                UgcSdk.getInstance().getUgcSdkReportCallback().doClickReport("panel_music_quit", "video_record", null, null, mContext.getPreTab(), null , UgcSdk.getInstance().getStartData().mPreLoc, null);
            }

            mListener.clearMusic();
        }
    }

    @Override
    public void changeMusic() {
        // The change and clip callbacks only report and forward to the listener; the
        // selected-music flag is left as it is.
        if (mListener != null) {
            if(UgcSdk.getInstance().getUgcSdkReportCallback() != null) {
                UgcSdk.getInstance().getUgcSdkReportCallback().doClickReport("panel_music_change", "video_record", null, null, mContext.getPreTab(), null , UgcSdk.getInstance().getStartData().mPreLoc, null);
            }
            mListener.addMusic();
        }
    }

    @Override
    public void clipMusic() {
        if (mListener != null) {
            if(UgcSdk.getInstance().getUgcSdkReportCallback() != null) {
                UgcSdk.getInstance().getUgcSdkReportCallback().doClickReport("panel_music_edit", "video_record", null, null, mContext.getPreTab(), null , UgcSdk.getInstance().getStartData().mPreLoc, null);
            }
            mListener.clipMusic();
        }
    }
}

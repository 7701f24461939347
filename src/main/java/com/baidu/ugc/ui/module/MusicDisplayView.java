/*
 * Shows a music title in a marquee beside a round icon that spins while music is set. setText
 * decides between a real title and the default music label, and setData fills the title and icon
 * from MusicData. start and stop share one lazily built rotation animator, which
 * onDetachedFromWindow cancels.
 */
package com.baidu.ugc.ui.module;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;

import com.baidu.ugc.R;
import com.baidu.ugc.bean.MusicData;
import com.baidu.ugc.glide.GlideUtils;
import com.baidu.ugc.ui.widget.MusicMarqueeView;

public class MusicDisplayView extends LinearLayout {

    private boolean isCapture;

    private MusicMarqueeView mMusicTitleView;
    private MyImageView mMusicIconView;
    private View mMusicIconViewBorder;

    private ObjectAnimator mRotateAnimator;

    public MusicDisplayView(Context context) {
        this(context, null);
    }

    public MusicDisplayView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here. Any exception during setup is printed and swallowed,
     * leaving the child fields null, which setImageAlpha guards against.
     */
    public MusicDisplayView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        try {
            initView(context, attrs);
            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initData() {
        // Empty text puts the view in its no-music state from the start.
        setText("");
        mMusicTitleView.setSelected(true);
    }

    private void initView(Context context, @Nullable AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MusicDisplayView);
        // Defaults to false when the attribute is absent from the XML.
        isCapture = typedArray.getBoolean(R.styleable.MusicDisplayView_is_capture, false);
        typedArray.recycle();

        // Inflates straight into this layout, so the children can then be found on this view.
        View.inflate(getContext(), R.layout.ugc_capture_music_display_layout, this);

        mMusicTitleView = ((MusicMarqueeView) findViewById(R.id.ugc_capture_music_title_tv));
        mMusicIconView = ((MyImageView) findViewById(R.id.ugc_capture_music_icon_iv));
        mMusicIconViewBorder = findViewById(R.id.ugc_capture_music_icon_border);
    }

    /**
     * 设置展示的音乐数据
     */
    public void setData(MusicData data) {

        if (data == null) {
            return;
        }

        // Rotation starts before the title is set. If the chosen title is empty, setText stops it
        // again and resets the icon, after which an icon URL can still load over it.
        start();

        // Followed music shows musicName and any other music shows its title.
        if (data.isFollow) {
            setText(data.musicName);
        } else {
            setText(data.title);
        }

        if (data != null && !TextUtils.isEmpty(data.icon)) {
            mMusicIconViewBorder.setVisibility(View.VISIBLE);
            GlideUtils.loadImageCircle(getContext(), data.icon, 0, 0, mMusicIconView);
        } else {
            mMusicIconViewBorder.setVisibility(View.GONE);
        }
    }

    /**
     * 设置专辑标题
     */
    public void setText(String title) {
        // Null, empty and the default label all mean no music: rotation and marquee stop, the
        // border hides and the built-in icon returns.
        if (TextUtils.isEmpty(title) || getResources().getString(R.string.ugc_capture_widget_music).equals(title)) {
            stop();
            mMusicTitleView.setText(getResources().getString(R.string.ugc_capture_widget_music));
            mMusicIconViewBorder.setVisibility(View.GONE);
            mMusicIconView.setImageResource(R.drawable.ic_record_music);
            mMusicTitleView.stop();
        } else {
            mMusicTitleView.setText(title);
            mMusicTitleView.start();
        }
    }

    public void setImageAlpha(float alpha) {
        if (mMusicIconView != null) {
            mMusicIconView.setAlpha(alpha);
            mMusicTitleView.setAlpha(alpha);
        }
    }

    /**
     * 停止专辑动画
     */
    public void stop() {
        // Does nothing when the animator was never built or is idle.
        if (mRotateAnimator == null || !mRotateAnimator.isRunning()) {
            return;
        }
        mMusicIconView.clearAnimation();
        mRotateAnimator.cancel();
        // Puts the icon back upright, since cancel leaves it at whatever angle it had reached.
        mMusicIconView.setRotation(0);
    }

    /**
     * 开始专辑动画
     */
    public void start() {
        if (mRotateAnimator == null) {
            // One full turn every 3000 ms at constant speed, repeating without end until
            // cancelled.
            mRotateAnimator = ObjectAnimator.ofFloat(mMusicIconView, "rotation", new float[]{0f, 360f});
            mRotateAnimator.setInterpolator(new LinearInterpolator());
            mRotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mRotateAnimator.setDuration(3000);
        }
        // A running animation is left alone, so repeated calls don't restart the turn.
        if (!mRotateAnimator.isRunning()) {
            mRotateAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the endless animator so it does not keep running once the view is detached.
        if (mMusicIconView != null) {
            mMusicIconView.clearAnimation();
        }
        if (mRotateAnimator != null) {
            mRotateAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }
}

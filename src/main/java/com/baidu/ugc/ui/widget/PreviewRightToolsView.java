/*
 * Right-side toolbar of the preview screen with theme, effect and images entries. It inflates its
 * layout into itself, forwards taps on the three entries to one OnPreviewRightToolsClickListener,
 * and lets isMultiMediaChange switch which entries are shown. The three-argument constructor does
 * the setup and the shorter constructors delegate to it.
 */
package com.baidu.ugc.ui.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.ugc.R;

public class PreviewRightToolsView extends FrameLayout implements View.OnClickListener {
    private View mThemeView; // 主题
    private View mEffectContainerView; // 特效
    private View mImagesView; // 图片
    private View mRootView;
    private OnPreviewRightToolsClickListener mOnPreviewRightToolsClickListener;

    /**
     * 预览界面右边的工具栏构造函数
     *
     * @param context the Context the view is running in, through which it can
     *                access the current theme, resources, etc.
     */
    public PreviewRightToolsView(@NonNull Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initView has to run before initListener because the listener setup uses the views it
        // finds.
        initView();
        initListener();
    }

    public PreviewRightToolsView(@NonNull Context context) {
        this(context, null);
    }

    public PreviewRightToolsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setOnPreviewRightToolsClickListener(
            OnPreviewRightToolsClickListener onPreviewRightToolsClickListener) {
        mOnPreviewRightToolsClickListener = onPreviewRightToolsClickListener;
    }

    /**
     * 初始化界面
     */
    private void initView() {
        // Inflating with this as root attaches the children here and returns this, so mRootView is
        // the view itself.
        mRootView = inflate(getContext(), R.layout.layout_preview_below_tools, this);
        mThemeView = mRootView.findViewById(R.id.ugc_capture_theme);
        mEffectContainerView = mRootView.findViewById(R.id.ugc_capture_effect_container);
        mImagesView = mRootView.findViewById(R.id.ugc_capture_images);
    }

    /**
     * 初始化监听
     */
    private void initListener() {
        // All three entries share this one listener, so onClick tells them apart by id.
        mThemeView.setOnClickListener(this);
        mEffectContainerView.setOnClickListener(this);
        mImagesView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Taps before a listener is set are dropped.
        if (mOnPreviewRightToolsClickListener == null) {
            return;
        }
        int i = v.getId();
        if (i == R.id.ugc_capture_theme) {
            mOnPreviewRightToolsClickListener.onThemeClick();

        } else if (i == R.id.ugc_capture_effect_container) {
            mOnPreviewRightToolsClickListener.onEffectContainerClick();

        } else if (i == R.id.ugc_capture_images) {
            mOnPreviewRightToolsClickListener.onImagesClick();

        }
    }

    /**
     * 根据是否为多媒体切换工具项的显示
     */
    public void isMultiMediaChange(boolean isMultiMedia) {
        // A multimedia preview shows theme and images and removes effects; otherwise only effects
        // is shown. For example, true leaves the effect entry GONE.
        if (isMultiMedia) {
            mEffectContainerView.setVisibility(View.GONE);
            mThemeView.setVisibility(View.VISIBLE);
            mImagesView.setVisibility(View.VISIBLE);
        } else {
            mThemeView.setVisibility(View.GONE);
            mImagesView.setVisibility(View.GONE);
            mEffectContainerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * One callback per entry, called from onClick by the id of the tapped view.
     */
    public interface OnPreviewRightToolsClickListener {
        void onThemeClick();

        void onEffectContainerClick();

        void onImagesClick();
    }
}

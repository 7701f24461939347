/*
 * Bottom toolbar of the preview screen. It inflates its layout into itself, holds a save-draft
 * button, a next button and a FirstlyShootGuideView, and forwards taps on the two buttons to one
 * OnPreviewBelowToolsClickListener. Callers set the listener, change button visibility, resize the
 * next button, or fetch the guide view and next button to use directly.
 */
package com.baidu.ugc.ui.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.baidu.ugc.Application;
import com.baidu.ugc.R;
import com.baidu.ugc.utils.DensityUtils;

/**
 * 预览页面下方工具栏
 */

public class PreviewBelowToolsView extends FrameLayout implements View.OnClickListener {
    private View mSaveDraftView;
    private View mPreviewNextView;
    private View mRootView;
    private OnPreviewBelowToolsClickListener mOnPreviewBelowToolsClickListener;
    private FirstlyShootGuideView mFirstlyShootGuideView;


    public PreviewBelowToolsView(@NonNull Context context) {
        this(context, null);
    }

    public PreviewBelowToolsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PreviewBelowToolsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
        initListener();

    }


    /**
     * 初始化界面
     */
    private void initView() {
        // Inflating with this as root attaches the layout's children to this FrameLayout and
        // returns this, so mRootView is the view itself.
        mRootView = inflate(getContext(), R.layout.layout_preview_below_tools, this);
        mSaveDraftView = mRootView.findViewById(R.id.ugc_capture_save_draft);
        mPreviewNextView = mRootView.findViewById(R.id.ugc_capture_preview_next);
        mFirstlyShootGuideView = (FirstlyShootGuideView) mRootView.findViewById(R.id.ugc_preview_firstly_shoot_guide);
    }

    /**
     * Only the two buttons are given this listener; the guide view is not registered here.
     */
    private void initListener() {
        mSaveDraftView.setOnClickListener(this);
        mPreviewNextView.setOnClickListener(this);
    }

    public FirstlyShootGuideView getFirstlyShootGuideView() {
        return mFirstlyShootGuideView;
    }

    public void setOnPreviewBelowToolsClickListener(OnPreviewBelowToolsClickListener onPreviewBelowToolsClickListener) {
        mOnPreviewBelowToolsClickListener = onPreviewBelowToolsClickListener;
    }

    public void setSaveDraftVisibility(int visibility) {
        mSaveDraftView.setVisibility(visibility);
    }

    public void setPreviewNextVisibility(int visibility) {
        mPreviewNextView.setVisibility(visibility);
    }

    /**
     * The width is in dp, e.g. 100 at density 3 becomes 300 px, and the current height is kept.
     * The new RelativeLayout params replace the old ones, so earlier rules and margins are dropped
     * and only centering remains. The next button's parent must be a RelativeLayout for these
     * params to take effect.
     */
    public void setPreviewNextViewLayout(int width) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DensityUtils
                .dip2px(Application.get(), width), mPreviewNextView.getLayoutParams().height);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mPreviewNextView.setLayoutParams(layoutParams);
    }


    public View getPreviewNextView() {
        return mPreviewNextView;
    }

    @Override
    public void onClick(View v) {
        // Taps before a listener is set are dropped.
        if (mOnPreviewBelowToolsClickListener == null) {
            return;
        }
        // Routes the tap to a callback by the clicked view's id; any other id is ignored.
        int i = v.getId();
        if (i == R.id.ugc_capture_save_draft) {
            mOnPreviewBelowToolsClickListener.onSaveDraftClick();

        } else if (i == R.id.ugc_capture_preview_next) {
            mOnPreviewBelowToolsClickListener.onPreviewNextClick();

        }

    }


    /**
     * Callbacks for the two buttons, called from onClick on the thread that delivers clicks.
     */
    public interface OnPreviewBelowToolsClickListener {

        void onSaveDraftClick();

        void onPreviewNextClick();

    }

}

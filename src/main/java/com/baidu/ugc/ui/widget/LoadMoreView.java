/*
 * Footer for loading more items: a Lottie animation plus a label that, when tapped, calls the
 * registered error listener. The animation starts once the views are found. After that it follows
 * visibility, both of the whole view and of the animation alone, playing on VISIBLE and cancelling
 * otherwise. reset shows the animation again and puts back the default label.
 */
package com.baidu.ugc.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.baidu.hao123.framework.widget.layoutview.MRelativeLayout;
import com.baidu.ugc.R;

public class LoadMoreView extends MRelativeLayout<Void> {

    private LottieAnimationView mAnimView;
    private TextView mLabel;
    /**
     * Null until set; taps on the label do nothing while it is null.
     */
    private OnLoadMoreErrorListener mOnLoadMoreErrorListener;

    public LoadMoreView(Context context) {
        super(context);
    }

    public LoadMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onApplyData() {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.ugc_load_more_view;
    }

    @Override
    protected void onFindView() {
        mAnimView = (LottieAnimationView) findViewById(R.id.load_more_anim_view);
        mLabel = (TextView) findViewById(R.id.load_more_label);
        mLabel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnLoadMoreErrorListener != null) {
                    mOnLoadMoreErrorListener.loadMoreError();
                }
            }
        });
        // Starts playing as soon as the views are found, before any visibility change.
        mAnimView.playAnimation();
    }

    @Override
    protected void onBindListener() {

    }

    @Override
    public void setVisibility(int visibility) {
        // Playback is toggled before super, so a footer that is being hidden stops animating.
        if (VISIBLE == visibility) {
            mAnimView.playAnimation();
        } else {
            mAnimView.cancelAnimation();
        }
        super.setVisibility(visibility);
    }

    public void setAnimViewVisibility(int visibility) {
        if (VISIBLE == visibility) {
            mAnimView.playAnimation();
        } else {
            mAnimView.cancelAnimation();
        }
        mAnimView.setVisibility(visibility);
    }

    /**
     * A null or empty label is ignored and leaves the label's visibility and text as they were; a
     * non-empty one also makes the label visible.
     */
    public void setLoadMoreLabel(String label) {
        if (!TextUtils.isEmpty(label)) {
            mLabel.setVisibility(VISIBLE);
            mLabel.setText(label);
        }
    }

    public void setLoadMoreLabel(int resId) {
        String label = getResources().getString(resId);
        if (!TextUtils.isEmpty(label)) {
            mLabel.setVisibility(VISIBLE);
            mLabel.setText(label);
        }
    }

    /**
     * The size is applied in scale-independent pixels; the call does nothing if the label has not
     * been found yet.
     */
    public void setTextSize(int size) {
        if (mLabel != null) {
            mLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }
    }

    /**
     * The argument goes straight to TextView.setTextColor, which treats it as a color value.
     */
    public void setTextColor(int colorResId) {
        if (mLabel != null) {
            mLabel.setTextColor(colorResId);
        }
    }

    public void reset() {
        setAnimViewVisibility(VISIBLE);
        setLoadMoreLabel(R.string.ugc_load_more_label);
    }

    public void setLoadMoreErrorListener(OnLoadMoreErrorListener mOnLoadMoreErrorListener) {
        this.mOnLoadMoreErrorListener = mOnLoadMoreErrorListener;
    }

    public interface OnLoadMoreErrorListener {
        void loadMoreError();
    }
}

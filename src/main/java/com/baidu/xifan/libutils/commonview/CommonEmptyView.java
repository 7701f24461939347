/*
 * Empty-state panel that inflates the common_empty layout into itself and keeps its image, texts,
 * button and two spacer views. Setters change those children directly, and the spacer methods move
 * the content by resizing the spacers above and below it. setVisibility with a type code stores
 * the code and picks a preset message for codes 12, 15, 16 and 18, then applies the visibility.
 * Every constructor runs init, so these children exist before any setter is called.
 */
package com.baidu.xifan.libutils.commonview;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.xifan.libutils.R;

@SuppressWarnings("unused")
public class CommonEmptyView extends RelativeLayout{
    /**
     * Public, and the target of setBgColor and setClickable instead of this view.
     */
    public ViewGroup mRootView;
    private ViewGroup mViewGroup;
    private ImageView mEmptyImage = null;
    private TextView mEmptyText = null;
    private TextView mEmptySubText = null;
    private TextView mEmptyBtn = null;
    /**
     * Last type code passed to setVisibility(int, int); only written in this class.
     */
    private int mCurrentState;
    private View mEmptyMgrTop;
    private View mEmptyMgrBottom;
    private boolean isPictureMode;

    public CommonEmptyView(Context context) {
        super(context);
        init();
    }

    public CommonEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CommonEmptyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attached to this view (attachToRoot true), so the returned group is this view itself and
        // the lookups search the inflated tree.
        mViewGroup = (ViewGroup) inflater.inflate(R.layout.common_empty, this, true);
        mRootView = (ViewGroup) mViewGroup.findViewById(R.id.common_empty_root);
        mEmptyImage = (ImageView) mViewGroup.findViewById(R.id.empty_imageview);
        mEmptyText = (TextView) mViewGroup.findViewById(R.id.empty_text_view);
        mEmptySubText = (TextView) mViewGroup.findViewById(R.id.empty_sub_text_view);
        mEmptyBtn = (TextView) mViewGroup.findViewById(R.id.empty_btn_view);
        mEmptyMgrTop = (View) mViewGroup.findViewById(R.id.empty_margin_top);
        mEmptyMgrBottom = (View) mViewGroup.findViewById(R.id.empty_margin_bottom);
    }

    public void setBtnClickListener(OnClickListener listener) {
        mEmptyBtn.setOnClickListener(listener);
    }

    /**
     * 设置空页面的背景色
     * @param color color
     */
    public void setBgColor(int color) {
        mRootView.setBackgroundColor(color);
    }

    public void setBtnVisible(boolean visible) {
        mEmptyBtn.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setEmptyImage(@DrawableRes int resId) {
        // Sets the background rather than the image source, so the drawable fills the view's
        // bounds.
        mEmptyImage.setBackgroundResource(resId);
    }

    public void setEmptyImageVisible(boolean visible) {
        mEmptyImage.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setEmptyText(String str) {
        mEmptyText.setText(str);
    }

    public void setEmptyTextSize(float textSize) {
        // Size is in raw pixels, not sp.
        mEmptyText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    public void setEmptyTextColor(int color) {
        mEmptyText.setTextColor(color);
    }

    public void setEmptySubText(String str) {
        // Setting text also shows the sub text, even if it was hidden.
        mEmptySubText.setText(str);
        mEmptySubText.setVisibility(VISIBLE);
    }

    public void setEmptySubTextVisible(boolean visible) {
        mEmptySubText.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setEmptyBtnText(String str) {
        mEmptyBtn.setText(str);
    }

    public void setEmptyBtnVisible(boolean visible) {
        mEmptyBtn.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setEmptyMgrWeight(int weightTop, int weightBottom) {
        // A negative value for either weight leaves both spacers unchanged.
        if (weightTop < 0 || weightBottom < 0) {
            return;
        }
        // Height 0 with a weight lets a vertical LinearLayout share spare height by weight:
        // weights 1 and 2 give the top spacer one third and the bottom two thirds.
        LinearLayout.LayoutParams layoutUp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, weightTop);
        mEmptyMgrTop.setLayoutParams(layoutUp);
        LinearLayout.LayoutParams layoutBottom = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, weightBottom);
        mEmptyMgrBottom.setLayoutParams(layoutBottom);
    }

    public void setEmptyMarginTop(float weight) {
        if (weight < 0) {
            return;
        }

        // The value becomes a pixel top margin on a zero-weight top spacer and is truncated: 120.7
        // gives 120 px.
        LinearLayout.LayoutParams layoutUp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 0);
        layoutUp.topMargin = (int) weight;
        mEmptyMgrTop.setLayoutParams(layoutUp);
        // Weight 1 on the bottom spacer takes all the remaining height, so the content sits right
        // below the margin.
        LinearLayout.LayoutParams layoutBottom = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 1);
        mEmptyMgrBottom.setLayoutParams(layoutBottom);
    }

    public void setVisibility(int visibility, int type) {
        mCurrentState = type;
        // The message is updated before the visibility is applied.
        changeErrorView(type);
        setVisibility(visibility);
    }

    private void changeErrorView(int type) {
        // Codes other than 12, 15, 16 and 18 keep the current text.
        switch (type) {
            case 12:
                mEmptyText.setText(R.string.empty_no_content);
                break;
            case 15:
                mEmptyText.setText(R.string.empty_page_not_exist);
                break;
            case 16:
                mEmptyText.setText(R.string.empty_no_search_result);
                break;
            case 18:
                mEmptyText.setText(R.string.empty_no_city);
                break;
            default:
                break;
        }
    }

    /**
     * 设置全屏是否可点击
     * @param clickable 是否可点击，true:可点击，false，不可点击
     */
    @Override
    public void setClickable(boolean clickable) {
        // Applies to the inflated root, not this view; the null check covers calls made while
        // mRootView is still unset.
        if (mRootView != null) {
            mRootView.setClickable(clickable);
        }
    }
}

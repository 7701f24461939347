/*
 * A RelativeLayout that inflates a shared loading, error and empty view into itself and switches
 * between them by status code. The constructors call init, which inflates the children and applies
 * any CommonLoadData XML attributes to them. That way every child exists before setStatus, a
 * listener setter or a text setter can reach it. setStatus then chooses which child is shown and
 * whether this whole layout is visible, and records the last status for getCurState. The remaining
 * setters forward to the error or empty child.
 */
package com.baidu.xifan.libutils.commonview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.baidu.xifan.libutils.R;

public class LoadDataLayout extends RelativeLayout {

    private RelativeLayout mRootView;
    private CommonErrorView mErrorView;
    private CommonLoadingView mLoadingView;
    private CommonEmptyView mEmptyView;
    private ViewGroup mViewGroup;

    public LoadDataLayout(Context context) {
        this(context, null);
    }

    public LoadDataLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadDataLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Any attribute that is not set leaves the child view's own default in place, because every
     * read is guarded by hasValue.
     */
    private void init(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true, inflate returns the root passed in, so mViewGroup is this layout
        // itself and the lookups below search the freshly inflated children.
        mViewGroup = (ViewGroup) inflater.inflate(R.layout.common_loading_layout, this, true);
        mRootView = (RelativeLayout) mViewGroup.findViewById(R.id.common_loading_root);
        mErrorView = (CommonErrorView) mViewGroup.findViewById(R.id.common_error_view);
        mLoadingView = (CommonLoadingView) mViewGroup.findViewById(R.id.common_loading_view);
        mEmptyView = (CommonEmptyView) mViewGroup.findViewById(R.id.common_empty_view);

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs,
                    R.styleable.CommonLoadData);
            if (typedArray.hasValue(R.styleable.CommonLoadData_loading_rotary_bg_color)) {
                // The common_bg fallback is used only if getColor cannot resolve the value; an
                // attribute left out entirely never reaches this call.
                mLoadingView.setBgColor(typedArray.getColor(
                        R.styleable.CommonLoadData_loading_rotary_bg_color,
                        getResources().getColor(R.color.common_bg)));
            }
            if (typedArray.hasValue(R.styleable.CommonLoadData_error_bg_color)) {
                mErrorView.setBgColor(typedArray.getColor(
                        R.styleable.CommonLoadData_error_bg_color,
                        getResources().getColor((R.color.common_bg))));
            }

            if (typedArray.hasValue(R.styleable.CommonLoadData_error_image)) {
                int src = typedArray.getResourceId(
                        R.styleable.CommonLoadData_error_image, 0);
                // A resource id of 0 means the attribute did not resolve to a drawable, so the
                // error view keeps its own image.
                if (src != 0) {
                    mErrorView.setErrorImage(src);
                }
            }

            if (typedArray.hasValue(R.styleable.CommonLoadData_error_image_visible)) {
                Boolean visible = typedArray.getBoolean(
                        R.styleable.CommonLoadData_error_image_visible, true);
                mErrorView.setErrorImageVisible(visible);
            }

            if (typedArray.hasValue(R.styleable.CommonLoadData_error_text_value)) {
                String errorText = typedArray.getString(
                        R.styleable.CommonLoadData_error_text_value);
                // An empty string is ignored rather than applied, so writing error_text_value=""
                // keeps the default message instead of blanking it.
                if (!TextUtils.isEmpty(errorText)) {
                    mErrorView.setErrorText(errorText);
                }
            }

            if (typedArray.hasValue(R.styleable.CommonLoadData_error_btn_text_value)) {
                String errorBtnText = typedArray.getString(
                        R.styleable.CommonLoadData_error_btn_text_value);
                if (!TextUtils.isEmpty(errorBtnText)) {
                    mErrorView.setErrorBtnText(errorBtnText);
                }
            }

            if (typedArray.hasValue((R.styleable.CommonLoadData_error_btn_text_visible))) {
                Boolean visible = typedArray.getBoolean(
                        R.styleable.CommonLoadData_error_btn_text_visible, true);
                mErrorView.setErrorBtnVisible(visible);
            }
            if (typedArray.hasValue(R.styleable.CommonLoadData_empty_bg_color)) {
                mEmptyView.setBgColor(typedArray.getColor(
                        R.styleable.CommonLoadData_empty_bg_color,
                        getResources().getColor(R.color.common_bg)));
            }

            if (typedArray.hasValue(R.styleable.CommonLoadData_empty_image)) {
                int src = typedArray.getResourceId(R.styleable.CommonLoadData_empty_image, 0);
                if (src != 0) {
                    mEmptyView.setEmptyImage(src);
                }
            }

            if (typedArray.hasValue(R.styleable.CommonLoadData_empty_image_visible)) {
                Boolean visible = typedArray.getBoolean(R.styleable.CommonLoadData_empty_image_visible, true);
                mEmptyView.setEmptyImageVisible(visible);
            }

            if (typedArray.hasValue((R.styleable.CommonLoadData_empty_text))) {
                String emptyText = typedArray.getString(R.styleable.CommonLoadData_empty_text);
                if (!TextUtils.isEmpty(emptyText)) {
                    mEmptyView.setEmptyText(emptyText);
                }
            }
            if (typedArray.hasValue((R.styleable.CommonLoadData_empty_sub_text))) {
                String emptySubText = typedArray.getString(R.styleable.CommonLoadData_empty_sub_text);
                if (!TextUtils.isEmpty(emptySubText)) {
                    mEmptyView.setEmptySubText(emptySubText);
                }
            }
            // The fallback here is false while the image flags fall back to true; both matter only
            // when a present value cannot be read as a boolean.
            if (typedArray.hasValue(R.styleable.CommonLoadData_empty_sub_text_visible)) {
                Boolean visible = typedArray.getBoolean(R.styleable.CommonLoadData_empty_sub_text_visible, false);
                mEmptyView.setEmptySubTextVisible(visible);
            }

            if (typedArray.hasValue((R.styleable.CommonLoadData_empty_btn_text))) {
                String emptyText = typedArray.getString(R.styleable.CommonLoadData_empty_btn_text);
                if (!TextUtils.isEmpty(emptyText)) {
                    mEmptyView.setEmptyBtnText(emptyText);
                }
            }

            if (typedArray.hasValue(R.styleable.CommonLoadData_empty_btn_visible)) {
                Boolean visible = typedArray.getBoolean(R.styleable.CommonLoadData_empty_btn_visible, false);
                mEmptyView.setEmptyBtnVisible(visible);
            }

            // The two values are applied only as a pair: if only one of top or bottom is given,
            // neither is applied. The integer values go to setEmptyMgrWeight.
            if (typedArray.hasValue(R.styleable.CommonLoadData_empty_margin_top) && typedArray.hasValue(R.styleable.CommonLoadData_empty_margin_bottom)){
                int emptyMgrTop = typedArray.getInteger(R.styleable.CommonLoadData_empty_margin_top, -1);
                int emptyMgrBottom = typedArray.getInteger(R.styleable.CommonLoadData_empty_margin_bottom, -1);
                mEmptyView.setEmptyMgrWeight(emptyMgrTop, emptyMgrBottom);
            }

            if (typedArray.hasValue(R.styleable.CommonLoadData_empty_margin_top_height)) {
                // getDimension returns pixels already scaled for the screen, so a value such as
                // 20dp arrives as a float pixel count.
                float emptyMgrTop = typedArray.getDimension(R.styleable.CommonLoadData_empty_margin_top_height, 0);
                mEmptyView.setEmptyMarginTop(emptyMgrTop);
            }


            // One flag sets clickability on all three children at once; each call is guarded by a
            // null check.
            if (typedArray.hasValue(R.styleable.CommonLoadData_view_clickable)) {
                boolean clickable = typedArray.getBoolean(R.styleable.CommonLoadData_view_clickable, false);

                if (mEmptyView != null) {
                    mEmptyView.setClickable(clickable);
                }

                if (mErrorView != null) {
                    mErrorView.setClickable(clickable);
                }

                if (mLoadingView != null) {
                    mLoadingView.setClickable(clickable);
                }
            }

            // Recycling releases the TypedArray, so it must stay after the last attribute read.
            typedArray.recycle();
        }
    }

    /**
     * The answer comes from the loading view's own visibility, not from mCurState.
     */
    public boolean isLoading() {
        return mLoadingView != null && mLoadingView.getVisibility() == View.VISIBLE;
    }

    /**
     * Holds the last status passed to setStatus, stored before the switch runs. An unrecognised
     * code is therefore still recorded even though the default branch leaves every view unchanged.
     */
    private int mCurState;

    public void setStatus(@LoadDataType.Flavour int status) {
        setStatus(status, 0);
    }

    public void setStatus(@LoadDataType.Flavour final int status, @StringRes int emptyText) {
        mCurState = status;
        switch (status) {
            case LoadDataType.LOADING: {
                // Both other children are hidden explicitly because SUCCESS only hides this layout
                // and leaves their visibility as it was. A LOADING call after an error must clear
                // them.
                mEmptyView.setVisibility(GONE);
                mErrorView.setVisibility(GONE);
                mLoadingView.startLoading();
                setVisibility(VISIBLE);
                break;
            }
            case LoadDataType.SUCCESS:{
                mLoadingView.stopLoading();
                // Hiding the parent hides every child at once, so neither the error view nor the
                // empty view is touched here.
                setVisibility(GONE);
                break;
            }
            case LoadDataType.EMPTY: {
                mLoadingView.stopLoading();
                mErrorView.setVisibility(GONE);
                // The status is forwarded so the empty view can vary its content by code. This
                // branch is identical to the NO_PAGE, NO_SEARCH and NO_CITY branch below.
                mEmptyView.setVisibility(VISIBLE, status);
                setVisibility(VISIBLE);
                break;
            }

            case LoadDataType.NO_PAGE:
            case LoadDataType.NO_SEARCH:
            case LoadDataType.NO_CITY: {
                mLoadingView.stopLoading();
                mErrorView.setVisibility(GONE);
                mEmptyView.setVisibility(VISIBLE, status);
                setVisibility(VISIBLE);
                break;
            }

            case LoadDataType.SERVER_ERROR:
            case LoadDataType.NETWORK_ERROR:
            // All three error-type codes hide the empty view and hand the exact status to the
            // error view, so one view serves each of them.
            case LoadDataType.NO_CONTENT: {
                mLoadingView.stopLoading();
                mEmptyView.setVisibility(GONE);
                mErrorView.setVisibility(VISIBLE, status);
                setVisibility(VISIBLE);
                break;
            }
            default:
                break;
        }
    }

    public int getCurState() {
        return mCurState;
    }

    /**
     * Only the error view's button gets this listener; use setScreenClickListener to wire the
     * empty view's button as well.
     */
    public void setBtnClickListener(OnClickListener listener) {
        mErrorView.setBtnClickListener(listener);
    }

    /**
     * 设置空页面和错误页面的按钮点击监听
     *
     * @param emptyListener
     * @param errorListener
     */
    public void setScreenClickListener(OnClickListener emptyListener, OnClickListener errorListener) {
        mEmptyView.setBtnClickListener(emptyListener);
        mErrorView.setBtnClickListener(errorListener);
    }

    public boolean isErrorViewVisible() {
        // This checks the child alone, not this layout. After SUCCESS hides the layout, it still
        // reports whatever visibility the error view was last given.
        return mErrorView.getVisibility() == VISIBLE;
    }

    public CommonLoadingView getLoadingView() {
        return mLoadingView;
    }

    public CommonErrorView getErrorView() {
        return mErrorView;
    }

    /**
     * set empty page text
     *
     * @param text
     */
    public void setEmptyText(String text) {
        mEmptyView.setEmptyText(text);
    }

    /**
     * set empty page text size
     *
     * @param textSize
     */
    public void setEmptyTextSize(float textSize) {
        mEmptyView.setEmptyTextSize(textSize);
    }

    /**
     * set empty page text color
     *
     * @param textcolor
     */
    public void setEmptyTextColor(int textcolor) {
        mEmptyView.setEmptyTextColor(textcolor);
    }

    /**
     * set empty page image
     *
     * @param emptyId
     */
    public void setEmptyImage(@DrawableRes int emptyId) {
        mEmptyView.setEmptyImage(emptyId);
    }

    public void setEmptySubText(String text) {
        mEmptyView.setEmptySubText(text);
    }

    /**
     * 设置空页面按钮是否可见
     *
     * @param visible
     */
    public void setEmpthBtnVisible(boolean visible){
        // Forwards to the empty view's setBtnVisible, which is a different method from
        // setEmptyBtnVisible used by the empty_btn_visible attribute.
        mEmptyView.setBtnVisible(visible);
    }
}

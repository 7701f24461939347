/*
 * Shows a full-screen overlay menu for a comment with three slots (copy, report and share layouts)
 * whose labels and icons come from a list of OptionModel entries. attachToRootView puts this view
 * into a host container, fills the slots from getModelListForComment, applies colours and icons,
 * keeps the activity weakly and slides the menu up. Slot clicks go to an OptionCallback, and other
 * clicks run hide, which fades the background, slides the menu down and then sets GONE.
 * showReportView requires a login, lazily adds a DetailReportView child and slides only the menu
 * away.
 */
package com.baidu.xifan.ui.comment.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.xifan.R;
import com.baidu.xifan.XifanApplication;
import com.baidu.xifan.ui.login.LoginHelper;
import com.baidu.xifan.util.Utils;
import com.tencent.mm.opensdk.utils.ILog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CommentMoreView extends FrameLayout implements View.OnClickListener, DetailReportView.DetailReportViewClickListener {
    private View moreView;
    private View moreRootView;
    private View closeView;
    private LinearLayout reportLayout;
    private LinearLayout shareLayout;
    private LinearLayout itemsRootView;
    private LinearLayout copyLayout;
    private ILog log;
    private Context mContext;
    private DetailReportView detailReportView;
    private ImageView reportImageView;
    private TextView reportTextView;
    private ImageView shareImageView;
    private TextView shareTextView;
    private ImageView copyImageView;
    private TextView copyTextView;
    /**
     * Copy comes first, then delete for an author or report otherwise, plus delete as a third
     * entry only for a non-author manager. For example, isAuthor=false with isManage=true gives
     * three entries, so the share slot shows delete, while isAuthor=true always gives two.
     */
    public static List<OptionModel> getModelListForComment(boolean isAuthor, boolean isManage) {
        List<OptionModel> modelList = new ArrayList<>();
        OptionModel copyModel = new OptionModel();
        copyModel.resImageDay = R.drawable.menu_copy_comment_ic;
        copyModel.resText = R.string.comment_copy;
        modelList.add(copyModel);
        OptionModel report = new OptionModel();
        report.resImageDay = isAuthor ? R.drawable.menu_delete_ic : R.drawable.menu_report_ic;
        report.resText = isAuthor ? R.string.delete : R.string.report;
        modelList.add(report);
        if(!isAuthor && isManage) {
            OptionModel model = new OptionModel();
            model.resImageDay = R.drawable.menu_delete_ic;
            model.resText = R.string.delete;
            modelList.add(model);
        }
        return modelList;
    }
    /**
     * The list is set before setViewMode, which reads it for the icons and the third slot's
     * visibility, and show comes last.
     */
    public void attachToRootView(Activity activity, ViewGroup rootView, boolean isAuthor, boolean isManage) {
        FrameLayout.LayoutParams menuLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        menuLayoutParams.gravity = Gravity.BOTTOM;
        // moreView is this view itself, so clearing the container first detaches it if an earlier
        // call added it there, and addView does not meet a view that already has a parent.
        rootView.removeAllViews();
        rootView.addView(moreView, menuLayoutParams);
        setOptionModelList(getModelListForComment(isAuthor, isManage));
        setViewMode();
        updateBaseData(activity);
        show();
    }
    public static class OptionModel {
        public int resImageDay;
        public int resText;
    }
    public interface OnReportCallback {
        void onReport(int position);
    }
    /**
     * onClick calls the first method for the share slot, the second for copy and the third for
     * report.
     */
    public interface OptionCallback {
        void onFirstCallback();
        void onSecondCallback();
        void onThirdCallback();
    }
    private Drawable bgDrawable;
    private OptionCallback optionCallback;
    /**
     * Held weakly, so this view does not keep the activity reachable. It is null until
     * updateBaseData runs and is handed to the report panel.
     */
    private WeakReference<Activity> activityRef;

    /**
     * Labels are set by position: entry 0 goes to copy, 1 to report and 2 to share. A null or
     * empty list is still stored but changes no label, and a shorter list leaves the later labels
     * as they were.
     */
    public void setOptionModelList(List<OptionModel> optionModelList) {
        this.optionModelList = optionModelList;
        if(this.optionModelList == null || this.optionModelList.size() <= 0 ) {
            return;
        }
        if(optionModelList.size() >= 1) {
            copyTextView.setText(this.optionModelList.get(0).resText);
        }
        if(optionModelList.size() >= 2) {
            reportTextView.setText(this.optionModelList.get(1).resText);
        }
        if(optionModelList.size() >= 3){
            shareTextView.setText(this.optionModelList.get(2).resText);
        }
    }

    private List<OptionModel> optionModelList;
    public void setOptionCallback(OptionCallback optionCallback) {
        this.optionCallback = optionCallback;
    }
    /**
     * Only this constructor sets mContext, and it does so after the chained constructors finish.
     */
    public CommentMoreView(@NonNull Context context) {
        this(context, null);
        mContext = context;
    }
    public CommentMoreView(@NonNull Context context,
                           @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public CommentMoreView(@NonNull Context context,
                           @Nullable AttributeSet attrs,
                           int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        initViewProperty();
    }
    /**
     * The view starts hidden, with a transparent background and the menu pushed down one screen
     * height, which is where show starts its animation.
     */
    private void initViewProperty() {
        int screenHeight = Utils.getScreenHeight(getContext());
        bgDrawable.setAlpha(0x00);
        moreRootView.setTranslationY(screenHeight);
    }

    private void initView () {
        // Inflating with a non-null root adds the layout's children to this view and returns this
        // view, so moreView is this.
        moreView = LayoutInflater.from(XifanApplication.getContext()).inflate(R.layout.comment_more_view, this);
        moreRootView = moreView.findViewById(R.id.more_view_id);
        reportLayout = moreView.findViewById(R.id.report_layout);
        reportLayout.setOnClickListener(this);
        reportImageView = moreView.findViewById(R.id.report_iv);
        reportTextView = moreView.findViewById(R.id.report_tv);
        shareLayout = moreView.findViewById(R.id.share_layout);
        shareLayout.setOnClickListener(this);
        shareImageView = moreView.findViewById(R.id.share_iv);
        shareTextView = moreView.findViewById(R.id.share_tv);
        copyLayout = moreView.findViewById(R.id.copy_layout);
        copyLayout.setOnClickListener(this);
        copyImageView = moreView.findViewById(R.id.copy_iv);
        copyTextView = moreView.findViewById(R.id.copy_tv);
        itemsRootView = moreView.findViewById(R.id.more_menu_line_2);
        closeView = moreView.findViewById(R.id.bottom_cancel);
        setOnClickListener(this);
        setViewMode();
        // Read after setViewMode sets the background colour, so the fades change the alpha of that
        // colour drawable.
        bgDrawable = getBackground();
    }

    /**
     * Every child of itemsRootView must be a LinearLayout in a LinearLayout, and each gets the
     * same left margin.
     */
    public void updateItemLayout() {
        int dimens_54dp = getResources().getDimensionPixelSize(R.dimen.dimens_54dp);
        int dimens_6dp = getResources().getDimensionPixelOffset(R.dimen.dimens_6dp);
        // The screen width, less 6dp and three 54dp items, is split four ways. For example, at
        // 1080 px with 6dp = 18 px and 54dp = 162 px, (1080 - 18 - 486) / 4 = 144 px.
        int spaceWidth = (Utils.getScreenWidth(XifanApplication.getContext()) - dimens_6dp - dimens_54dp * 3) / 4;
        int childCount = itemsRootView.getChildCount();
        for(int i = 0; i < childCount; i++) {
            LinearLayout itemLayout = (LinearLayout) itemsRootView.getChildAt(i);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) itemLayout.getLayoutParams();
            layoutParams.leftMargin = spaceWidth;
            itemLayout.setLayoutParams(layoutParams);
        }
    }
    /**
     * With no list, as during initView, only the colours and the close background are set. Icons
     * need setOptionModelList to run first.
     */
    public void setViewMode() {
        setBackgroundColor(getResources().getColor(R.color.common_non_pic_mask_bg_day));
        if(optionModelList != null) {
            if(optionModelList.size() >= 1) {
                copyImageView.setImageResource(optionModelList.get(0).resImageDay);
            }
            if(optionModelList.size() >= 2) {
                reportImageView.setImageResource(optionModelList.get(1).resImageDay);
            }
            if(optionModelList.size() >= 3){
                shareImageView.setImageResource(optionModelList.get(2).resImageDay);
            }
            // The share slot is visible only when a third entry exists, so two-entry lists show
            // just copy and report.
            if(optionModelList.size() >= 3) {
                shareLayout.setVisibility(View.VISIBLE);
            } else {
                shareLayout.setVisibility(View.GONE);
            }
        }
        shareTextView.setTextColor(getResources().getColor(R.color.tv_bottombar_menu_title_day));
        copyTextView.setTextColor(getResources().getColor(R.color.tv_bottombar_menu_title_day));
        reportTextView.setTextColor(getResources().getColor(R.color.tv_bottombar_menu_title_day));
        closeView.setBackgroundResource(R.drawable.common_menu_close_bg_selector);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.copy_layout:
                if(optionCallback != null) {
                    optionCallback.onSecondCallback();
                }
                break;
            case R.id.report_layout:
                if(optionCallback != null) {
                    optionCallback.onThirdCallback();
                }
                break;
            case R.id.share_layout:
                hide();
                if(optionCallback != null) {
                    optionCallback.onFirstCallback();
                }
                break;
            // A click on the overlay itself matches no slot id and hides the menu.
            default:
                hide();
                break;
        }
    }
    /**
     * Without a login, this starts the login flow and returns. Otherwise the menu slides down and
     * the report panel is shown, while the overlay stays visible.
     */
    public void showReportView(Activity activity, OnReportCallback reportCallback) {
        if(!LoginHelper.isLogin()){
            LoginHelper.login();
            return;
        }
        initDetailReportView(reportCallback);
        hideMoreRootView();
        detailReportView.show();
    }

    private void initDetailReportView(OnReportCallback reportCallback) {
        // The panel is created and added once as a full-size child with a 6dp bottom margin. Later
        // calls only refresh its activity and callback.
        if (detailReportView == null) {
            detailReportView = new DetailReportView(getContext());
            detailReportView.setText(2);
            FrameLayout.LayoutParams menuLayoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            menuLayoutParams.gravity = Gravity.BOTTOM;
            menuLayoutParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.dimens_6dp);
            addView(detailReportView, menuLayoutParams);
            detailReportView.setDetailReportViewClickListener(this);
        }
        detailReportView.updateBaseData(activityRef, reportCallback);
    }


    public void updateBaseData(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void onDetailReportViewCloseClick() {
        hide();
    }

    /**
     * Only the menu slides away; unlike hide, the background and this view keep their visibility.
     */
    public void hideMoreRootView() {
        int screenHeight = Utils.getScreenHeight(getContext());
        ViewPropertyAnimator moreViewAnimator = moreRootView.animate();
        moreViewAnimator.setDuration(200);
        moreViewAnimator.translationY(screenHeight);
        moreViewAnimator.start();
    }
    /**
     * Fades the background from 255 to 0 and slides the menu down, both over 200 ms, and sets GONE
     * only when the fade ends.
     */
    public void hide() {
        int screenHeight = Utils.getScreenHeight(getContext());
        ObjectAnimator objectAnimator  = ObjectAnimator.ofInt(bgDrawable, "alpha", 0xff, 0x00);
        objectAnimator.setDuration(200);
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                CommentMoreView.this.setVisibility(GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        objectAnimator.start();
        ViewPropertyAnimator moreViewAnimator = moreRootView.animate();
        moreViewAnimator.setDuration(200);
        moreViewAnimator.translationY(screenHeight);
        moreViewAnimator.start();
    }

    /**
     * The view is made visible before the 200 ms fade-in and slide-up so they can be seen. Any
     * report panel left from showReportView is hidden first.
     */
    public void show() {
        setVisibility(VISIBLE);
        if(detailReportView != null)
            detailReportView.setVisibility(GONE);
        ObjectAnimator objectAnimator  = ObjectAnimator.ofInt(bgDrawable, "alpha", 0x00, 0xff);
        objectAnimator.setDuration(200);
        objectAnimator.start();
        ViewPropertyAnimator moreViewAnimator = moreRootView.animate();
        moreViewAnimator.setDuration(200);
        moreViewAnimator.translationY(0);
        moreViewAnimator.start();
    }

    /**
     * isShown also requires every ancestor to be visible, so this reports the overlay or its
     * report panel actually on screen.
     */
    public boolean isCommentMenuShow() {
        return isShown() || (detailReportView != null && detailReportView.isShown());
    }
}

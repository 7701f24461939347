/*
 * A bottom menu of report reasons that places itself below the screen, slides up on show and back
 * down on hide. Each reason row becomes a numeric report type. Callers pick the wording with
 * setText and pass the host and a report callback through the update methods, then call show. A
 * tap on a reason row hides the panel and checks the network, then either hands the type to the
 * callback or shows a success toast. The feedback row opens the feedback screen instead, and each
 * hide notifies the optional close listener.
 */
package com.baidu.xifan.ui.comment.widget;

import android.app.Activity;
import android.content.Context;
import android.support.design.widget.BottomSheetDialog;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.xifan.R;
import com.baidu.xifan.XifanApplication;
import com.baidu.xifan.libutils.ufo.UfoUtils;
import com.baidu.xifan.ui.widget.anim.CubicBezierInterpolator;
import com.baidu.xifan.util.Utils;

import java.lang.ref.WeakReference;

public class DetailReportView extends LinearLayout implements View.OnClickListener {
    private LinearLayout reportView;
    private View reportRootView;
    private TextView tvReportTitle;
    private TextView tvPicMiss;
    private TextView tvAdArticle;
    private TextView tvTypeError;
    private TextView tvContentOld;
    private TextView tvArea;
    private RelativeLayout tvFeedback;
    private TextView tvMoreMenuReportFeedback;
    private View reportTopLine2;
    private View reportTopLine3;
    private View reportTopLine4;
    private View reportTopLine5;
    private View reportTopLine6;
    private View reportTopLine7;
    private View reportTopLine8;
    private View closeView;
    private TextView closeTv;
    /**
     * Passed to setText to switch the five reason rows to comment wording and to show the fifth
     * row and its divider; any other value keeps the layout's own text.
     */
    public static final int TYPE_COMMENT = 2;

    /**
     * Held weakly, so the panel does not keep the hosting activity alive.
     */
    private WeakReference<Activity> activityRef;
    private String topicName;
    private String nid;
    /**
     * The bottom sheet that may host the panel, also held weakly.
     */
    private WeakReference<BottomSheetDialog> bottomRef;
    /**
     * When null, a reason tap only shows the success toast instead of reporting through a
     * callback.
     */
    private CommentMoreView.OnReportCallback reportCallback;
    private DetailReportViewClickListener detailReportViewClickListener;

    public DetailReportView(Context context) {
        this(context, null);
    }

    public DetailReportView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * Both shorter constructors end here, so every instance inflates its layout and applies
     * colours before any setter can run.
     */
    public DetailReportView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
        initViewMode();
    }

    /**
     * 初始化View
     */
    public void initView() {
        // Inflating with this view as the root attaches the menu as its children, so the
        // findViewById calls below search that tree; the returned view is this view itself, cast
        // to LinearLayout.
        reportView = (LinearLayout) LayoutInflater.from(XifanApplication.getContext()).
                inflate(R.layout.common_report_menu, this);
        reportRootView = findViewById(R.id.report_layout);
        tvReportTitle = (TextView) findViewById(R.id.tv_report_title);
        // The title gets a listener only so that its taps reach the empty tv_report_title case in
        // onClick and do nothing, rather than the default branch that hides.
        tvReportTitle.setOnClickListener(this);
        tvPicMiss = (TextView) findViewById(R.id.pic_miss_btn);
        tvAdArticle = (TextView) findViewById(R.id.ad_article_btn);
        tvTypeError = (TextView) findViewById(R.id.type_error_btn);
        tvContentOld = (TextView) findViewById(R.id.content_old_btn);
        tvArea = (TextView) findViewById(R.id.comment_area_btn);
        tvMoreMenuReportFeedback = (TextView) findViewById(R.id.tv_moremenu_report_feeback);
        tvFeedback = (RelativeLayout) findViewById(R.id.have_to_say_btn);
        reportTopLine2 = findViewById(R.id.report_top_line2);
        reportTopLine3 = findViewById(R.id.report_top_line3);
        reportTopLine4 = findViewById(R.id.report_top_line4);
        reportTopLine5 = findViewById(R.id.report_top_line5);
        reportTopLine6 = findViewById(R.id.report_top_line6);
        reportTopLine7 = findViewById(R.id.report_top_line7);
        reportTopLine8 = findViewById(R.id.report_top_line8);
        closeTv = (TextView) findViewById(R.id.bottom_cancel_tv_id);
        closeView = findViewById(R.id.bottom_cancel);
        // The panel itself is registered too, so a tap on the panel outside the rows reaches the
        // default branch and hides it.
        setOnClickListener(this);
        tvPicMiss.setOnClickListener(this);
        tvAdArticle.setOnClickListener(this);
        tvTypeError.setOnClickListener(this);
        tvContentOld.setOnClickListener(this);
        tvArea.setOnClickListener(this);
        tvFeedback.setOnClickListener(this);
        closeView.setOnClickListener(this);
    }

    /**
     * 设置字符串
     *
     * @param type
     */
    public void setText(int type) {
        // Only TYPE_COMMENT changes anything; with any other type the fifth row and its divider
        // stay as the layout defines them.
        if (type == TYPE_COMMENT) {
            tvPicMiss.setText(R.string.comment_sexy_ad);
            tvAdArticle.setText(R.string.comment_cheat_ad);
            tvTypeError.setText(R.string.comment_gc_ad);
            tvContentOld.setText(R.string.comment_fd_ad);
            tvArea.setText(R.string.comment_area_ad);
            tvArea.setVisibility(VISIBLE);
            reportTopLine8.setVisibility(VISIBLE);
        }
    }


    /**
     * 设置日夜间通用
     */
    private void initViewMode() {
        // Colours are fixed resources read once at construction: the reason rows share one content
        // colour, and all seven dividers share one line colour.
        setBackgroundColor(getResources().getColor(R.color.common_non_pic_mask_bg_day));
        int tvReportTitleColor = getResources().getColor(R.color.tv_bottombar_menu_report_title);
        int tvPicMissColor = getResources().getColor(R.color.tv_bottombar_menu_report_content);
        int tvAdArticleColor = getResources().getColor(R.color.tv_bottombar_menu_report_content);
        int tvTypeErrorColor = getResources().getColor(R.color.tv_bottombar_menu_report_content);
        int tvContentOldColor = getResources().getColor(R.color.tv_bottombar_menu_report_content);
        int tvAreaColor = getResources().getColor(R.color.tv_bottombar_menu_report_content);
        int tvMoreMenuReportFeedbackColor = getResources().getColor(R.color.tv_bottombar_menu_report_content);
        int reportTopLineColor = getResources().getColor(R.color.color_eeeeee);
        int closeTvColor = getResources().getColor(R.color.tv_bottombar_menu_cancel);
        tvReportTitle.setTextColor(tvReportTitleColor);
        tvPicMiss.setTextColor(tvPicMissColor);
        // The first reason row, the feedback row and the cancel button use the close selector,
        // while the middle rows use the plain menu item background.
        tvPicMiss.setBackgroundResource(R.drawable.common_menu_close_bg_selector);
        tvAdArticle.setTextColor(tvAdArticleColor);
        tvAdArticle.setBackgroundResource(R.drawable.moremenu_item_bg);
        tvTypeError.setTextColor(tvTypeErrorColor);
        tvTypeError.setBackgroundResource(R.drawable.moremenu_item_bg);
        tvContentOld.setTextColor(tvContentOldColor);
        tvContentOld.setBackgroundResource(R.drawable.moremenu_item_bg);
        tvArea.setTextColor(tvAreaColor);
        tvArea.setBackgroundResource(R.drawable.moremenu_item_bg);
        tvFeedback.setBackgroundResource(R.drawable.common_menu_close_bg_selector);
        tvMoreMenuReportFeedback.setTextColor(tvMoreMenuReportFeedbackColor);
        reportTopLine2.setBackgroundColor(reportTopLineColor);
        reportTopLine3.setBackgroundColor(reportTopLineColor);
        reportTopLine4.setBackgroundColor(reportTopLineColor);
        reportTopLine5.setBackgroundColor(reportTopLineColor);
        reportTopLine6.setBackgroundColor(reportTopLineColor);
        reportTopLine7.setBackgroundColor(reportTopLineColor);
        reportTopLine8.setBackgroundColor(reportTopLineColor);
        closeTv.setTextColor(closeTvColor);
        closeView.setBackgroundResource(R.drawable.common_menu_close_bg_selector);
    }


    /**
     * Stores the host and article details; topicName and nid are kept on the panel but not passed
     * to onReport.
     */
    public void updateBaseData(WeakReference<Activity> activityRef, String topicName, String nid) {
        this.activityRef = activityRef;
        this.topicName = topicName;
        this.nid = nid;
    }

    /**
     * Both this overload and updateBottomBaseData write the same callback field, so the later call
     * replaces the earlier callback.
     */
    public void updateBaseData(WeakReference<Activity> activity,
                               CommentMoreView.OnReportCallback reportCallback) {
        this.activityRef = activity;
        this.reportCallback = reportCallback;
    }

    public void updateBottomBaseData(WeakReference<BottomSheetDialog> bottomRef,
                                     CommentMoreView.OnReportCallback reportCallback) {
        this.bottomRef = bottomRef;
        this.reportCallback = reportCallback;
    }

    /**
     * Shared path for the five reason rows. The panel always hides first, so even a tap with no
     * network closes it, and the callback fires only when a connection is present. Example:
     * tapping the third row with the network up and a callback set calls onReport(3); with no
     * callback it only shows the success toast.
     */
    private void onClickEvent(int reportType) {
        hide();
        if (!Utils.isNetworkConnected()) {
            Utils.showToast(XifanApplication.getContext(), R.string.confirm_network_is_ok);
            return;
        }
        if (reportCallback != null) {
            reportCallback.onReport(reportType);
        } else {
            Utils.showToast(R.string.report_success);
        }
    }

    @Override
    public void onClick(View view) {
        // Each reason row maps to a fixed code by its case here, from 1 for pic_miss_btn up to 5
        // for comment_area_btn; onClickEvent does the hiding and the checks.
        switch (view.getId()) {
            case R.id.bottom_cancel:
                hide();
                break;
            case R.id.pic_miss_btn:
                onClickEvent(1);
                break;
            case R.id.ad_article_btn:
                onClickEvent(2);
                break;
            case R.id.type_error_btn:
                onClickEvent(3);
                break;
            case R.id.content_old_btn:
                onClickEvent(4);
                break;
            case R.id.comment_area_btn:
                onClickEvent(5);
                break;
            // The feedback row bypasses the report callback; after the same hide and network check
            // it opens the feedback activity with the application context.
            case R.id.have_to_say_btn:
                hide();
                if (!Utils.isNetworkConnected()) {
                    Utils.showToast(R.string.confirm_network_is_ok);
                    return;
                }
                UfoUtils.startFeedBackActivity(XifanApplication.getContext());
                break;
            // Left empty so that tapping the title does not close the panel.
            case R.id.tv_report_title:
                break;
            default:
                hide();
        }
    }


    public void setDetailReportViewClickListener(DetailReportViewClickListener detailReportViewClickListener) {
        this.detailReportViewClickListener = detailReportViewClickListener;
    }

    /**
     * Called from hide, so it fires on every close path, including after a report tap, not only on
     * the cancel button.
     */
    public interface DetailReportViewClickListener {
        void onDetailReportViewCloseClick();
    }

    /**
     * Parks the panel one full screen height below its laid-out position, so show can slide it up
     * from off screen.
     */
    private void initViewProperty() {
        setTranslationY(Utils.getScreenHeight(getContext()));
    }

    /**
     * 显示
     */
    public void show() {
        // Resetting the offset first makes every show start from below the screen. Example: on a
        // 1920 px tall screen the panel moves from translationY 1920 to 0 over 200 ms.
        initViewProperty();
        setVisibility(VISIBLE);
        ViewPropertyAnimator animator = animate();
        animator.setDuration(200);
        animator.translationY(0);
        animator.setInterpolator(CubicBezierInterpolator.EASE);
        animator.start();
    }

    /**
     * Slides the panel down by the screen height over 200 ms but leaves it VISIBLE; the close
     * listener is called at once, before the animation ends.
     */
    public void hide() {
        int screenHeight = Utils.getScreenHeight(getContext());
        ViewPropertyAnimator animator = animate();
        animator.setDuration(200);
        animator.translationY(screenHeight);
        animator.setInterpolator(CubicBezierInterpolator.EASE);
        animator.start();
        if (detailReportViewClickListener != null) {
            detailReportViewClickListener.onDetailReportViewCloseClick();
        }
    }
}

/*
 * Drives the photo theme picker on the video preview screen. Opening and closing go through
 * showDragPhotoSelectView and hideDragPhotoViews, which toggle the frame layout's tool views, keep
 * a shown flag and reset the report tab tag. The picker layout calls back into this class. A live
 * theme change and a cancel are both forwarded to the listener's onSelectedPhotoTheme. A confirm
 * only closes the picker and sends a click report carrying the theme id.
 */
package com.baidu.ugc.ui.controller;

import android.view.View;

import com.baidu.ugc.R;
import com.baidu.ugc.UgcSdk;
import com.baidu.ugc.editvideo.record.entity.EffectInfo;
import com.baidu.ugc.editvideo.record.source.IMediaDataSource;
import com.baidu.ugc.ui.activity.BaseActivity;
import com.baidu.ugc.ui.activity.UgcVideoPreviewActivity;
import com.baidu.ugc.ui.widget.SelectPhotoThemeLayout;
import com.baidu.ugc.ui.widget.UgcPreViewFrameLayout;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;

/**
 * 相片主题控制器
 */
public class UgcVideoPreviewThemeController implements SelectPhotoThemeLayout.SelectPhotoTheme {
	/**
	 * Picker layout found by id in the activity; every query and setter here delegates to it.
	 */
	private SelectPhotoThemeLayout mPreviewThemeView;
	/**
	 * Mirrors the last show or hide call; onBackpressed checks the view's actual visibility
	 * instead.
	 */
	private boolean isShowThemeView = false;
	private IMediaDataSource.IMultiMediaDataSource mIPlayerDataSource;
	private BaseActivity mActivity;
	private OnThemeControllerListener mOnThemeControllerListener;
	private UgcPreViewFrameLayout mUgcPreViewFrameLayout;

	/**
	 * The picker view must exist in the activity's layout, otherwise the cast yields null and
	 * setting the listener throws.
	 */
	public UgcVideoPreviewThemeController(
			BaseActivity ugcVideoPreviewBaseActivity,
			UgcPreViewFrameLayout ugcPreViewFrameLayout) {
		mActivity = ugcVideoPreviewBaseActivity;
		mUgcPreViewFrameLayout = ugcPreViewFrameLayout;
		mPreviewThemeView = (SelectPhotoThemeLayout) mActivity
				.findViewById(R.id.ugc_preview_select_photo_theme);
		mPreviewThemeView.setSelectPhotoThemeListener(this);
	}

	public void setOnThemeControllerListener(
			OnThemeControllerListener mOnThemeControllerListener) {
		this.mOnThemeControllerListener = mOnThemeControllerListener;
	}

	public void setIPlayerDataSource(
			IMediaDataSource.IMultiMediaDataSource iPlayerDataSource) {
		mIPlayerDataSource = iPlayerDataSource;
	}

	/**
	 * Opens the picker through the same path as showDragPhotoSelectView, so the flag and report
	 * tag are updated too.
	 */
	public void show() {
		showDragPhotoSelectView(mPreviewThemeView);
	}

	/**
	 * Closes the picker and sets the report page back to "video_preview".
	 */
	public void hideDragPhotoViews(View v) {

		if (null != mIPlayerDataSource) {
		}
		// With no frame layout only the picker itself is hidden.
		if (null != mUgcPreViewFrameLayout) {
			mUgcPreViewFrameLayout.hideToolsView(v);
		}
		isShowThemeView = false;
		mPreviewThemeView.hide();

		if (UgcSdk.getInstance().getUgcSdkReportCallback() != null) {
			UgcSdk.getInstance()
					.getUgcSdkReportCallback()
					.resetTabTag(
							BaseActivity.toRealActivity(mActivity),
							"video_preview",
							null,
							UgcVideoPreviewActivity.UGC_PAGE_PRE_TAB,
							UgcVideoPreviewActivity.UGC_PAGE_PRE_TAG);
		}
	}

	/**
	 * 显示相片主题view
	 */
	public void showDragPhotoSelectView(View v) {
		if (null != mUgcPreViewFrameLayout) {
			mUgcPreViewFrameLayout.showToolsView(v);
		}
		isShowThemeView = true;
		mPreviewThemeView.show();

		if (UgcSdk.getInstance().getUgcSdkReportCallback() != null) {
			UgcSdk.getInstance()
					.getUgcSdkReportCallback()
					.resetTabTag(
							BaseActivity.toRealActivity(mActivity),
							"video_photo_choose",
							null,
							UgcVideoPreviewActivity.UGC_PAGE_PRE_TAB,
							UgcVideoPreviewActivity.UGC_PAGE_PRE_TAG);
		}
	}

	/**
	 * Consumes the back press only while the picker is visible, closing it and returning true.
	 */
	public boolean onBackpressed() {
		if (mPreviewThemeView.getVisibility() == View.VISIBLE) {
			hideDragPhotoViews(mPreviewThemeView);
			return true;
		}

		return false;
	}

	/**
	 * 是否主题修改了
	 */
	public boolean isThemeChange() {
		// Delegates to the layout's isDtaftChange.
		return mPreviewThemeView.isDtaftChange();
	}

	/**
	 * 获取当前的相片主题
	 */
	public EffectInfo getCurrentPhotoThemeBean() {
		return mPreviewThemeView.getCurrentPhotoThemeBean();
	}

	/**
	 * 设置相片主题
	 */
	public void setPhotoThemeMetadata(EffectInfo photoThemeBean) {
		mPreviewThemeView.setPhotoThemeMetadata(photoThemeBean);
	}

	/**
	 * Exposes the layout itself, so callers can change it without going through this controller's
	 * flag or report updates.
	 */
	public SelectPhotoThemeLayout getPreviewThemeView() {
		return mPreviewThemeView;
	}

	/**
	 * 是否展示主题选择控件
	 */
	public boolean isShowThemeView() {
		return isShowThemeView;
	}

	/**
	 * 选择取消
	 */
	@Override
	public void onCancelSelect(EffectInfo photoThemeMetadata) {
		hideDragPhotoViews(mPreviewThemeView);
		if (null != mOnThemeControllerListener) {
			mOnThemeControllerListener.onSelectedPhotoTheme(photoThemeMetadata);
		}
	}

	/**
	 * 选择成功
	 */
	@Override
	public void onSureSelect(EffectInfo photoThemeMetadata) {
		hideDragPhotoViews(mPreviewThemeView);
		// The report is skipped when no callback is set or the metadata is null, since the theme
		// id is read from it.
		if (UgcSdk.getInstance().getUgcSdkReportCallback() != null
				&& photoThemeMetadata != null) {
			// Extra report parameters are one key/value entry, for example "theme_id" to the
			// chosen theme's id.
			List reportExtParams = new ArrayList<>(1);
			reportExtParams.add(new AbstractMap.SimpleEntry(
					"theme_id", photoThemeMetadata.id));
			UgcSdk.getInstance()
					.getUgcSdkReportCallback()
					.doClickReport(
							"photo_theme",
							"video_preview",
							null,
							null,
							UgcVideoPreviewActivity.UGC_PAGE_PRE_TAB,
							UgcVideoPreviewActivity.UGC_PAGE_PRE_TAG,
							UgcSdk.getInstance().getStartData().mPreLoc,
							reportExtParams);
		}
	}

	/**
	 * 相片主题变换
	 */
	@Override
	public void onSelectedPhotoTheme(EffectInfo photoThemeMetadata) {
		if (null != mOnThemeControllerListener) {
			mOnThemeControllerListener.onSelectedPhotoTheme(photoThemeMetadata);
		}
	}

	/**
	 * 相片主题监听器
	 */
	public interface OnThemeControllerListener {
		void onSelectedPhotoTheme(EffectInfo photoThemeMetadata);
	}
}

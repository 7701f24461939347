/*
 * Drives the photo-picking panel on the video preview screen. A tap on the images icon sends a
 * click report and opens the panel. The panel's cancel and next callbacks close it again, and next
 * also passes the chosen album items on to the registered listener. Opening and closing both
 * toggle the frame layout's tool views, update the shown flag and reset the report tab tag, so the
 * report page name follows whichever panel is on screen.
 */
package com.baidu.ugc.ui.controller;

import android.view.View;

import com.baidu.ugc.R;
import com.baidu.ugc.UgcSdk;
import com.baidu.ugc.editvideo.record.source.IMediaDataSource;
import com.baidu.ugc.localfile.entity.LocalAlbumInfo;
import com.baidu.ugc.ui.activity.BaseActivity;
import com.baidu.ugc.ui.activity.UgcVideoPreviewActivity;
import com.baidu.ugc.ui.widget.DragPhotoLayout;
import com.baidu.ugc.ui.widget.UgcPreViewFrameLayout;

import java.util.List;

/**
 * 添加相册控制器
 */
public class UgcVideoPreviewPhotoController implements View.OnClickListener,
		DragPhotoLayout.OnDragPhotoLayoutListener {
	/**
	 * Panel that lists album photos; its cancel and next events come back to this class through
	 * OnDragPhotoLayoutListener.
	 */
	private DragPhotoLayout mPreViewDragPhotoView;
	/**
	 * Set by showDragPhotoSelectView and cleared by hideDragPhotoViews; onBackpressed reads the
	 * view's real visibility instead.
	 */
	private boolean isShowDragPhotoView = false;
	private View mUgcImagesChooseIcon;
	private IMediaDataSource.IMultiMediaDataSource mIPlayerDataSource;
	private BaseActivity mActivity;
	private OnDragPhotoControllerListener mOnDragPhotoControllerListener;
	private UgcPreViewFrameLayout mUgcPreViewFrameLayout;

	/**
	 * The activity must already hold both views by id, because a missing icon makes findViewById
	 * return null and setOnClickListener then throws.
	 */
	public UgcVideoPreviewPhotoController(
			BaseActivity ugcVideoPreviewBaseActivity,
			UgcPreViewFrameLayout ugcPreViewFrameLayout) {
		mActivity = ugcVideoPreviewBaseActivity;
		mUgcPreViewFrameLayout = ugcPreViewFrameLayout;
		// 添加选图模块
		mPreViewDragPhotoView = (DragPhotoLayout) mActivity
				.findViewById(R.id.ugc_preview_drag_photo);
		// 相片选择功能
		mUgcImagesChooseIcon = mActivity
				.findViewById(R.id.ugc_capture_images);
		mUgcImagesChooseIcon.setOnClickListener(this);

		// 监听
		mPreViewDragPhotoView.setOnItemDragListener(this);

	}

	public void setOnDragPhotoControllerListener(
			OnDragPhotoControllerListener mOnDragPhotoControllerListener) {
		this.mOnDragPhotoControllerListener = mOnDragPhotoControllerListener;
	}

	public void setIPlayerDataSource(
			IMediaDataSource.IMultiMediaDataSource iPlayerDataSource) {
		mIPlayerDataSource = iPlayerDataSource;
	}

	/**
	 * Closes the panel and sets the report page back to "video_preview", undoing the tag that
	 * showDragPhotoSelectView set.
	 */
	public void hideDragPhotoViews(View v) {
		if (null != mIPlayerDataSource) {
		}
		// The frame layout may be null, in which case only the panel itself is hidden.
		if (null != mUgcPreViewFrameLayout) {
			mUgcPreViewFrameLayout.hideToolsView(v);
		}
		isShowDragPhotoView = false;
		mPreViewDragPhotoView.hide();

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
	 * Opens the panel and reports the page as "video_photo_theme" while it is on screen.
	 */
	public void showDragPhotoSelectView(View v) {
		if (null != mUgcPreViewFrameLayout) {
			mUgcPreViewFrameLayout.showToolsView(v);
		}
		isShowDragPhotoView = true;
		mPreViewDragPhotoView.show();

		if (UgcSdk.getInstance().getUgcSdkReportCallback() != null) {
			UgcSdk.getInstance()
					.getUgcSdkReportCallback()
					.resetTabTag(
							BaseActivity.toRealActivity(mActivity),
							"video_photo_theme",
							null,
							UgcVideoPreviewActivity.UGC_PAGE_PRE_TAB,
							UgcVideoPreviewActivity.UGC_PAGE_PRE_TAG);
		}
	}

	/**
	 * Returns true to consume the back press only while the panel is visible, closing it;
	 * otherwise the caller goes on with its own back handling.
	 */
	public boolean onBackpressed() {
		if (mPreViewDragPhotoView.getVisibility() == View.VISIBLE) {
			hideDragPhotoViews(mPreViewDragPhotoView);
			return true;
		}

		return false;
	}

	/**
	 * 设置添加相册按钮
	 */
	public void setImagesViewVisibility(int visibility) {
		mUgcImagesChooseIcon.setVisibility(visibility);
	}

	/**
	 * 设置相册数据
	 */
	public void setImagesData(String albumTitle,
			List<LocalAlbumInfo> localAlbumInfoList) {
		mPreViewDragPhotoView.setImagesData(albumTitle, localAlbumInfoList);
	}

	/**
	 * 是否相册修改了
	 */
	public boolean isLocalAlbumChange() {
		return mPreViewDragPhotoView.isLocalAlbumChange();
	}

	/**
	 * 是否展示拖动图片控件
	 */
	public boolean isShowDragPhotoView() {
		return isShowDragPhotoView;
	}

	/**
	 * 添加相册
	 */
	@Override
	public void onClick(View v) {
		// The icon is the only view registered with this listener, so any other id is ignored.
		int id = v.getId();
		// The click is reported before the panel opens, with the start location from the SDK's
		// start data.
		if (id == R.id.ugc_capture_images) {// 相册功能
			if (UgcSdk.getInstance().getUgcSdkReportCallback() != null) {
				UgcSdk.getInstance()
						.getUgcSdkReportCallback()
						.doClickReport(
								"photo_edit",
								"video_preview",
								null,
								null,
								UgcVideoPreviewActivity.UGC_PAGE_PRE_TAB,
								UgcVideoPreviewActivity.UGC_PAGE_PRE_TAG,
								UgcSdk.getInstance().getStartData().mPreLoc,
								null);
			}
			showDragPhotoSelectView(mPreViewDragPhotoView);
		}
	}

	/**
	 * 相片取消
	 */
	@Override
	public void onCancelDragPhotoView() {
		hideDragPhotoViews(mPreViewDragPhotoView);
	}

	/**
	 * 相片选择完成
	 */
	@Override
	public void onNextDragPhotoView(List<LocalAlbumInfo> list) {
		// The panel is closed before the listener runs, so the listener sees the preview page
		// state.
		hideDragPhotoViews(mPreViewDragPhotoView);

		if (null != mOnDragPhotoControllerListener) {
			mOnDragPhotoControllerListener.onNextDragPhotoView(list);
		}
	}

	/**
	 * 相片监听器
	 */
	public interface OnDragPhotoControllerListener {
		void onNextDragPhotoView(List<LocalAlbumInfo> list);
	}

}

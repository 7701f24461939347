/*
 * Feeds a grid of square sticker cells where position 0 is a fixed "none" cell and each later
 * position n shows the face item at list index n-1. getView binds recycled cells through
 * ViewHolder and picks the highlight from mSelectedIndex, mFaceItem and a one-shot restore item.
 * It shows a spinner or an unloaded icon from the download state. A click either reports a ready
 * sticker to the IeffectItemSelected listener or calls loadSticker, whose download callbacks later
 * update the selection and refresh the grid.
 */
package com.baidu.ugc.ui.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.baidu.ugc.R;
import com.baidu.ugc.ar.StickerDownloadManager;
import com.baidu.ugc.ar.duar.DuFileFaceItem;
import com.baidu.ugc.ar.fu.FuFaceItem;
import com.baidu.ugc.download.DownloadManager;
import com.baidu.ugc.ui.module.MyImageView;
import com.baidu.ugc.ui.widget.MaskStrokeView;
import com.baidu.ugc.utils.MToast;
import com.baidu.ugc.utils.NetUtils;
import com.baidu.ugc.utils.UIUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class StickerAdapter extends BaseAdapter {
    private List<FuFaceItem> mFaceList;
    private FuFaceItem mFaceItem;
    private Activity mContext;
    /**
     * Grid position, not list index, of the highlighted cell. 0 is the none cell, so the grid
     * starts with none highlighted, and -1 matches no cell.
     */
    private int mSelectedIndex = 0;
    /**
     * Position of the latest sticker click, -1 before any. A finished download selects its item
     * only if this still equals that item's position, so a later click on another cell wins.
     */
    private int mLastClickIndex = -1;
    private int itemWidth;
    private int itemHeight;
    private IeffectItemSelected mListener;
    /**
     * One-shot restore target. While it is set, no cell is highlighted; the first getView for an
     * equal item moves mSelectedIndex there and clears it.
     */
    private FuFaceItem mItemLastSelected;

    public interface IeffectItemSelected {
        void onSelectSticker(FuFaceItem faceItem, String path);
    }


    public StickerAdapter(Activity activity) {
        this.mContext = activity;
        // Five columns share the screen width minus 102dp of spacing. If 102dp converts to 306px
        // on a 1080px screen, each cell is (1080-306)/5 = 154px after integer division. Height
        // uses the same formula, so cells are square.
        itemWidth = (UIUtils.getScreenWidth(mContext) - UIUtils.dip2px(mContext, (20 * 5 + 2))) / 5;
        itemHeight = (UIUtils.getScreenWidth(mContext) - UIUtils.dip2px(mContext, (20 * 5 + 2))) / 5;
    }


    public void setData(List<FuFaceItem> faces) {
        this.mFaceList = faces;
        notifyDataSetChanged();
    }

    public void setFaceItem(FuFaceItem faceItem) {
        this.mFaceItem = faceItem;
    }

    public void setItemLastSelected(FuFaceItem itemLastSelected) {
        mItemLastSelected = itemLastSelected;
    }

    @Override
    public int getCount() {
        // The extra row is the none cell. A null list yields no rows at all, not even that cell.
        return mFaceList == null ? 0 : mFaceList.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the face item.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Grid positions are offset by one from list indices because of the none cell.
        final FuFaceItem item = position >= 1 ? mFaceList.get(position - 1) : null;
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.ugc_capture_sticker_item_layout, null);
            // The view is inflated with a null parent and may have no layout params. In that case
            // new ones with the square size are set; otherwise the existing ones are resized.
            AbsListView.LayoutParams params = (AbsListView.LayoutParams) convertView.getLayoutParams();
            if (null == params) {
                convertView.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemHeight));
            } else {
                params.width = itemWidth;
                params.height = itemHeight;
            }
            holder.mStickerImg = (SimpleDraweeView) convertView.findViewById(R.id.ugc_capture_sticker_img);
            holder.mLoadImg = (MyImageView) convertView.findViewById(R.id.ugc_capture_load_img);
            holder.mSelectedImg = (MaskStrokeView) convertView.findViewById(R.id.ugc_capture_sticker_bg);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //恢复历史记录
        if (mItemLastSelected != null && mItemLastSelected.equals(item)) {
            mSelectedIndex = position;
            mItemLastSelected = null;
        }

        // When mFaceItem is set it takes over the highlight. Only the cell whose id matches it is
        // marked, further down, and only once its resources are loaded.
        if (mItemLastSelected == null && mSelectedIndex == position && mFaceItem == null) {

            holder.mSelectedImg.setVisibility(View.VISIBLE);
        } else {
            holder.mSelectedImg.setVisibility(View.INVISIBLE);
        }

        if (item == null) { // none item
            // A recycled holder may still be spinning from a sticker cell, so the animation is
            // stopped here.
            holder.stopLoadingAnim();
            holder.mStickerImg.setImageResource(R.drawable.ugc_capture_sticker_none);
            holder.mLoadImg.setVisibility(View.INVISIBLE);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mFaceItem = null;
                    mSelectedIndex = position;
                    notifyDataSetChanged();
                    if (mListener != null) {
                        // The none cell reports a null item and the literal path "none".
                        mListener.onSelectSticker(item, "none");
                    }
                }
            });
        } else { // other item
            holder.mStickerImg.setImageURI(item.getThumPath());
            // DuFileFaceItem cells never show the download spinner or the unloaded icon.
            if (!(item instanceof DuFileFaceItem)) {
                // An active download for this file shows the spinner again when the cell is
                // rebound after scrolling.
                if (DownloadManager.getInstance().isRunning(item.file)) {
                    holder.mLoadImg.setVisibility(View.VISIBLE);
                    holder.startLoadingAnim();
                } else {
                    if (item.isResLoaded()) {
                        holder.mLoadImg.setVisibility(View.INVISIBLE);
                        
                        if (mFaceItem != null && mFaceItem.id.equals(item.id)) {
                            holder.mSelectedImg.setVisibility(View.VISIBLE);
                        }
                        holder.stopLoadingAnim();
                    } else {
                        holder.mLoadImg.setVisibility(View.VISIBLE);
                        holder.mLoadImg.setImageResource(R.drawable.ugc_capture_unload_icon);
                        holder.stopLoadingAnim();
                    }
                }
            } else {
                holder.mLoadImg.setVisibility(View.INVISIBLE);
                holder.stopLoadingAnim();
            }
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any sticker click drops the mFaceItem highlight, so mSelectedIndex governs
                    // from here on.
                    mFaceItem = null;
                    mLastClickIndex = position;
                    if (item.isResLoaded()) {
                        if (mListener != null) {
                            mListener.onSelectSticker(item, item.getFilePath());
                        }
                        mSelectedIndex = position;
                        notifyDataSetChanged();
                    } else {
                        // A repeat click while this file is downloading does nothing, so no second
                        // download starts.
                        if (!TextUtils.isEmpty(item.file) && DownloadManager.getInstance().isRunning(item.file)) {
                            return;
                        }
                        loadSticker(item, holder, position);
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * 录像结束后重置选中状态
     */
    public void setVideoRecordFinish() {
        // -1 matches no position, so no cell is highlighted. No refresh is triggered here, so the
        // change shows at the next redraw.
        mSelectedIndex = -1;
    }

    private void loadSticker(final FuFaceItem item, final ViewHolder holder, final int position) {
        // Without a network connection a toast is shown and no download starts.
        if (!NetUtils.isNetworkConnected(mContext)) {
            MToast.showToastMessage(R.string.ugc_capture_network_error);
            return;
        }
        if (item != null) {
            // An item with an empty file name is ignored without feedback.
            if (!TextUtils.isEmpty(item.file)) {
                StickerDownloadManager.download(item, new StickerDownloadManager.OnStickerDownloadCallback<FuFaceItem>() {
                    @Override
                    public void onStarted(FuFaceItem item) {
                        // Spins the holder captured when the cell was clicked.
                        holder.startLoadingAnim();
                    }

                    @Override
                    public void onProgress(FuFaceItem item, long total, long current, int progress) {
                    }

                    @Override
                    public void onCompleted(FuFaceItem part) {
                        // If another cell was clicked during the download, the grid is only
                        // refreshed so this cell is rebound from its new state; the selection
                        // stays unchanged.
                        if (mLastClickIndex != position) {
                            notifyDataSetChanged();
                        } else {
                            mSelectedIndex = position;
                            notifyDataSetChanged();
                            if (mListener != null) {
                                // Reports the path taken from the downloaded part rather than from
                                // the clicked item.
                                mListener.onSelectSticker(item, part.getFilePath());
                            }
                        }
                    }

                    @Override
                    public void onFailed(FuFaceItem part, int downloadType, int error, String message) {
                        // Refreshes so the cell is redrawn from its current download state.
                        notifyDataSetChanged();
                    }
                });
            }
        }
    }

    public void selectStickerListener(IeffectItemSelected iListener) {
        this.mListener = iListener;
    }

    /**
     * Holds one cell's views plus a lazily created loading animator that is reused across rebinds.
     */
    static class ViewHolder {
        SimpleDraweeView mStickerImg;
        MaskStrokeView mSelectedImg;
        MyImageView mLoadImg;
        ObjectAnimator mLoadingAima;

        private void startLoadingAnim() {
            if (mLoadingAima == null) {
                /*设置动画*/
                mLoadingAima = ObjectAnimator.ofFloat(mLoadImg, "rotation", 0f, 359f);
                mLoadingAima.setRepeatCount(ValueAnimator.INFINITE);
                mLoadingAima.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationCancel(Animator animation) {
                        super.onAnimationCancel(animation);
                        // Cancelling leaves the icon at its current angle, so it is reset upright
                        // before another icon is shown in it.
                        mLoadImg.setRotation(0);
                    }
                });
                mLoadingAima.setDuration(1000);
            }
            // Starting only when idle keeps repeated rebinds of a downloading cell from restarting
            // the turn. The loading icon replaces any unloaded icon first.
            if (!mLoadingAima.isRunning()) {
                mLoadImg.setImageResource(R.drawable.ugc_capture_loading_icon);
                mLoadingAima.start();
            }

        }

        private void stopLoadingAnim() {
            if (mLoadingAima != null && mLoadingAima.isRunning()) {
                mLoadingAima.cancel();
            }
        }
    }
}

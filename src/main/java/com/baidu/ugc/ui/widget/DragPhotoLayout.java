/*
 * A bottom panel for reviewing picked album photos: a horizontal RecyclerView fed by PhotoAdapter,
 * with cancel, confirm and arrange controls. setImagesData stores the list key, keeps per-item
 * clones of the incoming data as a restore point, and hands the list itself to the adapter. A
 * long-press drag reorders items visually; on release, the ItemTouchHelper callback commits a swap
 * only when both the start and end items are selected, and otherwise moves the view back. Toggling
 * a selection or committing a swap sets isChange, which makes cancel ask for confirmation, and
 * isDtaftChange, which callers read through isLocalAlbumChange. Confirm passes the list to the
 * listener and writes it into a draft, and show and hide slide the panel vertically.
 */
package com.baidu.ugc.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.ugc.R;
import com.baidu.ugc.UgcSdk;
import com.baidu.ugc.UgcStartDataManager;
import com.baidu.ugc.drafs.DraftManager;
import com.baidu.ugc.drafs.model.VideoDraftBean;
import com.baidu.ugc.localfile.entity.LocalAlbumInfo;
import com.baidu.ugc.localfile.entity.LocalAlbumListInfo;
import com.baidu.ugc.ui.activity.BaseActivity;
import com.baidu.ugc.ui.activity.UgcVideoPreviewActivity;
import com.baidu.ugc.ui.adapter.PhotoAdapter;
import com.baidu.ugc.ui.module.CommonDialog;
import com.baidu.ugc.utils.BdLog;
import com.baidu.ugc.utils.ListUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DragPhotoLayout extends FrameLayout implements View.OnClickListener,
        PhotoAdapter.OnItemClickListener {
    private Context mContext;
    private View mView;
    private RecyclerView mListView;
    private PhotoAdapter mAdapter;
    private OnDragPhotoLayoutListener mOnDragPhotoLayoutListener;
    private ImageView mCancel;
    private ImageView mSelected;
    private View mArrangeTV;
    /**
     * Key passed to LocalAlbumListInfo.toJSON together with the list when saving to the draft;
     * only setImagesData assigns it.
     */
    private String mLocalImageListKey;
    private CommonDialog mAlertDialog;
    /**
     * Cloned items from the list last passed to setImagesData; cancel-confirm and arrange pass
     * this list back to setImagesData to restore the earlier selection and order.
     */
    private List<LocalAlbumInfo> mImagesMetadata;

    public DragPhotoLayout(@NonNull Context context) {
        this(context, null);
    }

    public DragPhotoLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragPhotoLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Order matters: initView needs mView from setContentView, and initListener needs the
        // adapter that initAdapter creates.
        setContentView(context);
        initView();
        initAdapter();
        initListener();
    }

    public void setOnItemDragListener(OnDragPhotoLayoutListener listener) {
        mOnDragPhotoLayoutListener = listener;
    }

    private void setContentView(Context context) {
        // Inflated without a parent, so the XML root's layout_ attributes are ignored and addView
        // supplies default FrameLayout params.
        mView = LayoutInflater.from(context).inflate(R.layout.layout_drag_photo, null);
        addView(mView);
    }

    private void initView() {
        mListView = mView.findViewById(R.id.ugc_capture_photo);
        mCancel = mView.findViewById(R.id.cancel_iv);
        mSelected = mView.findViewById(R.id.select_iv);
        mArrangeTV = mView.findViewById(R.id.ugc_capture_drag_photo_arrange);
    }

    private void initListener() {
        mCancel.setOnClickListener(this);
        mSelected.setOnClickListener(this);
        mAdapter.setOnItemClickListener(this);
        mArrangeTV.setOnClickListener(this);
    }

    private void initAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mListView.setLayoutManager(linearLayoutManager);
        mAdapter = new PhotoAdapter(getContext());
        mListView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds a 20 px gap to the right of every item, the last one included.
                outRect.right = 20;
            }
        });
        mListView.setAdapter(mAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(mListView);
    }

    /**
     * Unsaved-edit flag, set by toggling a photo or committing a swap and cleared by confirm,
     * arrange and cancel-confirm; it decides whether cancel shows the dialog.
     */
    private boolean isChange = false;

    /**
     * Like isChange, but confirm does not clear it, so after confirming isLocalAlbumChange still
     * reports that the album differs from the loaded data.
     */
    private boolean isDtaftChange = false;

    ItemTouchHelper.Callback callback = new ItemTouchHelper.Callback() {
        // Adapter positions of the dragged item when picked up and of the last target it moved
        // over; clearView compares them.
        int startPosition, endPosition;

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Drag is horizontal only, and zero swipe flags disable swiping, so onSwiped has
            // nothing to handle.
            int dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            int swipeFlags = 0;
            return makeMovementFlags(dragFlags, swipeFlags);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                              RecyclerView.ViewHolder target) {
            // Items of different view types never trade places.
            if (viewHolder.getItemViewType() != target.getItemViewType()) {
                return false;
            }
            endPosition = target.getAdapterPosition();
            // Only the adapter is notified and the backing list stays untouched, so moves during a
            // drag are visual until clearView decides; endPosition keeps the last target.
            mAdapter.notifyItemMoved(viewHolder.getAdapterPosition(), endPosition);
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

        }

        @Override
        public boolean canDropOver(RecyclerView recyclerView, RecyclerView.ViewHolder current, RecyclerView.ViewHolder target) {
            return true;
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);
            // ItemTouchHelper passes null when an interaction ends, so the scale-up applies only
            // to a holder being picked up.
            if (viewHolder == null) {
                return;
            }
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                startPosition = viewHolder.getAdapterPosition();
                // a new drag starts with no move yet
                endPosition = startPosition;
            }
            // Enlarges the held item by 20%; clearView resets it to 1.0.
            viewHolder.itemView.setScaleX(1.2F);
            viewHolder.itemView.setScaleY(1.2F);
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return true;
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            viewHolder.itemView.setScaleX(1.0F);
            viewHolder.itemView.setScaleY(1.0F);
            // Example: the item at 1 dragged over 2 and then 3 gives start 1 and end 3. If list
            // items 1 and 3 are both selected, they are swapped in the list, so item 2 stays in
            // place, and the whole adapter rebinds. Otherwise the view moves from 3 back to 1 and
            // the list is left as it was.
            if (mAdapter != null && startPosition != endPosition) {
                if (mAdapter.getList().get(startPosition).isSelected &&
                        mAdapter.getList().get(endPosition).isSelected) {
                    isChange = true;
                    isDtaftChange = true;
                    Collections.swap(mAdapter.getList(), startPosition, endPosition);
                    mAdapter.notifyDataSetChanged();
                    if (UgcSdk.getInstance().getUgcSdkReportCallback() != null) {
                        UgcSdk.getInstance().getUgcSdkReportCallback().doClickReport(
                                "photo_switch",
                                "video_photo_choose",
                                null, null, UgcVideoPreviewActivity.UGC_PAGE_PRE_TAB,
                                UgcVideoPreviewActivity.UGC_PAGE_PRE_TAG, UgcSdk.getInstance().getStartData().mPreLoc, null);
                    }
                } else {
                    mAdapter.notifyItemMoved(endPosition, startPosition);
                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Without a listener or adapter, every button does nothing, arrange included.
        if (null == mOnDragPhotoLayoutListener || null == mAdapter) {
            return;
        }
        int id = v.getId();
        if (id == R.id.cancel_iv) {
            // Cancel with pending edits asks first, and the dialog's positive button restores the
            // clones before closing; without edits the panel closes at once. The close report
            // fires in both cases.
            if (isChange) {
                showCancelDialog();
            } else {
                mOnDragPhotoLayoutListener.onCancelDragPhotoView();
            }
            if (UgcSdk.getInstance().getUgcSdkReportCallback() != null) {
                UgcSdk.getInstance().getUgcSdkReportCallback().doClickReport(
                        "close",
                        "video_photo_choose",
                        null, null, UgcVideoPreviewActivity.UGC_PAGE_PRE_TAB,
                        UgcVideoPreviewActivity.UGC_PAGE_PRE_TAG, UgcSdk.getInstance().getStartData().mPreLoc, null);
            }
        } else if (id == R.id.select_iv) {
            // Clearing isChange but not isDtaftChange means a later cancel closes without asking,
            // while isLocalAlbumChange still reports a change.
            isChange = false;
            // An empty list skips both the listener and the draft write, but the confirm report
            // still fires.
            if (!ListUtils.isEmpty(mAdapter.getList())) {
                mOnDragPhotoLayoutListener.onNextDragPhotoView(mAdapter.getList());
                updateLocalAlbumDraft(LocalAlbumListInfo.toJSON(mLocalImageListKey, mAdapter.getList()));
            }
            if (UgcSdk.getInstance().getUgcSdkReportCallback() != null) {
                UgcSdk.getInstance().getUgcSdkReportCallback().doClickReport(
                        "confirm",
                        "video_photo_choose",
                        null, null, UgcVideoPreviewActivity.UGC_PAGE_PRE_TAB,
                        UgcVideoPreviewActivity.UGC_PAGE_PRE_TAG, UgcSdk.getInstance().getStartData().mPreLoc, null);
            }
        } else if (id == R.id.ugc_capture_drag_photo_arrange) {
            isChange = false;
            isDtaftChange = false;
            // Restores the clones taken at the last setImagesData, undoing both selection toggles
            // and swaps.
            setImagesData(mLocalImageListKey, mImagesMetadata);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    public void onChangePhoto(int position) {
        // The report is sent before the null checks, so it fires even when the position yields no
        // item.
        if (UgcSdk.getInstance().getUgcSdkReportCallback() != null) {
            UgcSdk.getInstance().getUgcSdkReportCallback().doClickReport(
                    "photo_choose",
                    "video_photo_choose",
                    null, null, UgcVideoPreviewActivity.UGC_PAGE_PRE_TAB,
                    UgcVideoPreviewActivity.UGC_PAGE_PRE_TAG, UgcSdk.getInstance().getStartData().mPreLoc, null);
        }
        if (null == mAdapter) {
            return;
        }
        LocalAlbumInfo localAlbumInfo = mAdapter.getLocalAlbumInfo(position);
        if (localAlbumInfo == null) {
            return;
        }
        // Flips the flag on the adapter's own item, which belongs to the list setImagesData handed
        // over, then marks both change flags.
        localAlbumInfo.isSelected = !localAlbumInfo.isSelected;
        mAdapter.notifyDataSetChanged();
        isChange = true;
        isDtaftChange = true;
    }

    /**
     * 设置图片源
     *
     * @param localImageListKey
     * @param data
     */
    public void setImagesData(String localImageListKey, List<LocalAlbumInfo> data) {
        // A null adapter, data or key leaves all state unchanged; an empty list is accepted.
        if (mAdapter == null || data == null || localImageListKey == null) {
            return;
        }
        mLocalImageListKey = localImageListKey;
        // setImagesData clones whatever list it receives, so a restore hands the old clone list to
        // the adapter while a fresh clone list becomes the new restore point.
        setImagesMetadata(data);
        mAdapter.setData(data);
    }

    private void setImagesMetadata(List<LocalAlbumInfo> data) {
        // The restore list is a new ArrayList built from LocalAlbumInfo.clone of each item, so
        // swapping entries in the adapter's list does not reorder it.
        mImagesMetadata = new ArrayList<>(data.size());
        for (LocalAlbumInfo localAlbumInfo : data) {
            mImagesMetadata.add(localAlbumInfo.clone());
        }
    }

    private void showCancelDialog() {
        // The dialog is built once and reused: its positive button performs the same restore as
        // arrange and then closes the panel, while the negative button only dismisses it.
        if (mAlertDialog == null) {
            mAlertDialog = new CommonDialog(BaseActivity.toRealActivity(mContext)).setMainTitle(R.string.ugc_preview_drag_photo_cancel_prompt)
                    .setNegativeButton(R.string.effect_dialog_negative_text, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mAlertDialog.dismiss();
                        }
                    }).setPositiveButton(R.string.effect_dialog_positive_text, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            isChange = false;
                            isDtaftChange = false;
                            setImagesData(mLocalImageListKey, mImagesMetadata);
                            mAdapter.notifyDataSetChanged();
                            if (mOnDragPhotoLayoutListener != null) {
                                mOnDragPhotoLayoutListener.onCancelDragPhotoView();
                            }
                            mAlertDialog.dismiss();
                        }
                    });
        }
        // Exceptions from show are logged and swallowed, leaving the panel open with no dialog.
        try {
            mAlertDialog.show();
        } catch (Exception e) {
            BdLog.e(e);
        }
    }

    /**
     * Host callbacks: confirm with the adapter's list, or close the panel.
     */
    public interface OnDragPhotoLayoutListener {
        /**
         * 下一步
         *
         * @param photoInfos
         */
        void onNextDragPhotoView(List<LocalAlbumInfo> photoInfos);

        /**
         * 取消
         */
        void onCancelDragPhotoView();
    }

    /**
     * 更新本地图片草稿相册信息
     */
    private void updateLocalAlbumDraft(String inforsJson) {
        VideoDraftBean videoDraftBean = null;
        // An enterFrom of 1 selects the current edit draft and 2 its backup; any other value, or
        // no draft, leaves drafts untouched.
        if (UgcStartDataManager.enterFrom == 1) {
            videoDraftBean = DraftManager.getInstance().getCurrentEditDraft();
        } else if (UgcStartDataManager.enterFrom == 2) {
            videoDraftBean = DraftManager.getInstance().getCurrentEditDraftBackUp();
        }
        if (videoDraftBean != null) {
            videoDraftBean.setLocalAlbumData(inforsJson);
            DraftManager.getInstance().updateDraftBeanAndDB(videoDraftBean, false);
        }
    }

    /**
     * 判断是否有 图片顺序/选取  的变更
     *
     * @return true代表变更了
     */
    public boolean isLocalAlbumChange() {
        return isDtaftChange;
    }

    public void show() {
        // Posted so the animation reads the height after the pending layout; the panel slides from
        // one full height below to 0 over 250 ms and becomes visible as the animation starts.
        post(new Runnable() {
            @Override
            public void run() {
                final ObjectAnimator animator = ObjectAnimator.ofFloat(DragPhotoLayout.this,
                        "translationY", getHeight(), 0);
                animator.setDuration(250);
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        setVisibility(View.VISIBLE);
                    }
                });
                animator.start();
            }
        });
    }

    public void hide() {
        // Mirrors show by sliding down by its own height, then turns INVISIBLE rather than GONE so
        // it keeps its size and getHeight stays valid for the next show.
        post(new Runnable() {
            @Override
            public void run() {
                final ObjectAnimator animator = ObjectAnimator.ofFloat(DragPhotoLayout.this, "translationY", 0, getHeight());
                animator.setDuration(250);
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        setVisibility(View.INVISIBLE);
                    }
                });
                animator.start();
            }
        });
    }
}

/*
 * Drives a horizontal strip of filter thumbnails. The constructor lays out the RecyclerView,
 * attaches a FilterAdapter and fires one HTTP request, and the parsed list becomes both the
 * adapter data and mList. Taps, left/right stepping, show and restoring a saved item all call
 * setSelectedIndex. That method highlights the item, scrolls the strip and records mPosition, and
 * for a DuFilterItem without its resources it starts a download whose completion calls
 * setSelectedIndex again. OnFilterChangedListener is told only when resources are present and the
 * caller asks to scroll.
 */
package com.baidu.ugc.ui.controller;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.ugc.R;
import com.baidu.ugc.ar.ArSettings;
import com.baidu.ugc.ar.StickerDownloadManager;
import com.baidu.ugc.ar.duar.DuDataManager;
import com.baidu.ugc.ar.duar.DuFilterItem;
import com.baidu.ugc.ar.duar.FilterItem;
import com.baidu.ugc.download.DownloadManager;
import com.baidu.ugc.network.HttpManager;
import com.baidu.ugc.network.request.FilterRequest;
import com.baidu.ugc.ui.adapter.FilterAdapter;
import com.baidu.ugc.utils.JavaTypesHelper;
import com.baidu.ugc.utils.MToast;
import com.baidu.ugc.utils.NetUtils;
import com.baidu.ugc.utils.SafeHandler;
import com.baidu.ugc.utils.ScreenUtil;
import com.baidu.ugc.utils.SpUtils;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectFilterController implements FilterAdapter.OnItemClickListener {

    private Context mContext;
    private RecyclerView mListView;
    private FilterAdapter mAdapter;

    private int mArType;
    /**
     * Index of the current selection; scrollByPosition reads it as the previous index, because
     * setSelectedIndex updates it only after scrolling.
     */
    private int mPosition = 0;
    /**
     * Set by the touch listener after a horizontal drag. It makes the next scrollByPosition center
     * the item instead of moving by a relative offset, and is cleared there.
     */
    private boolean isScrollBy = false;
    private FilterRequest mFilterRequest;
    private LinearLayoutManager mLinearLayoutManager;

    private OnFilterChangedListener mOnFilterChangedListener;

    public void setPosition(int position) {
        mPosition = position;
    }

    /**
     * Item from the last completed selection. It is handed to the adapter when list data arrives
     * and then cleared, so it spans one data load.
     */
    private FilterItem mItemLastSelected;


    public SelectFilterController(RecyclerView listView, Context context, int arType) {

        mListView = listView;
        mContext = context;
        mArType = arType;

        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mListView.setLayoutManager(mLinearLayoutManager);

        mAdapter = new FilterAdapter(mContext);
        mListView.setAdapter(mAdapter);

        getFilterData();

        mAdapter.setOnItemClickListener(this);
        // Counts a gesture as a drag when the finger moves more than 50 px horizontally between
        // down and up/cancel. Returning false leaves scrolling and clicks to the RecyclerView.
        mListView.setOnTouchListener(new View.OnTouchListener() {
            float downX;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getX();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (Math.abs(downX - event.getX()) > 50)
                            isScrollBy = true;
                        break;
                }
                return false;
            }
        });
    }

    /**
     * List from the last accepted response; setSelectedIndex checks positions against it, so
     * nothing can be selected until data has loaded.
     */
    private List<FilterItem> mList;

    private void getFilterData() {

        mFilterRequest = new FilterRequest(mArType) {
            @Override
            protected Object getJSONData(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    String errNo = json.optString("errno", "-1");
                    if (!errNo.equals("0")) {
                        return null;
                    }
                    JSONObject dataJson = json.optJSONObject("data");
                    if (dataJson == null) {
                        return null;
                    }
                    String sign = dataJson.optString("sign");
                    SpUtils.putString(getKey() + "_sign", sign);
                    Object o = dataJson.opt("data");
                    return o;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public void onSuccess(List<FilterItem> filterData) {

                // Ignores results from a request that has since been replaced in mFilterRequest.
                if (mFilterRequest != this)
                    return;

                if (ArSettings.isArFaceParamDebugModel()) {//debug模式,添加本地资源路径
                    File folder = new File(ArSettings.FU_FILE_FILTER_FOLDER);
                    List<FilterItem> filterFiles = DuDataManager.getInstance().parseFilterFromFolder(folder);
                    if (filterFiles != null && filterFiles.size() > 0) {
                        filterData.addAll(filterFiles);
                    }

                }

                // The pending selection goes to the adapter before setData and is then cleared, so
                // it applies to this load only.
                mAdapter.setItemLastSelected(mItemLastSelected);
                mItemLastSelected = null;
                mAdapter.setData(filterData);

                mList = filterData;
            }

            @Override
            public void onError() {
            }
        };

        HttpManager.getInstance().executeRequest(SelectFilterController.this, mFilterRequest);
    }


    /**
     * Without a network, a toast is shown and nothing downloads. The holder, when given, only
     * drives the loading animation. On completion the position is selected again with scrolling
     * on, which now passes the loaded check and reaches the listener.
     */
    private void loadSticker(final DuFilterItem item, final FilterAdapter.FilterViewHolder holder,
                             final int position, int scene) {

        if (!NetUtils.isNetworkConnected(mContext)) {
            MToast.showToastMessage(R.string.ugc_capture_network_error);
            return;
        }

        if (item == null || TextUtils.isEmpty(item.file))
            return;

        StickerDownloadManager.download(item,
                new StickerDownloadManager.OnStickerDownloadCallback<DuFilterItem>() {
                    @Override
                    public void onStarted(DuFilterItem stickerItem) {
                        if (holder != null)
                            holder.startLoadingAnim();

                    }

                    @Override
                    public void onCompleted(DuFilterItem stickerItem) {
                        mAdapter.notifyDataSetChanged();

                        setSelectedIndex(position, true, true, scene);

                    }

                    @Override
                    public void onFailed(DuFilterItem stickerItem, int type, int error,
                                         String msg) {
                        mAdapter.notifyDataSetChanged();

                    }

                    @Override
                    public void onProgress(DuFilterItem stickerItem, long bytesWritten,
                                           long totalSize, int percent) {
                    }
                });
    }

    /**
     * Ignores positions outside mList and null items. For an unloaded DuFilterItem it starts a
     * download (unless one is running for that file) and returns before notifying or recording, so
     * the listener and mItemLastSelected only get loaded items. With scroll false the strip still
     * moves and highlights, but the listener is not called.
     */
    private void setSelectedIndex(int pos, boolean isFaceFxParamReset, boolean scroll, int scene) {

        if (mListView == null || mAdapter == null || mLinearLayoutManager == null)
            return;

        if (mList == null || mList.size() <= 0 || mList.size() <= pos || pos < 0)
            return;
        FilterItem item = mList.get(pos);

        if (item == null)
            return;

        mAdapter.setSelectedIndex(pos);

        scrollByPosition(pos, scroll);

        mPosition = pos;


        if (item instanceof DuFilterItem) {

            DuFilterItem duItem = (DuFilterItem) item;

            if (!duItem.isResLoaded()) {
                if (!DownloadManager.getInstance().isRunning(duItem.file)) {

                    loadSticker(duItem, null, pos, scene);
                }
                return;
            }
        }

        if (mOnFilterChangedListener != null && scroll) {

            mOnFilterChangedListener.onFilterChanged(item, isFaceFxParamReset, scene);
        }

        mItemLastSelected = item;
    }

    public FilterItem getItemLastSelected() {
        return mItemLastSelected;
    }


    /**
     * The second argument is the caller's scroll flag. When it is set and no drag happened, the
     * strip moves by multiples of one child's width relative to the old mPosition. Otherwise it
     * jumps so pos is centered and clears the drag flag. Does nothing when no child is laid out.
     */
    private void scrollByPosition(int pos, boolean isFaceFxParamReset) {

        View view = mLinearLayoutManager.getChildAt(0);

        int last = mLinearLayoutManager.findLastVisibleItemPosition();
        int frt = mLinearLayoutManager.findFirstVisibleItemPosition();
        if (view == null)
            return;
        int distance = Math.abs(pos - mPosition);

        // Roughly half the number of items across the screen; e.g. a 1080 px screen and 180 px
        // items give round(6 / 2) = 3.
        int num = Math.round(((float) ScreenUtil.getScreenWidth() / view.getWidth()) / 2);

        if (!isScrollBy && isFaceFxParamReset) {
            // Moving left: near the end the scroll is capped at (size - num - pos) widths, nothing
            // moves when pos is within the last num items, and otherwise it moves back the full
            // distance.
            if (mPosition > pos) {
                if (mList.size() - num > frt
                        && mPosition > (mList.size() - num)) {
                    mListView.smoothScrollBy(-view.getWidth() * (mList.size() - num - pos), 0);
                } else if (pos > mList.size() - 1 - num) {
                } else {
                    mListView.smoothScrollBy(-view.getWidth() * distance, 0);
                }
            } else if (mPosition < pos) {
                // Moving right from near the start: e.g. num 3, mPosition 1 and visible pos 4
                // scroll (4 - 3 + 1) = 2 item widths.
                if (mPosition < num && pos <= last) {
                    mListView.smoothScrollBy(view.getWidth() * (pos - num + 1), 0);
                } else if (pos > num) {
                    mListView.smoothScrollBy(view.getWidth() * distance, 0);
                }
            } else {
                if (pos > num)
                    mListView.smoothScrollBy(view.getWidth() * (pos - num - 1), 0);
            }
        } else {
            // The offset puts the item's left edge at half the screen minus half an item, which
            // centers it.
            mLinearLayoutManager.scrollToPositionWithOffset(pos, (ScreenUtil.getScreenWidth() / 2 - view.getWidth() / 2));
            isScrollBy = false;
        }

    }

    @Override
    public void onItemClick(View view, int postion) {

        Object tag = view.getTag();
        if (tag instanceof FilterAdapter.FilterViewHolder) {
            FilterAdapter.FilterViewHolder holder = (FilterAdapter.FilterViewHolder) tag;
            mAdapter.setSelectedIndex(holder.mIndex);

            if (holder.mData != null
                    && holder.mData instanceof DuFilterItem) {
                DuFilterItem item = (DuFilterItem) holder.mData;

                if (!item.isResLoaded()) {
                    if (!DownloadManager.getInstance().isRunning(item.file))
                        loadSticker(item, holder, holder.mIndex, 1);
                    return;
                }
            }
        }

        setSelectedIndex(postion, true, true, 1);
    }

    public void setOnFilterChangedListener(OnFilterChangedListener onFilterChangedListener) {
        mOnFilterChangedListener = onFilterChangedListener;
    }

    public void setArType(int arType) {
        if (mArType == arType)
            return;

        mArType = arType;
    }

    public int getPosition() {
        return mPosition;
    }

    /**
     * Selects the stored position 100 ms later with scroll off, so the item is centered and
     * highlighted without notifying the listener.
     */
    public void show() {

        SafeHandler.getInst().postDelayed(new Runnable() {
            @Override
            public void run() {
                setSelectedIndex(mPosition, false, false,0);
            }
        }, 100);

    }

    /**
     * Steps right, wrapping from the last adapter item to 0, and reports scene 2 (slide); the left
     * variant below wraps from 0 to the last.
     */
    public void setSelectedToRightIndex() {
        int index;
        if (getPosition() == mAdapter.getItemCount() - 1) {
            index = 0;
        } else {
            index = getPosition() + 1;
        }
        setSelectedIndex(index, true, true, 2);
    }

    public void setSelectedToLeftIndex() {
        int index;
        if (getPosition() == 0) {
            index = mAdapter.getItemCount() - 1;
        } else {
            index = getPosition() - 1;
        }
        setSelectedIndex(index, true, true, 2);
    }

    /**
     * Null selects index 0 silently. Otherwise the index is id - 1 (id "3" gives 2), or 0 when
     * toInt yields 0 or less. The selection runs 100 ms later with scroll on, so the listener gets
     * scene 0 and the value of mPosition at that time.
     */
    public void setItemLastSelected(FilterItem itemFilter) {
        if (itemFilter == null) {
            setSelectedIndex(0, false, false,0);
            return;
        }

        if (JavaTypesHelper.toInt(itemFilter.id, 0) > 0) {
            mPosition = JavaTypesHelper.toInt(itemFilter.id, 0) - 1;//position = id - 1
        } else {
            mPosition = 0;
        }
        SafeHandler.getInst().postDelayed(new Runnable() {
            @Override
            public void run() {
                setSelectedIndex(mPosition, false, true,0);
            }
        }, 100);
    }

    /**
     * Besides 1 and 2, setItemLastSelected delivers scene 0.
     */
    public interface OnFilterChangedListener {

        /**
         * @param scene 1点击 2滑动
         */
        void onFilterChanged(FilterItem item, boolean isFaceFxParamReset,int scene);
    }
}

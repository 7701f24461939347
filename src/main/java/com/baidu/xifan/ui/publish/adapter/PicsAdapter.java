/*
 * Backs a three-column picture grid: mImagePaths drives the cells, and while fewer than mMaxCount
 * pictures are present, one extra trailing cell shows an add button. Picker items sit in a
 * separate list that is read back through getItems and getContentUri, and nothing here keeps the
 * two lists in step. getView reuses cell views through a Holder and sizes each new cell as a
 * square based on the screen width.
 */
package com.baidu.xifan.ui.publish.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.baidu.xifan.R;
import com.baidu.xifan.core.netimg.NetImgUtils;
import com.baidu.xifan.core.netimg.XifanNetImgView;
import com.baidu.xifan.libutils.common.XFFileUtils;
import com.baidu.xifan.ui.widget.PlaceHolderDrawable;
import com.baidu.xifan.util.DeviceUtils;
import com.zhihu.matisse.internal.entity.Item;

import java.util.ArrayList;
import java.util.List;

public class PicsAdapter extends BaseAdapter {
    protected LayoutInflater mLayoutInflater;

    protected int mMaxCount;

    /**
     * getData hands out this same list, so changes made from outside do not trigger
     * notifyDataSetChanged.
     */
    protected ArrayList<String> mImagePaths = new ArrayList<>();
    private ArrayList<Item> mItems;

    public PicsAdapter(Context context, int maxCount) {
        mLayoutInflater = LayoutInflater.from(context);
        mMaxCount = maxCount;
    }

    public void setData(List<String> paths) {
        mImagePaths.clear();
        // Clears and then delegates, so a null or empty list leaves the grid empty without a
        // refresh notification.
        addData(paths);
    }

    public void addData(List<String> paths) {
        if (paths == null || paths.isEmpty()) {
            return;
        }
        mImagePaths.addAll(paths);
        notifyDataSetChanged();
    }

    public ArrayList<String> getData() {
        return mImagePaths;
    }

    public void setItems(ArrayList<Item> items) {
        mItems = items;
    }

    public void addItems(ArrayList<Item> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        if (mItems == null) {
            // When no list is held yet, the caller's list itself is stored, so later addItems
            // calls append into that caller-owned list.
            setItems(items);
        } else {
            mItems.addAll(items);
        }
    }

    public ArrayList<Item> getItems() {
        return mItems;
    }

    public Uri getContentUri(int position) {
        if (mItems == null || mItems.isEmpty()) {
            return null;
        }
        if (position >= 0 && position < mItems.size()) {
            Item item = mItems.get(position);
            return item.getContentUri();
        }
        return null;
    }

    public int getCount() {
        // Example with mMaxCount 9: no paths gives 1 (the add cell alone); 3 paths give 4, with
        // the add cell at position 3; 9 paths give 9, with no add cell.
        if (mImagePaths.isEmpty()) {
            return 1;
        } else if (mImagePaths.size() < mMaxCount) {
            return mImagePaths.size() + 1;
        } else {
            return mImagePaths.size();
        }
    }

    @Override
    public String getItem(int i) {
        if (isAddImg(i)) {
            return null;
        }
        return mImagePaths.get(i);
    }

    public int getRealCount() {
        return mImagePaths.size();
    }

    public boolean isAddImg(int i) {
        // Any position past the last path counts as the add cell, which is why getItem returns
        // null there.
        return i >= mImagePaths.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        Holder holder;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_publish_image, viewGroup, false);
            // Size is set only when a cell is first inflated; recycled cells keep the size they
            // were given.
            reComputeItemViewSize(convertView);
            holder = new Holder((XifanNetImgView) convertView.findViewById(R.id.iv_pic));
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        Drawable placeHolder = PlaceHolderDrawable.smallLogo(viewGroup.getContext());
        if (isAddImg(i)) {
            NetImgUtils.getInstance(viewGroup.getContext()).displayImage(
                    R.drawable.publish_add_image_ic,
                    holder.imageView, placeHolder, null, false);
        } else {
            NetImgUtils.getInstance(viewGroup.getContext()).displayImage(
                    XFFileUtils.adjustLocalUri(mImagePaths.get(i)), holder.imageView, placeHolder);
        }
        return convertView;
    }

    static class Holder {
        XifanNetImgView imageView;

        Holder(XifanNetImgView imageView) {
            this.imageView = imageView;
        }
    }

    protected void reComputeItemViewSize(View itemView) {
        int itemWidth = getItemWidth(itemView);

        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        // The params come from inflating against the parent and are changed in place before the
        // cell is attached.
        params.width = itemWidth;
        params.height = itemWidth;
    }

    private int getItemWidth(View itemView) {
        Context context = itemView.getContext();
        int screenWidth = DeviceUtils.getScreenWidth(context);
        int spacing = context.getResources().getDimensionPixelSize(R.dimen.publish_pics_grid_spacing);
        int padding = context.getResources().getDimensionPixelSize(R.dimen.publish_pics_grid_padding);
        // Three columns share the width left after two spacings and two paddings. For example, a
        // 1080 px screen with spacing 10 and padding 20 gives (1080 - 20 - 40) / 3 = 340, with
        // integer division dropping any remainder.
        int itemWidth = (screenWidth - spacing * 2 - padding * 2) / 3;
        return itemWidth;
    }
}

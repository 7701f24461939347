/*
 * Fills a folder's grid: each cell is a square picture with a check box over it, built once and
 * reused as Android recycles views. The box's state is read from SelectUtil and each tick or
 * untick writes back to it, so the choice lives in SelectUtil rather than in the cells and
 * survives scrolling and recycling.
 */
package com.baidu.sumeru.implugin.imagechooser;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.List;

/**
 * A folder's pictures, each with a box to choose it for sending (at most SelectUtil.maxSelected).
 */
public class ImageListAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<ImageGroup.ImageStruct> mImages;

    public ImageListAdapter(Context context, List<ImageGroup.ImageStruct> images) {
        mContext = context;
        mImages = images;
    }

    @Override
    public int getCount() {
        return mImages.size();
    }

    @Override
    public ImageGroup.ImageStruct getItem(int position) {
        return mImages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FrameLayout cell = (FrameLayout) convertView;
        if (cell == null) {
            cell = new FrameLayout(mContext);
            int side = parent.getWidth() / 3;
            ImageView image = new ImageView(mContext);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(image, new FrameLayout.LayoutParams(side > 0 ? side : 200, side > 0 ? side : 200));
            cell.addView(new CheckBox(mContext));
        }
        final ImageGroup.ImageStruct image = mImages.get(position);
        LocalImageLoader.getInstance(mContext).loadImage(image.path, (ImageView) cell.getChildAt(0));
        final CheckBox box = (CheckBox) cell.getChildAt(1);
        // A recycled cell still carries the listener for its earlier picture; clearing it first
        // keeps the setChecked below from adding or removing that other picture.
        box.setOnCheckedChangeListener(null);
        box.setChecked(SelectUtil.hasImage(image.path));
        box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                if (checked) {
                    // With 9 pictures already chosen, a tenth tick is undone here and the limit is
                    // shown.
                    if (SelectUtil.getSelectedCount() >= SelectUtil.maxSelected) {
                        // Unticking calls this listener again with false, which removes a path
                        // that was never added, so the chosen set stays as it was.
                        box.setChecked(false);
                        SelectUtil.showDialog(mContext);
                        return;
                    }
                    SelectUtil.saveSelectedImags(image.path, image.thumbnail);
                } else {
                    SelectUtil.removeSelectedImags(image.path);
                }
            }
        });
        return cell;
    }
}

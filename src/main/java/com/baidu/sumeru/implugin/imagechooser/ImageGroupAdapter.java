/*
 * Feeds a grid with one cell per folder from the list it is given, which it reads directly rather
 * than copying, so changes to that list show at the next redraw. A cell is a vertical column of a
 * square picture over a label, built once and then reused as Android recycles views; the pictures
 * come from LocalImageLoader.
 */
package com.baidu.sumeru.implugin.imagechooser;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * The chooser's folders: each shows its first picture, its name and how many pictures it holds.
 */
public class ImageGroupAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<ImageGroup> mGroups;

    public ImageGroupAdapter(Context context, List<ImageGroup> groups, GridView gridView) {
        mContext = context;
        mGroups = groups;
    }

    @Override
    public int getCount() {
        return mGroups.size();
    }

    @Override
    public ImageGroup getItem(int position) {
        return mGroups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout cell = (LinearLayout) convertView;
        if (cell == null) {
            cell = new LinearLayout(mContext);
            cell.setOrientation(LinearLayout.VERTICAL);
            // The side is a third of the grid's width, e.g. 240 for a 720-wide grid; before layout
            // the width is 0, so the cell falls back to 200 pixels.
            int side = parent.getWidth() / 3;
            cell.addView(new ImageView(mContext), new LinearLayout.LayoutParams(side > 0 ? side : 200, side > 0 ? side : 200));
            cell.addView(new TextView(mContext));
        }
        ImageGroup group = mGroups.get(position);
        // Children are found by position, 0 the picture and 1 the label, as added above; changing
        // the order of the addView calls would break both casts.
        ImageView image = (ImageView) cell.getChildAt(0);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageGroup.ImageStruct first = group.getFirstImgInfo();
        if (first != null) {
            LocalImageLoader.getInstance(mContext).loadImage(first.path, image);
        }
        ((TextView) cell.getChildAt(1)).setText(group.getDirName() + " (" + group.getImageCount() + ")");
        return cell;
    }
}

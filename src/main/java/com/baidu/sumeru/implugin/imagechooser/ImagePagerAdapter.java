/*
 * Gives a ViewPager one ImageView per path, made when the pager asks for that page and removed
 * when the page leaves, so only pages near the current one hold views.
 */
package com.baidu.sumeru.implugin.imagechooser;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * The browse screen's pages: one picture each, by path.
 */
public class ImagePagerAdapter extends PagerAdapter {
    private final List<String> mPaths;

    public ImagePagerAdapter(List<String> paths) {
        mPaths = paths;
    }

    @Override
    public int getCount() {
        return mPaths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page's key is the view itself, as instantiateItem returns it, so identity is enough
        // to match them.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView image = new ImageView(container.getContext());
        // FIT_CENTER shows the whole picture, where the grid cells crop it.
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        LocalImageLoader.getInstance(container.getContext()).loadImage(mPaths.get(position), image);
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
